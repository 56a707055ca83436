/*
 * Extends User with Firebase chat state: the user's chat id and two client-only flags. Parcel data
 * holds the User part first, then the chat id and the two flags, so reading and writing must keep
 * that sequence. Equality among chat users rests on the chat id alone. toFcmPropertiesData turns
 * the fields into a database map by reflection.
 */
package com.cybetor.models.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.User;
import com.cybetor.models.requests.BaseRequest;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

@IgnoreExtraProperties
public class ChatUser extends User {

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    /**
     * Chat id used by equals and hashCode and copied into Conversation.opponentId; it starts empty
     * rather than null.
     */
    @Exclude
    public String userIdFcm = "";

    @Exclude
    public boolean isChatImported = false;

    @Exclude
    public boolean isSelected = false;

    public ChatUser() {
    }

    /**
     * After super reads the User part, reads the three extra values in writeToParcel's order, with
     * isSelected before isChatImported on both sides.
     */
    public ChatUser(Parcel in) {
        super(in);
        userIdFcm = in.readString();
        isSelected = in.readInt() == 1;
        isChatImported = in.readInt() == 1;
    }

    /**
     * Copies only name, email, image, staffId and oneSignalId from the User; userIdFcm stays empty
     * and both flags stay false.
     */
    public ChatUser(User user) {
        this.name = user.name;
        this.email = user.email;
        this.image = user.image;
        this.staffId = user.staffId;
        this.oneSignalId = user.oneSignalId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isChatImported() {
        return isChatImported;
    }

    @Override
    public boolean equals(Object o) {
        // Two chat users match when their userIdFcm strings are equal; any other type falls back
        // to User's equality.
        if (o instanceof ChatUser) {
            return ((ChatUser) o).userIdFcm.equals(userIdFcm);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return userIdFcm == null ? 0 : userIdFcm.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userIdFcm);
        dest.writeInt(isSelected() ? 1 : 0);
        dest.writeInt(isChatImported() ? 1 : 0);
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
                //skip if value is null
                if (value == null)
                    continue;

                String key = "";
                //find property name from annotation
                Exclude exclude = field.getAnnotation(Exclude.class);
                PropertyName propertyName = field.getAnnotation(PropertyName.class);
                if (propertyName != null) {
                    key = propertyName.value();
                }
                if (TextUtils.isEmpty(key)) {
                    //property name annotation not found so check for exclude
                    if (exclude == null)
                        key = field.getName();
                }

                //ignore if key is empty
                if (TextUtils.isEmpty(key))
                    continue;

                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
