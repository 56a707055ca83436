package com.fenvarix.ui.screens.salon.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

public class NotificationHolder extends BaseListHolder {
    TextView textMessage, textDate;
    ImageView mNotificationStatus;

    public NotificationHolder(View view) {
        super(view);
        textMessage = bindText(R.id.textMessage);
        textDate = bindText(R.id.textDate);
        mNotificationStatus = bindImage(R.id.mNotificationStatus);
    }
}
