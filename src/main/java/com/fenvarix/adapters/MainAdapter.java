/*
 * Shows a list split into sections, each with a header row, on top of the sectioned adapter base
 * class. The base class asks for the section count and the per-section row count, then calls the
 * bind methods with section-relative positions that index straight into the shared sections list.
 * A row's section name picks the model class to cast to and the labels to show. Tapping a header
 * expands or collapses that section.
 */
package com.fenvarix.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.cybetor.models.appointments.locations.response.Appointment;
import com.cybetor.models.appointments.locations.response.PreviousRetail;
import com.cybetor.models.appointments.locations.response.PreviousService;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.pojos.Section;

import java.util.ArrayList;

/**
 * Suppresses the lint check on String.format without a Locale; both format calls here use the
 * device's default locale, so the footer number and the two-decimal prices follow its digit and
 * separator conventions.
 */
@SuppressLint("DefaultLocale")
public class MainAdapter extends SectionedRecyclerViewAdapter<MainAdapter.MainVH> {

    /**
     * Sections in display order; the section index passed in by the base class is used directly as
     * an index into this list.
     */
    private final ArrayList<Section> sections;

    static class MainVH extends SectionedViewHolder implements View.OnClickListener {

        final TextView name;
        private TextView provider, date, price;
        final ImageView caret;
        final MainAdapter adapter;
        Toast toast;

        MainVH(View itemView, MainAdapter adapter) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            provider = itemView.findViewById(R.id.provider);
            date = itemView.findViewById(R.id.date);
            price = itemView.findViewById(R.id.price);
            caret = itemView.findViewById(R.id.caret);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (isFooter()) return;
            // Header taps toggle that section's expanded state through the adapter; taps on
            // footers and on ordinary rows do nothing.
            if (isHeader()) {
                adapter.toggleSectionExpanded(getRelativePosition().section());
            }
        }
    }

    public MainAdapter(ArrayList<Section> sections) {
        this.sections = sections;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getItemCount(int section) {
        return sections.get(section).getSectionItems().size();
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section, boolean expanded) {
        holder.name.setText(sections.get(section).getSectionName());
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {
        // The footer label uses the zero-based section index, e.g. the second section's footer
        // reads "Section footer 1".
        holder.name.setText(String.format("Section footer %d", section));
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {

        // Rows are stored untyped; the casts below need every item in a section to be of the class
        // paired with its section name. Holders are recycled across sections, so the price view is
        // made visible again before appointments, which have no price, hide it.
        Object object = sections.get(section).getSectionItems().get(relativePosition);
        // bind your view here
        holder.price.setVisibility(View.VISIBLE);
        // Section names must match these labels exactly, colon included.
        switch (sections.get(section).getSectionName()) {
            case "Appointment(s):":
                Appointment appointment = (Appointment) object;

                holder.name.setText("Service Name: " + appointment.getService());

                holder.provider.setText("Service Provider: " + appointment.getIempname());
                holder.date.setText("Service Date: " + appointment.getAppointmentdate());
                holder.price.setVisibility(View.GONE);

                break;
            case "Previous Service(s):":
                PreviousService previousService = (PreviousService) object;
                Utils.log(this, "+previousService : " + previousService.toString());
                holder.name.setText("Service Name: " + previousService.getCservicedescription());
                holder.provider.setText("Service Provider: " + previousService.getName());
                holder.date.setText("Service Date: " + previousService.getTdatetime());
                // The price arrives as text, is parsed to a float and rounded to two decimals:
                // "12.5" shows as "Service Price: $12.50"; text that is not a number makes
                // parseFloat throw.
                holder.price.setText("Service Price: $" + String.format("%.2f", Float.parseFloat(previousService.getNprice())));
                break;
            case "Previous Retail(s):":
                PreviousRetail previousRetail = (PreviousRetail) object;
                holder.name.setText("Retail Name: " + previousRetail.getCproductdescription());
                holder.provider.setText("Retail Provider: " + previousRetail.getName());
                holder.date.setText("Retail Date: " + previousRetail.getTdatetime());
                holder.price.setText("Retail Price: $" + String.format("%.2f", Float.parseFloat(previousRetail.getNprice())));
                break;
        }
    }

    /**
     * Delegates to the base class, which yields the header, footer and normal-item codes handled
     * in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {

        // including default types to illustrate
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // -2: header, -3: footer, -1: normal item
        switch (viewType) {
            case -2:
                layout = R.layout.list_item_header;
                break;
            case -3:
                layout = R.layout.list_item_footer;
                break;
            case -1:
                layout = R.layout.list_item_main;
                break;
            // Any other type code gets the bold row layout.
            default:
                layout = R.layout.list_item_main_bold;
        }
        final View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Each holder gets this adapter so header taps can toggle expansion.
        return new MainVH(v, this);
    }
}
