/*
 * Holds the salon id, form name and module id for a pre-consultation form request, all set once by
 * the constructor. With no getters or setters, Gson reads the fields directly by reflection.
 */
package com.cybetor.pojos;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreConsultationFormRequestVo extends BaseRequest {

    @SerializedName("salon_id")
    @Expose
   String salonId;
    @SerializedName("form_name")
    @Expose
    String formName;
    @SerializedName("module_id")
    @Expose
    String moduleId;



    public PreConsultationFormRequestVo(String salonId, String formName, String moduleId) {
        this.salonId = salonId;
        this.formName = formName;
        this.moduleId = moduleId;
    }
}
