/*
 * Labelled drop-down style row: it inflates a layout with a type label and a selected-value text,
 * sets the label from a string resource given in XML, and lets callers read and write the selected
 * value as plain text.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.R;

public class TextDropDown extends LinearLayout {

    TextView mTextType, mTextSelected;

    public TextDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private TextView bindText(int layout) {
        return (TextView) findViewById(layout);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_text_drop_down, this);

        mTextType = bindText(R.id.text_type);
        mTextSelected = bindText(R.id.text_selected_value);

        // Index 0 of the TextDropDown styleable is read as a resource id, and a missing attribute
        // yields -1. Only positive ids are looked up, so without the attribute the label keeps the
        // text from its layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextDropDown);
        int type = a.getResourceId(0, -1);
        if (type > 0) {
            String message = getResources().getString(type);
            mTextType.setText(message);
        }
        a.recycle();
    }

    public void setSelectedText(String text) {
        mTextSelected.setText(text);
    }

    public String getSelectedText() {
        return mTextSelected.getText().toString();
    }
}
