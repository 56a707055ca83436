package com.fenvarix.ui.screens.appointments;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.fenvarix.R;

/**
 * Date header row of the appointments list (view type 0). AppointmentsAdapter sets its text.
 */
public class AppointmentDateHolder extends BaseRecycledHolder {

    TextView textViewHeader;

    public AppointmentDateHolder(View view) {
        super(view);
        textViewHeader = bindText(R.id.text_header);
    }
}
