/*
 * Row holder for string sheets: the constructor finds the text and divider views and colours them
 * accent and gray once, so rebinding a recycled row only changes the text.
 */
package com.fenvarix.ui.customviews;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.fenvarix.R;

class EnhancedTextSheetHolder extends BaseRecycledHolder<String> {

    TextView mTextView;

    View mLine;

    public EnhancedTextSheetHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.text);
        mTextView.setTextColor(context.getResources().getColor(R.color.accent));

        mLine = itemView.findViewById(R.id.view_line);
        mLine.setBackgroundColor(context.getResources().getColor(R.color.gray));
    }

    @Override
    public void bind(String text) {
        mTextView.setText(text);
    }
}
