/*
 * Shows a label, an up or down arrow and a circular progress bar with a text value, fed either
 * from a yearly DashboardReport or from a dynamic ReportTile. For the report path the caller must
 * first call setThisViewId with one of four ids, and setMill for the prebooked tile. Those calls
 * pick which pair of current and last-year fields is compared. Both paths set the arrow by
 * comparing current against previous, then write the number into the progress bar.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.ui.components.CircleProgressBarWithText;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class DashboardCircleProgress extends RelativeLayout {
    TextView mTextViewName;
    ImageView mImageViewState;
    CircleProgressBarWithText mTextProgress;

    public boolean isMill = false;

    public DashboardCircleProgress(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Picks the report field in setData. The default 0 matches no case, so nothing updates until
     * setThisViewId is called.
     */
    int thisViewId = 0;

    public DashboardCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_dashboard_circle_progress, this, true);
        mTextViewName = (TextView) findViewById(R.id.text_name);
        mImageViewState = (ImageView) findViewById(R.id.image_icon_state);
        mTextProgress = (CircleProgressBarWithText) findViewById(R.id.circle_progress);

        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardTextItem);

            // Index 1 of the DashboardTextItem styleable supplies the label, which is shown
            // upper-cased.
            String name = a.getString(1);
            if (name != null)
                setName(name.toUpperCase());


            a.recycle();

        }


    }

    public void setMill(boolean mill) {
        isMill = mill;
    }

    public void setName(String name) {
        mTextViewName.setText(name);
    }

    public void setStateIcon(@DrawableRes int state) {
        mImageViewState.setImageResource(state);
    }

    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    public void setThisViewId(int viewId) {
        this.thisViewId = viewId;
    }

    public void setData(DashboardReport dashboardReport) {
        CurrentYearReport currentReport = dashboardReport.currentYearReport;
        LastYearReport lastYearReport = dashboardReport.lastYearReport;

        switch (thisViewId) {
            case R.id.progress_rpst:
                setData(currentReport.rPST, lastYearReport.rPST, false);
                break;
            case R.id.progress_booked:
                setData(currentReport.percentBooked, lastYearReport.percentBooked, false);
                break;
            case R.id.progress_prebooked:
                // isMill selects prebook rather than rebook percentages for this tile.
                if (isMill)
                    setData(currentReport.prebookPercentage, lastYearReport.prebookPercentage, false);
                else
                    setData(currentReport.rebookPercentage, lastYearReport.rebookPercentage, false);

                break;
            case R.id.progress_color:
                setData(currentReport.colorPercentage, lastYearReport.colorPercentage, false);
                break;
        }


    }

    protected void setData(String c, String p, boolean withCurrency) {
        float current = 0;
        float prev = 0;
        try {
            // prev is parsed first, so if it fails, current stays 0 as well. If only current
            // fails, prev keeps its parsed value.
            prev = Float.parseFloat(p);
            current = Float.parseFloat(c);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Equal values count as down, so 5 against 5 shows the down arrow.
        if (current > prev)
            setStateUp();
        else
            setStateDown();


        // The cast applies before the division, so this truncates to a whole number: 45.678 gives
        // 4567, then 45.
        int value = (int) (current * 100) / 100;

        setProgress(value, withCurrency);
    }

    private void setProgress(int value, boolean withCurrency) {

        // Every call in this class passes false, so the text reads like 45%.
        if (withCurrency)
            mTextProgress.setTextPaint("$" + value);
        else
            mTextProgress.setTextPaint(value + "%");


        mTextProgress.setProgress(value);
    }

    public void setData(ReportTile tile) {

        Utils.parseFloat(tile.getValue().current);
        if (Utils.parseFloat(tile.getValue().current) > Utils.parseFloat(tile.getValue().previous))
            setStateUp();
        else
            setStateDown();

        // A missing prefix or postfix becomes empty, and a missing current is parsed from an empty
        // string.
        String prefix = tile.getValue().prefix != null ? tile.getValue().prefix : "";
        String postFix = tile.getValue().postfix != null ? tile.getValue().postfix : "";

        double value = 0.0f;
        value = Utils.parseDouble(tile.getValue().current != null ? tile.getValue().current : "");


        mTextProgress.setTextPaint(prefix + Utils.formatValue(value) + postFix);
        // Math.round rounds half up, so 12.5 fills 13 while 12.4 fills 12.
        mTextProgress.setProgress(Math.round(value));

        mTextViewName.setText(tile.titleText);


    }
}
