/*
 * Group conversation model read by Gson from group_id and group_name. It is listed as a ChatItem
 * of type GROUP, with the group name as its display name.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.chat.Chat;
import com.cybetor.models.chat.ChatItem;
import com.cybetor.models.chat.ChatType;
import com.google.gson.annotations.SerializedName;

public class GroupChat extends Chat implements ChatItem {

    @SerializedName("group_id")
    String groupId;

    @SerializedName("group_name")
    public String groupName;

    public String getGroupId(){
        return this.groupId;
    }

    @Override
    public String getName() {
        return groupName;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GROUP;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when the other's groupId is non-null and matches this one; a GroupChat with a
        // null groupId equals nothing, and hashCode gives it 0.
        if(obj instanceof GroupChat){
            GroupChat chat = (GroupChat)obj;
            if(chat.groupId!=null){
                return chat.groupId.equals(this.groupId);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return groupId == null ? 0 : groupId.hashCode();
    }
}
