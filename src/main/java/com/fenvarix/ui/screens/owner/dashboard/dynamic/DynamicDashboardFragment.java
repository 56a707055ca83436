/*
 * Builds a dashboard grid from a dynamic report. The time type comes from the fragment arguments,
 * and a request fetches the report for a salon. setUpDashboard flattens the first location into
 * items: two text lines, its tiles, then an optional leaders heading and the leaders.
 * SmartRecyclerView lays them out on a 3-column grid and calls back into itemView, bind and
 * getItemViewType, all keyed by item types 9 to 13. While the response field is non-null,
 * loadReport() makes no request, and salonId keeps the last loaded salon for clicks.
 */
package com.fenvarix.ui.screens.owner.dashboard.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.cybetor.base.BaseFragment;
import com.cybetor.base.SmartRecyclerView;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.DynamicReportData;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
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
 * The Dynamic Dashboard
 */
public class DynamicDashboardFragment extends BaseFragment implements SmartRecyclerView.SmartMultipleViewBinder<Item>
{
	
	
	
	@Override
	protected int onCreateViewId() {
		return R.layout.fragment_dynamic_dashboard;
	}

	protected SmartRecyclerView<Item> mDynamicDashboard;
	protected List<Item> items;
	protected DynamicReportResponse response;
	/**
	 * Starts empty and is overwritten by each loadReport(String...) call; onItemClicked passes it
	 * to DashboardGraphActivity.
	 */
	public String salonId = "";
	public String staffId = "";
	@TimeType
	public String timeType;
	Button goalsMnth,goalsYear;
	TableRow goalslayout;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);


		// Uses the key written by newInstance; the fragment must be created with arguments, or
		// getArguments() returns null.
		timeType = getArguments().getString(TimeType.class.getSimpleName());
		mDynamicDashboard = (SmartRecyclerView) view.findViewById(R.id.recycler_view_dashboard);
		goalsMnth = (Button) view.findViewById(R.id.monthley);
		goalsYear = (Button) view.findViewById(R.id.yearly);
		goalslayout =(TableRow) view.findViewById(R.id.goalslayout) ;

		mDynamicDashboard.setOnItemClickListener(this::onItemClicked);

		Utils.log(this, "timeType : " + timeType);
		Utils.log(this, "TimeType.OD_TODAY : " + TimeType.OD_TODAY);
		// only the "today" tabs load right away
		IntegrationTypeConstants constants = UserManager.getMySalon().getIntegrationTypeConstants();
		// The null check comes first, so a missing time type skips the load instead of throwing;
		// this first load uses the salon from UserManager, not the salonId field.
		if(timeType!=null && (timeType.equals(constants.getOdToday()) || timeType.equals(constants.getSdToday())))
		{
			loadReport(UserManager.getMySalon().getSalonId());
		}


	}




	/**
	 * Bridges the listener's Object to the typed overload; a model that is not an Item fails the
	 * cast and is only printed by the catch.
	 */
	private void onItemClicked(Object model)
	{
		Utils.log(this,"Total Revenue Clicked. - DynamicDashboardFragment");
		try
		{

			onItemClicked((Item) model);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}




	protected void onItemClicked(Item item)
	{
		// Only ReportTile instances navigate; other item kinds do nothing on click.
		if((item.getItemType() != 13 || item.getItemType() != 12) && item instanceof ReportTile)
		{
			DashboardGraphActivity.navigate(activity, salonId, (ReportTile)item);
		}
	}

	/**
	 * Clearing the cached response first makes loadReport() issue a new request.
	 */
	public void reloadReport(String salonId)
	{
		response = null;
		loadReport(salonId);
	}

	/**
	 * Records the salon before requesting, so later clicks use it; no request is made while a
	 * response is held.
	 */
	public void loadReport(String salonId)
	{
		this.salonId = salonId;
		loadReport();
	}

	/**
	 * Always requests, with the caller's (the timer's quiet) RequestManager.
	 */
	public void loadReport(String salonId, RequestManager requestManager)
	{
		this.salonId = salonId;
		requestManager.getDynamicDashboardData(new BaseRequest(salonId), timeType, res -> setUpDashboard(res));
	}
	
	
	
	protected void loadReport()
	{
		if(response == null)
		{
			// A new RequestManager bound to the host activity is made for each request.
			new RequestManager(activity).getDynamicDashboardData(new BaseRequest(salonId), timeType, res -> setUpDashboard(res));
		}
	}

	protected void setUpDashboard(DynamicReportResponse res)
	{
		// The list is reset and bound empty first, so a report with no data or no locations leaves
		// a blank grid instead of the previous items.
		items = new ArrayList<>();
		setUpAdapter(items);

		DynamicReportData dynamicDashboardData = res.dynamicDashboardData;
		if(dynamicDashboardData != null)
		{
			List<SalonLocation> locations = dynamicDashboardData.locations;
			// Only the first location is shown; locations must be non-null whenever
			// dynamicDashboardData is present.
			if(locations.size() > 0)
			{
				SalonLocation location = locations.get(0);
				items.add(new Line(location.name));
				items.add(new Line(location.dateRange));
				// Tiles and leaders are added only when isValid accepts them, and the heading
				// appears only together with leaders.
				if(com.cybetor.utils.Utils.isValid(location.tiles))
					items.addAll(location.tiles);
				List<Leader> leaders = location.leaders;
				if(com.cybetor.utils.Utils.isValid(leaders))
				{
					items.add(new Line("TOP LEADERS"));
					items.addAll(leaders);
				}
				setUpAdapter(items);
			}
		}
	}

	/**
	 * Splits the range on the text "to" and reformats each side from yyyy-MM-dd to MM-dd-yyyy with
	 * TimeUtils, then joins them with " - "; input without "to" has no second part and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String SplitDate(String dateRange){
		String data = null;

		String[] sep = dateRange.split("to");

		String fromDate = sep[0];
		String toDate =sep[1];
		fromDate = TimeUtils.formatDateStr(fromDate,"yyyy-MM-dd","MM-dd-yyyy");
		toDate =TimeUtils.formatDateStr(toDate,"yyyy-MM-dd","MM-dd-yyyy");
		data = fromDate +" - "+ toDate;

		return String.valueOf(data);

	}
	
	protected void setUpAdapter(@NonNull List<Item> items)
	{
		// The grid has 3 columns; types 10 and 13 span all three and everything else takes one
		// cell, so three type 11 tiles share a row.
		mDynamicDashboard.smartBinder(this).grid(items,3, new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				int itemType = items.get(position).getItemType();
				// small text tiles and lines take the full row
				if(itemType == 10 || itemType == 13)
					return 3;
				return 1;
			}
		});
	}
	
	@Override
	public void bind(View view, Item item)
	{
		// Each case casts the item and the view to the pair itemView creates for that type; only
		// types 9 and 10 catch a failed cast.
		switch(item.getItemType())
		{
			case 9:
			case 10:
				try {
					ReportTile model = (ReportTile) item;
					DashboardTextItem dTextItem = (DashboardTextItem) view;
					dTextItem.setData(model);
				}catch (Exception e){e.printStackTrace();}
			break;
			
			case 11:
				ReportTile model = (ReportTile) item;
				((DashboardCircleProgress) view).setData(model);
			break;
			
			case 12:
				Leader leader = (Leader) item;
				((LeaderView) view).setData(leader);
			break;
			
			
			case 13:
				Line line = (Line) item;
				((TextLine) view).setText(line.text);
			break;
		}
	}

	@Override
	public View itemView(Context context, int type)
	{
		// Types 9 and 10 share DashboardTextItem, with styles 1 and 2; any other type gets null.
		switch(type)
		{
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

	@Override
	public int getItemViewType(int position)
	{
		// Reads the live items list, so setUpDashboard must have built it before the grid asks.
		return items.get(position).getItemType();
	}
	
	public static DynamicDashboardFragment newInstance(@TimeType String timeType)
	{
		DynamicDashboardFragment f = new DynamicDashboardFragment();
		Bundle b = new Bundle();
		// Stores the time type under TimeType's simple name, the key onViewCreated reads back.
		b.putString(TimeType.class.getSimpleName(), timeType);
		f.setArguments(b);
		return f;
	}

	/**
	 * goalslayout is found in onViewCreated, so these two methods can only be called after it.
	 */
	protected void goalsVisibility(){
		goalslayout.setVisibility(View.VISIBLE);
	}
	protected void goalshide(){
		goalslayout.setVisibility(View.GONE);
	}
	protected void monthlyClick(){

	}

	protected void yearlyClick()
	{

	}
}
