/*
 * Tints the background of a LinearLayout with a color state list read from its XML attributes.
 * Only the list's default color is applied, as a color filter, so state changes do not alter the
 * tint. The one-argument constructor reads no attributes and applies no tint.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvarix.R;

public class TintedLinearLayout extends LinearLayout {

    ColorStateList mTintList;

    public TintedLinearLayout(Context context) {
        super(context);
    }

    public TintedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TintedLinearLayout);
        mTintList = array.getColorStateList(0);
        array.recycle();

        tintDrawable(mTintList);
    }

    public TintedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void tintDrawable(ColorStateList colorStateList) {
        // Does nothing when the attribute was absent or the layout has no background.
        if (colorStateList != null && getBackground() != null) {
            // SRC_ATOP draws the color over the background's opaque pixels while keeping its
            // transparent areas.
            getBackground().setColorFilter(colorStateList.getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
