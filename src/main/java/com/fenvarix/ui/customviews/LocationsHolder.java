/*
 * Row holder for a salon list: the text is drawn black, and binding shows the salon's name in bold
 * when the salon is flagged as selected and in normal weight otherwise.
 */
package com.fenvarix.ui.customviews;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.Salon;
import com.fenvarix.R;

class LocationsHolder extends BaseRecycledHolder<Salon> {

    TextView mTextView;

    public LocationsHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.text);
        mTextView.setTextColor(Color.BLACK);
    }

    public void bind(Salon text) {
        // The typeface is set in both branches, so a recycled row never keeps the bold style of a
        // previously selected salon.
        if (text.isSelected)
            mTextView.setTypeface(null, Typeface.BOLD);
        else
            mTextView.setTypeface(null, Typeface.NORMAL);

        mTextView.setText(text.getName());
    }
}
