/*
 * Describes a group chat identified by its id, with a member list plus owner and custom-group
 * values that may arrive as any object type. When parcelled, the owner and custom-group values
 * become their text, with null written as an empty string, so after a round trip both hold
 * Strings. Accessors turn these loose values into an owner id string and a custom-group flag.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.chat.ChatType;

import java.util.List;

public class GroupConversation extends BaseChatItem implements Parcelable {

    public static final Creator<GroupConversation> CREATOR = new Creator<GroupConversation>() {
        @Override
        public GroupConversation createFromParcel(Parcel in) {
            return new GroupConversation(in);
        }

        @Override
        public GroupConversation[] newArray(int size) {
            return new GroupConversation[size];
        }
    };

    public String id = "";
    public String name;
    public List<ChatUser> members;
    public Object ownerId;
    public Object customGroup;

    public GroupConversation() {

    }

    protected GroupConversation(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Members travel as a typed list through ChatUser.CREATOR, matching writeTypedList on the
        // writing side.
        members = in.createTypedArrayList(ChatUser.CREATOR);
        ownerId = in.readString();
        customGroup = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(members);

        // Writing "" for null keeps the number of strings fixed for the reader; getOwnerId also
        // reports "" in that case.
        if (ownerId != null) {
            dest.writeString(ownerId.toString());
        } else {
            dest.writeString("");
        }

        if (customGroup != null) {
            dest.writeString(customGroup.toString());
        } else {
            dest.writeString("");
        }
    }

    public String getOwnerId() {
        if (ownerId == null) {
            return "";
        }

        return ownerId.toString();
    }

    /**
     * True only when the value's text is exactly "1": Integer 1 or "1" qualify, while Double 1.0
     * renders as "1.0" and does not.
     */
    public boolean isCustomGroup() {
        if (customGroup == null) {
            return false;
        }

        return customGroup.toString().equals("1");
    }

    /**
     * Compares the getOwnerId text with the given id, so a null ownerId matches only an empty
     * string.
     */
    public boolean isGroupOwner(String ownerId) {
        return getOwnerId().equals(ownerId);
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GROUP;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupConversation) {
            GroupConversation chat = (GroupConversation) obj;
            // Equal only when the other group has a non-empty id equal to this one.
            if (!TextUtils.isEmpty(chat.id)) {
                return chat.id.equals(id);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
