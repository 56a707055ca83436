/*
 * Binds one salon to a text row, showing its name in bold when the salon is marked selected and in
 * normal weight otherwise.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.Salon;
import com.fenvarix.R;

public class LocationsHolder extends BaseRecycledHolder<Salon> {

    TextView mTextView;

    public LocationsHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.text);
    }

    @Override public void bind(Salon model) {
        if (model.isSelected) {
            // Both branches set the typeface, so a reused row does not keep bold from a previously
            // selected salon.
            mTextView.setTypeface(null, Typeface.BOLD);
        } else {
            mTextView.setTypeface(null, Typeface.NORMAL);
        }
        mTextView.setText(model.getName());
    }
}
