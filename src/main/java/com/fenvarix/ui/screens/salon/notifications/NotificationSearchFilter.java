/*
 * Search filter for notifications. performFiltering keeps, in original order, each notification
 * whose lowercased message contains enteredText, and the anonymous subclass in
 * NotificationsActivity shows the matches through publishResults.
 */
package com.fenvarix.ui.screens.salon.notifications;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.notifications.Notification;

import java.util.List;

public abstract class NotificationSearchFilter extends BaseFilter<Notification> {
    public NotificationSearchFilter(List<Notification> originalValues) {
        super(originalValues);
    }

    @Override
    protected void performFiltering() {
        for (Notification value : originalValues) {
            if (value.getMessage().toLowerCase().contains(enteredText))
                filteredValues.add(value);
        }
    }

    @Override
    public Filter getFilter() {
        return this;
    }
}
