/*
 * Loads every message of the current user in the salon in one request, keeps the latest message
 * per opponent, counts the unread incoming ones, then gives both to ChatsAdapter. The list is
 * reloaded on every onResume, so the counts are fresh after returning from a chat. Tapping a row
 * or picking someone under "New chat" opens MessagesActivity for that staff member. A tapped row
 * takes its name from the stylists list when the id is found there.
 */
package com.fenvarix.ui.screens.owner.chat;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.User;
import com.cybetor.models.chat.Message;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * REST conversation list: one row per staff member I exchanged messages with, newest first, with
 * the last message and the count of the ones sent to me still unread. "New chat" picks another
 * staff member of the salon.
 */
public class ChatsActivity extends BaseRecycledActivity<Message, ChatsAdapter> {

    /**
     * Set once in onCreate from the logged-in user, and used for every request here.
     */
    String salonId, currentUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats);
        setTitle(R.string.chats);
        showBackArrow();
        setEnableReloadMenu(true);
        salonId = UserManager.getMySalon().getSalonId();
        currentUserId = UserManager.getCurrentUser().staffId;
        setVerticalAdapter(new ArrayList<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    @Override
    protected void reload() {
        // Every reload builds both maps from scratch, so no count carries over from an earlier
        // reload.
        new RequestManager(this).getAllMyConversationsHistory(new BaseRequest(salonId, currentUserId), messages -> {
            Collections.sort(messages);
            Collections.reverse(messages);
            // Newest first, so the first message of each opponent is the last one exchanged.
            Map<String, Message> last = new LinkedHashMap<>();
            Map<String, Integer> unread = new HashMap<>();
            for (Message message : messages) {
                String opponentId = opponentId(message);
                // Only the first message met per opponent is kept, which after the reverse is the
                // newest. For example, three messages with A give one row holding the latest of
                // them.
                if (!last.containsKey(opponentId)) last.put(opponentId, message);
                if (!message.isCurrentUserSender() && !message.isRead()) {
                    // Counts incoming unread messages only. For example, two unread from A plus
                    // one sent to A give {A: 2}.
                    unread.put(opponentId, unread.containsKey(opponentId) ? unread.get(opponentId) + 1 : 1);
                }
            }
            // Rows follow the LinkedHashMap's order, so the conversation with the latest message
            // comes first.
            setVerticalAdapter(new ArrayList<>(last.values()));
            ((ChatsAdapter) adapter).unread = unread;
            // The counts are set after the items, and this rebinds the rows so they show them.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * The other party is the receiver when the current user sent the message and the sender
     * otherwise, so both directions of one conversation share a key.
     */
    String opponentId(Message message) {
        return message.isCurrentUserSender() ? message.receiverId : message.senderId;
    }

    /**
     * Linear search of the salon's stylists. The fallback, the name carried in the message, is
     * used when the id is not among them.
     */
    static String staffName(String staffId, String fallback) {
        for (User user : UserManager.getStylists()) {
            if (staffId.equals(user.staffId)) return user.name;
        }
        return fallback;
    }

    @Override
    public void onItemClick(Message message) {
        String opponentId = opponentId(message);
        MessagesActivity.navigate(this, opponentId, staffName(opponentId, message.opponentName), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            pickStaff();
        }
        return super.onOptionsItemSelected(item);
    }

    private void pickStaff() {
        new RequestManager(this).getChatUsers(new BaseRequest(salonId, currentUserId), response -> {
            List<User> others = new ArrayList<>();
            for (User user : response.staffList) {
                // Leaves the current user out, so a chat with oneself cannot be started from this
                // list.
                if (!currentUserId.equals(user.staffId)) others.add(user);
            }
            String[] names = new String[others.size()];
            for (int i = 0; i < names.length; i++) names[i] = others.get(i).name;
            showAlert(getString(R.string.new_chat), names, (dialog, i) ->
                    MessagesActivity.navigate(this, others.get(i).staffId, others.get(i).name, others.get(i).image));
        });
    }

    @Override
    protected ChatsAdapter newAdapter() {
        return new ChatsAdapter(this);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }
}
