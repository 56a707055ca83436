/*
 * Shows a list of service or retail sales lines parsed from a JSON response passed in the starting
 * intent. navigate stores the title, the raw response text and an owner flag under "key1" to
 * "key3". onCreate reads them back and chooses the owner or the staff model and adapter. Callers
 * should start the screen through navigate so that the extras match.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.OwnerServiceOrRetailSalesRvAdapter;
import com.fenvarix.adapters.StaffServiceOrRetailSalesRvAdapter;
import com.fenvarix.pojos.OwnerSummitServicesVo;
import com.fenvarix.pojos.StaffSummitServicesVo;

public class ServiceOrRetailSalesActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_service_or_retailsales;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the text before the first newline becomes the title: "Service Sales\n1200" gives
        // "Service Sales". The title extra must be present for split to work.
        setActionBarTitleText(getIntent().getStringExtra("key1").split("\n")[0]);

        String response = getIntent().getStringExtra("key2");

        Utils.log(this, "response : " + response);

        // A missing flag reads as false and selects the staff layout.
        boolean isOwner = getIntent().getBooleanExtra("key3", false);

        RecyclerView recyclerView = bindRecyclerView(R.id.rv_srs);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Owner and staff responses parse into different models, each with its own adapter for the
        // sales list.
        if (isOwner) {
            OwnerSummitServicesVo ownerSummitServicesVo = ParseManager.parse(response, OwnerSummitServicesVo.class);
            recyclerView.setAdapter(new OwnerServiceOrRetailSalesRvAdapter(this, ownerSummitServicesVo.getOwnerServiceSales()));
        } else {
            StaffSummitServicesVo staffSummitServicesVo = ParseManager.parse(response, StaffSummitServicesVo.class);
            recyclerView.setAdapter(new StaffServiceOrRetailSalesRvAdapter(this, staffSummitServicesVo.getStaffServiceSales()));
        }
    }

    /**
     * Puts the raw response text itself into the intent, so the receiving screen parses it again.
     */
    public static void navigate(Context context, String title, String response, boolean isOwner) {
        Intent intent = new Intent(context, ServiceOrRetailSalesActivity.class);
        intent.putExtra("key1", title);
        intent.putExtra("key2", response);
        intent.putExtra("key3", isOwner);
        context.startActivity(intent);
    }
}
