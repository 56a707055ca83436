/*
 * A FrameLayout tile that shows a title, a value text and a remote icon. setData(ReportTile)
 * either counts appointments or builds the value from the tile's prefix, current and postfix, then
 * routes through the three-string setData.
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
import com.cybetor.utils.Utils;

public class ReportTileViewFull extends FrameLayout {

    TextView mValueText;
    TextView mTitle;
    ImageView mIcon;

    public ReportTileViewFull(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ReportTileViewFull(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_staff_report_tile_full, this, true);
        mValueText = (TextView) findViewById(R.id.text_value);
        mTitle = (TextView) findViewById(R.id.text_title);
        mIcon = (ImageView) findViewById(R.id.icon);
    }

    public void setData(String title, String value, String imgUrl) {
        mTitle.setText(title);
        mValueText.setText(value);

        ImageUtils.load(getContext(), imgUrl, mIcon);
    }

    public void setData(ReportTile tile) {
        // Appointment tiles are detected either by the flag or by a case-sensitive "appointments"
        // in the title. Underscores become spaces, so "total_appointments" shows as "total
        // appointments", and this branch loads no icon.
        if (tile.isTileAppointments() || tile.titleText.contains("appointments")) {
            mTitle.setText(tile.titleText.replace("_", " "));
            if (Utils.isValid(tile.valuesAppointments)) {
                // The value is the list size, and 0 when Utils.isValid rejects the list.
                mValueText.setText(String.valueOf(tile.valuesAppointments.size()));
            } else {
                mValueText.setText(String.valueOf(0));
            }
        } else {
            TileValue tileValue = tile.getValue();
            // The current is shown unformatted, and a null prefix or postfix appears as "null".
            setData(tile.titleText, tileValue.prefix + tileValue.current + tileValue.postfix, tile.icon);
        }
    }
}
