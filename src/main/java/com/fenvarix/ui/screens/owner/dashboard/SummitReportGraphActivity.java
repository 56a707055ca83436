/*
 * Draws one summit report as a horizontal bar chart of its monthly values and lists the same
 * months below it. Tapping a month fetches that month's service or retail sales detail and opens
 * ServiceOrRetailSalesActivity with the raw response. navigate packs the report item, year text
 * and owner flag into the "key1", "key2" and "key3" extras, which onCreate reads back. Bar labels
 * and bar values both come from iterating getMonthDataHm(), so they match by position only while
 * the map yields the same order on both passes.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.SummitReportsListRvAdapter;
import com.fenvarix.pojos.SRDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SummitReportGraphActivity extends BaseActivity
{
	@Override
	protected int getLayoutResource()
	{
		return R.layout.activity_summit_report_graph;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Expects the extras written by navigate; srDataItem is dereferenced right away for the
		// log and the title.
		final SRDataItem srDataItem = (SRDataItem) getIntent().getSerializableExtra("key1");
		final String yearText = getIntent().getStringExtra("key2");
		Utils.log(this, "srDataItem.getTitle() : " + srDataItem.getTitle());
		setActionBarTitleText(srDataItem.getTitle());
		
		// An absent extra falls back to false, which selects the staff endpoints and adds staff_id
		// to the request.
		final boolean showAsOwner = getIntent().getBooleanExtra("key3", false);
		
		HorizontalBarChart chart = (HorizontalBarChart) findViewById(R.id.hbc_summit_reports);
		
		// Description
		chart.setDescription("");
		
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		// The left axis is hidden and the right axis carries the scale; both start at 0, so every
		// bar is measured from zero.
		chart.getAxisLeft().setEnabled(false);
		chart.getAxisLeft().setAxisMinValue(0f);
		chart.getAxisRight().setEnabled(true);
		chart.getAxisRight().setAxisMinValue(0f);
		
		// X labels are the month keys, and each key's position in this list is the x index its bar
		// gets in getDataSet.
		BarData data = new BarData(new ArrayList<>(srDataItem.getMonthDataHm().keySet()), getDataSet(srDataItem));
		chart.setData(data);
		
		// Animation
		chart.animateXY(2000, 2000);
		
		chart.getXAxis().setTextColor(getResources().getColor(R.color.inverse_color));
		chart.getAxisLeft().setTextColor(getResources().getColor(R.color.inverse_color));
		chart.getAxisRight().setTextColor(getResources().getColor(R.color.inverse_color));
		chart.getBarData().setValueTextColor(getResources().getColor(R.color.inverse_color));
		
		chart.getLegend().setTextColor(getResources().getColor(R.color.inverse_color));
		
		chart.setGridBackgroundColor(getResources().getColor(R.color.inverse_color));
		
		// Redraws so the colour changes made after setData take effect.
		chart.invalidate();
		
		RecyclerView rvSrList = (RecyclerView) findViewById(R.id.rv_sr_list);
		rvSrList.setLayoutManager(new LinearLayoutManager(this));
		rvSrList.setAdapter(new SummitReportsListRvAdapter(this, srDataItem));
		((SummitReportsListRvAdapter) rvSrList.getAdapter()).setOnItemClickListener(new SummitReportsListRvAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(Map.Entry<String, String> entry)
			{
				String methodUrl=null;
				// the endpoint depends on the role and on the report shown in the title
				if (showAsOwner)
				{
					// The choice rests on a substring of the current title, which onCreate set to
					// the report title; a title with neither phrase leaves methodUrl null and the
					// tap returns without a request.
					if (BaseActivity.getActionBarTitleText().contains("Service Sales"))
						methodUrl = Config.getItConstants().getOwnerSummitServicesMethodUrl();
					else if (BaseActivity.getActionBarTitleText().contains("Retail Sales"))
						methodUrl = Config.getItConstants().getOwnerSummitRetailSalesMethodUrl();
				} else
				{
					
					if (BaseActivity.getActionBarTitleText().contains("Service Sales"))
						methodUrl = Config.getItConstants().getStaffSummitServicesMethodUrl();
					else if (BaseActivity.getActionBarTitleText().contains("Retail Sales"))
						methodUrl = Config.getItConstants().getStaffSummitRetailSalesMethodUrl();
				}
				
				if (methodUrl == null)
					return;
				String url = Config.getNewReportsPrefixUrl(SummitReportGraphActivity.this) + methodUrl;
				// staff_id is added only in the staff view, matching the staff endpoints chosen
				// above.
				HashMap<String, String> body = new HashMap<>();
				body.put("salon_id", UserManager.getMySalon().salonId);
				if (!showAsOwner) body.put("staff_id", UserManager.getCurrentUser().staffId);
				body.put("year", yearText);
				// Only the first three characters of the month key are logged and sent, e.g. a key
				// "January" gives "Jan"; a key shorter than three characters throws
				// StringIndexOutOfBoundsException here.
				Utils.log(this, "entry.getKey().substring(0,3) : " + entry.getKey().substring(0,3));
				body.put("month", entry.getKey().substring(0,3));
				
				RequestManager manager = new RequestManager(SummitReportGraphActivity.this);
				manager.getWSData(url, body, response -> {
					populateData(response, showAsOwner);
				});
			}
		});
	}
	
	private void populateData(String response, boolean showAsOwner)
	{
		Utils.log(this, "Response : " + response);
		// Passes the unparsed response, the current title and the owner flag on; parsing happens
		// in the next screen.
		ServiceOrRetailSalesActivity.navigate(SummitReportGraphActivity.this, getActionBarTitleText(), response, showAsOwner);
	}
	
	private ArrayList<IBarDataSet> getDataSet(SRDataItem srDataItem)
	{
		ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
		int i = 0;
		// i counts entries in iteration order, giving each bar the same index as its label in
		// onCreate, e.g. the third key gets x index 2.
		for (Map.Entry<String, Double> entry : srDataItem.getMonthDataHm().entrySet())
		{
			entries1.add(new BarEntry(entry.getValue().floatValue(), i));
			i++;
		}
		
		
		// A single data set labelled "Current" is built, coloured with the current-year graph
		// colour.
		BarDataSet dataSet1 = new BarDataSet(entries1, "Current");
		dataSet1.setColor(getResources().getColor(R.color.graph_current_year));
		
		ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
		dataSets.add(dataSet1);
		
		return dataSets;
	}
	
	/**
	 * The three values become the extras onCreate reads; srDataItem must survive being stored as
	 * an extra, because it is read back with getSerializableExtra.
	 */
	public static void navigate(Context activity, SRDataItem srDataItem, String yearText, boolean showAsOwner)
	{
		Intent intent = new Intent(activity, SummitReportGraphActivity.class);
		intent.putExtra("key1", srDataItem);
		intent.putExtra("key2", yearText);
		intent.putExtra("key3", showAsOwner);
		activity.startActivity(intent);
	}
}
