/*
 * Displays the shared static presc_list of PrescObj entries in a ListView, one row per entry
 * showing the guest, created date and stylist. onCreate sets the title, finds the list view and
 * attaches the inner adapter. The adapter reads presc_list directly rather than keeping its own
 * copy, so the rows follow whatever the list holds when the ListView asks for them.
 */
package com.fenvarix.prescription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;

import java.util.ArrayList;

public class Client_Prescriptions extends BaseActivity {
    PrescsAdapter adapter;
    /**
     * Public and static, so it outlives this activity and can be filled from elsewhere; the
     * adapter below indexes straight into it.
     */
    public static ArrayList<PrescObj> presc_list = new ArrayList<PrescObj>();
    ListView mListView;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=Client_Prescriptions.this;
        setActionBarTitleText("Prescriptions");

        mListView=(ListView)findViewById(R.id.presc_list);

        adapter=new PrescsAdapter(ctx);
        mListView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.client_prescriptionslist;
    }

    class PrescsAdapter extends BaseAdapter
    {
        LayoutInflater li;
        Context ct;
        TextView mGuest,mDate,mStylist;
        public  PrescsAdapter(Context ctx) {
            this.ct = ctx;
        }

        @Override
        public int getCount() {
            // The row count comes from the shared list, so an empty list gives an empty screen.
            return presc_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the PrescObj at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return  0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            li=(LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is ignored.
            convertView= li.inflate(R.layout.client_presc_item,null);

            mGuest=(TextView)convertView.findViewById(R.id.guest);
            mDate=(TextView)convertView.findViewById(R.id.date);
            mStylist=(TextView)convertView.findViewById(R.id.stylist);

            mGuest.setText(presc_list.get(position).getGuest());
            mDate.setText(presc_list.get(position).getCreated());
            mStylist.setText(presc_list.get(position).getStylist());
            return convertView;

        }
    }
}
