package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A module a salon has switched on, told apart by its "module_type".
 */
public class Module {

    public static final String SOCIAL_MEDIA = "social_media";
    public static final String SPECIALS = "Specials";
    public static final String STAFF2 = "Staff2";

    @Expose
    @SerializedName("module_id")
    public String moduleId;

    @Expose
    @SerializedName("module_type")
    public String moduleType;

    public boolean isSocialMedia() {
        return SOCIAL_MEDIA.equalsIgnoreCase(moduleType);
    }

    public boolean isSpecials() {
        return SPECIALS.equalsIgnoreCase(moduleType);
    }

    /**
     * True for the Staff2 modules, such as "Staff2_Events".
     */
    public boolean isStaff2() {
        return moduleType != null && moduleType.toLowerCase().startsWith(STAFF2.toLowerCase());
    }

    @Override
    public String toString() {
        return moduleType + ":" + moduleId;
    }
}
