package com.fenvarix.ui.fcm.ui;

import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.network.ImageUtils;
import com.fenvarix.R;

/**
 * A Firebase chat message: mine on the right with a read tick, theirs on the left (with the
 * sender's name in a group). A photo shows its picture, a location its coordinates.
 */
public class FCMMessageHolder extends BaseRecycledHolder<ChatMessage> {
    LinearLayout mBubble = (LinearLayout) itemView.findViewById(R.id.layout_bubble);
    TextView mName = bindText(R.id.text_name);
    TextView mText = bindText(R.id.text_message);
    TextView mTime = bindText(R.id.text_time);
    ImageView mImage = bindImage(R.id.image_message);
    ImageView mRead = bindImage(R.id.image_read);
    boolean isGroupChat;

    public FCMMessageHolder(View itemView, boolean isGroupChat) {
        super(itemView);
        this.isGroupChat = isGroupChat;
    }

    @Override
    public void bind(ChatMessage message) {
        boolean mine = message.isCurrentUserSender;
        ((LinearLayout) itemView).setGravity(mine ? Gravity.END : Gravity.START);
        mBubble.setBackgroundResource(mine ? R.drawable.chat_bubble_outgoing : R.drawable.chat_bubble_incoming);
        mName.setVisibility(isGroupChat && !mine && message.user != null ? View.VISIBLE : View.GONE);
        if (message.user != null) mName.setText(message.user.name);
        mRead.setVisibility(mine && message.isRead ? View.VISIBLE : View.GONE);
        mTime.setText(DateFormat.format("MMM dd, hh:mm a", message.timeStamp * 1000L));
        switch (message.messageType()) {
            case IMAGE:
                mImage.setVisibility(View.VISIBLE);
                mText.setVisibility(View.GONE);
                ImageUtils.load(itemView.getContext(), message.content, mImage);
                break;
            case LOCATION:
                mImage.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(itemView.getContext().getString(R.string.location_s_s, message.lat(), message.longitude()));
                break;
            default:
                mImage.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(message.content);
                break;
        }
    }
}
