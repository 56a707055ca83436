/*
 * Specialises DashboardGraphFragment for dynamic dashboard tiles. One factory stores a tile and
 * the time type in the arguments; the other stores a service type and the time type. onViewCreated
 * reads the tile back and sets showDecimals. loadGraphReport chooses a request from a graph-type
 * flag and the left drawer value. Each branch copies the report's table and percentage flags, and
 * in two branches the average flag, into inherited fields, then calls the inherited populateData.
 * Every branch except score card reads tile.titleText, so those branches need the tile argument.
 */
package com.fenvarix.ui.screens.owner.dashboard.dynamic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.RequestDashboardInternalGraph;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphFragment;

/**
 * The Dynamic Dashboard Graph Fragment
 */
public class DynamicDashboardGraphFragment extends DashboardGraphFragment
{
  ReportTile tile;
  /**
   * Its ismGraphType() decides whether the first branch of loadGraphReport runs.
   */
  Utils mUtils = new Utils();
  public static DynamicDashboardGraphFragment newInstance(ReportTile item, @TimeType String timeType)
  {
    Bundle b = new Bundle();
    DynamicDashboardGraphFragment f = new DynamicDashboardGraphFragment();
    // The tile is stored under ReportTile's simple name, which onViewCreated reads back with
    // getParcelable.
    b.putParcelable(ReportTile.class.getSimpleName(), item);
    b.putString(TimeType.class.getSimpleName(), timeType);
    f.setArguments(b);




    return f;
  }



  /**
   * This factory stores no tile, so tile stays null; the score card branch of loadGraphReport is
   * the only one that does not read it.
   */
  public static DynamicDashboardGraphFragment newInstance(@ServiceType String serviceType, @TimeType String timeType)
  {
     Utils.log(null, "DynamicDashboardGraphFragment :: newInstance().");
    DynamicDashboardGraphFragment f = new DynamicDashboardGraphFragment();
    Bundle b = new Bundle();
    b.putString(TimeType.class.getSimpleName(), timeType);
    b.putString(ServiceType.class.getSimpleName(), serviceType);
    f.setArguments(b);



    return f;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // When the service-type factory was used, the tile is null and showDecimals is left unchanged;
    // the title match ignores case, so "new guest" also hides decimals.
    tile = (ReportTile) getArguments().getParcelable(ReportTile.class.getSimpleName());

    // guest counts are shown without decimals
    if(tile != null)
    showDecimals = !(tile.titleText.equalsIgnoreCase("New Guest") || tile.titleText.equalsIgnoreCase("Repeat Guest"));

    Utils.log(this, "showDecimals : "+showDecimals);
  }

  @Override
  public void loadGraphReport(String salonId, int locationPosition)
  {
    Utils.log(this, getClass().getSimpleName() + " - loadGraphReport()");
    Utils.log(this, "mUtils.ismGraphType() : " + mUtils.ismGraphType());
    // Branches are tried in order: graph-type flag, then left drawer values "Dashboard", "Reports"
    // and the score card string; if none matches, no request is made.
    if(mUtils.ismGraphType()) {
      Utils.log(this, "???????? - salonId : " + salonId);
      RequestManager manager = new RequestManager(activity);

      // This request sends the current staff id along with the salon and tile title.
      manager.getDynamicDashboardGraphReport(new RequestDashboardInternalGraph(salonId, tile.titleText, UserManager.getCurrentUser().staffId), timeType, report -> {
        // showPercentage is taken from showTable() as well, here and in every other branch, so the
        // two flags always match after a response.
        showTable = report.showTable();
        showPercentage = report.showTable();
        Utils.log(this, "locationPosition : " + locationPosition);
        Utils.log(this, "data : " + report);

        populateData(report, locationPosition, salonId);
      });
    }
    else if(Utils.getLeftDrawerValue().equals("Dashboard")){
      RequestManager manager = new RequestManager(activity);
      // Unlike the other three branches, this request carries no staff id.
      manager.getDynamicDashboardGraphReport(new RequestDashboardInternalGraph(salonId, tile.titleText), timeType, report -> {
        showTable = report.showTable();
        showPercentage = report.showTable();
        showAverage = report.showAverage();
        Utils.log(this, "populating Data.");
        Utils.log(this, "locationPosition : " + locationPosition);
        Utils.log(this, "data : " + report);

        populateData(report, locationPosition, salonId);
      });
  } else if ( Utils.getLeftDrawerValue().equals("Reports")) {
      // Rewrites "Last90days" to "Last90Days" for the staff request; timeType is a field, so the
      // rewritten value also applies to later calls.
      if (timeType.equals("Last90days"))
      {
        timeType = "Last90Days";
      }
      RequestManager manager = new RequestManager(activity);

      // The staff graph request goes to the URL from the salon's getSigMethodUrl() constant.
      manager.getDynamicStaffDashboardGraphReport(new RequestDashboardInternalGraph(salonId, tile.titleText, UserManager.getCurrentUser().staffId)
              , UserManager.getMySalon().getIntegrationTypeConstants().getSigMethodUrl(),  timeType, report -> {
        showTable = report.showTable();
        showPercentage = report.showTable();
        showAverage = report.showAverage();
        populateData(report, locationPosition, salonId);
      });

      } else if(Utils.getLeftDrawerValue().equals(getString(R.string.score_card))) {
      com.cybetor.utils.Utils.log(this, "Score Card Dyanmic Dashboard Graph Fragment");
      // The service type from the second factory replaces the tile title in the request, and the
      // URL comes from getOwnerScigMethodUrl().
      String graphType = getArguments().getString(ServiceType.class.getSimpleName());
        com.cybetor.utils.Utils.log(this, "graphType : "+graphType);
      RequestManager manager = new RequestManager(activity);
      manager.getDynamicStaffDashboardGraphReport(new RequestDashboardInternalGraph(salonId, graphType, UserManager.getCurrentUser().staffId)
              , UserManager.getMySalon().getIntegrationTypeConstants().getOwnerScigMethodUrl(),  timeType, report -> {
        showTable = report.showTable();
        showPercentage = report.showTable();
        populateData(report, locationPosition, salonId);
  }); }
  }

}
