/*
 * Lays out one message of a REST chat. The row's gravity and bubble background depend on whether
 * the current user sent it, and the sender's name is shown only for incoming messages in a group
 * chat.
 */
package com.fenvarix.ui.screens.owner.chat;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.chat.Message;
import com.fenvarix.R;

/**
 * A REST chat message: mine on the right in the outgoing colour, theirs on the left.
 */
public class MessageHolder extends BaseRecycledHolder<Message> {
    /**
     * Field initialisers run after super(itemView), so itemView is already set here. The row's
     * root must be a LinearLayout for the cast in bind to work.
     */
    LinearLayout mBubble = (LinearLayout) itemView.findViewById(R.id.layout_bubble);
    TextView mName = bindText(R.id.text_name);
    TextView mText = bindText(R.id.text_message);
    TextView mTime = bindText(R.id.text_time);
    boolean isGroupChat;

    public MessageHolder(View itemView, boolean isGroupChat) {
        super(itemView);
        this.isGroupChat = isGroupChat;
        // The image and read marks are hidden once per holder, and bind never shows them again.
        bindImage(R.id.image_message).setVisibility(View.GONE);
        bindImage(R.id.image_read).setVisibility(View.GONE);
    }

    @Override
    public void bind(Message message) {
        boolean mine = message.isCurrentUserSender();
        ((LinearLayout) itemView).setGravity(mine ? Gravity.END : Gravity.START);
        mBubble.setBackgroundResource(mine ? R.drawable.chat_bubble_outgoing : R.drawable.chat_bubble_incoming);
        mName.setVisibility(isGroupChat && !mine ? View.VISIBLE : View.GONE);
        mName.setText(message.opponentName);
        mText.setText(message.message);
        mTime.setText(message.sentOn);
    }
}
