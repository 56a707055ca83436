/*
 * Gathers the fields of a create, update or single-special request and flattens them by reflection
 * into a string map or a JSONObject. Each field's Java name is its request key, so renaming a
 * field changes what is sent. The id-taking constructors delegate to the others and then set
 * specialsId, and the boolean arguments become the string flags the request carries.
 */
package com.cybetor.models.specials;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

public class SpecialsRequest {

    /**
     * Fields left null or empty are omitted by toData, so a request built without an id carries no
     * specialsId key at all.
     */
    String specialsId;
    String salon_id;
    String specialsDescription;
    String specialsTitle;
    String specialsVideoURL;
    String specialsStartDate;
    String specialsEndDate;
    String dateSpecific;
    String specialsStatus;
    String pushToUsers;
    String module_id;

    public SpecialsRequest(String salon_id, String module_id) {
        this.salon_id = salon_id;
        this.module_id = module_id;
    }

    public SpecialsRequest(String salon_id, String module_id, String specialsId) {
        this(salon_id, module_id);
        this.specialsId = specialsId;
    }

    public SpecialsRequest(String salon_id, String module_id, String specialsDescription, String specialsTitle, String specialsStartDate, String specialsEndDate, String specialsVideoURL, boolean isDateSpecific, boolean isStatusOn, boolean isNotifyUsersOn) {
        this.salon_id = salon_id;
        this.module_id = module_id;
        this.specialsDescription = specialsDescription;
        this.specialsTitle = specialsTitle;
        this.specialsStartDate = specialsStartDate;
        this.specialsEndDate = specialsEndDate;
        this.specialsVideoURL = specialsVideoURL;
        // Flags are encoded as text, e.g. isDateSpecific=true gives "Yes", isStatusOn=false gives
        // "Inactive" and isNotifyUsersOn=true gives "on".
        this.dateSpecific = isDateSpecific ? "Yes" : "No";
        this.specialsStatus = isStatusOn ? "Active" : "Inactive";
        this.pushToUsers = isNotifyUsersOn ? "on" : "off";
    }

    public SpecialsRequest(String specialsId, String salon_id, String module_id, String specialsDescription, String specialsTitle, String specialsStartDate, String specialsEndDate, String specialsVideoURL, boolean isDateSpecific, boolean isStatusOn, boolean isNotifyUsersOn) {
        this(salon_id, module_id, specialsDescription, specialsTitle, specialsStartDate, specialsEndDate, specialsVideoURL, isDateSpecific, isStatusOn, isNotifyUsersOn);
        this.specialsId = specialsId;
    }

    public JSONObject toJson() {
        return new JSONObject(toData());
    }

    // Collects every non-null, non-empty declared field by its field name
    public HashMap<String, String> toData() {
        HashMap<String, String> data = new HashMap<>();
        // getDeclaredFields covers only fields declared in this class, not inherited ones, and its
        // order is unspecified, which does not matter for a HashMap.
        Field[] fields = this.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                Object obj = field.get(this);
                if (obj != null) {
                    String value = obj.toString();
                    if (!value.isEmpty()) {
                        data.put(field.getName(), value);
                    }

                }
            }
        } catch (Exception e) {
            // An exception ends the loop, and the fields collected before it are still returned.
            e.printStackTrace();
        }
        return data;
    }
}
