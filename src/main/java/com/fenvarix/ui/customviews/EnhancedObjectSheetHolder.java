/*
 * Row holder for object-based sheets: it finds and colours the text and divider views once at
 * construction, and its bind is empty because the adapter passes the text view to the sheet.
 */
package com.fenvarix.ui.customviews;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.fenvarix.R;

class EnhancedObjectSheetHolder<T extends Object> extends BaseRecycledHolder<T> {

    TextView mTextView;

    View mLine;

    public EnhancedObjectSheetHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.text);
        mTextView.setTextColor(context.getResources().getColor(R.color.accent));

        mLine = itemView.findViewById(R.id.view_line);
        mLine.setBackgroundColor(context.getResources().getColor(R.color.gray));
    }

    @Override
    public void bind(T item) {

    }
}
