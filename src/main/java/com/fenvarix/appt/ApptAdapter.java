/*
 * Binds appointment objects to rows of the appointment list. Each row shows the service, the date
 * and the employee name, plus an icon for the client's reply, and its time field is cleared.
 * Appointments.refresh creates one over the shared list. Because the adapter keeps that list by
 * reference, clearing or refilling it shows up on the next redraw.
 */
package com.fenvarix.appt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;

public class ApptAdapter extends BaseAdapter {

    private Context activity;
    ArrayList<ApptObj> prodList;
    /**
     * Static, and replaced by each new adapter, so rows inflate with the context of the adapter
     * built most recently.
     */
    private static LayoutInflater inflater = null;
    int isShipping;
    ImageLoader imageloader;

    public ApptAdapter(Context a, ArrayList<ApptObj> prodList) {
        activity = a;
        this.prodList = prodList;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return prodList.size();
    }

    @Override
    public Object getItem(int position) {
        return prodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused when given, so every view below is set on each call to
        // overwrite the previous row's values.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.myappt_listitem, null);
        }
        ApptObj product = prodList.get(position);
        TextView name = (TextView) vi.findViewById(R.id.appt_name);
        TextView date = (TextView) vi.findViewById(R.id.appt_date);
        TextView time = (TextView) vi.findViewById(R.id.appt_time);
        TextView service = (TextView) vi.findViewById(R.id.service);
        ImageView imageview = (ImageView) vi.findViewById(R.id.replystatus);
        // Case-insensitive match; any other reply text, including an empty one, gets the blank
        // image, so a reused row never keeps an old icon.
        if (product.getReply_status().equalsIgnoreCase("Coming")) {
            imageview.setImageResource(R.drawable.coming);
        } else if (product.getReply_status().equalsIgnoreCase("Not Coming")) {
            imageview.setImageResource(R.drawable.notcoming);

        } else {
            imageview.setImageResource(R.drawable.empty_img);
        }

        // The appt_name view holds the service and the service view holds the employee name.
        name.setText(product.getService());
        date.setText(product.getAppointmentdate());
        // Cleared so a reused row shows no time.
        time.setText(null);
        service.setText(product.getEmpname());

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return vi;
    }
}
