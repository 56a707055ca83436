/*
 * Fetches a summit dashboard report for a salon and time window and shows it as a three-column
 * grid of section headings and tiles. onViewCreated reads the time type stored by newInstance,
 * wires the recycler and starts loadReport by itself only for the two "today" time types; other
 * time types wait for an outside call to loadReport or reloadReport. The network callback lands in
 * setUpDashboard, which flattens the location data into the items list. The recycler then calls
 * back into getItemViewType, itemView and bind, all keyed by the item type codes 9 to 13, to build
 * and fill each cell.
 */
package com.fenvarix.ui.screens.owner.dashboard.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.cybetor.base.BaseFragment;
import com.cybetor.base.SmartRecyclerView;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.DashboardLocationArray;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportData;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportResponse;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.models.dashboard.dynamic.Line;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.SalonLocation;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.DashboardCircleProgress;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own binder for SmartRecyclerView, so the item list, the view-type lookup and view
 * creation all live in this class.
 */
public class DynamicSummitDashboardFragment extends BaseFragment
  implements SmartRecyclerView.SmartMultipleViewBinder<Item>
{
  Button goalsMnth;
  Button goalsYear;
  /**
   * The goals row is shown and hidden through goalsVisibility and goalshide.
   */
  TableRow goalslayout;
  protected SmartRecyclerView<Item> mDynamicDashboard;
  protected List<Item> items;
  /**
   * While this is non-null, loadReport sends no request; reloadReport clears it to force a new
   * fetch.
   */
  protected DynamicReportResponse response;
  /**
   * Set by loadReport(String), sent in the report request, and passed to the graph screen when a
   * tile is tapped.
   */
  public String salonId = "";
  public String staffId = "";

  /**
   * Read from the fragment arguments under the TimeType simple class name, the same key
   * newInstance writes.
   */
  @TimeType
  public String timeType;

  protected int onCreateViewId()
  {
    return R.layout.fragment_dynamic_dashboard;
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // getArguments() must be non-null here, so the fragment has to be created through newInstance.
    this.timeType = getArguments().getString(TimeType.class.getSimpleName());
    this.mDynamicDashboard = ((SmartRecyclerView)view.findViewById(R.id.recycler_view_dashboard));
    this.goalsMnth = ((Button)view.findViewById(R.id.monthley));
    this.goalsYear = ((Button)view.findViewById(R.id.yearly));
    this.goalslayout = ((TableRow)view.findViewById(R.id.goalslayout));
    // Clicks go through the Object overload, which casts to Item and discards any exception.
    this.mDynamicDashboard.setOnItemClickListener(item -> onItemClicked((Object)item));
    Utils.log(this, "timeType : " + this.timeType);
    Utils.log(this, "TimeType.OD_TODAY : " + TimeType.OD_TODAY);
    // The salon's integration constants decide which strings count as "today"; both the OD and SD
    // variants are accepted.
    IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();
    // Only today's report is loaded automatically
    if ((this.timeType == null) || ((!this.timeType.equals(integrationTypeConstants.getOdToday())) && (!this.timeType.equals(integrationTypeConstants.getSdToday()))))
      return;
    // Uses the id of the signed-in user's own salon.
    loadReport(UserManager.getMySalon().getSalonId());
  }

  /**
   * Any exception from the cast or from navigation is caught and ignored, so a bad click never
   * reaches the caller.
   */
  private void onItemClicked(Object item)
  {
    Utils.log(this, "Total Revenue Clicked. - DynamicDashboardFragment");
    try
    {
      onItemClicked((Item)item);
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Items that are not a ReportTile return without navigating.
   */
  protected void onItemClicked(Item item)
  {
    if ((item.getItemType() != 13) || (item.getItemType() != 12))
    {
      if (!(item instanceof ReportTile))
        return;
      DashboardGraphActivity.navigate(this.activity, this.salonId, (ReportTile)item);
    }
  }

  /**
   * Clearing the cached response makes loadReport send a request even after an earlier fetch.
   */
  public void reloadReport(String salonId)
  {
    this.response = null;
    loadReport(salonId);
  }

  public void loadReport(String salonId)
  {
    this.salonId = salonId;
    loadReport();
  }

  /**
   * The response is delivered to setUpDashboard through the method reference.
   */
  protected void loadReport()
  {
    if (this.response != null)
      return;
    new RequestManager(this.activity).getDynamicSummitDashboardData(new BaseRequest(this.salonId), this.timeType, this::setUpDashboard);
  }

  /**
   * The list is reset and bound empty first, so a response with no data or no location array
   * leaves an empty grid instead of stale items. Each section is then added as a heading Line
   * followed by its entries.
   */
  protected void setUpDashboard(DynamicSummitReportResponse dynamicSummitReportResponse)
  {
    this.items = new ArrayList();
    setUpAdapter(this.items);
    DynamicSummitReportData dynamicDashboardData = dynamicSummitReportResponse.dynamicDashboardData;
    if (dynamicDashboardData == null)
      return;
    DashboardLocationArray dashboardLocationArray = dynamicDashboardData.dashboardLocationArray;
    if (dashboardLocationArray == null)
      return;
    // A failure while flattening, such as a null location, is printed and skips the final
    // setUpAdapter call.
    try
    {
      SalonLocation location = dashboardLocationArray.location;
      this.items.add(new Line(dashboardLocationArray.name));
      this.items.add(new Line(dashboardLocationArray.dateRange));
      if (Utils.isValid(location.tiles))
      {
        this.items.add(new Line("clientele"));
      }
      if (location.tiles != null)
        this.items.addAll(location.tiles);
      if (Utils.isValid(location.services))
      {
        this.items.add(new Line("Services"));
        this.items.addAll(location.services);
      }
      if (Utils.isValid(location.results))
      {
        this.items.add(new Line("Results"));
        this.items.addAll(location.results);
      }
      Log.d("VRV5", "items22222222222   size         " + this.items.size());
      setUpAdapter(this.items);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Splits on "to" and reformats each half from yyyy-MM-dd to MM-dd-yyyy. The input must contain
   * "to", otherwise dates[1] throws ArrayIndexOutOfBoundsException.
   */
  private String SplitDate(String dateRange)
  {
    String[] dates = dateRange.split("to");
    return TimeUtils.formatDateStr(dates[0], "yyyy-MM-dd", "MM-dd-yyyy") + " - " + TimeUtils.formatDateStr(dates[1], "yyyy-MM-dd", "MM-dd-yyyy");
  }

  /**
   * The grid has 3 spans. Types 10 and 13 fill a whole row and every other type takes one span, so
   * three type-9 tiles share a row while a type-13 heading stands alone.
   */
  protected void setUpAdapter(@NonNull List<Item> list)
  {
    this.mDynamicDashboard.smartBinder(this).grid(list, 3, new GridLayoutManager.SpanSizeLookup()
    {
        public int getSpanSize(int position)
        {
            switch (list.get(position).getItemType()) {
                case 10:
                case 13:
                    return 3;
                default:
                    return 1;
            }
        }
        }
    );
  }

  /**
   * The view passed in is whatever itemView built for the same type code, so each cast must match
   * the class created there. Types 9 and 10 both bind a ReportTile into a DashboardTextItem.
   */
  public void bind(View view, Item item)
  {
      switch (item.getItemType()) {
          case 9:
          case 10:
              try {
                  ((DashboardTextItem) view).setData((ReportTile) item);
                  break;
              } catch (Exception e) {
                  e.printStackTrace();
                  break;
              }
          case 11:
              ((DashboardCircleProgress) view).setData((ReportTile) item);
              break;
          case 12:
              ((LeaderView) view).setData((Leader) item);
              break;
          case 13:
              ((TextLine) view).setText(((Line) item).text);
              break;
      }
  }

  /**
   * Types 9 and 10 share the DashboardTextItem class but use style 1 and style 2. Any other type
   * returns null.
   */
  public View itemView(Context context, int viewType)
  {
      switch (viewType)  {
          case 9:
              return new DashboardTextItem(context).setStyle(1);

          case 10:
              return new DashboardTextItem(context).setStyle(2);

          case 11:
              return new DashboardCircleProgress(context);

          case 12:
              return new LeaderView(context);

          case 13:
              return new TextLine(context);

      }
      return null;
  }

  public int getItemViewType(int position)
  {
    // Reads the items field, so items must be the same list that was last passed to setUpAdapter.
    return this.items.get(position).getItemType();
  }

  /**
   * Stores the time type under the key that onViewCreated reads.
   */
  public static DynamicSummitDashboardFragment newInstance(@TimeType String timeType)
  {
    Bundle arguments = new Bundle();
    arguments.putString(TimeType.class.getSimpleName(), timeType);
    DynamicSummitDashboardFragment fragment = new DynamicSummitDashboardFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  protected void goalsVisibility()
  {
    this.goalslayout.setVisibility(View.VISIBLE);
  }

  protected void goalshide()
  {
    // GONE removes the row from the layout.
    this.goalslayout.setVisibility(View.GONE);
  }

  protected void monthlyClick()
  {
  }

  protected void yearlyClick()
  {
  }
}
