/*
 * A FrameLayout tile in a horizontal layout that shows a title, a value and a remote icon. The
 * ReportTile overload builds the value text and delegates to the three-string setData.
 */
package com.cybetor.ui.dashboard.dynamic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.R;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;

public class ReportTileViewHorizontalWithIcon extends FrameLayout {

    TextView mValueText;
    TextView mTitle;
    ImageView mIcon;

    public ReportTileViewHorizontalWithIcon(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ReportTileViewHorizontalWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_staff_report_tile_horizontal, this, true);
        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon= (ImageView) findViewById(R.id.icon);
    }

    public void setData(String title, String value, String imgUrl) {
        mTitle.setText(title);
        mValueText.setText(value);
        // The icon is fetched from the URL through ImageUtils using this view's context.
        ImageUtils.load(getContext(), imgUrl,mIcon );
    }

    public void setData(ReportTile tile) {
        TileValue tileValue = tile.getValue();
            // Plain concatenation: prefix "$", current "120" and postfix "" give "$120", while a
            // null part shows as "null".
            setData(tile.titleText,tileValue.prefix + tileValue.current + tileValue.postfix, tile.icon);
    }
}
