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
 * Shows one report as a 3-column grid, and acts as its own binder, creating and filling each cell
 * according to the item type number.
 */
public class DynamicSummitDashboardFragment extends BaseFragment
  implements SmartRecyclerView.SmartMultipleViewBinder<Item>
{
  Button goalsMnth;
  Button goalsYear;
  TableRow goalslayout;
  protected SmartRecyclerView<Item> mDynamicDashboard;
  protected List<Item> items;
  protected DynamicReportResponse response;
  public String salonId = "";
  public String staffId = "";

  @TimeType
  public String timeType;

  protected int onCreateViewId()
  {
    return R.layout.fragment_dynamic_dashboard;
  }

  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // The time type is read under the key that newInstance writes, so create this fragment through
    // newInstance or getArguments() returns null here.
    this.timeType = getArguments().getString(TimeType.class.getSimpleName());
    this.mDynamicDashboard = ((SmartRecyclerView)paramView.findViewById(R.id.recycler_view_dashboard));
    this.goalsMnth = ((Button)paramView.findViewById(R.id.monthley));
    this.goalsYear = ((Button)paramView.findViewById(R.id.yearly));
    this.goalslayout = ((TableRow)paramView.findViewById(R.id.goalslayout));
    // The listener passes a plain Object, which the private overload casts to Item.
    this.mDynamicDashboard.setOnItemClickListener(paramObject -> onItemClicked((Object)paramObject));
    Utils.log(this, "timeType : " + this.timeType);
    Utils.log(this, "TimeType.OD_TODAY : " + TimeType.OD_TODAY);
    IntegrationTypeConstants localIntegrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();
    // Only today's report is loaded automatically
    if ((this.timeType == null) || ((!this.timeType.equals(localIntegrationTypeConstants.getOdToday())) && (!this.timeType.equals(localIntegrationTypeConstants.getSdToday()))))
      return;
    loadReport(UserManager.getMySalon().getSalonId());
  }

  /**
   * Any exception from the cast or from handling the click is swallowed, so a bad item does
   * nothing.
   */
  private void onItemClicked(Object paramObject)
  {
    Utils.log(this, "Total Revenue Clicked. - DynamicDashboardFragment");
    try
    {
      onItemClicked((Item)paramObject);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  protected void onItemClicked(Item paramItem)
  {
    if ((paramItem.getItemType() != 13) || (paramItem.getItemType() != 12))
    {
      if (!(paramItem instanceof ReportTile))
        return;
      // The graph screen opens for the salon id most recently passed to loadReport.
      DashboardGraphActivity.navigate(this.activity, this.salonId, (ReportTile)paramItem);
    }
  }

  /**
   * Clearing the held response makes loadReport send a new request, because loadReport returns
   * early while a response is set.
   */
  public void reloadReport(String paramString)
  {
    this.response = null;
    loadReport(paramString);
  }

  public void loadReport(String paramString)
  {
    // The salon id is kept for the request below and for later tile clicks.
    this.salonId = paramString;
    loadReport();
  }

  protected void loadReport()
  {
    if (this.response != null)
      return;
    // setUpDashboard receives the result as the callback.
    new RequestManager(this.activity).getDynamicSummitDashboardData(new BaseRequest(this.salonId), this.timeType, this::setUpDashboard);
  }

  protected void setUpDashboard(DynamicSummitReportResponse paramDynamicSummitReportResponse)
  {
    List localList = null;
    // The grid is bound to a fresh empty list first, so old items disappear even when the response
    // has no data or no location.
    this.items = new ArrayList();
    setUpAdapter(this.items);
    DynamicSummitReportData localDynamicSummitReportData = paramDynamicSummitReportResponse.dynamicDashboardData;
    if (localDynamicSummitReportData == null)
      return;
    DashboardLocationArray localDashboardLocationArray = localDynamicSummitReportData.dashboardLocationArray;
    if (localDashboardLocationArray == null)
      return;
    try
    {
      // Row order is location name, date range, a "clientele" header with the tiles, then
      // "Services" and "Results" sections. Each header appears only when its list is valid.
      SalonLocation localSalonLocation = localDashboardLocationArray.location;
      List localList9 = this.items;
      Line localLine = new Line(localDashboardLocationArray.name);
      localList9.add(localLine);
      localList9 = this.items;
      localLine = new Line(localDashboardLocationArray.dateRange);
      localList9.add(localLine);
      if (Utils.isValid(localSalonLocation.tiles))
      {
        List localList8 = this.items;
        Line localLine2 = new Line("clientele");
        localList8.add(localLine2);
      }
      List localList7 = this.items;
      List localList5 = localSalonLocation.tiles;
      // Tiles are appended whether or not their header was added.
      if (localList5 != null)
        localList7.addAll(localList5);
      if (Utils.isValid(localSalonLocation.services))
      {
        List localList6 = this.items;
        Line localLine3 = new Line("Services");
        localList6.add(localLine3);
        localList6 = this.items;
        localList = localSalonLocation.services;
        localList6.addAll(localList);
      }
      if (Utils.isValid(localSalonLocation.results))
      {
        List localList4 = this.items;
        Line localLine4 = new Line("Results");
        localList4.add(localLine4);
        localList4 = this.items;
        localList = localSalonLocation.results;
        localList4.addAll(localList);
      }
      Log.d("VRV5", "items22222222222   size         " + this.items.size());
      // Binding the same list again makes the grid show everything added above.
      setUpAdapter(this.items);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Splits on "to" and reformats both halves from yyyy-MM-dd to MM-dd-yyyy. Text without "to" has
   * no second half and throws.
   */
  private String SplitDate(String paramString)
  {
    String str = paramString;
    String[] arrayOfString = str.split("to");
    return String.valueOf(TimeUtils.formatDateStr(arrayOfString[0], "yyyy-MM-dd", "MM-dd-yyyy") + " - " + TimeUtils.formatDateStr(arrayOfString[1], "yyyy-MM-dd", "MM-dd-yyyy"));
  }

  protected void setUpAdapter(@NonNull List<Item> paramList)
  {
    // Types 10 and 13 take all 3 columns, and every other type takes 1. So three type-9 tiles
    // share a row, while each header line has a row to itself.
    this.mDynamicDashboard.smartBinder(this).grid(paramList, 3, new GridLayoutManager.SpanSizeLookup()
    {
        public int getSpanSize(int paramInt)
        {
            int i = (paramList.get(paramInt)).getItemType();
            switch (i) {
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

  public void bind(View paramView, Item paramItem)
  {
      // These type numbers must match itemView. Only types 9 and 10 catch a failed cast; for 11–13
      // a view of the wrong class throws.
      switch (paramItem.getItemType()) {
          case 9:
          case 10:
              try {
                  ReportTile localObject = (ReportTile) paramItem;
                  ((DashboardTextItem) paramView).setData(localObject);
                  break;
              } catch (Exception localException) {
                  localException.printStackTrace();
                  break;
              }
          case 11:
              ReportTile localObject = (ReportTile) paramItem;
              ((DashboardCircleProgress) paramView).setData(localObject);
              break;
          case 12:
              Leader localLeader = (Leader) paramItem;
              ((LeaderView) paramView).setData(localLeader);
              break;
          case 13:
              Line localLine = (Line) paramItem;
              ((TextLine) paramView).setText(localLine.text);
              break;
      }
  }

  public View itemView(Context paramContext, int paramInt)
  {
      switch (paramInt)  {
          case 9:
              // Type 9 uses style 1 and type 10 uses style 2. Type 10 also spans the full row.
              return new DashboardTextItem(paramContext).setStyle(1);

          case 10:
              return new DashboardTextItem(paramContext).setStyle(2);

          case 11:
              return new DashboardCircleProgress(paramContext);

          case 12:
              return new LeaderView(paramContext);

          case 13:
              return new TextLine(paramContext);

      }
      // An unknown type gets no view.
      return null;
  }

  public int getItemViewType(int paramInt)
  {
    // Reads the items field, so it must already hold the list bound to the grid.
    return ((Item)this.items.get(paramInt)).getItemType();
  }

  public static DynamicSummitDashboardFragment newInstance(@TimeType String paramString)
  {
    Bundle localBundle = new Bundle();
    // The key is the TimeType class's simple name, the same key onViewCreated reads.
    localBundle.putString(TimeType.class.getSimpleName(), paramString);
    DynamicSummitDashboardFragment localDynamicSummitDashboardFragment = new DynamicSummitDashboardFragment();
    localDynamicSummitDashboardFragment.setArguments(localBundle);
    return localDynamicSummitDashboardFragment;
  }

  protected void goalsVisibility()
  {
    // 0 is View.VISIBLE.
    this.goalslayout.setVisibility(0);
  }

  protected void goalshide()
  {
    // 8 is View.GONE, which removes the row from the layout.
    this.goalslayout.setVisibility(8);
  }

  protected void monthlyClick()
  {
  }

  protected void yearlyClick()
  {
  }
}
