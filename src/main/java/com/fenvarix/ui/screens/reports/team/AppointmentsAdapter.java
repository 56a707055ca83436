/*
 * Binds Appointment entities into AppointmentHolder rows. Each row shows the name, the service and
 * a reply-status icon, plus a date and a time split out of one appointment-date string, with the
 * date reformatted for display.
 */
package com.fenvarix.ui.screens.reports.team;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.reports.Appointment;
import com.cybetor.utils.Globals;
import com.fenvarix.R;

public class AppointmentsAdapter extends BaseRecycledAdapter<Appointment, AppointmentHolder> {

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppointmentHolder(inflate(R.layout.fragment_team_base_reports_apointment_item, parent));
    }

    @Override
    protected void onBindHolder(AppointmentHolder holder, Appointment entity, int position) {
        holder.appointmentName.setText(entity.getName());
        holder.appointmentService.setText(entity.getService());
        // Every branch sets an image, so a holder bound again never keeps the icon from an earlier
        // entity.
        if (entity.isComing()) {
            holder.imageViewReplyStatus.setImageResource(R.drawable.coming);
        } else if (entity.isNotComing()) {
            holder.imageViewReplyStatus.setImageResource(R.drawable.notcoming);
        } else {
            holder.imageViewReplyStatus.setImageResource(R.drawable.empty_img);
        }
        // The string needs at least three space-separated tokens: a date in MM-dd-yyyy form, then
        // two tokens shown together as the time. With fewer tokens, the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] splitData = entity.getAppointmentdate().split(" ");
        String dateReplace = Globals.formateDateFromstring("MM-dd-yyyy", "yyyy, MMM dd", splitData[0].trim());
        holder.appointmentDate.setText(dateReplace);

        holder.textAppointmentTime.setText(String.valueOf(splitData[1] + " " + splitData[2]));
    }
}
