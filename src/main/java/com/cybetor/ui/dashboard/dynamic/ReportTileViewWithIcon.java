/*
 * A FrameLayout tile showing a title, a value and a remote icon. A mode passed to the constructor,
 * or a later call, can set the value's alignment, and setCenterTitle centers the title row. The
 * ReportTile overload applies currency formatting when the prefix is "$" before composing the
 * value text.
 */
package com.cybetor.ui.dashboard.dynamic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.R;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;

public class ReportTileViewWithIcon extends FrameLayout {

    TextView mValueText;
    TextView mTitle;
    ImageView mIcon;
    /**
     * This is the title row container, used only by setCenterTitle.
     */
    private LinearLayout llTitle;

    public ReportTileViewWithIcon(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Mode 1 centers the value and mode 2 left-aligns it; any other mode keeps the layout's
     * gravity. The gravity is applied after init because the views exist only once the layout is
     * inflated.
     */
    public ReportTileViewWithIcon(@NonNull Context context, int mode) {
        super(context);
        init(context, null);
        if (mode == 1) {
            makeTileWithIcon();
        } else if (mode == 2) {
            makeTileServiceRetail();
        }
    }

    public ReportTileViewWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_staff_report_tile, this, true);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon = (ImageView) findViewById(R.id.icon);
    }

    public void setData(String title, String value, String imgUrl) {
        mTitle.setText(title);
        mValueText.setText(value);
        ImageUtils.load(getContext(), imgUrl, mIcon);
    }

    public void makeTileServiceRetail() {
        mValueText.setGravity(Gravity.LEFT);
    }

    public void makeTileWithIcon() {
        mValueText.setGravity(Gravity.CENTER);
    }

    public void setCenterTitle() {
        llTitle.setGravity(Gravity.CENTER);
    }

    public void setData(ReportTile tile) {
        TileValue tileValue = tile.getValue();
        Utils.log(this, "????? - tile.titleText : " + tile.titleText);
        Utils.log(this, "tileValue.prefix : " + tileValue.prefix);
        Utils.log(this, "tileValue.postfix : " + tileValue.postfix);
        String currentValue = tileValue.current;
        // prefix must be non-null here. With "$", a current that does not parse shows as 0.
        // The "$" is stripped from the formatted value because prefix is prepended again below, so
        // it appears only once.
        if(tileValue.prefix.equals("$"))
           currentValue = Utils.formatWithCurrency(Utils.parseDouble(tileValue.current)).replace("$",
                "");
        Utils.log(this, "currentValue : " + currentValue);
        // The result is prefix, then value, then postfix; a null postfix shows as "null".
        setData(tile.titleText, tileValue.prefix + currentValue + tileValue.postfix, tile.icon);
    }
}
