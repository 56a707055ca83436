/*
 * Compound dashboard tile for a leader. It shows a title, the leader's name, a value and a
 * circular photo. Data comes either from a DashboardReport, where the id set through setThisViewId
 * chooses which leader fields to read, or from a Leader object that carries its own title. For two
 * salons the value text is hidden at construction, and showValue can change that later. XML
 * attributes can preset the title in upper case, and a value shown with a dash as the name.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.constants.Constants;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.network.ImageUtils;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class LeaderView extends RelativeLayout {

    TextView mTextViewName, mLeaderName, mValue;
    CircleImageView mImageViewUser;
    int screenWidth;

    public LeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public LeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_dashboard_leader, this, true);

        mTextViewName = (TextView) findViewById(R.id.text_name);
        mLeaderName = (TextView) findViewById(R.id.text_leader_name);
        mValue = (TextView) findViewById(R.id.text_leader_value);
        mImageViewUser = (CircleImageView) findViewById(R.id.image_circled);

        // Checked once during inflation, so for these salons the value stays hidden unless
        // showValue(true) is called later.
        if (Constants.Salons.PANICO.isMatchesLoggedInSalon() || Constants.Salons.WILLIAM_JEAN_SALON.isMatchesLoggedInSalon()) {
            mValue.setVisibility(GONE);
        }

        if (attrs != null) {
            // Attributes are read by index within the DashboardTextItem styleable: index 1 is used
            // as the title and index 3 as the value.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardTextItem);
            String name = a.getString(1);
            if (name != null) {
                name = name.toUpperCase();
                setName(name);
            }

            String value = a.getString(3);
            if (value != null) {
                // A preset value gets a dash as the leader name until real data is bound.
                setNameAndValue("-", value);
            }

            a.recycle();
        }
    }

    public void setName(String name) {
        mTextViewName.setText(name);
    }

    /**
     * Stays 0 until setThisViewId is called. setData(DashboardReport) needs it set first: the id
     * picks the switch case, and it is passed to getResourceName for logging, which throws for an
     * id that names no resource.
     */
    int thisViewId;

    public void setThisViewId(int viewId) {
        this.thisViewId = viewId;
    }

    public void setData(DashboardReport dashboardReport) {

        Utils.log("getResources().getResourceName(thisViewId) : " + getResources().getResourceName(thisViewId));

        // An id that matches no case leaves the view unchanged. Colour, booked and RPST values get
        // a percent sign appended, so a colour value of 42 shows as 42%. Service, retail and
        // new-guest values are shown as given.
        switch (thisViewId) {
            case R.id.leader_color:
                load(dashboardReport.highestColorEmployeeImage);
                setNameAndValue(dashboardReport.highestColorEmployee, dashboardReport.highestColorValue + "%");
                break;

            case R.id.leader_service:
                load(dashboardReport.highestServiceRevenueEmployeeImage);
                setNameAndValue(dashboardReport.highestServiceRevenueEmployee, dashboardReport.highestServiceRevenueValue);
                break;

            case R.id.leader_retail:
                load(dashboardReport.highestProductRevenueEmployeeImage);
                setNameAndValue(dashboardReport.highestProductRevenueEmployee, dashboardReport.highestProductRevenueValue);
                break;

            case R.id.leader_booked:
                load(dashboardReport.highestPercentBookedEmployeeImage);
                setNameAndValue(dashboardReport.highestPercentBookedEmployee, dashboardReport.highestPercentBookedValue + "%");
                break;

            case R.id.leader_rpst:
                load(dashboardReport.highestAvgRpstEmployeeImage);
                setNameAndValue(dashboardReport.highestAvgRpstEmployee, dashboardReport.highestAvgRpstValue + "%");
                break;

            case R.id.leader_new_guests:
                load(dashboardReport.highestNewGuestsEmployeeImage);
                setNameAndValue(dashboardReport.highestNewGuestsEmployee, dashboardReport.highestNewGuestsValue);
                break;
        }
    }

    /**
     * A null or empty name shows a dash, while the value is set exactly as passed.
     */
    private void setNameAndValue(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            mLeaderName.setText("-");
        } else {
            mLeaderName.setText(name);
        }

        mValue.setText(value);
    }

    private void load(String uri) {
        ImageUtils.load(getContext(), uri, mImageViewUser);
    }

    /**
     * Fills all three texts and the photo from one Leader, without using thisViewId.
     */
    public void setData(Leader leader) {
        setNameAndValue(leader.name, leader.value);
        mTextViewName.setText(leader.title);
        load(leader.image);
    }

    /**
     * Can override the salon-based hiding applied in init.
     */
    public void showValue(boolean visible) {
        mValue.setVisibility(visible ? VISIBLE : GONE);
    }
}
