/*
 * Gson data holder for one employee record. Gson fills each field from the JSON key named in its
 * SerializedName and leaves a field null when that key is missing. Getters and setters only read
 * and write the fields, with no checks or conversion, and toString prints every field for logging.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Marked Serializable, and every field is a String except cphone. Java serialization of an
 * instance therefore also needs cphone's runtime value to be serializable, or it throws
 * NotSerializableException.
 */
public class EmployeeData implements Serializable {

    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; every field here carries it, so the mapping is the
     * same either way.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("account_no")
    @Expose
    private String accountNo;
    @SerializedName("iid")
    @Expose
    private String iid;
    @SerializedName("ccode")
    @Expose
    private String ccode;
    @SerializedName("clastname")
    @Expose
    private String clastname;
    @SerializedName("cfirstname")
    @Expose
    private String cfirstname;
    @SerializedName("carea")
    @Expose
    private String carea;
    /**
     * Typed Object, so Gson keeps whatever JSON arrives: a string stays a String, a number becomes
     * a Double, an object becomes a map and an array becomes a list. Callers must check the
     * runtime type before using it.
     */
    @SerializedName("cphone")
    @Expose
    private Object cphone;
    /**
     * Both dates are kept as the raw JSON text; nothing here parses or validates them.
     */
    @SerializedName("insertedDate")
    @Expose
    private String insertedDate;
    @SerializedName("updatedDate")
    @Expose
    private String updatedDate;
    @SerializedName("insert_status")
    @Expose
    private String insertStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getClastname() {
        return clastname;
    }

    public void setClastname(String clastname) {
        this.clastname = clastname;
    }

    public String getCfirstname() {
        return cfirstname;
    }

    public void setCfirstname(String cfirstname) {
        this.cfirstname = cfirstname;
    }

    public String getCarea() {
        return carea;
    }

    public void setCarea(String carea) {
        this.carea = carea;
    }

    public Object getCphone() {
        return cphone;
    }

    public void setCphone(Object cphone) {
        this.cphone = cphone;
    }

    public String getInsertedDate() {
        return insertedDate;
    }

    public void setInsertedDate(String insertedDate) {
        this.insertedDate = insertedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getInsertStatus() {
        return insertStatus;
    }

    public void setInsertStatus(String insertStatus) {
        this.insertStatus = insertStatus;
    }

    /**
     * Uses ToStringBuilder's default style: the class name and identity hash, then each field as
     * name=value in declaration order, with null fields shown as <null>.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", id).append("accountNo", accountNo).append("iid", iid).append("ccode", ccode).append("clastname", clastname).append("cfirstname", cfirstname).append("carea", carea).append("cphone", cphone).append("insertedDate", insertedDate).append("updatedDate", updatedDate).append("insertStatus", insertStatus).toString();
    }
}
