/*
 * Shows a name, a price, an optional goal line and an icon, fed either from a yearly
 * DashboardReport or from a dynamic ReportTile. The report path needs setThisViewId, and setMill
 * for the prebooked tile, before setData. It parses the chosen pair of strings into currentValue
 * and lastValue, which the getters expose, then writes the formatted current value as the price.
 * The ReportTile path writes name, price, goal and icon straight from the tile and leaves those
 * two fields alone.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;
import com.facebook.FacebookSdk;
import com.fenvarix.R;

public class DashboardTexttile extends RelativeLayout {
    ImageView imageicon;
    TextView mTextViewName, text_goal, text_progress;
    TextView mTextViewPrice;

    public boolean isMill = false;

    public DashboardTexttile(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * thisViewId defaults to 0, which matches no case in setData(DashboardReport). The two values
     * hold the last parsed report pair and start at 0.
     */
    int thisViewId = 0;
    double lastValue = 0.0;
    double currentValue = 0.0;

    public DashboardTexttile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_dashboard_text, this, true);
        mTextViewName = (TextView) findViewById(R.id.text_name);
        text_goal = (TextView) findViewById(R.id.text_goal1);
        imageicon = (ImageView) findViewById(R.id.image_icon);
        mTextViewPrice = (TextView) findViewById(R.id.text_price);
        Log.d("VRV55", "dashboard circle        ");
        // The goal line starts visible; the ReportTile path hides it when the tile has no goal.
        text_goal.setVisibility(View.VISIBLE);

        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardTextItem);

            String name = a.getString(1);
            if (name != null)
                setName(name.toUpperCase());


            a.recycle();

        }


    }

    public void setMill(boolean mill) {
        isMill = mill;
    }

    public void setName(String name) {
        mTextViewName.setText(name);
    }

    public void setPrice(String name) {
        mTextViewPrice.setText(name);
    }

    public void setGoal(String name) {
        text_goal.setText("Goal " + name);
    }


    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    public void setThisViewId(int viewId) {
        this.thisViewId = viewId;
    }

    public void setData(DashboardReport dashboardReport) {
        CurrentYearReport currentReport = dashboardReport.currentYearReport;
        LastYearReport lastYearReport = dashboardReport.lastYearReport;

        switch (thisViewId) {

            case R.id.progress_rpst:
                setData(currentReport.rPST, lastYearReport.rPST, false);
                break;
            case R.id.progress_booked:
                setData(currentReport.percentBooked, lastYearReport.percentBooked, false);
                break;
            case R.id.progress_prebooked:
                if (isMill)
                    setData(currentReport.prebookPercentage, lastYearReport.prebookPercentage, false);
                else
                    setData(currentReport.rebookPercentage, lastYearReport.rebookPercentage, false);

                break;
            case R.id.progress_color:
                setData(currentReport.colorPercentage, lastYearReport.colorPercentage, false);
                break;
        }


    }


    public double getLastValue() {
        return lastValue;
    }


    public double getCurrentValue() {
        return currentValue;
    }


    protected void setData(String c, String p, boolean withCurrency) {

        // currentValue is assigned before lastValue. If parsing c throws, both keep their previous
        // values. If parsing p throws, the new current sits beside the old last value.
        try {
            currentValue = Utils.parseDouble(c);
            lastValue = Utils.parseDouble(p);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setStateAndPrice(currentValue, lastValue, withCurrency);


    }


    /**
     * Equal values take the down branch, and without currency the price goes through formatValue.
     */
    public void setStateAndPrice(double current, double prev, boolean withCurrency) {

        Utils.log(this, "Price Assigned.");
        if (current > prev)
            setStateUp();
        else
            setStateDown();

        if (withCurrency)
            setPrice(Utils.formatWithCurrency(current));
        else
            setPrice(Utils.formatValue(current));

    }

    /**
     * Writes only the goal line, prefixed with Goal; prev is not read.
     */
    public void setStateGlole(double current, double prev, boolean withCurrency) {

        if (withCurrency)
            setGoal(Utils.formatWithCurrency(current));
        else
            setGoal(Utils.formatValue(current));

    }


    /**
     * Integer variant: without currency the number is printed as is, so 1500 shows as 1500 with no
     * formatting.
     */
    public void setStateAndPrice(int current, int prev, boolean withCurrency) {

        if (current > prev)
            setStateUp();
        else
            setStateDown();

        if (withCurrency)
            setPrice(Utils.formatWithCurrency(current));
        else
            setPrice(String.valueOf(current));

    }

    public void setData(ReportTile tile) {
        setName(tile.titleText);

        TileValue value = tile.getValue();

        // prefix is empty when the tile gives none. Non-currency values then show as prefix plus
        // the raw text, so prefix # and current 12 give #12, and a null current prints as the text
        // null.
        String prefix = value.prefix != null ? value.prefix : "";

        // Only a "$" prefix gets currency formatting. A null or non-numeric current shows as 0.
        if (value.prefix != null && value.prefix.equals("$")) {
            setPrice(Utils.formatWithCurrency(Utils.parseDouble(value.current)));
        } else
            setPrice(prefix + value.current);


        Log.d("VRV55", "Goal          " + tile.goal);

        // The goal line is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // layout when the goal is empty.
        if (!tile.values.goal.equals("")) {
            text_goal.setVisibility(View.VISIBLE);
            if (value.prefix != null && value.prefix.equals("$")) {
                setGoal(Utils.formatWithCurrency(Utils.parseDouble(value.goal)));
            } else {
                setGoal(prefix + value.goal);
            }
        } else
            text_goal.setVisibility(View.INVISIBLE);

        // The icon is loaded through ImageUtils with the application context rather than this
        // view's context.
        ImageUtils.load(FacebookSdk.getApplicationContext(), tile.icon, imageicon);

    }

    public void setStateIcon(@DrawableRes int state) {
    }
}
