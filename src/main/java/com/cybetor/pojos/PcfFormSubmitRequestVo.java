/*
 * Carries the body of a form submission for Gson to serialize: a list of FieldsList entries plus
 * form, module and salon identifiers, a data-version string and an entry id. The single
 * constructor sets all six fields at once, setters can replace any of them later, and toString
 * lists them for logging.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class PcfFormSubmitRequestVo {

    /**
     * The null initializer is overwritten by the only constructor, which stores the caller's list
     * reference, so later changes to that list show up in the serialized output. With Gson's
     * default settings a null list is left out of the JSON rather than written as null.
     */
    @SerializedName("fieldsList")
    @Expose
    private List<FieldsList> fieldsList = null;
    @SerializedName("form_data_version")
    @Expose
    private String formDataVersion;
    @SerializedName("form_id")
    @Expose
    private String formId;
    @SerializedName("module_id")
    @Expose
    private String moduleId;
    @SerializedName("salon_id")
    @Expose
    private String salonId;
    @SerializedName("uniqueEntryId")
    @Expose
    private String uniqueEntryId;

    /**
     * Arguments are taken in the order list, data version, form id, module id, salon id and entry
     * id; since five of them are Strings, swapping two compiles without complaint.
     */
    public PcfFormSubmitRequestVo(List<FieldsList> fieldsList, String formDataVersion, String formId, String moduleId, String salonId, String uniqueEntryId) {
        this.fieldsList = fieldsList;
        this.formDataVersion = formDataVersion;
        this.formId = formId;
        this.moduleId = moduleId;
        this.salonId = salonId;
        this.uniqueEntryId = uniqueEntryId;
    }

    public List<FieldsList> getFieldsList() {
        return fieldsList;
    }

    public void setFieldsList(List<FieldsList> fieldsList) {
        this.fieldsList = fieldsList;
    }

    public String getFormDataVersion() {
        return formDataVersion;
    }

    public void setFormDataVersion(String formDataVersion) {
        this.formDataVersion = formDataVersion;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public String getUniqueEntryId() {
        return uniqueEntryId;
    }

    public void setUniqueEntryId(String uniqueEntryId) {
        this.uniqueEntryId = uniqueEntryId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("fieldsList", fieldsList).append("formDataVersion", formDataVersion).append("formId", formId).append("moduleId", moduleId).append("salonId", salonId).append("uniqueEntryId", uniqueEntryId).toString();
    }
}
