/*
 * Lists the detail lines of the service and retail items held in the static servicelist and
 * retaillist of CommissionServiceRetailReport. An empty list hides its header and leaves its
 * ListView without an adapter. A non-empty list gets an adapter that reads the static list
 * directly on each row request. The lists must be filled before this activity starts, and later
 * changes are not announced to the adapters.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.R;

public class ServiceDetails extends Activity {
    ListView serviceList,retailList;
    ImageView back;
    TextView rettxt,sertxt;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicedetails);
        Log.d("VRV","service details    ");
        serviceList=(ListView)findViewById(R.id.ll1);
        retailList=(ListView)findViewById(R.id.ll2);
        back=(ImageView)findViewById(R.id.back);
        rettxt=(TextView)findViewById(R.id.rettxt);
        sertxt=(TextView)findViewById(R.id.sertxt);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.d("VRV","after   service details    ");

        // Header visibility and adapter setup are decided once, here in onCreate.
        if(CommissionServiceRetailReport.retaillist.size()>0){
            rettxt.setVisibility(View.VISIBLE);
            RetailAdapter ra=new RetailAdapter(this);
            retailList.setAdapter(ra);
        }
        else{
            rettxt.setVisibility(View.GONE);
        }
        if(CommissionServiceRetailReport.servicelist.size()>0){
            sertxt.setVisibility(View.VISIBLE);
            ServiceAdapter sa = new ServiceAdapter(this);
            serviceList.setAdapter(sa);
        }
        else {
            sertxt.setVisibility(View.GONE);
        }
    }

    /**
     * Rows come straight from the static service list. getItem returns null and getItemId returns
     * 0, so only getView yields item data.
     */
    public class ServiceAdapter extends BaseAdapter {

        LayoutInflater inflater;
        ServiceAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return CommissionServiceRetailReport.servicelist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated for every call and the recycled view is ignored, so each
            // scroll position builds fresh views.
            View vi = inflater.inflate(R.layout.serviceadapter, null);

            TextView txtservice = (TextView) vi.findViewById(R.id.servicename);
            TextView txtclient = (TextView) vi.findViewById(R.id.client);
            TextView txtqty = (TextView) vi.findViewById(R.id.quantity);
            TextView txtprice = (TextView) vi.findViewById(R.id.price);

            txtservice.setText(CommissionServiceRetailReport.servicelist.get(i).getDescription());
            // String concatenation turns a null client name into the text "Client: null".
            txtclient.setText("Client: " + CommissionServiceRetailReport.servicelist.get(i).getClientName() + "");
            // The quantity is parsed and rounded, so "2.6" shows as "Qty: 3". A non-numeric
            // or null quantity shows as "Qty: 0".
            double val = 0.0;
            try {
                val = Double.parseDouble(CommissionServiceRetailReport.servicelist.get(i).getQuantity() + "");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            txtqty.setText("Qty: " + (int) Math.round(val) + "");
            // The price is shown as-is after "$", with no number formatting.
            txtprice.setText("Price: $" + CommissionServiceRetailReport.servicelist.get(i).getPrice() + "");
            return vi;
        }
    }

    /**
     * Same as ServiceAdapter, but every row is read from the static retail list.
     */
    public class RetailAdapter extends BaseAdapter {

        LayoutInflater inflater;
        RetailAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return CommissionServiceRetailReport.retaillist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View vi = inflater.inflate(R.layout.serviceadapter, null);

            TextView txtservice = (TextView) vi.findViewById(R.id.servicename);
            TextView txtclient = (TextView) vi.findViewById(R.id.client);
            TextView txtqty = (TextView) vi.findViewById(R.id.quantity);
            TextView txtprice = (TextView) vi.findViewById(R.id.price);

            txtservice.setText(CommissionServiceRetailReport.retaillist.get(i).getDescription());
            txtclient.setText("Client: " + CommissionServiceRetailReport.retaillist.get(i).getClientName() + "");

            double val = 0.0;

            try {
                // Appending "" turns a null quantity into "null", which fails to parse and leaves
                // val at 0. For example, "3.4" is shown as "Qty: 3".
                val = Double.parseDouble(CommissionServiceRetailReport.retaillist.get(i).getQuantity() + "");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            Log.d("VRV", "val     "+val+"");

            txtqty.setText("Qty: " + (int) Math.round(val) + "");
            txtprice.setText("Price: $" + CommissionServiceRetailReport.retaillist.get(i).getPrice() + "");
            return vi;
        }
    }
}
