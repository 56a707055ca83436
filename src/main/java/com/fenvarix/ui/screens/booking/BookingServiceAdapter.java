/*
 * Shows the bookable services as rows holding the description, the price text and a selection tick
 * that follows each service's isSelected flag. The adapter only creates holders; ServiceHolder
 * fills a row from one BookingService. priceText is static and package-visible, so the booking
 * fragment can build the same price label in its pick dialog.
 */
package com.fenvarix.ui.screens.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServicePrice;
import com.fenvarix.R;

/**
 * Bookable services of StaffServicesActivity: name, price range and a tick on the selected ones.
 */
public class BookingServiceAdapter extends BaseRecycledAdapter<BookingService, BookingServiceAdapter.ServiceHolder> {

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(inflate(R.layout.activity_staff_services_item, parent));
    }

    static class ServiceHolder extends BaseRecycledHolder<BookingService> {
        TextView name, price;
        ImageView tick;

        ServiceHolder(View view) {
            super(view);
            name = bindText(R.id.text_service_name);
            price = bindText(R.id.text_service_price);
            tick = bindImage(R.id.image_selected);
        }

        @Override
        public void bind(BookingService service) {
            name.setText(service.getServiceDescription());
            price.setText(priceText(service.servicePrice));
            // INVISIBLE rather than GONE keeps the tick's space, so selected and unselected rows
            // keep the same width.
            tick.setVisibility(service.isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * "$20" for one price, "$20 - $35" for a range, "" when the service has none.
     */
    static String priceText(BookingServicePrice price) {
        // With no starting price there is no label at all, even when price.to is set.
        if (price == null || price.from == null || price.from.isEmpty()) return "";
        // For example, from "20" and to "20" give "$20", not "$20 - $20".
        if (price.to == null || price.to.isEmpty() || price.to.equals(price.from)) return "$" + price.from;
        return "$" + price.from + " - $" + price.to;
    }
}
