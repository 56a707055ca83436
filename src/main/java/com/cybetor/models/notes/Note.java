/*
 * Holds one note, carries it between Android components as a Parcel, and turns it into request
 * data in two ways. toAddNote uses Gson but keeps only the @Expose fields, so thumbImage, noteId,
 * image, date and clientName are left out of that body. toSerializedData walks the fields by
 * reflection instead and emits every non-empty value, exposed or not, keyed by its
 * @SerializedName. The Parcel constructor and writeToParcel share one field order, which both must
 * keep.
 */
package com.cybetor.models.notes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Note implements Parcelable {


    @SerializedName("thumbImage")
    public String thumbImage;
    @SerializedName("note_id")
    public String noteId;
    @SerializedName("image")
    public String image;
    @SerializedName("date")
    public String date;
    @SerializedName("client_name")
    public String clientName;

    @Expose
    @SerializedName("location")
    public String location;
    @Expose
    @SerializedName("slc_id")
    public String slcId;
    @Expose
    @SerializedName("note_name")
    public String noteName;
    @Expose
    @SerializedName("longitude")
    public String longitude;
    @Expose
    @SerializedName("client_id")
    public String clientId;
    @Expose
    @SerializedName("latitude")
    public String latitude;
    @Expose
    @SerializedName("note")
    public String note;

    /**
     * Sets only the seven exposed fields; the other five stay null, so toSerializedData omits them
     * until they are assigned.
     */
    public Note(String location, String latitude, String longitude, String noteName, String note, String clientId, String slcId) {
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.noteName = noteName;
        this.note = note;
        this.clientId = clientId;
        this.slcId = slcId;
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them; swapping any pair
     * on one side only would load values into the wrong fields.
     */
    protected Note(Parcel in) {
        thumbImage = in.readString();
        noteId = in.readString();
        location = in.readString();
        slcId = in.readString();
        image = in.readString();
        noteName = in.readString();
        longitude = in.readString();
        clientId = in.readString();
        latitude = in.readString();
        date = in.readString();
        clientName = in.readString();
        note = in.readString();
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags stay 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbImage);
        dest.writeString(noteId);
        dest.writeString(location);
        dest.writeString(slcId);
        dest.writeString(image);
        dest.writeString(noteName);
        dest.writeString(longitude);
        dest.writeString(clientId);
        dest.writeString(latitude);
        dest.writeString(date);
        dest.writeString(clientName);
        dest.writeString(note);
    }

    /**
     * Needs a non-null name longer than two characters: "Al" gives false, "Ann" gives true, and
     * null or "" give false.
     */
    public boolean isClientNote() {
        return clientName != null && clientName.length() > 2;
    }

    public JSONObject toAddNote() {
        final Gson gson;
        GsonBuilder builder = new GsonBuilder();
        // With this set, only fields marked @Expose are written, and Gson leaves out null fields
        // by default, so unset exposed fields are absent too.
        builder.excludeFieldsWithoutExposeAnnotation();
        gson = builder.create();
        final Object object = this;
        try {
            // Gson's JSON text is parsed again into an org.json object; if that parse throws, the
            // method returns null, so callers must check for it.
            JSONObject jsonObject = new JSONObject(gson.toJson(object));
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public HashMap<String, String> toSerializedData() {
        HashMap<String, String> data = new HashMap<String, String>();
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // Skips the static CREATOR and any transient or volatile field, so only instance
                // data becomes a key.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers()))
                    continue;
                final Object object = field.get(this);
                // Null and empty values are dropped, so the map holds only fields that carry text.
                if (object == null)
                    continue;
                final String value = object.toString();
                if (value.isEmpty())
                    continue;
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String key = "";
                if (serializedName != null) {
                    key = serializedName.value();
                    // Each alternate name receives the same value as the main key; the annotations
                    // here declare none, so no extra keys appear.
                    final String[] alternates = serializedName.alternate();
                    for (final String alternate : alternates)
                        data.put(alternate, value);
                }
                // Falls back to the Java field name when a field has no annotation or its
                // annotation value is empty.
                if (TextUtils.isEmpty(key))
                    key = field.getName();
                data.put(key, value);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String toString() {
        return "Note{" +
                "thumbImage='" + thumbImage + '\'' +
                ", noteId='" + noteId + '\'' +
                ", location='" + location + '\'' +
                ", slcId='" + slcId + '\'' +
                ", image='" + image + '\'' +
                ", noteName='" + noteName + '\'' +
                ", longitude='" + longitude + '\'' +
                ", clientId='" + clientId + '\'' +
                ", latitude='" + latitude + '\'' +
                ", date='" + date + '\'' +
                ", clientName='" + clientName + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
