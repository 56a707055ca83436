/*
 * Fills one row of the REST conversation list from values ChatsAdapter works out: the last
 * message, the opponent's display name and the unread count.
 */
package com.fenvarix.ui.screens.owner.chat;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.chat.Message;
import com.fenvarix.R;

/**
 * A REST conversation row: the opponent's name, the last message and the unread count.
 */
public class ChatHolder extends BaseRecycledHolder<Message> {
    /**
     * Field initialisers run after the super constructor, so itemView is already set when these
     * views are looked up.
     */
    TextView mName = bindText(R.id.text_name);
    TextView mLastMessage = bindText(R.id.text_last_message);
    TextView mUnread = bindText(R.id.text_unread);

    public ChatHolder(View itemView) {
        super(itemView);
    }

    public void bind(Message last, String opponentName, int unread) {
        mName.setText(opponentName);
        mLastMessage.setText(last.message);
        mUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        mUnread.setText(String.valueOf(unread));
    }
}
