/*
 * Holds one appointment row for the report lists, filled either by Gson through the
 * @SerializedName keys or by hand from a JSONObject. As an Item it reports the APPOINTMENT type so
 * mixed lists can tell it apart. toApptObj copies the fields into the legacy ApptObj model. A
 * non-zero block id marks a blocked time slot, and then getService shows the block description
 * instead of the service.
 */
package com.cybetor.models.reports;

import android.text.TextUtils;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.utils.Item;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.io.Serializable;

public class Appointment implements Item, Serializable {

    /**
     * Stays 0 unless Gson fills it; the JSONObject constructor never reads "id".
     */
    @SerializedName("id")
    private int id = 0;

    @SerializedName("slc_id")
    private String slcId;

    @SerializedName("appointmentdate")
    private String appointmentdate;

    /**
     * Starts as "" so the end date is non-null even when Gson finds no such key.
     */
    @SerializedName("appointmentEndDate")
    private String appointmentEndDate = "";

    @SerializedName("appt_status")
    private String apptStatus;

    @SerializedName("service")
    private String service;

    @SerializedName("salon_id")
    private String salonId;

    @SerializedName("isCheckedIn")
    private String isCheckedIn;

    @SerializedName("clientid")
    private String clientid;

    @SerializedName("iempname")
    private String iempname;

    @SerializedName("reply_status")
    private String replyStatus;

    @SerializedName("name")
    private String name;

    @SerializedName("colorCode")
    private String colorCode;

    @SerializedName("appt_id")
   public String appt_id;

    @SerializedName("apd_id")
   public String apd_id;

    @SerializedName("ap_id")
    public String ap_id;

    @SerializedName("emp")
    public String emp;

    @SerializedName("login_email")
    public String login_email;

    @SerializedName("emp_id")
    public String emp_id;

    @SerializedName("service_id")
    public String service_id;

    @SerializedName("staff_id")
    public String staff_id;

    /**
     * "0" means an ordinary appointment. The JSONObject constructor reads neither block_id nor
     * block_description, so objects built that way always keep "0" and are never blocks.
     */
    @SerializedName("block_id")
    private String blockId = "0";

    @SerializedName("block_description")
    private String blocKDescription;

    public Appointment() {
    }
    /**
     * optString returns "" for a missing key, so every field read here is non-null afterwards.
     * emp_id, id and both block fields are not read and keep their defaults.
     */
    public Appointment(final JSONObject object) {
        slcId = object.optString("slc_id");
        appointmentdate = object.optString("appointmentdate");
        apptStatus = object.optString("appt_status");
        service = object.optString("service");
        salonId = object.optString("salon_id");
        isCheckedIn = object.optString("isCheckedIn");
        clientid = object.optString("clientid");
        iempname = object.optString("iempname");
        replyStatus = object.optString("reply_status");
        name = object.optString("name");
        colorCode = object.optString("colorCode");
        appt_id = object.optString("appt_id");
        apd_id= object.optString("apd_id");
        ap_id= object.optString("ap_id");
        emp= object.optString("emp");
        login_email= object.optString("login_email");
        service_id= object.optString("service_id");
        staff_id= object.optString("staff_id");
        appointmentEndDate = object.optString("appointmentEndDate");
    }

    public String getSlcId() {
        return slcId;
    }

    public void setSlcId(String slcId) {
        this.slcId = slcId;
    }

    public String getAppointmentdate() {
        return appointmentdate;
    }

    public void setAppointmentdate(String appointmentdate) {
        this.appointmentdate = appointmentdate;
    }

    public String getApptStatus() {
        return apptStatus;
    }

    public void setApptStatus(String apptStatus) {
        this.apptStatus = apptStatus;
    }


    /**
     * For a blocked slot this returns the block description instead of the service name.
     */
    public String getService() {
        if (isBlockTiming()) {
            return blocKDescription;
        }
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public String getIsCheckedIn() {
        return isCheckedIn;
    }

    public void setIsCheckedIn(String isCheckedIn) {
        this.isCheckedIn = isCheckedIn;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getIempname() {
        return iempname;
    }

    public void setIempname(String iempname) {
        this.iempname = iempname;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Case-insensitive exact match, so "Coming" and "COMING" count but "Not Coming" does not.
     * replyStatus must be non-null, which Gson-built objects do not guarantee.
     */
    public boolean isComing() {
        return replyStatus.equalsIgnoreCase("coming");
    }

    /**
     * Needs the whole phrase, ignoring case; "not coming" matches and "coming" does not.
     */
    public boolean isNotComing() {
        return replyStatus.equalsIgnoreCase("Not Coming");
    }

    public String getAppointmentEndDate() {
        return appointmentEndDate;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Copies the raw service, not getService's block text. id, appointmentEndDate, salonId,
     * isCheckedIn and the block fields are not carried over.
     */
    public ApptObj toApptObj() {
        final ApptObj apptObj = new ApptObj();
        apptObj.setName(name);
        apptObj.setAppointmentdate(appointmentdate);
        apptObj.setAppt_status(apptStatus);
        apptObj.setClientid(clientid);
        apptObj.setService(service);
        apptObj.setSlcid(slcId);
        apptObj.setReply_status(replyStatus);
        apptObj.setEmpname(iempname);
        apptObj.setColorCode(colorCode);
        apptObj.setApd_id(apd_id);
        apptObj.setAppt_id(appt_id);
        apptObj.setLogin_email(login_email);
        apptObj.setAp_id(ap_id);
        apptObj.setEmp(emp);
        apptObj.setEmp_id(emp_id);
        apptObj.setService_id(service_id);
        apptObj.setStaff_id(staff_id);
        return apptObj;
    }

    public int getId() {
        return id;
    }

    /**
     * A null or empty id, or "0", gives false; any other value, e.g. "12", gives true.
     */
    public boolean isBlockTiming() {
        if (!TextUtils.isEmpty(blockId)) {
            return !blockId.equals("0");
        }
        return false;
    }

    @Override
    public int getItemType() {
        return Item.APPOINTMENT;
    }
}
