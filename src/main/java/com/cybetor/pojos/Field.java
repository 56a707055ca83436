/*
 * Holds one form field's definition as Gson maps it from JSON: its own id, a parent id, the id of
 * the form it belongs to, a display label and a name, all kept as Strings. Values come in through
 * Gson reflection or the setters and are read back through the getters, with no checks or
 * conversion between them.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Field {

    /**
     * Ids are Strings, so Gson takes either a JSON number or a string here and keeps its text; no
     * numeric comparison or ordering is done in this class.
     */
    @SerializedName("form_salon_field_id")
    @Expose
    private String formSalonFieldId;
    /**
     * Only stored: the class never resolves or checks this reference, so an empty, null or
     * self-referencing value is kept as given.
     */
    @SerializedName("form_salon_field_parent_id")
    @Expose
    private String formSalonFieldParentId;
    @SerializedName("salon_form_id")
    @Expose
    private String salonFormId;
    @SerializedName("form_salon_field_label")
    @Expose
    private String formSalonFieldLabel;
    @SerializedName("form_salon_field_name")
    @Expose
    private String formSalonFieldName;

    /**
     * 
     * @return
     *     The formSalonFieldId
     */
    public String getFormSalonFieldId() {
        return formSalonFieldId;
    }

    /**
     * 
     * @param formSalonFieldId
     *     The form_salon_field_id
     */
    public void setFormSalonFieldId(String formSalonFieldId) {
        // No validation: a null or duplicate id is accepted and is written out again by Gson.
        this.formSalonFieldId = formSalonFieldId;
    }

    /**
     * 
     * @return
     *     The formSalonFieldParentId
     */
    public String getFormSalonFieldParentId() {
        return formSalonFieldParentId;
    }

    /**
     * 
     * @param formSalonFieldParentId
     *     The form_salon_field_parent_id
     */
    public void setFormSalonFieldParentId(String formSalonFieldParentId) {
        this.formSalonFieldParentId = formSalonFieldParentId;
    }

    /**
     * 
     * @return
     *     The salonFormId
     */
    public String getSalonFormId() {
        return salonFormId;
    }

    /**
     * 
     * @param salonFormId
     *     The salon_form_id
     */
    public void setSalonFormId(String salonFormId) {
        this.salonFormId = salonFormId;
    }

    /**
     * 
     * @return
     *     The formSalonFieldLabel
     */
    public String getFormSalonFieldLabel() {
        return formSalonFieldLabel;
    }

    /**
     * 
     * @param formSalonFieldLabel
     *     The form_salon_field_label
     */
    public void setFormSalonFieldLabel(String formSalonFieldLabel) {
        this.formSalonFieldLabel = formSalonFieldLabel;
    }

    /**
     * 
     * @return
     *     The formSalonFieldName
     */
    public String getFormSalonFieldName() {
        return formSalonFieldName;
    }

    /**
     * 
     * @param formSalonFieldName
     *     The form_salon_field_name
     */
    public void setFormSalonFieldName(String formSalonFieldName) {
        this.formSalonFieldName = formSalonFieldName;
    }

    /**
     * Prints the five fields in Commons Lang's default style, with <null> for unset ones, for
     * logging and debugging.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("formSalonFieldId", formSalonFieldId).append("formSalonFieldParentId", formSalonFieldParentId).append("salonFormId", salonFormId).append("formSalonFieldLabel", formSalonFieldLabel).append("formSalonFieldName", formSalonFieldName).toString();
    }

}
