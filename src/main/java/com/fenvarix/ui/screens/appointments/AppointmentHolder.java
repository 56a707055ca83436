/*
 * Caches the text and image views of one appointment row; AppointmentsAdapter fills them for each
 * Appointment item, as the holder binds nothing itself.
 */
package com.fenvarix.ui.screens.appointments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.fenvarix.R;

/**
 * Raw BaseRecycledHolder type, so it can share one adapter with the date header holder.
 */
public class AppointmentHolder extends BaseRecycledHolder {

    TextView appointmentName,appointmentDate,appointmentService,textAppointmentTime;
    ImageView imageViewReplyStatus;

    public AppointmentHolder(View view) {
        super(view);
        appointmentName = bindText(R.id.textAppointmentName);
        appointmentDate = bindText(R.id.textAppointmentDate);
        appointmentService = bindText(R.id.appointmentService);
        textAppointmentTime = bindText(R.id.textAppointmentTime);
        imageViewReplyStatus = bindImage(R.id.imageViewReplyStatus);
    }
}
