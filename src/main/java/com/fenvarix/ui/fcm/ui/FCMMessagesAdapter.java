/*
 * Turns ChatMessage items into FCMMessageHolder rows inflated from the chat item layout.
 */
package com.fenvarix.ui.fcm.ui;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.fcm.ChatMessage;
import com.fenvarix.R;

public class FCMMessagesAdapter extends BaseRecycledAdapter<ChatMessage, FCMMessageHolder> {
    /**
     * Fixed at construction and handed to each holder.
     */
    public boolean isGroupChat = false;

    public FCMMessagesAdapter(boolean isGroupChat){
        this.isGroupChat = isGroupChat;
    }

    @Override
    protected void onBindHolder(FCMMessageHolder holder, ChatMessage item, int position) {
        boolean isGroupMessage = item.isGroupMessage;
        holder.bind(item);
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, with the group flag passed to the holder.
        return new FCMMessageHolder(inflate(R.layout.activity_chat_messages_item, parent),isGroupChat);
    }
}
