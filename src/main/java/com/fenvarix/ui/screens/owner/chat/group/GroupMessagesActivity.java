/*
 * Group chat screen built on the shared messages screen: it fetches one page of a group's history,
 * converts each GroupMessage into a Message, sorts the page and merges it into the list, and it
 * posts new group messages to the server. The group id comes from getOpponentId in onCreate and is
 * passed in both the history and the send requests, so it must be set before either runs. Sending
 * runs on a TaskManager background task, and every view update is posted back to the UI thread.
 */
package com.fenvarix.ui.screens.owner.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.chat.ChatType;
import com.cybetor.models.chat.Message;
import com.cybetor.models.chat.MessageSentResponse;
import com.cybetor.models.chat.group.GroupMessage;
import com.cybetor.models.chat.group.GroupMessageSentRequest;
import com.cybetor.models.chat.group.GroupMessagesHistoryRequest;
import com.cybetor.models.chat.group.GroupMessagesHistoryResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Config;
import com.network.Request;
import com.network.RequestTask;
import com.network.background.Task;
import com.network.background.TaskManager;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.chat.MessagesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMessagesActivity extends MessagesActivity {

    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // groupId is whatever getOpponentId returns; navigate puts its staffId argument under the
        // "OpponentId" extra.
        groupId = getOpponentId();
    }

    @Override
    public void loadHistory(int timeStamp) {
        GroupMessagesHistoryRequest request = new GroupMessagesHistoryRequest(salonId, groupId);
        RequestManager requestManager = new RequestManager(this);
        // The list size is read before the request starts, so the callback chooses its merge path
        // from the state at request time, not at reply time.
        int itemsSize = getItems().size();
        requestManager.setShowProgress(false);
        requestManager.getGroupChatMessagesHistory(timeStamp, request, new OnResponse<GroupMessagesHistoryResponse>() {
            @Override
            public void onResponse(GroupMessagesHistoryResponse response) {
                if (response.status) {
                    List<Message> messages = new ArrayList<>();
                    for (GroupMessage groupMessage : response.messages) {
                        messages.add(new Message(groupMessage));
                    }
                    // Sorting uses Message's own compareTo, so the order of each page is whatever
                    // that ordering defines.
                    Collections.sort(messages);
                    // Three paths: an empty list is replaced and scrolled to the end; timeStamp 0
                    // refreshes the newest messages and scrolls only when addAllIfNotExist reports
                    // an addition; any other timeStamp is an older page, inserted before the
                    // existing items with the view moved to position 0.
                    if (itemsSize == 0) {
                        setVerticalAdapter(messages);
                        scrollToBottom();
                    } else if (timeStamp == 0) {
                        if (addAllIfNotExist(messages)) scrollToBottom();
                    } else {
                        addMoreItemsBeforeExisting(messages);
                        recyclerView.scrollToPosition(0);
                    }
                    // Load more appears only if the page just received had at least 10 messages,
                    // so a full first page also shows it.
                    if (messages.size() >= 10) showLoadMore();
                } else {
                    // A failed status hides load more, so the user cannot page further after an
                    // error reply.
                    hideLoadMore();
                }
            }
        });
    }

    /**
     * The chat type travels as its toString form, and the location info is stored under its
     * class's simple name.
     */
    public static void navigate(Activity activity, String staffId, String opponentName, String image, ChatType chatType, AppointmentLocationInfo info) {
        Intent intent = new Intent(activity, GroupMessagesActivity.class);
        intent.putExtra("OpponentId", staffId);
        intent.putExtra("Name", opponentName);
        intent.putExtra("Image", image);
        intent.putExtra("ChatType", chatType.toString());
        intent.putExtra(AppointmentLocationInfo.class.getSimpleName(), info);
        activity.startActivity(intent);
    }

    @Override
    protected void sendMessage(String text) {
        GroupMessageSentRequest request = new GroupMessageSentRequest(salonId, currentUserId, text, groupId);
        // A local copy of the sent message is built so it can be shown without refetching history;
        // only its id is filled in later, from the server reply.
        final GroupMessage groupMessage = new GroupMessage();
        groupMessage.staffId = currentUserId;
        groupMessage.salonId = salonId;
        groupMessage.groupId = groupId;
        groupMessage.message = text;

        Request postRawRequest = Request.postRawRequest(Config.urlSendGroupMessage(), request.toData());
        TaskManager.getInstance().execute(new Task() {
            @Override
            protected void runInBackground() {
                try {
                    String data = RequestTask.processRequest(postRawRequest);
                    final MessageSentResponse sentResponse = ParseManager.parse(data, MessageSentResponse.class);
                    // A null parse result is thrown so that it takes the same catch path as
                    // network errors and shows the generic retry toast.
                    if (sentResponse == null) throw new IllegalStateException("empty reply");
                    GroupMessagesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's message is shown whatever the status; only a true
                            // status clears the input and appends the message.
                            showToast(sentResponse.message);
                            if (sentResponse.status) {
                                mMessage.setText("");
                                groupMessage.id = sentResponse.messageId;
                                onNewMessage(groupMessage);
                                scrollToBottom();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showToast(R.string.error_try_again));
                }
            }
        });
    }

}
