package com.fenvarix.ui.screens.owner.chat;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.chat.Message;
import com.fenvarix.R;

/**
 * Rows of a REST conversation; group rows also name the sender.
 */
public class MessagesAdapter extends BaseRecycledAdapter<Message, MessageHolder> {
    boolean isGroupChat;

    public MessagesAdapter(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(inflate(R.layout.activity_chat_messages_item, parent), isGroupChat);
    }
}
