/*
 * Shows the current salon's summit levels in a list. On create it picks the owner or staff
 * endpoint from the current user's role and sends the salon id through RequestManager; for
 * non-owners it also sends their staff id. The response is parsed into an OwnerSLResponseVo, and
 * its data is bound to the RecyclerView. The list gets its layout manager and adapter only inside
 * that callback, so it stays empty until a response arrives.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.SummitLevelsRvAdapter;
import com.fenvarix.pojos.OwnerSLResponseVo;

import java.util.HashMap;

public class SummitLevelsActivity extends BaseActivity
{
	
	RecyclerView rvSummitLevels;
	
	@Override
	protected int getLayoutResource()
	{
		return R.layout.activity_summit_levels;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarTitleText(getString(R.string.summit_levels));
		rvSummitLevels = (RecyclerView) findViewById(R.id.rv_summit_levels);
		
		String methodUrl;
		if(UserManager.getCurrentUser().isOwnerOrStylistOwner())
			methodUrl=Config.getItConstants().getOwnerSLMethodUrl();
		else
			methodUrl=Config.getItConstants().getStaffSLMethodUrl();
		// The full URL is the reports prefix for this context followed by the role-specific method
		// path chosen above.
		String url = Config.getNewReportsPrefixUrl(this)+ methodUrl;
		HashMap<String,String> body = new HashMap<>();
		body.put("salon_id", UserManager.getMySalon().salonId);
		// staff users only get their own levels
		if(!UserManager.getCurrentUser().isOwnerOrStylistOwner())
			body.put("staff_id",UserManager.getCurrentUser().staffId);
			
		RequestManager manager = new RequestManager(this);
		manager.getWSData(url, body, response -> populateData(response));
		
	}
	
	private void populateData(String response)
	{
		Utils.log(this, "response : " + response);
		OwnerSLResponseVo dataResponse = ParseManager.parse(response, OwnerSLResponseVo.class);
		// Layout manager and adapter are set together here, once per response, rather than in
		// onCreate.
		rvSummitLevels.setLayoutManager(new LinearLayoutManager(this));
		rvSummitLevels.setAdapter(new SummitLevelsRvAdapter(this, dataResponse.getData()));
	}
	
	/**
	 * Needs no extras, because the request is built entirely from UserManager state.
	 */
	public static void navigate(Context activity)
	{
		Intent intent = new Intent(activity, SummitLevelsActivity.class);
		activity.startActivity(intent);
	}
}
