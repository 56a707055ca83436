/*
 * Binds each conversation row, one last message per opponent, to a ChatHolder. It finds the
 * opponent through the activity's opponentId and the unread count in a map that ChatsActivity
 * replaces after each reload.
 */
package com.fenvarix.ui.screens.owner.chat;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.chat.Message;
import com.fenvarix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the REST conversation list, with the unread counts per opponent.
 */
public class ChatsAdapter extends BaseRecycledAdapter<Message, ChatHolder> {
    final ChatsActivity activity;
    /**
     * Starts empty, so rows bound before the first reload show no badge.
     */
    Map<String, Integer> unread = new HashMap<>();

    public ChatsAdapter(ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(inflate(R.layout.layout_chat_item, parent));
    }

    @Override
    protected void onBindHolder(ChatHolder holder, Message item, int position) {
        String opponentId = activity.opponentId(item);
        Integer count = unread.get(opponentId);
        // An opponent with no entry counts as 0 unread, which hides the badge.
        holder.bind(item, ChatsActivity.staffName(opponentId, item.opponentName), count == null ? 0 : count);
    }
}
