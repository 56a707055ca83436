/*
 * Binds each notification to a row showing its message and sent date, with its read state shown by
 * the message's typeface and a status icon.
 */
package com.fenvarix.ui.screens.salon.notifications;

import android.graphics.Typeface;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.notifications.Notification;
import com.fenvarix.R;

import java.util.List;

public class NotificationsAdapter extends BaseListAdapter<Notification, NotificationHolder> {
    public NotificationsAdapter(List<Notification> values) {
        super(values);
    }

    @Override
    protected NotificationHolder onCreateViewHolder(int viewType) {
        return new NotificationHolder(inflate(R.layout.activity_notifications_item));
    }

    @Override
    protected void onBindViewHolder(NotificationHolder holder, int pos, Notification value) {
        // Both branches set both the typeface and the icon, so a holder last bound in the other
        // state keeps no leftover style. Read gives normal text and the read icon; unread gives
        // bold text and the unread icon.
        if (value.isRead()) {
            holder.textMessage.setTypeface(Typeface.DEFAULT);
            holder.mNotificationStatus.setImageResource(R.drawable.ic_notification_read);
        }else{
            holder.textMessage.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mNotificationStatus.setImageResource(R.drawable.ic_notification_unread);
        }
        holder.textMessage.setText(value.getMessage());
        holder.textDate.setText(value.getSentOn());
    }
}
