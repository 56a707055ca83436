/*
 * Plain bean holding one appointment as text fields plus a selection flag. The legacy screens fill
 * it through its setters and pass it between them whole as a Serializable extra. Nothing is
 * checked or converted: each accessor stores or returns the value as given. Every field is private
 * except clientid, which is also public.
 */
package com.cybetor.models.appointments.legacy;

import java.io.Serializable;

/**
 * Appointment bean of the legacy screens, handed between them as a Serializable extra.
 */
public class ApptObj implements Serializable {

    /**
     * Public and also reachable through getClientid and setClientid; all three reach the same
     * value.
     */
    public String clientid;
    private String appointmentdate;
    private String slcid;
    private String empname;
    private String name;
    private String service;
    private String reply_status;
    private String appt_status;
    private String ap_id;
    private String apd_id;
    private String login_email;
    private String service_id;
    private String emp_id;
    private String staff_id;
    private String emailYes_No;
    private String appt_id;
    private String colorCode;
    private String emp;
    /**
     * Defaults to false until setSelectedDate is called.
     */
    private boolean selectedDate;

    /**
     * Returns the value as stored, which may be null if it was never set.
     */
    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getAppointmentdate() {
        return appointmentdate;
    }

    /**
     * Kept as text in whatever format the caller used; nothing here parses it.
     */
    public void setAppointmentdate(String appointmentdate) {
        this.appointmentdate = appointmentdate;
    }

    public String getSlcid() {
        return slcid;
    }

    public void setSlcid(String slcid) {
        this.slcid = slcid;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getReply_status() {
        return reply_status;
    }

    public void setReply_status(String reply_status) {
        this.reply_status = reply_status;
    }

    public void setAppt_status(String appt_status) {
        this.appt_status = appt_status;
    }

    public String getAp_id() {
        return ap_id;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public String getApd_id() {
        return apd_id;
    }

    public void setApd_id(String apd_id) {
        this.apd_id = apd_id;
    }

    public String getLogin_email() {
        return login_email;
    }

    public void setLogin_email(String login_email) {
        this.login_email = login_email;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getEmailYes_No() {
        return emailYes_No;
    }

    public void setEmailYes_No(String emailYes_No) {
        this.emailYes_No = emailYes_No;
    }

    public void setAppt_id(String appt_id) {
        this.appt_id = appt_id;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setEmp(String emp) {
        this.emp = emp;
    }

    /**
     * Uses the get prefix for a boolean, so callers must use getSelectedDate rather than an is
     * form.
     */
    public boolean getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(boolean selectedDate) {
        this.selectedDate = selectedDate;
    }
}
