/*
 * Binds a list of ApptObj appointments to rows showing the guest name, service, date, time and an
 * email Yes/No label. getView reuses a recycled row when one is passed in and inflates one
 * otherwise. It then looks up the row's text views and fills them from the item at that position.
 * The stored appointment date is split on spaces: the first token is reformatted through Globals,
 * and the next two tokens form the time.
 */
package com.fenvarix.prescription;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.utils.Globals;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;

public class PrescAdapter extends BaseAdapter {
    private Context activity;
    /**
     * Static, so every instance shares this one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    ArrayList<ApptObj> prodList;
    ImageLoader imageloader;
    int isShipping;
    public PrescAdapter(Context activity,
                        ArrayList<ApptObj> prodList) {
        this.activity = activity;
        this.prodList = prodList;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return prodList.size();
    }

    public Object getItem(int position) {
        return prodList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        TextView mGuest,mdate,mtime,mEmail,mPrepare,mService;
        // A recycled row keeps its old text, which is why every field is set again below.
        if (convertView == null)
            vi = inflater.inflate(R.layout.newprescription_listitem, null);

        mGuest=(TextView)vi.findViewById(R.id.appt_name);
        mdate=(TextView)vi.findViewById(R.id.appt_date);
        mtime=(TextView)vi.findViewById(R.id.appt_time);
        mEmail=(TextView)vi.findViewById(R.id.send_message);
        mPrepare=(TextView)vi.findViewById(R.id.presc_data);
        mService=(TextView)vi.findViewById(R.id.service);

        // A case-insensitive "Yes" colours the label green and any other value colours it red; the
        // label text is built the same way in both branches.
        if(prodList.get(position).getEmailYes_No().equalsIgnoreCase("Yes"))
        {
            mEmail.setTextColor(Color.GREEN);
            mEmail.setText("Email : "+prodList.get(position).getEmailYes_No());
        }
        else {
            mEmail.setTextColor(Color.RED);
            mEmail.setText("Email : "+prodList.get(position).getEmailYes_No());
        }

        mGuest.setText(prodList.get(position).getName());
        // Cleared before parsing so that a recycled row never shows the previous item's date or
        // time when parsing fails.
        mdate.setText("");
        mtime.setText("");
        mService.setText(prodList.get(position).getService());

        try
        {
            // A value shaped like "MM-dd-yyyy hh:mm AM" gives three tokens: the first is
            // reformatted from MM-dd-yyyy to "yyyy, MMM dd", and the second and third are joined
            // as, for example, "10:30 AM".
            String appt[]=prodList.get(position).getAppointmentdate().split(" ");
            mdate.setText(Globals.formateDateFromstring("MM-dd-yyyy","yyyy, MMM dd",appt[0].trim()));
            mtime.setText(appt[1]+" "+appt[2]);
            mService.setText(prodList.get(position).getService());
        }
        catch (Exception ex)
        {
            // With fewer than three tokens or an unparseable date, a date or time that could not
            // be filled stays blank.
            ex.printStackTrace();
        }

        mEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mPrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return vi;
    }
}
