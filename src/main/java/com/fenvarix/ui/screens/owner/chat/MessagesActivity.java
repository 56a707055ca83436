/*
 * Shows and sends the messages between the current staff member and one opponent. The salon id and
 * the user's own id come from an AppointmentLocationInfo extra when one is given, otherwise from
 * the logged-in user. The opponent is read from the intent on every request. History comes through
 * loadHistory, where the offset and the number of messages already shown decide between a first
 * load, a refresh and an older page; the same call refreshes after a send. Here the "load more"
 * text is shown only after a first or older page that filled PAGE_SIZE.
 */
package com.fenvarix.ui.screens.owner.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.chat.ChatType;
import com.cybetor.models.chat.Message;
import com.cybetor.models.chat.MessageSentRequest;
import com.cybetor.models.chat.MessagesHistoryRequest;
import com.cybetor.models.chat.group.GroupMessage;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-to-one chat over the owner REST API: history pages of 10 (newest page first, older pages on
 * "load more", offset 0 refreshes) and sending text to the opponent given as "OpponentId".
 */
public class MessagesActivity extends BaseRecycledActivity<Message, MessagesAdapter> {

    /**
     * The minimum page length that shows "load more".
     */
    static final int PAGE_SIZE = 10;
    public String salonId = "", currentUserId = "";
    protected EditText mMessage;
    TextView mLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_messages);
        setTitle(getIntent().getStringExtra("Name"));
        showBackArrow();
        mMessage = bindEdit(R.id.edit_message);
        mLoadMore = bindText(R.id.text_load_more);
        gone(mLoadMore);
        // The REST chat carries text only.
        gone(bindImage(R.id.image_camera));
        AppointmentLocationInfo info = getIntent().getParcelableExtra(AppointmentLocationInfo.class.getSimpleName());
        if (info != null) {
            salonId = info.salonId;
            currentUserId = info.staffId;
        } else {
            salonId = UserManager.getMySalon().getSalonId();
            currentUserId = UserManager.getCurrentUser().staffId;
        }
        setEnableReloadMenu(true);
        setVerticalAdapter(new ArrayList<>());
    }

    /**
     * The first page is asked for once the subclasses' onCreate has run too (GroupMessagesActivity
     * sets its group id there).
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadHistory(0);
    }

    @Override
    protected void reload() {
        loadHistory(0);
    }

    public String getOpponentId() {
        return getIntent().getStringExtra("OpponentId");
    }

    @Override
    protected MessagesAdapter newAdapter() {
        // Sender names are shown only when the intent carries the GROUP chat type; navigate always
        // sets INDIVIDUAL.
        return new MessagesAdapter(ChatType.GROUP.toString().equals(getIntent().getStringExtra("ChatType")));
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    /**
     * offset 0 loads the newest page (first load) or adds the messages not shown yet (refresh);
     * any other offset puts an older page before the shown ones.
     */
    public void loadHistory(int offset) {
        // Taken before the request, so the branch below depends on what was shown when the request
        // was sent, not when the reply arrives.
        int itemsSize = getItems().size();
        RequestManager requestManager = new RequestManager(this);
        requestManager.setShowProgress(false);
        requestManager.getChatMessagesHistory(offset, new MessagesHistoryRequest(salonId, currentUserId, getOpponentId()), response -> {
            // A failed or empty reply keeps the shown messages and hides "load more".
            if (!response.status || response.messages == null) {
                hideLoadMore();
                return;
            }
            List<Message> messages = new ArrayList<>(response.messages);
            Collections.sort(messages);
            if (itemsSize == 0) {
                setVerticalAdapter(messages);
                scrollToBottom();
            } else if (offset == 0) {
                // Scrolls only when addAllIfNotExist reports that it added something, so a refresh
                // with nothing new keeps the scroll position.
                if (addAllIfNotExist(messages)) scrollToBottom();
            } else {
                addMoreItemsBeforeExisting(messages);
                // Shows the top of the list, where the older page now sits.
                recyclerView.scrollToPosition(0);
            }
            // A full page means older messages may follow.
            if (offset == 0 && itemsSize > 0) return;
            // For example, a first page of 10 shows "load more", while a page of 7 hides it.
            if (messages.size() >= PAGE_SIZE) showLoadMore();
            else hideLoadMore();
        });
    }

    public void loadMore(View view) {
        // The number of messages shown becomes the offset, for example 20 after two full pages, so
        // the next request starts past them.
        loadHistory(getItems().size());
    }

    public void onSendClick(View view) {
        String text = mMessage.getText().toString().trim();
        if (!text.isEmpty()) sendMessage(text);
    }

    protected void sendMessage(String text) {
        new RequestManager(this).sendChatMessage(new MessageSentRequest(salonId, currentUserId, getOpponentId(), text), response -> {
            // On failure the text stays in the box, so it can be sent again.
            if (response.status) {
                mMessage.setText("");
                // The new message and any reply that came meanwhile are read back from the server.
                loadHistory(0);
            } else {
                showToast(response.message);
            }
        });
    }

    protected void onNewMessage(GroupMessage groupMessage) {
        // Converts the GroupMessage and hands it to addOrUpdateItem.
        addOrUpdateItem(new Message(groupMessage));
    }

    protected void scrollToBottom() {
        int count = getItems().size();
        // An empty list has no last position to scroll to.
        if (count > 0) recyclerView.scrollToPosition(count - 1);
    }

    protected void showLoadMore() {
        visible(mLoadMore);
    }

    protected void hideLoadMore() {
        gone(mLoadMore);
    }

    /**
     * Opens an individual chat. No AppointmentLocationInfo is put in, so the opened screen takes
     * the user's ids from UserManager.
     */
    public static void navigate(Activity activity, String staffId, String opponentName, String image) {
        Intent intent = new Intent(activity, MessagesActivity.class);
        intent.putExtra("OpponentId", staffId);
        intent.putExtra("Name", opponentName);
        intent.putExtra("Image", image);
        intent.putExtra("ChatType", ChatType.INDIVIDUAL.toString());
        activity.startActivity(intent);
    }
}
