/*
 * A compound LinearLayout that shows a text between a left and a right line view. XML attributes
 * can set the text, force upper case, set the text color and hide both lines. In init, the
 * all-caps flag is read before the text is applied, so XML text honors it.
 */
package com.cybetor.ui.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.R;

public class TextLine extends LinearLayout {

    View mLeftLine;
    View mRightLine;
    TextView mTextView;
    boolean isAllCaps;

    public TextLine(Context context) {
        super(context);
        init(context, null);
    }

    public TextLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mLeftLine = findViewById(R.id.line_left);
        mRightLine = findViewById(R.id.line_right);
        mTextView = (TextView) findViewById(R.id.text);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextLine);

            String text = typedArray.getString(R.styleable.TextLine_line_text);
            // This must be read before setText runs below, because setText checks isAllCaps. It is
            // set only from XML, so views built in code never uppercase.
            isAllCaps = typedArray.getBoolean(R.styleable.TextLine_line_all_caps, false);
            if (text != null) {
                setText(text);
            }

            // setText above has already applied the default color; this replaces it with the
            // attribute color, falling back to that same default.
            int color = typedArray.getColor(R.styleable.TextLine_line_text_color, getResources().getColor(R.color.textline_text_color));
            mTextView.setTextColor(color);

            boolean hide = typedArray.getBoolean(R.styleable.TextLine_hideLines, false);
            if (hide) {
                // INVISIBLE hides the lines but keeps their space, so the text stays where it was.
                linesVisibility(INVISIBLE);
            }

            typedArray.recycle();
        }
    }

    protected int getLayoutId() {
        return R.layout.view_text_line;
    }

    public void linesVisibility(int visibility) {
        mLeftLine.setVisibility(visibility);
        mRightLine.setVisibility(visibility);
    }

    public void setText(String text) {
        // The one-argument form always resets the color to the default, replacing any color from
        // XML or an earlier call.
        setText(text, getResources().getColor(R.color.textline_text_color));
    }

    public void setText(String text, int color) {
        // When isAllCaps is true, text must be non-null, because toUpperCase is called on it.
        text = isAllCaps ? text.toUpperCase() : text;
        mTextView.setText(text);
        mTextView.setTextColor(color);
    }

    public String getText() {
        return mTextView.getText().toString();
    }
}
