/*
 * Fills one row of the conversation list. The title comes from the conversation's user or the
 * group's name, and the second line comes from the last message's text or a localized label for
 * other message types. The unread badge shows only when the count is positive.
 */
package com.fenvarix.ui.fcm.ui;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.chat.ChatItem;
import com.cybetor.models.fcm.BaseChatItem;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.models.fcm.GroupConversation;
import com.cybetor.models.fcm.MessageType;
import com.fenvarix.R;

/**
 * A conversation row: the opponent's (or group's) name and the last message.
 */
public class FCMChatHolder extends BaseRecycledHolder<ChatItem> {
    TextView mName = bindText(R.id.text_name);
    TextView mLastMessage = bindText(R.id.text_last_message);
    TextView mUnread = bindText(R.id.text_unread);

    public FCMChatHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChatItem item) {
        if (item instanceof Conversation) {
            Conversation conversation = (Conversation) item;
            // A conversation whose user is not loaded shows an empty name rather than throwing.
            mName.setText(conversation.user != null ? conversation.user.name : "");
        } else if (item instanceof GroupConversation) {
            mName.setText(((GroupConversation) item).name);
        }
        // Precondition: every ChatItem bound here is a BaseChatItem; any other kind makes this
        // cast throw ClassCastException.
        BaseChatItem chat = (BaseChatItem) item;
        ChatMessage last = chat.lastMessage;
        if (last == null) {
            mLastMessage.setText("");
        } else if (last.messageType() == MessageType.TEXT) {
            mLastMessage.setText(last.content);
        } else {
            // Any type other than TEXT or IMAGE gets the R.string.location label, so a new message
            // type would show as a location.
            mLastMessage.setText(itemView.getContext().getString(last.messageType() == MessageType.IMAGE ? R.string.photo : R.string.location));
        }
        mUnread.setVisibility(chat.unreadCount > 0 ? View.VISIBLE : View.GONE);
        // The count is set even while the badge is hidden, so the badge is already current when it
        // becomes visible.
        mUnread.setText(String.valueOf(chat.unreadCount));
    }
}
