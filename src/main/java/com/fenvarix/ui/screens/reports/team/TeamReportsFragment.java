/*
 * Shows a team reports dashboard that fetches one team report and spreads its values over text
 * views, two circular gauges, a display-only seek bar and a short appointment list. On view
 * creation bindViews binds the widgets and sets placeholder goal texts, then loadReports sends a
 * request keyed on the current salon and staff. The response callback hands the Report to
 * populateData, which fills the widgets and stores the raw goal strings. onClick reads those
 * stored strings and the shown goal labels to build the Goal passed to the comparison screen.
 */
package com.fenvarix.ui.screens.reports.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledAdapter;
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
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.cache.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TeamReportsFragment extends BaseReload implements View.OnClickListener {

    TextView textRetailPerService;
    TextView textCheckedNames, textViewDailyStats, textViewStartEndDate;
    TextView textViewNewGuestCount, textViewRepeatGuestCount;
    TextView textViewPrebookGoal, textRpctGoal, textServicePrice, textRetailPrice, textServiceRetailPrice, textAvgServiceTkt, textAvgRetail;
    CircleProgressBarWithText progressPrebook, progressRpct;
    SeekBar seekBarRPS;
    /**
     * Raw goal values written by populateData and read by onClick; they stay "" until a report has
     * loaded, so an early tap passes empty raw goals.
     */
    String prebookGoalStr = "", rpctGoalStr = "";

    public static TeamReportsFragment newInstance() {
        return new TeamReportsFragment();
    }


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
        progressPrebook = (CircleProgressBarWithText) view.findViewById(R.id.progressPrebook);
        progressRpct = (CircleProgressBarWithText) view.findViewById(R.id.progressRpct);
        seekBarRPS = (SeekBar) view.findViewById(R.id.seekBarRPS);
        // Consume all touches so the seek bar is display-only
        seekBarRPS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;

            }
        });
        bindLinear(view, R.id.linearPrebook).setOnClickListener(this);
        bindLinear(view, R.id.linearRPCT).setOnClickListener(this);
        bindLinear(view, R.id.layoutAvgServiceAndRetails).setOnClickListener(this);
        bindLinear(view, R.id.linearServiceAndRetail).setOnClickListener(this);
        // Placeholders shown until populateData replaces them; the daily stats line starts with an
        // empty date.
        textViewPrebookGoal.setText(getString(R.string.goal, String.valueOf(0)) + "%");
        textRpctGoal.setText(getString(R.string.goal, "$0"));
        textViewDailyStats.setText(getString(R.string.daily_stats, ""));

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.linearPrebook:
                // The Goal pairs the visible label, for example the formatted goal text plus "%",
                // with the raw goal value kept from the last report.
                Goal goal = new Goal(textViewPrebookGoal.getText().toString(), prebookGoalStr);
                TeamComparisonReportsActivity.navigate(activity, ServiceType.PREBOOK, goal);
                break;

            case R.id.linearRPCT:
                Goal goal1 = new Goal(textRpctGoal.getText().toString(), rpctGoalStr);
                TeamComparisonReportsActivity.navigate(activity, "Rpct", goal1);
                break;

            case R.id.layoutAvgServiceAndRetails:
                // The average service and retail tile reuses the RPCT goal and the "Rpct" type and
                // differs from the RPCT tile only by setServiceAndRetails(true).
                Goal goal2 = new Goal(textRpctGoal.getText().toString(), rpctGoalStr);
                goal2.setServiceAndRetails(true);
                TeamComparisonReportsActivity.navigate(activity, "Rpct", goal2);
                break;
            case R.id.linearServiceAndRetail:
                activity.startActivity(TeamServiceRetailReportActivity.class);
                break;

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_base_reports, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setTitle(R.string.reports);
        // Runs on every view creation, so a recreated view fetches the report again.
        loadReports();
    }


    @Override
    public void reload() {
        loadReports();
    }

    @Override
    public void reload(RequestManager manager) {
        // Both reload() and loadReports end here; the request is keyed on the current salon id and
        // staff id.
        BaseRequest baseRequest = new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        manager.getTeamBaseReports(baseRequest, new OnResponse<Report>() {
            @Override
            public void onResponse(Report data) {
                // populateData writes to the fields set in bindViews, so it relies on the view
                // having been bound before the response arrives.
                populateData(data);
            }
        });
    }

    public void loadReports() {

        reload(new RequestManager(activity));

    }

    /**
     * Fills each section from the report in turn; a failure in one guarded block leaves the
     * earlier sections filled and moves on to the next.
     */
    private void populateData(Report report) {
        ArrayList<Appointment> appointments = report.getCheckedInAppointments();
        String names = "";
        // Show at most the first two checked-in names
        for (int i = 0; i < appointments.size(); i++) {
            Appointment app = appointments.get(i);
            // Only the first name gets the ", " separator: names [Ann, Bo, Cy] give "Ann, Bo", and
            // a single name gives "Ann, ".
            if (names.isEmpty()) {
                names += app.getName() + ", ";
            } else {
                names += app.getName();
            }
            // Stops after the second appointment, index 1.
            if (i == 1) {
                break;
            }
        }

        textCheckedNames.setText(names);
        String str = report.getRetailPerServiceValue();

        if (Utils.isValid(str)) {
            // A value that is not a whole number, such as "12.5", throws NumberFormatException,
            // which is swallowed and leaves the seek bar and icon unchanged.
            try {
                Integer val = Integer.parseInt(str);

                // Shifts the value down by 5 and scales by 15, so 5 maps to 0 and 20 maps to 100;
                // for example 12 gives (7*100)/15 = 46.
                int r = calculateProgress(val - 5, 15);
                // Below 10 shows the sad icon, 10 to 14 the ok icon, and 15 or more the haha icon
                // with 5 added to the progress; for example 15 gives 66 + 5 = 71.
                if (val < 10) {

                    seekBarRPS.setProgress(r);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sad, 0);
                } else if (val < 15) {
                    seekBarRPS.setProgress(r);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ok, 0);
                } else {
                    seekBarRPS.setProgress(r + 5);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.haha, 0);
                }
            } catch (NumberFormatException e) {
            }

        }
        try {
            // Both dates must parse as yyyy-MM-dd; if either fails, both date texts keep their
            // previous values.
            TimeUtils.FormattedDate date = TimeUtils.parseDate(report.getStartDate(), "yyyy-MM-dd");
            TimeUtils.FormattedDate endDate = TimeUtils.parseDate(report.getEndDate(), "yyyy-MM-dd");
            // Each date is shown as month number/day/year joined by " - ".
            String startEndDate = toDisplayDate(date) + " - " + toDisplayDate(endDate);
            textViewStartEndDate.setText(startEndDate);
            textViewDailyStats.setText(getString(R.string.daily_stats, toDisplayDate(endDate)));
        } catch (ParseException e) {
        }
        // One try covers both gauges and both goal labels, so any bad value, such as a non-numeric
        // goal string, stops the rest of this block.
        try {
            double prebookPercentage = report.getPrebookPercentage();
            String skillPrebook = report.getSkillSetPrebook();

            progressPrebook.setTextPaint(String.valueOf(prebookPercentage) + "%");
            // The percentage is truncated before scaling: 45.8 against goal "60" gives 45*100/60 =
            // 75.
            progressPrebook.setProgress(calculateProgress((int) prebookPercentage, Integer.valueOf(skillPrebook)));

            String rpct = report.getRPCT();
            String skillAvgPrct = report.getSkillSetAvgRpct();

            progressRpct.setTextPaint("$" + rpct);
            // For example rpct "30" against goal "40" gives 75, shown with the label "$30".
            progressRpct.setProgress(calculateProgress(Double.parseDouble(rpct), Double.parseDouble(skillAvgPrct)));

            // The goal strings are stored only after both gauges have been set, so onClick sees
            // new goals only when the whole block succeeds.
            prebookGoalStr = skillPrebook + "";
            textViewPrebookGoal.setText(getString(R.string.goal, String.valueOf(skillPrebook)) + "%");
            rpctGoalStr = skillAvgPrct;
            textRpctGoal.setText(getString(R.string.goal, "$" + skillAvgPrct));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String newGuestQuantity = report.getNewGuestQty();
        // Any quantity that Utils.isValid rejects is shown as "0".
        if (!Utils.isValid(newGuestQuantity)) {
            newGuestQuantity = "0";
        }
        String repeatedGuestQuantity = report.getRepeatedGuestQty();
        if (!Utils.isValid(repeatedGuestQuantity)) {
            repeatedGuestQuantity = "0";
        }
        textViewNewGuestCount.setText(String.valueOf(newGuestQuantity));
        textViewRepeatGuestCount.setText(String.valueOf(repeatedGuestQuantity));

        textServicePrice.setText(Utils.formatWithCurrency(report.getTotalServiceSales()));
        textRetailPrice.setText(Utils.formatWithCurrency(report.getTotalRetailPrice()));

        // The retail total goes through the lenient parseDouble, so a non-numeric value adds 0 to
        // the service sales.
        double total = report.getTotalServiceSales() + parseDouble(report.getTotalRetailPrice());
        textServiceRetailPrice.setText(Utils.formatWithCurrency(total));
        // These parses have no catch, so a non-numeric ticket value throws out of populateData
        // before setVerticalAdapter runs.
        textAvgServiceTkt.setText(Utils.formatWithCurrency(Double.parseDouble(report.getAvgServiceTicket())));
        textAvgRetail.setText(Utils.formatWithCurrency(Double.parseDouble(report.getAvgRetailTicket())));

        setVerticalAdapter(report.getNextTwoAppointments());
    }

    /**
     * Builds a new layout manager and adapter on every call, replacing whatever list was shown; it
     * looks the RecyclerView up through the fragment's view field.
     */
    public void setVerticalAdapter(List<Appointment> appointments) {
        RecyclerView mVerticalRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewAppointmentsTR);
        mVerticalRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mVerticalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        AppointmentsAdapter verticalAdapter = new AppointmentsAdapter();
        verticalAdapter.setItems(appointments);
        verticalAdapter.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<Appointment>() {
            @Override
            public void onItemClick(Appointment item) {
                Log.d("VRV", "clicked             ");
                Intent intent = new Intent(activity, ApptDesc.class);
                // The appointment goes to ApptDesc under the key "apptDeatails", so the receiving
                // side must read that exact key.
                intent.putExtra("apptDeatails", item.toApptObj());
                startActivity(intent);
            }
        });
        mVerticalRecyclerView.setAdapter(verticalAdapter);
    }

    /**
     * Returns 0 for any parse failure, including null, which makes Double.valueOf throw; "12.5"
     * gives 12.5 and "abc" gives 0.
     */
    private double parseDouble(String value) {
        try {
            return Double.valueOf(value);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Looks up imageLeader inside the given layout, so that layout must contain that id.
     */
    private void loadImage(View layout, String url) {
        ImageLoader imageLoader = new ImageLoader(activity);
        ImageView imageLeader = (ImageView) layout.findViewById(R.id.imageLeader);
        imageLoader.DisplayImage(url, imageLeader);
    }

    /**
     * Sets textServiceName found inside the given layout.
     */
    private void setServiceType(View layout, String serviceName) {
        TextView textServiceName = ((TextView) layout.findViewById(R.id.textServiceName));
        textServiceName.setText(serviceName);
    }

    /**
     * Sets textLeaderName found inside the given layout.
     */
    private void setEmployeeName(View layout, String name) {
        TextView textLeaderName = ((TextView) layout.findViewById(R.id.textLeaderName));
        textLeaderName.setText(name);
    }

    private String toDisplayDate(TimeUtils.FormattedDate date) {
        return date.getDisplayMonthNum() + "/" + date.day + "/" + date.year;
    }

    /**
     * Returns present as a percentage of reference, truncated toward zero. The division is done in
     * double, so a zero reference does not throw: 50 against 0 gives Infinity, which the cast
     * turns into Integer.MAX_VALUE.
     */
    private int calculateProgress(double present, double reference) throws ArithmeticException {
        return (int) ((present * 100) / reference);
    }
}
