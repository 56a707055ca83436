/*
 * Shows a score card: a date range, then a vertical list of cards, one for the company total
 * followed by one per location, each with sales metrics and leaders. newInstance stores the time
 * type, and onViewCreated sets up the list. It starts loading for the user's own salon only when
 * that time type equals the salon integration's today value. loadReport sends the request, and the
 * response string is parsed as an owner or staff report depending on the current user's role. For
 * owners, populateData builds ScoreCardVo objects and hands them to ScParentRvAdapterSc.
 * reloadReport clears report first, so loadReport's null check lets a request through.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybetor.base.BaseFragment;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.Data;
import com.cybetor.pojos.Leader;
import com.cybetor.pojos.Location;
import com.cybetor.pojos.LocationsTotal;
import com.cybetor.pojos.OwnerScoreCardReportsVo;
import com.cybetor.pojos.StaffScoreCardReportsVo;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.pojos.Metric;
import com.fenvarix.pojos.ScoreCardVo;
import com.fenvarix.ui.customviews.DashboardCircleProgress;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.screens.owner.adapters.ScParentRvAdapterSc;

import java.util.ArrayList;
import java.util.HashMap;

public class OwnerScoreCardFragment extends BaseFragment implements View.OnClickListener {

    @TimeType   public String                   timeType;
    private         RecyclerView                rvScParent;
    private         TextLine                    tlDate;
            /**
             * Six names, as many as itemIds and mItems hold; the three progress names likewise
             * match the three progressIds.
             */
            String[]                   itemServiceTypes  = {"Service", ServiceType.RETAIL,
            "Gift Cards", "New Guest", "Repeat Guest", "Rpct"
    };
    String[]                                    progressServiceTypes  = {"Booked", "Rebook", "Color"};
    boolean isMill = false;
    DashboardTextItem mTotalRevenue;

    public String salonId = "";

    @Override
    public void onViewCreated(final View parentView, final Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        setTitle(R.string.score_card);
        Bundle bundle = getArguments();
        // The key matches the one newInstance writes; the bundle must exist, so the fragment has
        // to come from newInstance.
        timeType = bundle.getString(TimeType.class.getSimpleName());
        tlDate = (TextLine) parentView.findViewById(R.id.tl_date);
        rvScParent = (RecyclerView) parentView.findViewById(R.id.rv_sc_parent);
        // A fixed size tells RecyclerView that adapter changes do not resize the list view itself.
        rvScParent.setHasFixedSize(true);
        rvScParent.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));

        IntegrationTypeConstants itConstants = UserManager.getMySalon().getIntegrationTypeConstants();
        Utils.log(this, "timeType : " + timeType);
        Utils.log(this, "itConstants.getOscToday() : " + itConstants.getOscToday());

        // Only the today time type loads at once; a null or different timeType loads only when
        // loadReport or reloadReport is called.
        if (timeType != null && timeType.equals(itConstants.getOscToday()))
            loadReport(UserManager.getMySalon().getSalonId());
    }

    public void reloadReport(String salonId) {
        // Clearing report makes loadReport's null check pass, which forces a new request.
        report = null;
        loadReport(salonId);
    }

    DashboardReport report;
    HashMap<Integer, String> idsBasedServiceType;

    public void loadReport(String salonId) {
        // salonId is recorded even when a cached report skips the request.
        this.salonId = salonId;
        if (report == null) {
            RequestManager manager = new RequestManager(activity);
            loadReport(salonId, manager);
        }
    }

    /**
     * Sends the request with no cache check. The staff id comes from the current user, whichever
     * salon is asked for.
     */
    public void loadReport(String salonId, RequestManager manager) {
        this.salonId = salonId;
        BaseRequest request = new BaseRequest(salonId, UserManager.getCurrentUser().staffId);
        OnResponse<String> onResponse = new OnResponse<String>() {
            @Override  public void onResponse(String response) {
                Utils.log(this, "UserManager.getCurrentUser().ownerEmployee : " + UserManager.getCurrentUser().ownerEmployee);
                // The role decides the parse target: owners, managers and stylist-owners get the
                // owner report, and employees and front desk get the staff one. A user in none of
                // these roles gets no update.
                if (UserManager.getCurrentUser().isOwnerOrManagerOrStylistOwner()) {
                    OwnerScoreCardReportsVo reportsVo = ParseManager.parse(response, OwnerScoreCardReportsVo.class);
                    populateData(reportsVo);
                } else if (UserManager.getCurrentUser().isEmployee() || UserManager.getCurrentUser().isFrontDesk()) {
                    StaffScoreCardReportsVo staffScoreCardReportsVo = ParseManager.parse(response, StaffScoreCardReportsVo.class);
                    populateData(staffScoreCardReportsVo);
                }
            }
        };
        // The base URL comes from Config for this context, and timeType selects the reporting
        // period.
        manager.getOwnerScoreCardData(Config.getNewReportsPrefixUrl(getContext()), request, timeType, onResponse);
    }

    /**
     * View slots paired with id arrays, each sized to match: 6 items, 3 progress circles and 5
     * leaders.
     */
    DashboardTextItem[] mItems = new DashboardTextItem[6];
    int[] itemIds = {R.id.item_service, R.id.item_retail, R.id.item_gift_cards, R.id.item_new_guest, R.id.item_repeat_guest, R.id.text_rpct};
    DashboardCircleProgress[] mCircleProgresses = new DashboardCircleProgress[3];
    int[] progressIds = {R.id.progress_booked, R.id.progress_prebooked, R.id.progress_color};
    LeaderView[] mLeaders = new LeaderView[5];
    int[] leaderIds = {R.id.leader_booked, R.id.leader_color, R.id.leader_retail, R.id.leader_service, R.id.leader_new_guests};

    private void populateData(StaffScoreCardReportsVo staffScoreCardReportsVo) {
        Utils.log(this, "staffScoreCardReportsVo : " + staffScoreCardReportsVo);
    }

    private void populateData(OwnerScoreCardReportsVo ownerScoreCardReportsVo) {
        Utils.log(this, "ownerScoreCardReportsVo : " + ownerScoreCardReportsVo);
        // Shows the range as "start to end" in yellow and makes the date line visible once a
        // report arrives.
        tlDate.setText(ownerScoreCardReportsVo.getStartDate() + " to " + ownerScoreCardReportsVo.getEndDate(), getResources().getColor(R.color.yellow));
        tlDate.setVisibility(View.VISIBLE);
        ArrayList<ScoreCardVo> scoreCardVoArrayList = new ArrayList<>();
        ArrayList<Metric> metrics = new ArrayList<>();
        LocationsTotal locationsTotal = ownerScoreCardReportsVo.getLocationsTotal();
        // The company card gets only the three metrics tagged 801, while each location card adds
        // six tagged 802. These totals are converted with toString() first, so a null total here
        // throws NullPointerException.
        metrics.add(new Metric(801, R.drawable.doll_icon, Utils.formatWithCurrency(locationsTotal.getTotalSales().toString()), "Total Sales", "total_sales"));
        metrics.add(new Metric(801, R.drawable.money_bag, Utils.formatWithCurrency(locationsTotal.getServiceSales().toString()), "Total\nService Sales", "service_sales"));
        metrics.add(new Metric(801, R.drawable.shopping_bag, Utils.formatWithCurrency(locationsTotal.getRetailSales().toString()), "Total\nRetail Sales", "retail_sales"));

        ArrayList<Leader> leaderArrayList = new ArrayList<>();
        leaderArrayList.addAll(ownerScoreCardReportsVo.getLocationsTotal().getLeaders());
        // The company card is first in the list and has a null location id.
        scoreCardVoArrayList.add(new ScoreCardVo("Total Company", null, metrics, leaderArrayList));
        for (Location location : ownerScoreCardReportsVo.getLocations()) {
            ArrayList<Metric> metrics1 = new ArrayList<>();
            Data data = location.getData();
            // one set
            metrics1.add(new Metric(801, R.drawable.doll_icon, Utils.formatWithCurrency(data.getTotalSales()), "Total Sales", "total_sales"));
            metrics1.add(new Metric(801, R.drawable.money_bag, Utils.formatWithCurrency(data.getServiceSales()), "Total\nService Sales", "service_sales"));
            metrics1.add(new Metric(801, R.drawable.shopping_bag, Utils.formatWithCurrency(data.getRetailSales()), "Total\nRetail Sales", "retail_sales"));
            // other set
            metrics1.add(new Metric(802, R.drawable.stats_profit, Utils.formatWithCurrency(data.getHourlyServicesSales()), "Hourly Service\nSales", "hourly_service_sales"));
            metrics1.add(new Metric(802, R.drawable.stats_profit, Utils.formatWithPercentage(data.getBookingPercentage()), "Booking %\n(Actual)", "booking_percentage"));
            metrics1.add(new Metric(802, R.drawable.stats_profit, Utils.formatWithPercentage(data.getGuestPurchasingRetail()), "Guest Purchase\nRetail", "guest_purchasing_retail"));
            metrics1.add(new Metric(802, R.drawable.stats_profit, Utils.formatWithPercentage(data.getPrebookingPercentage()), "Pre-Booking %\n(Actual)", "prebooking_percentage"));
            metrics1.add(new Metric(802, R.drawable.stats_profit, Utils.formatWithPercentage(data.getNewGuestsPercentageReturend()), "New Guest\n%Returned", "new_guests_returns"));
            metrics1.add(new Metric(802, R.drawable.stats_profit, Utils.formatWithPercentage(data.getRepeatGuestsPercentageReturend()), "Repeat Guest\n%Returned", "repeat_guests_returned"));

            ArrayList<Leader> leaders = new ArrayList<>();
            // Leaders are copied into a new list per card, so no card holds the parsed list object
            // itself.
            leaders.addAll(data.getLeaders());
            scoreCardVoArrayList.add(new ScoreCardVo(location.getLocationName(), location.getLocationId(), metrics1, leaders));
        }
        Utils.log(this, "scoreCardVoArrayList.size() : " + scoreCardVoArrayList.size());

        // A new adapter replaces the old one on every response, so the whole list is rebuilt on
        // each load.
        ScParentRvAdapterSc scParentRvAdapter = new ScParentRvAdapterSc(getContext(), scoreCardVoArrayList);
        rvScParent.setAdapter(scParentRvAdapter);
    }


    /**
     * Stores the time type under the key onViewCreated reads; that method reads getArguments()
     * without a null check, so the fragment must be created here.
     */
    public static OwnerScoreCardFragment newInstance(@TimeType String timeType) {
        OwnerScoreCardFragment customerListFragment = new OwnerScoreCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        customerListFragment.setArguments(bundle);
        return customerListFragment;
    }

    @Override protected int onCreateViewId() {
        return R.layout.fragment_owner_dashboard_sc;
    }
}
