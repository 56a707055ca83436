/*
 * Adapts a mixed list of date headers and appointments for a RecyclerView. getItemViewType takes
 * each item's own type code, onCreateViewHolder turns that code into a holder, and onBindHolder
 * picks the binding by the item's class. These must agree: FormattedDate items must report 0 and
 * Appointment items 5, or the holder casts fail.
 */
package com.fenvarix.ui.screens.appointments;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.reports.Appointment;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;

public class AppointmentsAdapter extends BaseRecycledAdapter<Item, BaseRecycledHolder> {


    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: date header, 5: appointment row
        switch (viewType) {
            case 0:
                return new AppointmentDateHolder(inflate(R.layout.fragment_appointments_item_header, parent));
            case 5:
                return new AppointmentHolder(inflate(R.layout.fragment_team_base_reports_apointment_item, parent));
        }
        // Any other type code gets no holder.
        return null;
    }

    @Override
    protected void onBindHolder(BaseRecycledHolder holder, Item object, int position) {
        if (object instanceof TimeUtils.FormattedDate) {
            AppointmentDateHolder holder1 = (AppointmentDateHolder) holder;
            TimeUtils.FormattedDate dates = (TimeUtils.FormattedDate) object;
            // Header reads as dayName (month day).
            holder1.textViewHeader.setText(dates.dayName+" ("+dates.month+" "+dates.day+")");
        } else if (object instanceof Appointment) {
            final Appointment appointment = (Appointment) object;
            AppointmentHolder holder1 = (AppointmentHolder) holder;
            holder1.appointmentName.setText(appointment.getName());
            holder1.appointmentService.setText(appointment.getService());

            // A blank image is set when neither reply holds, so a recycled row never keeps an
            // earlier icon.
            if (appointment.isComing()){
                holder1.imageViewReplyStatus.setImageResource(R.drawable.coming);
            }else if (appointment.isNotComing()){
                holder1.imageViewReplyStatus.setImageResource(R.drawable.notcoming);
            }else{
                holder1.imageViewReplyStatus.setImageResource(R.drawable.empty_img);
            }

            // Expects the date, time and meridiem separated by spaces; a value shaped like
            // MM-dd-yyyy hh:mm a gives the date part, then a time such as 10:30 AM.
            String date[] = appointment.getAppointmentdate().split(" ");
            holder1.appointmentDate.setText(Globals.formateDateFromstring("MM-dd-yyyy", "MM-dd-yyyy", date[0].trim()));

            StringBuilder time = new StringBuilder();
            time.append(date[1]).append(" ").append(date[2]);
            holder1.textAppointmentTime.setText(String.valueOf(time));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).getItemType();
    }
}
