/*
 * Shows the signed-in staff member's commission report dashboard. Once the view exists, bindViews
 * wires the widgets and sets placeholder texts, then the report for the current salon and staff id
 * is requested. The response callback, populateData, fills the guest counts, the sales totals, the
 * progress circles, the retail-per-service bar and the three top-employee cards. It also stores
 * the raw goal strings that onClick later passes, together with the on-screen goal text, to the
 * comparison screen, so those goals carry real values only after a report has loaded.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cybetor.base.BaseReload;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.Report;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.components.CircleProgressBarWithText;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;
import com.fenvarix.ui.screens.reports.customviews.GoalPercentageView;

import java.text.ParseException;
import java.util.ArrayList;

public class CommissionReportsFragment extends BaseReload implements View.OnClickListener {
    TextView textViewDailyStats, textViewStartEndDate;
    TextView textViewNewGuestCount;
    TextView textViewRepeatGuestCount;
    TextView textAvgServiceTkt;
    TextView textAvgRetail;
    TextView textServicePrice;
    TextView textRetailPrice;
    TextView textServiceRetailPrice;
    GoalPercentageView mColorGoal;
    TextView textRetailPerService;
    TextView textCheckedNames;
    SeekBar seekBarRPS;
    TextView textViewPrebookGoal;
    TextView textRpctGoal;
    CircleProgressBarWithText progressPrebook;
    CircleProgressBarWithText progressRpct;
    /**
     * Raw goal values saved by populateData for the Goal objects built in onClick. They stay empty
     * strings until a report arrives.
     */
    String prebookGoalStr = "";
    String rpctGoalStr = "";

    public static CommissionReportsFragment newInstance() {
        CommissionReportsFragment reportsFragment = new CommissionReportsFragment();
        return reportsFragment;
    }

    /**
     * Must run before populateData, which writes to every field bound here.
     */
    private void bindViews(View view) {
        textRetailPerService = bindText(view, R.id.textRetailPerService);
        textCheckedNames = bindText(view, R.id.textCheckedNames);
        textViewDailyStats = bindText(view, R.id.textViewDailyStats);
        textViewStartEndDate = bindText(view, R.id.textViewStartEndDate);
        textViewNewGuestCount = bindText(view, R.id.textViewNewGuestCount);
        textViewRepeatGuestCount = bindText(view, R.id.textViewRepeatGuestCount);
        textViewPrebookGoal = bindText(view, R.id.textViewPrebookGoal);
        textRpctGoal = bindText(view, R.id.textRpctGoal);
        textServicePrice = bindText(view, R.id.textServicePrice);
        textRetailPrice = bindText(view, R.id.textRetailPrice);
        textServiceRetailPrice = bindText(view, R.id.textServiceRetailPrice);
        textAvgServiceTkt = bindText(view, R.id.textAvgServiceTkt);
        textAvgRetail = bindText(view, R.id.textAvgRetail);

        progressPrebook = view.findViewById(R.id.progressPrebook);
        progressRpct = view.findViewById(R.id.progressRpct);

        seekBarRPS = view.findViewById(R.id.seekBarRPS);
        seekBarRPS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch makes the bar display-only, so its position changes only
                // through setProgress in populateData.
                return true; //disable touch
            }
        });

        mColorGoal = view.findViewById(R.id.goal_color);
        mColorGoal.setOnClickListener(this);


        bindLinear(view, R.id.linearPrebook).setOnClickListener(this);
        bindLinear(view, R.id.linearRPCT).setOnClickListener(this);
        bindLinear(view, R.id.layoutAvgServiceAndRetails).setOnClickListener(this);
        bindLinear(view, R.id.linearServiceAndRetail).setOnClickListener(this);

        // Placeholder goals until data loads. The prebook goal gets its "%" appended outside the
        // string resource, while the RPCT goal gets "$" inside the argument, and populateData uses
        // the same layout for both.
        textViewPrebookGoal.setText(String.valueOf(getString(R.string.goal, String.valueOf(0)) + "%"));
        textRpctGoal.setText(String.valueOf(getString(R.string.goal, "$0")));
        textViewDailyStats.setText(getString(R.string.daily_stats, ""));

    }

    @Override
    public void onClick(View v) {
        // Each panel pairs the goal text currently on screen with the stored raw goal string. A
        // click before any report has loaded therefore sends the placeholder text and an empty raw
        // value.
        Goal goal;
        switch (v.getId()) {
            case R.id.linearPrebook:
                goal = new Goal(textViewPrebookGoal.getText().toString(), prebookGoalStr);
                CommissionComparisonReportsActivity.navigate(activity, ServiceType.PREBOOK, goal);
                break;
            case R.id.linearRPCT:
                goal = new Goal(textRpctGoal.getText().toString(), rpctGoalStr);
                CommissionComparisonReportsActivity.navigate(activity, "Rpct", goal);
                break;
            case R.id.linearServiceAndRetail:
                activity.startActivity(CommissionServiceRetailReportActivity.class);
                break;
            case R.id.goal_color:
                goal = new Goal(mColorGoal.getDisplayingGoalValue(), mColorGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Color", goal);
                break;
            // Reuses the RPCT goal and target, but flags the Goal so the comparison screen can
            // tell this panel apart from the plain RPCT panel.
            case R.id.layoutAvgServiceAndRetails:
                goal = new Goal(textRpctGoal.getText().toString(), rpctGoalStr);
                goal.setServiceAndRetails(true);
                CommissionComparisonReportsActivity.navigate(activity, "Rpct", goal);
                break;

        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mill_comission_reports, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setTitle(R.string.reports);
        loadReports();
    }
    @Override
    public void reload() {
        reload(new RequestManager(activity));
    }

    /**
     * Issues the same request and callback as loadReports, but through the manager passed in
     * rather than a new one.
     */
    @Override
    public void reload(RequestManager manager) {
        manager.getCommissionReports(new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId), new OnResponse<Report>() {
            @Override
            public void onResponse(final Report reportGeneral) {
             populateData(reportGeneral);
            }
        });
    }

    public void loadReports() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        new RequestManager(activity).getCommissionReports(request, new OnResponse<Report>() {
            @Override
            public void onResponse(final Report reportGeneral) {
               populateData(reportGeneral);
            }
        });
    }

    /**
     * Every section reads from the same report. Failures in the parsing sections are caught and
     * leave that section's widgets as they were, so the later sections still update.
     */
    private void populateData(Report report) {
        StringBuilder names = new StringBuilder();

        ArrayList<com.cybetor.models.reports.Appointment> appointments = report.getCheckedInAppointments();

        for (int i = 0; i < appointments.size (); i++) {
            Appointment appointment = appointments.get(i);

            // The first name gets ", " after it and the second is appended bare. The loop stops
            // after index 1, so ["Ann","Bo","Cy"] shows "Ann, Bo", and a single appointment shows
            // "Ann, ".
            if (names.toString ().isEmpty ()) {
                names.append(appointment.getName())
                    .append(", ");
            } else {
                names.append(appointment.getName());
            }

            if (i == 1) {
                break;
            }
        }

        textCheckedNames.setText(names.toString());

        String rpsValue = report.getRetailPerServiceValue();

        if (Utils.isValid(rpsValue)) {
            try {
                Integer rps = Integer.parseInt(rpsValue);
                // The progress maps the value onto a 5 to 20 scale: rps 12 gives (7*100)/15 = 46,
                // and rps 20 gives 100, which becomes 105 in the top branch. A non-integer string
                // such as "12.5" throws and is ignored, leaving the bar and icon unchanged.
                int calculatedProgress = calculateProgress(rps - 5, 15);

                // Below 10 shows the sad icon, 10 to 14 the ok icon, and 15 and above the haha
                // icon, drawn to the right of the text.
                if (rps < 10) {
                    seekBarRPS.setProgress(calculatedProgress);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sad, 0);
                } else if (rps < 15) {
                    seekBarRPS.setProgress(calculatedProgress);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ok, 0);
                } else {
                    seekBarRPS.setProgress(calculatedProgress + 5);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.haha, 0);
                }

            } catch (NumberFormatException ignored) {
            }
        }


        try {
            // Both dates must be in yyyy-MM-dd form. If either fails to parse, the range and the
            // daily-stats label both keep their previous text, and the daily label shows only the
            // end date.
            TimeUtils.FormattedDate startDate = TimeUtils.parseDate(report.getStartDate(), "yyyy-MM-dd");
            TimeUtils.FormattedDate endDate = TimeUtils.parseDate(report.getEndDate(), "yyyy-MM-dd");
            String displayDate = toDisplayDate(startDate) + " - " + toDisplayDate(endDate);
            textViewStartEndDate.setText(displayDate);
            textViewDailyStats.setText(getString(R.string.daily_stats, toDisplayDate(endDate)));
        } catch (ParseException ignored) {
        }

        // A single try covers the prebook, RPCT and color sections. Any non-numeric or null value
        // stops the block there, so every widget after the failing line keeps its old content.
        try {

            double prebookValue = report.getPrebookPercentage();
            String prebookSkill = report.getSkillSetPrebook();
            progressPrebook.setTextPaint(String.valueOf(prebookValue) + "%");
            // The prebook value is truncated before division: 45.9 against a skill of "60" gives
            // (45*100)/60 = 75. A skill such as "60.5" makes Integer.valueOf throw.
            progressPrebook.setProgress(calculateProgress((int) prebookValue, Integer.valueOf(prebookSkill)));

            String rpctValue = report.getRPCT();
            String rpctSkill = report.getSkillSetAvgRpct();
            progressRpct.setTextPaint("$"+rpctValue);
            // RPCT "30" against a goal of "40" gives 75. Both strings must parse as doubles.
            progressRpct.setProgress(calculateProgress(Double.parseDouble (rpctValue), Double.parseDouble (rpctSkill)));

            // These stored raw values are what onClick sends as the actual goal.
            prebookGoalStr = ""+prebookSkill;
            textViewPrebookGoal.setText(String.valueOf(getString(R.string.goal, String.valueOf(prebookSkill)) + "%"));

            rpctGoalStr = rpctSkill;
            String displayGoal = "$" + rpctSkill;
            textRpctGoal.setText(String.valueOf(getString(R.string.goal,displayGoal)));



            String colorPercentage = report.getColorPercentage();
            String colorSkillSet = report.getSkillSetColor();


            mColorGoal.setTextInCircle(colorPercentage + "%");
            // The color percentage is plotted against its skill-set goal in the same way, for
            // example "20" of "50" gives 40.
            mColorGoal.setProgress(calculateProgress(Double.parseDouble(colorPercentage), Double.parseDouble(colorSkillSet)));
            mColorGoal.setGoalSuffix(colorSkillSet, "%");
        } catch (Exception e) {
            e.printStackTrace();
        }



        String newGuestQuantity = report.getNewGuestQty();
        String repeatGuestQuantity = report.getRepeatedGuestQty();

        // Missing or invalid guest counts are shown as "0".
        if (!Utils.isValid(newGuestQuantity)) {
            newGuestQuantity = "0";
        }

        if (!Utils.isValid(repeatGuestQuantity)) {
            repeatGuestQuantity = "0";
        }

        textViewNewGuestCount.setText(String.valueOf(newGuestQuantity));
        textViewRepeatGuestCount.setText(String.valueOf(repeatGuestQuantity));

        textServicePrice.setText(Utils.formatWithCurrency(report.getTotalServiceSales()));
        textRetailPrice.setText(Utils.formatWithCurrency(report.getTotalRetailPrice()));
        // Total service sales is already a number, while the retail price is a string read through
        // parseDouble. For example, 1200.0 + "300.50" gives 1500.5, and an unparsable retail price
        // counts as 0.
        double servRetPriceDouble = report.getTotalServiceSales() + parseDouble(report.getTotalRetailPrice());
        textServiceRetailPrice.setText(Utils.formatWithCurrency(servRetPriceDouble));
        textAvgServiceTkt.setText(String.valueOf(report.getAvgServiceTicket()));
        textAvgRetail.setText(String.valueOf(report.getAvgRetailTicket()));

        // The three cards reuse the same child ids, so each helper below looks up its child inside
        // the card passed to it.
        View topPrebook = view.findViewById(R.id.employee1);
        View topRPCT = view.findViewById(R.id.employee2);
        View topServiceTicket = view.findViewById(R.id.employee3);

        loadImage(topPrebook, report.getHighestPrebookSoldEmployeeImage());
        setServiceType(topPrebook, getString(R.string.prebooking));
        setEmployeeName(topPrebook, report.getHighestPrebookSoldEmployee());

        loadImage(topRPCT, report.getHighestAvgRpctEmployeeImage());
        setServiceType(topRPCT, getString(R.string.rpct_R));
        setEmployeeName(topRPCT, report.getHighestAvgRpctEmployee());

        loadImage(topServiceTicket, report.getHighestAvgServiceTicketEmployeeImage());
        setServiceType(topServiceTicket, getString(R.string.service));
        setEmployeeName(topServiceTicket, report.getHighestAvgServiceTicketEmployee());

        setServiceValue(topPrebook, report.getHighestPrebookValue());
        setServiceValue(topRPCT, report.getHighestAvgRpctValue());
        setServiceValue(topServiceTicket, report.getHighestAvgServiceTicketValue());
    }

    /**
     * Returns 0 for null or non-numeric text, since both exceptions are caught.
     */
    private double parseDouble(String totalRPS) {
        try {
            return Double.valueOf(totalRPS);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Creates a new ImageLoader on each call, once per card.
     */
    private void loadImage(View view, String imageUrl) {
        ImageLoader imageLoader = new ImageLoader(activity);
        imageLoader.DisplayImage(imageUrl, (ImageView) view.findViewById(R.id.imageLeader));
    }

    private void setServiceValue(View v, String value) {
        String price = Utils.formatValue(value);

        ((TextView) v.findViewById(R.id.textServiceValue)).setText(price);
    }

    private void setServiceType(View v, String serviceName) {
        ((TextView) v.findViewById(R.id.textServiceName)).setText(serviceName);
    }

    private void setEmployeeName(View v, String name) {
        ((TextView) v.findViewById(R.id.textLeaderName)).setText(name);
    }

    /**
     * Joins the month number, day and year with slashes.
     */
    private String toDisplayDate(TimeUtils.FormattedDate parse) {
        return parse.getDisplayMonthNum() + "/" + parse.day + "/" + parse.year;
    }

    /**
     * Returns the percentage of skillSet that value reaches, truncated toward zero. Because the
     * division is done in doubles, a zero skillSet yields Infinity or NaN rather than throwing,
     * and the int cast turns these into Integer.MAX_VALUE or 0.
     */
    private int calculateProgress(double value, double skillSet) throws ArithmeticException {
        return (int) ((value * 100) / skillSet);
    }

}
