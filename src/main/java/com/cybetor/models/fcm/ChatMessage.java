/*
 * Represents one chat message as stored in Firebase Realtime Database, and passes it between
 * screens as a Parcelable; @PropertyName gives the stored keys and @Exclude marks client-only
 * state. Identity comes from the database key and ordering from the timestamp. Three reflection
 * helpers walk the fields returned by BaseRequest.getAllFields and skip static, transient and
 * volatile ones as well as empty values; two of them build a key/value map and the third tests
 * whether a field is set. A location message packs both coordinates into content, separated by a
 * colon.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cybetor.models.requests.BaseRequest;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@IgnoreExtraProperties
public class ChatMessage implements Parcelable, Comparable<ChatMessage> {

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    /**
     * Database key of the message; equals and hashCode rely on it alone.
     */
    public String key;

    @PropertyName("content")
    public String content;

    public String msgJson;

    @PropertyName("fromID")
    public String fromId;

    @PropertyName("toID")
    public String toId;

    /**
     * compareTo treats this value as seconds and multiplies it by 1000 to get milliseconds.
     */
    @PropertyName("timestamp")
    public long timeStamp;

    /**
     * Stored type string, read back through MessageType.toMessageType; defaults to the plain-text
     * type.
     */
    @PropertyName("type")
    public String type = "text";

    @PropertyName("isRead")
    public boolean isRead = false;

    @Exclude
    public boolean isGroupMessage = false;

    @Exclude
    public boolean isCurrentUserSender = false;

    @Exclude
    public ChatUser user;

    public ChatMessage() {
    }

    /**
     * Reads in the same order writeToParcel writes: key, content, both ids, timestamp, type, three
     * flag bytes, then the user.
     */
    protected ChatMessage(Parcel in) {
        key = in.readString();
        content = in.readString();
        fromId = in.readString();
        toId = in.readString();
        timeStamp = in.readLong();
        type = in.readString();
        isRead = in.readByte() != 0;
        isGroupMessage = in.readByte() != 0;
        isCurrentUserSender = in.readByte() != 0;
        user = in.readParcelable(ChatUser.class.getClassLoader());
    }

    public MessageType messageType() {
        return MessageType.toMessageType(type);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when the other message has a non-empty key that matches this one; a message
        // whose key is empty or null equals nothing, itself included.
        if (o instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) o;
            if (!TextUtils.isEmpty(message.key)) {
                return message.key.equals(key);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which stays consistent with equals because keyless messages are
        // never equal.
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public int compareTo(@NonNull ChatMessage chatMessage) {
        // Example: timestamps 100 and 250 give dates of 100000 ms and 250000 ms, so the result is
        // negative and the older message sorts first.
        return new Date(timeStamp * 1000L).compareTo(new Date(chatMessage.timeStamp * 1000L));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(content);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeLong(timeStamp);
        dest.writeString(type);
        // Booleans travel as single bytes, 1 for true and 0 for false, and the Parcel constructor
        // decodes them with != 0.
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (isGroupMessage ? 1 : 0));
        dest.writeByte((byte) (isCurrentUserSender ? 1 : 0));
        dest.writeParcelable(user, flags);
    }

    /**
     * Splits content on ":", e.g. "12.5:77.3" gives ["12.5", "77.3"]; lat and longitude split it
     * again on each call and need content to hold at least one colon.
     */
    public String[] latLongs() {
        return content.split(":");
    }

    public String lat() {
        return latLongs()[0];
    }

    public String longitude() {
        return latLongs()[1];
    }

    public HashMap<String, Object> toFcmPropertiesData() {
        HashMap<String, Object> map = new HashMap<>();
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);

                //ignore static,transient,volatile fields
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers()))
                    continue;

                Object value = field.get(this);
                //skip if value is empty
                if (value == null || value.toString().isEmpty())
                    continue;

                String key = "";
                PropertyName propertyName = field.getAnnotation(PropertyName.class);
                if (propertyName != null) {
                    key = propertyName.value();
                }
                if (TextUtils.isEmpty(key)) {
                    key = field.getName();
                }
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public boolean isContainsKey(String key) {
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);

                //ignore static,transient,volatile fields
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers()))
                    continue;

                Object value = field.get(this);
                //skip if value is empty
                if (value == null || value.toString().isEmpty())
                    continue;

                String name = field.getName();
                if (name.equalsIgnoreCase(key)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public HashMap<String, Object> toMap(List<String> customKeysList) {
        HashMap<String, Object> map = new HashMap<>();
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);

                //ignore static,transient,volatile fields
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers()))
                    continue;

                Object value = field.get(this);
                //skip if value is empty
                if (value == null || value.toString().isEmpty())
                    continue;

                String key = "";
                Exclude exclude = field.getAnnotation(Exclude.class);
                PropertyName propertyName = field.getAnnotation(PropertyName.class);
                if (propertyName != null) {
                    key = propertyName.value();
                }
                if (TextUtils.isEmpty(key)) {
                    key = field.getName();
                }

                if (exclude == null && customKeysList.contains(key)) {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
