/*
 * Builds a compound row by inflating a layout that holds a label, an editable field and a divider
 * line, then forwards its setters and listeners to those child views. The XML constructor also
 * reads styled attributes for the label, initial input, hint, line visibility, focusability and
 * IME options. The one-argument constructor only inflates, so every child keeps its layout
 * defaults.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.R;

public class TextViewEditText extends LinearLayout {

    TextView mText;
    public EditText mEditText;
    View mLine;

    public TextViewEditText(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the row the parent, so the findViewById calls
        // below search its children.
        inflater.inflate(R.layout.view_text_view_edit_text, this, true);
        mText = findViewById(R.id.text);
        mEditText = findViewById(R.id.edit_text);
        mLine = findViewById(R.id.line);
    }

    public TextViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are read by numeric index, so each index must match the position in the
        // TextViewEditText styleable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewEditText);
        String text = array.getString(1);
        if (text != null) {
            setText(text);
        }

        String editText = array.getString(4);
        if (editText != null) {
            setEditText(editText);
        }

        String hint = array.getString(2);
        if (hint != null) {
            setHint(hint);
        }

        // The divider stays visible unless the attribute is explicitly false.
        showLine(array.getBoolean(5, true));

        mEditText.setFocusable(array.getBoolean(0, true));

        // The default -1 and a value of 0 both fail the check, leaving the field's existing IME
        // options in place.
        int options = array.getInt(3, -1);

        if (options > 0)
            mEditText.setImeOptions(options);

        // Recycled only after every attribute read, because the TypedArray cannot be used
        // afterwards.
        array.recycle();
    }

    /**
     * Clicks go to the edit field, so the row container itself gets no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mEditText.setOnClickListener(onClickListener);
    }

    public void showLine(boolean show) {
        mLine.setVisibility(show ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    public void setEditorAction(TextView.OnEditorActionListener actionListener) {
        mEditText.setOnEditorActionListener(actionListener);
    }

}
