/*
 * Inflates an image and a text label into this RelativeLayout, then sets them up from code or from
 * XML attributes. Both constructors run init first, because every setter reads mIcon or mText and
 * would throw before inflation. The code-only constructor hides the label, centre-crops the image
 * and fixes its height. The XML constructor reads icon, scale, view-bounds, name and type
 * attributes, and uses type to decide whether the label shows.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.utils.DisplayMetricsUtils;
import com.fenvarix.R;

public class AddProductView extends RelativeLayout {
    public ImageView mIcon;
    TextView mText;

    /**
     * Used when built in code: the label is hidden and the image is made 150dp tall, converted to
     * pixels for the current screen. The cast assumes the icon's layout params are
     * RelativeLayout.LayoutParams.
     */
    public AddProductView(Context context) {
        super(context);
        init(context);
        setDisplayOnly();
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mIcon.getLayoutParams();
        layoutParams.height = (int) DisplayMetricsUtils.convertDpToPixel(150f);
        mIcon.setLayoutParams(layoutParams);


    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_add_product, this, true);
        mIcon = (ImageView) findViewById(R.id.image);
        mText = (TextView) findViewById(R.id.text_click_here);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public AddProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are read by index 0 to 4 of the styleable, and every read must happen before
        // recycle below. A missing icon gives -1, which setIcon ignores. A missing scale gives -1,
        // which matches no case in setScale.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddProductView);

        //Setting values
        int iconRes = a.getResourceId(0, -1);
        setIcon(iconRes);

        boolean adjustViewBounds = a.getBoolean(2, false);
        setAdjustViewBounds(adjustViewBounds);

        int scale = a.getInt(1, -1);
        setScale(scale);

        String name = a.getString(3);
        if (name != null)
            setName(name);

        // Type defaults to 2, so a view without the attribute is display-only; any other value
        // shows the label.
        int type = a.getInt(4, 2);
        a.recycle();
        if (type == 2)
            setDisplayOnly();
        else
            setAddText();


    }

    private void setAdjustViewBounds(boolean adjustViewBounds) {
        mIcon.setAdjustViewBounds(adjustViewBounds);
    }

    public void setDisplayOnly() {
        mText.setVisibility(GONE);
    }

    public void setAddText() {
        mText.setVisibility(VISIBLE);
    }

    /**
     * Maps 0 to 7 onto ScaleType in its declaration order, so 6 gives CENTER_CROP. Any other
     * value, including -1, leaves the current scale type as it is.
     */
    private void setScale(int scale) {
        switch (scale) {
            case 0:
                mIcon.setScaleType(ImageView.ScaleType.MATRIX);
                break;
            case 1:
                mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                mIcon.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 3:
                mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 4:
                mIcon.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 5:
                mIcon.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case 6:
                mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 7:
                mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mIcon.setScaleType(scaleType);
    }

    public void setName(String text) {
        mText.setText(text);
    }


    public void setIcon(@DrawableRes int iconRes) {
        if (iconRes > 0)
            mIcon.setImageResource(iconRes);
    }


}
