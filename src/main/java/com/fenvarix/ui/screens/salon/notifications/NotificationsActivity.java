/*
 * Lists the salon's notifications with search and reload, opens one on tap, and keeps the read
 * markers current. getNotifications fetches the list for the current salon, stores it, rebuilds
 * the adapter and then attaches a search filter over that list. A receiver registered in onCreate
 * and removed in onDestroy listens for ACTION_MSG_READ broadcasts from NotificationDetailActivity.
 * It passes each read notification to the adapter.
 */
package com.fenvarix.ui.screens.salon.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.models.notifications.Notification;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

import java.util.List;

public class NotificationsActivity extends BaseListSearchActivity {
    public static String ACTION_MSG_READ = "com.fenvarix.exampleteamapp_msg_read";
    List<Notification> notifications;
    OnNotificationRead onNotificationRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        showBackArrow();
        setTitle(getIntent().getStringExtra("activityTitle"));
        getNotifications();

        onNotificationRead = new OnNotificationRead();
        registerReceiver(onNotificationRead, ACTION_MSG_READ);

        setEnableReloadMenu(true);
    }

    @Override
    protected void reload() {
        getNotifications();
    }

    @Override
    protected BaseListAdapter newAdapter() {
        return new NotificationsAdapter(notifications);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onNotificationRead);
    }

    @Override
    protected void onItemClick(int position, Object item) {
        NotificationDetailActivity.navigate(this, notifications.get(position));
    }

    private void getNotifications() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId);
        new RequestManager(this).getNotifications(request, new OnResponse<List<Notification>>() {
            @Override
            public void onResponse(List<Notification> data) {
                // An empty reply closes the screen, whether on the first load or on any reload.
                if (data.size() == 0)
                    finish();
                else {
                    setAdapter(data);
                    setUpSearch();
                }
            }
        });
    }

    private void setUpSearch() {
        // The filter is built over the list stored just before. publishResults then replaces
        // notifications with the filtered list, so the positions passed to onItemClick index the
        // rows on screen.
        setUpSearchView(new NotificationSearchFilter(notifications) {
            @Override
            public void publishResults(List<Notification> values) {
                setAdapter(values);
            }

            @Override
            public void onQueryTextSubmit() {
                hideKeyboard(searchView);
            }
        });
    }

    private void setAdapter(List<Notification> data) {
        // newAdapter builds from this field, so it is assigned before setAdapter() rebuilds the
        // list.
        notifications = data;
        setAdapter();
    }

    /**
     * The cast holds because newAdapter only ever returns a NotificationsAdapter. updateAndNotify
     * receives the notification carried by the broadcast.
     */
    private void notifyAdapter(Notification notification) {
        ((NotificationsAdapter) getAdapter()).updateAndNotify(notification);
    }

    @Override
    protected int getListViewId() {
        return R.id.listViewNotifications;
    }

    class OnNotificationRead extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or unreadable extra, or a failure in the adapter update, is logged and
            // ignored, so a broadcast cannot crash the screen.
            try {
                Notification notification = intent.getParcelableExtra(Notification.class.getSimpleName());
                notifyAdapter(notification);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
