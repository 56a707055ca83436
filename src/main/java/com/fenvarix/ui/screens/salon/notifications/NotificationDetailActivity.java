/*
 * Shows one notification's text and sent date and, if it was unread, tells the server it has been
 * read. navigate passes the notification under its class's simple name, and onCreate reads it back
 * with the same key. markAsRead then posts the salon id and message id. After a successful reply
 * it broadcasts ACTION_MSG_READ with the updated notification, which NotificationsActivity's
 * receiver uses to refresh its list.
 */
package com.fenvarix.ui.screens.salon.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.notifications.Notification;
import com.cybetor.models.notifications.NotificationRequest;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

public class NotificationDetailActivity extends BaseActivity {

    TextView textDetails, mDate;

    public static void navigate(Activity activity, Notification notification) {
        Intent intent = new Intent(activity, NotificationDetailActivity.class);
        intent.putExtra(Notification.class.getSimpleName(), notification);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        showBackArrow();
        setTitle(R.string.notification_detail);

        textDetails = bindText(R.id.textDetails);
        mDate = bindText(R.id.text_date);

        Notification notification = getIntent().getParcelableExtra(Notification.class.getSimpleName());
        // Without a notification extra the screen closes at once, and the else branch keeps the
        // views from being filled from null.
        if (notification == null)
            finish();
        else {
            textDetails.setText(notification.getMessage());
            mDate.setText(notification.getSentOn());
            markAsRead(notification);
        }
    }

    private void markAsRead(final Notification notification) {
        // A notification that is already read needs no request.
        if (notification.isRead())
            return;
        NotificationRequest request = new NotificationRequest(UserManager.getMySalon().salonId, notification.getMessageId());
        new RequestManager(NotificationDetailActivity.this).markNotificationRead(request, new OnResponse<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse data) {
                // Only a true status marks the notification read and broadcasts it. A failed reply
                // leaves it unread both here and in the list.
                if (data.status) {
                    Intent intent = new Intent(NotificationsActivity.ACTION_MSG_READ);
                    notification.setAsRead();
                    intent.putExtra(Notification.class.getSimpleName(), notification);
                    sendBroadcast(intent);
                }
            }
        });
    }
}
