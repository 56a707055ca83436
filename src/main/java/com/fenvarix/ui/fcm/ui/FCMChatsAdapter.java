package com.fenvarix.ui.fcm.ui;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.chat.ChatItem;
import com.fenvarix.R;

/**
 * Rows of the Firebase conversation list.
 */
public class FCMChatsAdapter extends BaseRecycledAdapter<ChatItem, FCMChatHolder> {

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FCMChatHolder(inflate(R.layout.layout_chat_item, parent));
    }
}
