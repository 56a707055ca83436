package com.cybetor.models.chat;

/**
 * An entry of a chat list.
 */
public interface ChatItem {

    ChatType getChatType();
}
