/*
 * Chat message model filled by Gson from server fields or copied from a GroupMessage, and tied at
 * construction to the signed-in user from UserManager. It reports whether that user sent the
 * message and whether it is read. It orders messages by their sentOn text parsed with
 * FORMAT_CHAT_MESSAGE, and converts itself into an FCM ChatMessage by matching staff ids against a
 * list of ChatUser opponents. Equality and hashing use id alone.
 */
package com.cybetor.models.chat;

import com.cybetor.models.User;
import com.cybetor.models.chat.group.GroupMessage;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.ChatUser;
import com.cybetor.models.fcm.MessageType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Message implements Comparable {

    /**
     * Pattern used by both epochSendOn and compareTo to parse sentOn, so changing it changes both
     * timestamps and ordering.
     */
    public static String FORMAT_CHAT_MESSAGE = "MMM dd yyyy, hh:mm:ss aaa";
    @SerializedName("chat_id")
    public String id;
    @SerializedName("message")
    public String message;
    @SerializedName("sentOn")
    public String sentOn;
    @SerializedName("receiverId")
    public String receiverId;
    @SerializedName("senderId")
    public String senderId;
    @SerializedName("isRead")
    protected String isRead = "";
    @SerializedName("salon_id")
    public String salonId = "";
    @SerializedName("name")
    public String opponentName = "";
    protected String currentUserId = "";
    public boolean isGroupMessage = false;
    /**
     * Field initializers run before the constructor body, so user is already set when the no-arg
     * constructor copies its staffId.
     */
    public User user = UserManager.getCurrentUser();

    public Message() {
        currentUserId = user.staffId;
    }

    public Message(GroupMessage groupMessage) {
        // Chaining to this() first fills currentUserId; receiverId is not copied and stays null
        // for group messages.
        this();
        this.id = groupMessage.id;
        this.senderId = groupMessage.staffId;
        this.sentOn = groupMessage.sentOn;
        this.message = groupMessage.message;
        this.isRead = groupMessage.isRead;
        this.salonId = groupMessage.salonId;
        this.isGroupMessage = true;
        this.opponentName = groupMessage.opponentName;
    }

    public boolean isCurrentUserSender() {
        return (senderId.equals(currentUserId));
    }

    public boolean isRead() {
        return isRead.equalsIgnoreCase("1");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Message) {
            return ((Message) obj).id.equals(this.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Seconds since the epoch: the parsed Date's milliseconds divided by 1000, e.g. 1,500,999 ms
     * gives 1500; 0 when sentOn does not parse.
     */
    public long epochSendOn() {
        Date date = TimeUtils.formatDate(sentOn, FORMAT_CHAT_MESSAGE);
        if (date != null) {
            return date.getTime()/1000;
        }
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // Any failure, such as a null parsed date or an argument that is not a Message, makes the
        // two compare as equal.
        try {
            Message other = (Message) o;
            Date thisDate = TimeUtils.formatDate(this.sentOn, FORMAT_CHAT_MESSAGE);
            Date otherDate = TimeUtils.formatDate(other.sentOn, FORMAT_CHAT_MESSAGE);
            return thisDate.compareTo(otherDate);
        } catch (Exception e) {
            return 0;
        }
    }

    public ChatMessage toChatMessage(ChatUser currentUser, List<ChatUser> opponents){
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.content = this.message;
        // The direction depends on the sender. If the current user sent it, the opponent whose
        // staffId matches receiverId supplies toId. Otherwise the opponent matching senderId
        // supplies fromId, and with no match that id stays unset.
        if(currentUser.staffId.equals(senderId)){
            chatMessage.fromId = currentUser.userIdFcm;
            for(ChatUser chatUser: opponents){
                if(chatUser.staffId.equals(receiverId)){
                    chatMessage.toId = chatUser.userIdFcm;
                    break;
                }
            }
        }else{
            chatMessage.toId = currentUser.userIdFcm;
            for(ChatUser chatUser: opponents){
                if(chatUser.staffId.equals(senderId)){
                    chatMessage.fromId = chatUser.userIdFcm;
                    break;
                }
            }
        }
        chatMessage.type = MessageType.TEXT.toString();
        // Converted messages are always marked read, whatever this message's own isRead says.
        chatMessage.isRead = true;
        chatMessage.timeStamp = epochSendOn();
        return chatMessage;
    }

}
