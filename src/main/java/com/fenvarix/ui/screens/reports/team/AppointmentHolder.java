/*
 * Looks up the five views of one appointment row once, when the holder is built, and keeps them in
 * fields that AppointmentsAdapter fills directly on each bind.
 */
package com.fenvarix.ui.screens.reports.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.fenvarix.R;

public class AppointmentHolder extends BaseRecycledHolder {
    /**
     * Package-private, so the adapter in the same package sets these views without getters.
     */
    TextView appointmentName, appointmentDate, appointmentService, textAppointmentTime;
    ImageView imageViewReplyStatus;

    public AppointmentHolder(View itemView) {
        super(itemView);
        appointmentName = bindText(R.id.textAppointmentName);
        appointmentDate = bindText(R.id.textAppointmentDate);
        appointmentService = bindText(R.id.appointmentService);
        textAppointmentTime = bindText(R.id.textAppointmentTime);
        imageViewReplyStatus = bindImage(R.id.imageViewReplyStatus);

    }
}
