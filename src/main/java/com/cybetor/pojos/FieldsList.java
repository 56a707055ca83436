/*
 * Pairs a form field id with an entered value, which Gson serialises under the form_field_id and
 * form_field_value keys.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class FieldsList {

    @SerializedName("form_field_id")
    @Expose
    private String formFieldId;
    @SerializedName("form_field_value")
    @Expose
    private String formFieldValue;

    /**
     * The only constructor takes both values, so code building a pair sets both up front. When
     * parsing, Gson can still create instances without calling it, filling the two fields by
     * reflection.
     */
    public FieldsList(String formFieldId, String formFieldValue) {
        this.formFieldId = formFieldId;
        this.formFieldValue = formFieldValue;
    }

    /**
     * 
     * @return
     *     The formFieldId
     */
    public String getFormFieldId() {
        return formFieldId;
    }

    /**
     * 
     * @param formFieldId
     *     The form_field_id
     */
    public void setFormFieldId(String formFieldId) {
        this.formFieldId = formFieldId;
    }

    /**
     * 
     * @return
     *     The formFieldValue
     */
    public String getFormFieldValue() {
        return formFieldValue;
    }

    /**
     * 
     * @param formFieldValue
     *     The form_field_value
     */
    public void setFormFieldValue(String formFieldValue) {
        this.formFieldValue = formFieldValue;
    }

    @Override
    public String toString() {
        // Prints both fields with Commons Lang's default style, with <null> for an unset one.
        return new ToStringBuilder(this).append("formFieldId", formFieldId).append("formFieldValue", formFieldValue).toString();
    }

}
