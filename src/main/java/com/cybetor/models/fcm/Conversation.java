/*
 * Describes a one-to-one chat, identified by the opponent's chat id together with a location id,
 * and carries it between screens as a Parcelable along with the opponent user and the last
 * message.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.chat.ChatType;
import com.google.firebase.database.PropertyName;

import java.util.Objects;

public class Conversation extends BaseChatItem implements Parcelable {

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
    public String opponentId = "";

    /**
     * Stored under the "location" key; equals compares it along with opponentId.
     */
    @PropertyName("location")
    public String locationId = "";

    public ChatUser user;

    public Conversation() {

    }

    /**
     * Reads in the order writeToParcel writes; lastMessage is inherited from BaseChatItem.
     */
    protected Conversation(Parcel in) {
        opponentId = in.readString();
        locationId = in.readString();
        user = in.readParcelable(ChatUser.class.getClassLoader());
        lastMessage = in.readParcelable(ChatMessage.class.getClassLoader());
    }

    /**
     * Takes the opponent id from the user's userIdFcm; locationId stays empty.
     */
    public Conversation(ChatUser user) {
        this.user = user;
        this.opponentId = user.userIdFcm;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.INDIVIDUAL;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof Conversation) {
            Conversation chat = (Conversation) obj;
            // Both opponent ids must be non-empty, so a conversation without one equals nothing,
            // itself included; after that, opponent and location must both match.
            if (!TextUtils.isEmpty(chat.opponentId) && !TextUtils.isEmpty(opponentId)) {
                return chat.opponentId.equals(opponentId) && chat.locationId.equals(locationId);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so objects with equal opponentId and
        // locationId get equal hashes.
        return Objects.hash(opponentId, locationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opponentId);
        dest.writeString(locationId);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(lastMessage, flags);
    }
}
