/*
 * A FrameLayout that shows a ReportTile as a circular progress indicator. It displays the title,
 * an optional remote icon, a two-decimal value with prefix and postfix, a goal line and an up or
 * down arrow. setData is the single entry point and fills every part from the tile's current,
 * previous and goal values.
 */
package com.cybetor.ui.dashboard.dynamic;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.R;
import com.cybetor.constants.Constants;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.ui.components.CircleProgressBarWithText;
import com.cybetor.utils.Utils;

import java.text.DecimalFormat;

public class ReportCircleProgressView extends FrameLayout {

    TextView mValueText;
    TextView mTitle;
    ImageView mIcon;
    ImageView mState;
    CircleProgressBarWithText mCircleProgress;
    TextView mGoal;

    public ReportCircleProgressView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ReportCircleProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_staff_report_circle_progress, this, true);
        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mState = (ImageView) findViewById(R.id.image_icon_state);
        mGoal = (TextView) findViewById(R.id.text_goal);
        mCircleProgress = (CircleProgressBarWithText) findViewById(R.id.circle_progress);

    }

    public void setData(ReportTile tile) {
        mTitle.setText(tile.titleText);

        TileValue tileValue = tile.getValue();
        // The icon is loaded only when the logged-in salon does not match TRU_SALON; otherwise the
        // layout's own icon stays.
        if (!Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()) {
            ImageUtils.load(getContext(), tile.icon, mIcon);
        }

        double current = Utils.parseDouble((tileValue.current));
        DecimalFormat format = new DecimalFormat("#0.00");
        // "%.2f" uses the default locale and rounds to two places: a current of 45.678 gives
        // "45.68".
        String text = String.format("%.2f", current);
        // A null prefix or postfix is concatenated as the text "null".
        mCircleProgress.setTextPaint(tileValue.prefix+text+tileValue.postfix);
        Log.d("VRV", "value$$$$$$$$$$$$$$$$$$$$$$setTextPaint    " + tileValue.prefix+String.valueOf(Math.round(current))+tileValue.postfix);
        Log.d("VRV", "Math.round(val)    "+Math.round(current) );
        // The current value itself becomes the progress, rounded to the nearest whole number and
        // not divided by the goal: 45.678 gives 46.
        mCircleProgress.setProgress(Math.round(current));
        // The goal is passed into the goal string resource exactly as the tile holds it, without
        // parsing or formatting.
        mGoal.setText(getContext().getString(R.string.goal,tileValue.goal));
        // The comparison is strict, so an equal current and previous show the down arrow.
        if(Utils.parseFloat(tile.getValue().current) > Utils.parseFloat(tile.getValue().previous))
            setStateUp();
        else
            setStateDown();


    }

    public void setStateIcon(@DrawableRes int iconId) {
        mState.setImageResource(iconId);
    }

    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    private int calculateProgress(double current, double goal) throws ArithmeticException {
        int progress = 0;
        try {
            progress = (int) ((current * 100) / goal);
        } catch (ArithmeticException e) {
            throw e;
        }
        return progress;
    }
}
