/*
 * Base type for API request bodies that turns its own and its subclasses' instance fields into
 * string maps by reflection. getAllFields walks from the concrete class up through every
 * superclass. toData and toSerializedData each turn non-null, non-empty values into key/value
 * pairs named by @SerializedName or by the field name. Subclasses only declare fields and set them
 * in constructors, and whatever is set decides what ends up in the map.
 */
package com.cybetor.models.requests;

import android.text.TextUtils;

import com.cybetor.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BaseRequest {

    /**
     * Only toSerializedData emits the alternate key, putting the same value under both "staff_id"
     * and "staffSenderId".
     */
    @SerializedName(value = "staff_id", alternate = {"staffSenderId"})
    public String staff_id;
    @SerializedName("salon_id")
    public String salon_id;
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("Signature")
    public String signature;
    @SerializedName("graph_type")
    public String graph_type;

    public BaseRequest() {
    }

    public BaseRequest(String salon_id, String staff_id) {
        this(salon_id);
        this.staff_id = staff_id;
    }

    public BaseRequest(String salon_id) {
        this.salon_id = salon_id;
    }

    public String getGraph_type() {
        return graph_type;
    }

    public String getSalon_id() {
        return salon_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSignature() {
        return signature;
    }

    public BaseRequest(String salon_id, String staff_id, String g_type) {
        this.salon_id = salon_id;
        this.staff_id = staff_id;
        this.graph_type = g_type;
    }

    /**
     * Returns this so the client id can be chained onto a constructor call.
     */
    public BaseRequest setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * Fields of the given class come before those of its superclasses, so when a subclass
     * redeclares a field with the same key, the superclass field is visited later.
     */
    public static List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        Class<?> superClass = type;
        while (superClass != null) {
            fields.addAll(Arrays.asList(superClass.getDeclaredFields()));
            superClass = superClass.getSuperclass();
        }
        return fields;
    }

    public HashMap<String, String> toData() {
        HashMap<String, String> data = new HashMap<>();

        Field[] fields = getAllFields(getClass()).toArray(new Field[]{});
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // Static constants such as ReviewRequest.DELETE are never put in the map, and
                // neither are transient or volatile fields.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers()))
                    continue;
                Object value = field.get(this);
                if (value != null) {
                    String val = value.toString();
                    // Empty strings are dropped along with nulls, so a field set to "" is absent
                    // from the map rather than sent blank.
                    if (!val.isEmpty()) {
                        SerializedName serializedName = field.getAnnotation(SerializedName.class);
                        Utils.log(this, "serializedName : " + serializedName);
                        Utils.log(this, "field.getName() : " + field.getName());
                        if (serializedName != null) {
                            Utils.log(this, "serializedName.value() : " + serializedName.value());
                            // A later field with the same key overwrites this entry; for
                            // RequestServiceAndRetailReports the inherited salon_id is null and
                            // skipped, so the subclass value stays.
                            data.put(serializedName.value(), val);
                            continue;
                        }
                        data.put(field.getName(), val);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.log("e.getMessage() : " + e.getMessage());
        }
        return data;
    }

    public HashMap<String, String> toSerializedData() {
        HashMap<String, String> data = new HashMap<>();

        Field[] fields = getAllFields(getClass()).toArray(new Field[]{});
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers()))
                    continue;
                Object value = field.get(this);
                if (value != null) {
                    String val = value.toString();
                    if (!val.isEmpty()) {
                        String key = "";
                        SerializedName serializedName = field.getAnnotation(SerializedName.class);
                        if (serializedName != null) {
                            key = serializedName.value();
                            // Each alternate name also receives the value, before the primary key
                            // is written.
                            for (String alternate : serializedName.alternate())
                                data.put(alternate, val);
                        }
                        if (TextUtils.isEmpty(key))
                            key = field.getName();
                        data.put(key, val);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
