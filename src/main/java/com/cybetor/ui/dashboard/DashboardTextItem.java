/*
 * A compound RelativeLayout that shows one dashboard figure: a name, a price text, an icon and an
 * up or down arrow. Construction inflates the layout and reads the XML attributes for icon, name
 * and style. Callers then push values through one of the setData overloads. Each overload parses
 * or reads a current and a previous value, picks the arrow by comparing them, and writes a
 * formatted price. Subclasses can swap the layout through getLayoutId, but init looks up fixed
 * view ids, so any replacement layout is expected to contain them.
 */
package com.cybetor.ui.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.R;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;
import com.facebook.FacebookSdk;

public class DashboardTextItem extends RelativeLayout {

    TextView mTextViewName;
    TextView mTextViewPrice;
    LinearLayout mLayoutTexts;
    ImageView mImageViewIcon;
    protected ImageView mImageViewState;
    /**
     * Stays 1 unless an XML style attribute is present, because init reads the attribute only when
     * attrs is non-null.
     */
    int style = 1;
    /**
     * Assigned only through setThisViewId and never read inside this class.
     */
    public int thisViewId;
    public DashboardTextItem(Context context) {
        super(context);
        init(context, null);
    }

    public DashboardTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Attaching to this view makes the inflated children its own, which the findViewById
        // lookups below depend on. getLayoutId runs during the superclass constructor chain, so an
        // override must not rely on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mLayoutTexts = (LinearLayout) findViewById(R.id.layout);
        mTextViewName = (TextView) findViewById(R.id.text_name);
        mTextViewPrice = (TextView) findViewById(R.id.text_price);
        mImageViewIcon = (ImageView) findViewById(R.id.image_icon);
        mImageViewState = (ImageView) findViewById(R.id.image_icon_state);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardTextItem);
            // Falls back to the money_bag drawable when the attribute is absent.
            setIcon(typedArray.getResourceId(R.styleable.DashboardTextItem_dashboard_icon, R.drawable.money_bag));

            String name = typedArray.getString(R.styleable.DashboardTextItem_dashboard_name);
            if (name != null) {
                setName(name.toUpperCase());
            }


            // The TypedArray is recycled before setStyle, since setStyle needs only the int that
            // was read. Views built in code never call setStyle here, so they keep the layout's
            // own positioning until a caller invokes it.
            style = typedArray.getInt(R.styleable.DashboardTextItem_dashboard_style, 1);
            typedArray.recycle();
            setStyle(style);
        }
    }

    // Style 2 puts the icon at the left, vertically centered; any other style places the texts below the icon.
    public DashboardTextItem setStyle(int style) {
        // addRule adds to the existing LayoutParams without clearing earlier rules, so calling
        // this again with another style keeps the rules already added.
        if (style == 2) {
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mImageViewIcon.getLayoutParams();
            imageParams.addRule(CENTER_VERTICAL);
            imageParams.addRule(ALIGN_PARENT_LEFT);

            RelativeLayout.LayoutParams image2Params = (RelativeLayout.LayoutParams) mImageViewState.getLayoutParams();
            image2Params.addRule(CENTER_VERTICAL);

        } else {
            RelativeLayout.LayoutParams layoutTextParams = (RelativeLayout.LayoutParams) mLayoutTexts.getLayoutParams();
            layoutTextParams.addRule(BELOW, R.id.image_icon);
        }

        return this;
    }

    protected int getLayoutId() {
        return R.layout.view_dashboard_text_item;
    }

    public void setName(String name) {
        mTextViewName.setText(name);
    }

    public void setPrice(String price) {
        mTextViewPrice.setText(price);
    }

    public void setStateIcon(@DrawableRes int iconId) {
        mImageViewState.setImageResource(iconId);
    }

    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    public void setIcon(@DrawableRes int iconId) {
        mImageViewIcon.setImageResource(iconId);
    }

    public void setThisViewId(int thisViewId) {
        this.thisViewId = thisViewId;
    }

    /**
     * Only setData(String, String, boolean) updates these two fields; setDataInteger and
     * setData(ReportTile) leave them unchanged.
     */
    double lastValue = 0;
    double currentValue = 0;

    public double getLastValue() {
        return lastValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    /**
     * Exceptions from parsing are printed and swallowed. The fields keep whatever was assigned
     * before the failure: if current parses and last throws, currentValue is new and lastValue
     * keeps its old value.
     */
    public void setData(String current, String last, boolean currency) {
        try {
            this.currentValue = Utils.parseDouble(current);
            this.lastValue = Utils.parseDouble(last);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndPrice(currentValue, lastValue, currency);
    }

    /**
     * The locals start at 0, so a failed parse leaves the remaining values at 0. For example,
     * current "5" with an unparsable last compares 5 > 0 and shows the up arrow.
     */
    public void setDataInteger(String current, String last, boolean currency) {
        int currentValue = 0;
        int lastValue = 0;
        try {
            currentValue = Utils.parseInt(current);
            lastValue = Utils.parseInt(last);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndPrice(currentValue, lastValue, currency);
    }

    /**
     * The comparison is strict, so equal values show the down arrow; 10 against 10 gives down.
     */
    public void setStateAndPrice(double currentValue, double lastValue, boolean currency) {
        Utils.log(this, "Price Assigned.");
        if (currentValue > lastValue) {
            this.setStateUp();
        } else {
            this.setStateDown();
        }

        if (currency) {
            this.setPrice(Utils.formatWithCurrency(currentValue));
        } else {
            this.setPrice(Utils.formatValue(currentValue));
        }
    }

    /**
     * Reached from setDataInteger. Without currency it prints the plain integer through
     * String.valueOf rather than formatValue.
     */
    public void setStateAndPrice(int currentValue, int lastValue, boolean currency) {
        if (currentValue > lastValue) {
            this.setStateUp();
        } else {
            this.setStateDown();
        }

        if (currency) {
            this.setPrice(Utils.formatWithCurrency(currentValue));
        } else {
            this.setPrice(String.valueOf(currentValue));
        }
    }

    /**
     * This overload sets the name, price, remote icon and arrow straight from the tile and does
     * not touch currentValue or lastValue.
     */
    public void setData(ReportTile tile) {
        Utils.log(this, "tile : " + tile);
        setName(tile.titleText);
        TileValue tileValue = tile.getValue();
        String prefix = tileValue.prefix != null ? tileValue.prefix : "";
        // Only a "$" prefix goes through currency formatting, and then a current that does not
        // parse as a double shows as 0. Other prefixes are prepended to the raw text, and a null prefix
        // counts as empty.
        if (tileValue.prefix != null && tileValue.prefix.equals("$")) {
            setPrice(Utils.formatWithCurrency(Utils.parseDouble(tileValue.current)));
        } else
            setPrice(prefix + tileValue.current);

        // The image loads with the application context obtained from FacebookSdk rather than this
        // view's context.
        ImageUtils.load(FacebookSdk.getApplicationContext(), tile.icon, mImageViewIcon);

        // Values are compared as floats with a strict greater-than, so equal current and previous
        // show the down arrow.
        if (Utils.parseFloat(tile.getValue().current) > Utils.parseFloat(tile.getValue().previous)) {
            setStateUp();
        } else {
            setStateDown();
        }
    }
}
