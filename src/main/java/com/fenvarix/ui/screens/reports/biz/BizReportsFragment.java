/*
 * Fetches a business report for the logged-in salon and staff member and fills one dashboard
 * screen with it: five goal circles, a retail-per-service bar, the report's date range, guest
 * counts, sales totals and three top-employee cards. onViewCreated binds every view and then calls
 * loadReports, which goes through reload(RequestManager) to the asynchronous getBizReports call,
 * whose callback hands the result to populateData. The no-argument reload() runs that same request
 * path again. populateData writes into the bound view fields, so the request is only started after
 * binding is finished. Taps on a goal circle or a totals block open a comparison or service/retail
 * report screen.
 */
package com.fenvarix.ui.screens.reports.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cybetor.base.BaseReload;
import com.cybetor.constants.Constants;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.BizReport;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;
import com.fenvarix.ui.screens.reports.customviews.GoalPercentageView;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Fragment whose refresh hooks from BaseReload both end in a new report request; it acts as its
 * own click listener for the goal circles and the two totals layouts.
 */
public class BizReportsFragment extends BaseReload implements View.OnClickListener {

    /**
     * Goal circles; populateData sets their progress and text, and onClick reads their displayed
     * and actual goal values back to build the Goal passed to the next screen.
     */
    GoalPercentageView mRebookGoal, mRpctGoal, mColorGoal, mRpstGoal, mBookedGoal;
    TextView textViewStartEndDate, textViewDailyStats, textViewRepeatGuestCount, textViewNewGuestCount;
    TextView textServicePrice, textRetailPrice, textServiceRetailPrice, textAvgServiceTkt, textAvgRetail, textCheckedNames;
    /**
     * Read-only indicator whose progress and face icon are set from the report's
     * retail-per-service value.
     */
    SeekBar seekBarRPS;
    TextView textRetailPerService;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.reports);

        mRebookGoal = (GoalPercentageView) view.findViewById(R.id.goal_rebook);
        mRpctGoal = (GoalPercentageView) view.findViewById(R.id.goal_rpct);
        mColorGoal = (GoalPercentageView) view.findViewById(R.id.goal_color);
        mRpstGoal = (GoalPercentageView) view.findViewById(R.id.goal_rpst);
        mBookedGoal = (GoalPercentageView) view.findViewById(R.id.goal_booked);

        if (Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
            mColorGoal.setVisibility(View.GONE);
            mRpstGoal.setVisibility(View.VISIBLE);
        }

        // When the logged-in salon matches AVANT, the RPST goal takes the place of the color goal;
        // otherwise color is shown and RPST is hidden, so exactly one of the two is visible.
        if (Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
            mColorGoal.setVisibility(View.GONE);
            mRpstGoal.setVisibility(View.VISIBLE);
        } else {
            mColorGoal.setVisibility(View.VISIBLE);
            mRpstGoal.setVisibility(View.GONE);
        }

        mRebookGoal.setOnClickListener(this);
        mRpctGoal.setOnClickListener(this);
        mColorGoal.setOnClickListener(this);
        mRpstGoal.setOnClickListener(this);
        mBookedGoal.setOnClickListener(this);

        // The text views are cached in fields because populateData runs later, from the network
        // callback.
        textRetailPerService = bindText(view, R.id.textRetailPerService);
        textCheckedNames = bindText(view, R.id.textCheckedNames);
        textViewDailyStats = bindText(view, R.id.textViewDailyStats);
        textViewStartEndDate = bindText(view, R.id.textViewStartEndDate);
        textViewNewGuestCount = bindText(view, R.id.textViewNewGuestCount);
        textViewRepeatGuestCount = bindText(view, R.id.textViewRepeatGuestCount);
        textServicePrice = bindText(view, R.id.textServicePrice);
        textRetailPrice = bindText(view, R.id.textRetailPrice);
        textServiceRetailPrice = bindText(view, R.id.textServiceRetailPrice);
        textAvgServiceTkt = bindText(view, R.id.textAvgServiceTkt);
        textAvgRetail = bindText(view, R.id.textAvgRetail);

        bindLinear(view, R.id.layoutAvgServiceAndRetails).setOnClickListener(this);
        bindLinear(view, R.id.linearServiceAndRetail).setOnClickListener(this);

        seekBarRPS = (SeekBar) view.findViewById(R.id.seekBarRPS);
        // The seek bar only displays a value; swallow touches so it can't be dragged
        seekBarRPS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Starts the first fetch only after all views are bound, since the response handler writes
        // straight into them.
        loadReports();

    }

    @Override
    public void onClick(View v) {

        Utils.log(this, "BizReportsFragment::OnClick(View v)");

        // The salon id is read once here and passed to every comparison report opened below.
        String salonId = UserManager.getMySalon().salonId;
        Utils.log(this, "salonId : " + salonId);

        switch (v.getId()) {

            // The average-service-and-retail layout reuses the RPCT circle's values, but marks the
            // Goal as service-and-retail and opens the staff average service ticket comparison.
            case R.id.layoutAvgServiceAndRetails:

                Goal goal = new Goal(mRpctGoal.getDisplayingGoalValue(), mRpctGoal.getActualGoalValue());
                goal.setServiceAndRetails(true);

                CommissionComparisonReportsActivity.navigate(
                        activity,
                        ServiceType.STAFF_AVG_SERVIC_TKT,
                        goal, salonId);
                break;

            case R.id.linearServiceAndRetail:
                // The combined totals layout opens the service/retail report with no arguments.
                activity.startActivity(CommissionServiceRetailReportActivity.class);
                break;

            case R.id.goal_rebook:
                goal = new Goal(mRebookGoal.getDisplayingGoalValue(), mRebookGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Rebook", goal, salonId);
                break;

            case R.id.goal_rpct:
                goal = new Goal(mRpctGoal.getDisplayingGoalValue(), mRpctGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Rpct", goal, salonId);
                break;

            case R.id.goal_color:
                goal = new Goal(mColorGoal.getDisplayingGoalValue(), mColorGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Color", goal, salonId);
                break;

            case R.id.goal_rpst:
                goal = new Goal(mRpstGoal.getDisplayingGoalValue(), mRpstGoal.getActualGoalValue());
                // Unlike the other circles, RPST is identified by a ServiceType constant and not
                // by a plain label.
                CommissionComparisonReportsActivity.navigate(activity, ServiceType.RPST, goal, salonId);
                break;

            case R.id.goal_booked:
                goal = new Goal(mBookedGoal.getDisplayingGoalValue(), mBookedGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Booked", goal, salonId);
                break;

        }

    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_biz_reports;
    }

    @Override
    public void reload() {
        loadReports();
    }

    /**
     * Builds a new RequestManager on each call, so every reload issues an independent request.
     */
    public void loadReports() {
        RequestManager requestManager = new RequestManager(activity);
        reload(requestManager);
    }

    @Override
    public void reload(RequestManager requestManager) {

        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);

        // The request carries the current salon id and the current user's staff id; the response
        // is rendered by populateData.
        requestManager.getBizReports(
                new BaseRequest(
                        UserManager.getMySalon().salonId,
                        UserManager.getCurrentUser().staffId),
                new OnResponse<BizReport>() {
                    @Override
                    public void onResponse(BizReport mBizReport) {
                        populateData(mBizReport);
                    }
                });

    }

    /**
     * Fills every section of the screen from one report. Each section handles its own bad input: a
     * section that fails to parse is left as it was and the following sections still run.
     */
    private void populateData(BizReport mBizReport) {

        String jointNames = "";

        ArrayList<Appointment> checkInAppointments = mBizReport.getCheckedInAppointments();

        // Show at most the first two checked-in names
        Appointment appointment;
        // Joins at most two checked-in names, because the loop stops after index 1. For example,
        // Ann, Bo and Cy give "Ann, Bo". An empty list gives an empty string.
        for (int i = 0; i < checkInAppointments.size(); i++) {

            appointment = checkInAppointments.get(i);

            if (jointNames.isEmpty()) {
                jointNames += appointment.getName();
            } else {
                jointNames += ", " + appointment.getName();
            }

            if (i == 1) {
                break;
            }
        }

        textCheckedNames.setText(jointNames);


        /**
         * Retail per service
         */

        String retailPerServiceValue = mBizReport.getRetailPerServiceValue();
        // A missing or invalid value leaves the bar and icon untouched. Non-integer text throws
        // NumberFormatException and is ignored the same way.
        if (Utils.isValid(retailPerServiceValue)) {
            try {
                Integer val = Integer.parseInt(retailPerServiceValue);

                // Maps the value onto a 5-to-20 scale as a percentage, truncated. For example, 8
                // gives (3*100)/15 = 20 with the sad icon, 12 gives 46 with the ok icon, and 20
                // gives 100.
                int progress = calculateProgress(val - 5, 15);


                if (val < 10) {
                    seekBarRPS.setProgress(progress);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sad, 0);
                } else if (val < 15) {

                    seekBarRPS.setProgress(progress);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ok, 0);
                } else {
                    // At 15 and above the happy icon is shown and 5 is added to the progress, so
                    // 20 ends at 105.
                    seekBarRPS.setProgress(progress + 5);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.haha, 0);
                }

            } catch (NumberFormatException ignored) {

            }
        }

        /**
         * Put Start Date and End date
         */
        TimeUtils.FormattedDate formattedStartDate;
        TimeUtils.FormattedDate formattedEndDate;
        // Both dates must parse as yyyy-MM-dd; if either fails, neither the range label nor the
        // daily stats label is updated.
        try {
            formattedStartDate = TimeUtils.parseDate(mBizReport.getStartDate(),
                    "yyyy-MM-dd");
            formattedEndDate = TimeUtils.parseDate(mBizReport.getEndDate(),
                    "yyyy-MM-dd");
            String startEndDate = toDisplayDate(formattedStartDate) + " - " + toDisplayDate(formattedEndDate);

            textViewStartEndDate.setText(startEndDate);
            // The daily stats label shows the end date of the range.
            textViewDailyStats.setText(getString(R.string.daily_stats, toDisplayDate(formattedEndDate)));
        } catch (ParseException e) {
            // ignore case;
        }

        /**
         * Setting Graphs values
         */
        try {
            // One try block covers all five circles, so a parse failure in one, such as a
            // non-numeric goal string, skips that circle and every circle after it.
            double rebookPercent = mBizReport.getRebookPercentage();
            String skillSetRebook = mBizReport.getSkillSetRebook();
            mRebookGoal.setTextInCircle(String.valueOf(rebookPercent) + "%");
            // The rebook percentage is truncated to an int before it is compared with its goal.
            // For example, 45.9 against a goal of "60" gives 45*100/60 = 75.
            mRebookGoal.setProgress(calculateProgress((int) rebookPercent, Integer.valueOf(skillSetRebook)));
            mRebookGoal.setGoalSuffix(skillSetRebook, "%");

            String currentAvgTkt = mBizReport.getRPCT();
            String skillSetAvgTkt = mBizReport.getSkillSetAvgRpct();
            mRpctGoal.setTextInCircle("$" + currentAvgTkt);
            mRpctGoal.setProgress(
                    calculateProgress(Double.parseDouble(currentAvgTkt), Double.parseDouble(skillSetAvgTkt)));
            mRpctGoal.setGoalSuffix(skillSetAvgTkt, "$");

            String currentColorRevenue = mBizReport.getCurrentMonthColorRevenue();
            String skillSetColorRevenue = mBizReport.getSkillSetColor();
            mColorGoal.setTextInCircle(currentColorRevenue + "%");
            mColorGoal.setProgress(
                    calculateProgress(Double.parseDouble(currentColorRevenue), Double.parseDouble(skillSetColorRevenue)));
            mColorGoal.setGoalSuffix(skillSetColorRevenue, "%");

            String currentAvgRevenuePerService = mBizReport.getRPST();
            String skillSetAvgRevPerService = mBizReport.getSkillSetAvgRpst();
            mRpstGoal.setTextInCircle(currentAvgRevenuePerService + "%");
            mRpstGoal.setProgress(calculateProgress(Double.parseDouble(currentAvgRevenuePerService),
                    Double.parseDouble(skillSetAvgRevPerService)));
            mRpstGoal.setGoalSuffix(skillSetAvgRevPerService, "%");

            String currentPercentBooked = mBizReport.getPercentBooked();
            String skillSetPercentBooked = mBizReport.getSkillSetProductivity();
            mBookedGoal.setTextInCircle(currentPercentBooked + "%");
            mBookedGoal.setProgress(calculateProgress(Double.parseDouble(currentPercentBooked),
                    Double.parseDouble(skillSetPercentBooked)));
            mBookedGoal.setGoalSuffix(skillSetPercentBooked, "%");

        } catch (Exception e) {
            e.printStackTrace();
        }

        String newGuestCount = mBizReport.getNewGuestQty();
        // A missing guest count is shown as "0" and not left blank.
        if (!Utils.isValid(newGuestCount)) {
            newGuestCount = "0";
        }

        String repeatGuestCount = mBizReport.getRepeatedGuestQty();
        if (!Utils.isValid(repeatGuestCount)) {
            repeatGuestCount = "0";
        }

        textViewNewGuestCount.setText(String.valueOf(newGuestCount));
        textViewRepeatGuestCount.setText(String.valueOf(repeatGuestCount));

        textServicePrice.setText(String.valueOf("$" + mBizReport.getTotalServiceSales()));
        textRetailPrice.setText(String.valueOf("$" + mBizReport.getTotalRetailPrice()));
        // The retail total arrives as text and goes through the lenient parseDouble, so bad retail
        // text adds 0 and the combined total equals the service sales alone.
        double totalServiceRetail = mBizReport.getTotalServiceSales() + parseDouble(mBizReport.getTotalRetailPrice());
        textServiceRetailPrice.setText(String.valueOf("$" + (totalServiceRetail)));

        textAvgServiceTkt.setText(String.valueOf(mBizReport.getAvgServiceTicket()));
        textAvgRetail.setText(String.valueOf(mBizReport.getAvgRetailTicket()));


        // The three leader cards share one layout, so the same child ids are looked up inside each
        // card.
        View employeeView1 = view.findViewById(R.id.employee1);
        View employeeView2 = view.findViewById(R.id.employee2);
        View employeeView3 = view.findViewById(R.id.employee3);

        // Each card shows the leader for one metric: prebooking, RPCT and average service ticket,
        // in that order.
        loadImage(employeeView1, mBizReport.getHighestPrebookSoldEmployeeImage());
        setServiceType(employeeView1, getString(R.string.prebooking));
        setEmployeeName(employeeView1, mBizReport.getHighestPrebookSoldEmployee());
        setServiceValue(employeeView1, mBizReport.getHighestPrebookValue());

        loadImage(employeeView2, mBizReport.getHighestAvgRpctEmployeeImage());
        setServiceType(employeeView2, getString(R.string.rpct_R));
        setEmployeeName(employeeView2, mBizReport.getHighestAvgRpctEmployee());
        setServiceValue(employeeView2, mBizReport.getHighestAvgRpctValue());

        loadImage(employeeView3, mBizReport.getHighestAvgServiceTicketEmployeeImage());
        setServiceType(employeeView3, getString(R.string.service));
        setEmployeeName(employeeView3, mBizReport.getHighestAvgServiceTicketEmployee());
        setServiceValue(employeeView3, mBizReport.getHighestAvgServiceTicketValue());

    }

    /**
     * Returns 0 for text that does not parse, and for null, because the resulting exception is
     * caught.
     */
    private double parseDouble(String totalRetailPrice) {
        try {
            return Double.valueOf(totalRetailPrice);
        } catch (Exception ign) {
        }
        return 0;
    }

    private void loadImage(View layout, String imageUrl) {
        // A new loader is created on every call, one per leader card.
        ImageLoader imageLoader = new ImageLoader(activity);
        ImageView imageView = (ImageView) layout.findViewById(R.id.imageLeader);
        imageLoader.DisplayImage(imageUrl, imageView);
    }

    private void setServiceValue(View layout, String value) {
        TextView textView = (TextView) layout.findViewById(R.id.textServiceValue);
        textView.setText(value);
    }

    private void setServiceType(View layout, String serviceType) {
        TextView textView = (TextView) layout.findViewById(R.id.textServiceName);
        textView.setText(serviceType);
    }

    private void setEmployeeName(View layout, String name) {
        TextView textView = (TextView) layout.findViewById(R.id.textLeaderName);
        textView.setText(name);
    }

    /**
     * Formats as month number, day and year separated by slashes.
     */
    private String toDisplayDate(TimeUtils.FormattedDate date) {
        return date.getDisplayMonthNum() + "/" + date.day + "/" + date.year;
    }

    /**
     * Returns the value as a whole-number percentage of the goal, truncated toward zero. For
     * example, 7 of 9 gives 700/9 = 77.7, shown as 77.
     */
    private int calculateProgress(double i, double goal) throws ArithmeticException {
        return (int) ((i * 100) / goal);
    }

}
