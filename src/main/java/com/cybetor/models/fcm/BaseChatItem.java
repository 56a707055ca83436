package com.cybetor.models.fcm;

import android.support.annotation.NonNull;

import com.cybetor.models.chat.ChatItem;

public abstract class BaseChatItem implements ChatItem, Comparable<BaseChatItem> {

    public int unreadCount = 0;

    public ChatMessage lastMessage;

    /**
     * The argument's message is compared to this one, so chats with newer last messages sort
     * first. If either side has no last message, the result is -1.
     */
    @Override
    public int compareTo(@NonNull BaseChatItem chat) {
        if (lastMessage != null && chat.lastMessage != null) {
            return chat.lastMessage.compareTo(lastMessage);
        }
        return -1;
    }
}
