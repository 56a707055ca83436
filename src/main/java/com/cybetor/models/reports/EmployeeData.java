/*
 * Holds one imported contact record: ids, account number, name parts, area and phone, timestamps
 * and an insert status, all as raw strings. Each field is marked @Expose with its JSON key, so
 * Gson reads and writes it even when it is set to skip unexposed fields. The record moves between
 * Android components as a Parcel, which CREATOR rebuilds through the protected constructor. That
 * constructor and writeToParcel walk the same eleven fields in the same order. The only declared
 * constructor takes a Parcel; after that, the setters change values in place.
 */
package com.cybetor.models.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeData implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("account_no")
    private String accountNo;
    @Expose
    @SerializedName("iid")
    private String iid;
    @Expose
    @SerializedName("ccode")
    private String ccode;
    @Expose
    @SerializedName("clastname")
    private String clastname;
    @Expose
    @SerializedName("cfirstname")
    private String cfirstname;
    @Expose
    @SerializedName("carea")
    private String carea;
    @Expose
    @SerializedName("cphone")
    private String cphone;
    /**
     * Dates are kept as the raw strings received and are never parsed here.
     */
    @Expose
    @SerializedName("insertedDate")
    private String insertedDate;
    @Expose
    @SerializedName("updatedDate")
    private String updatedDate;
    @Expose
    @SerializedName("insert_status")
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

    public String getCphone() {
        return cphone;
    }

    public void setCphone(String cphone) {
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
     * Android looks up this static CREATOR to rebuild records when a Parcel is read back, one at a
     * time or as an array.
     */
    public static final Parcelable.Creator<EmployeeData> CREATOR = new Parcelable.Creator<EmployeeData>() {

        @Override
        public EmployeeData createFromParcel(final Parcel source) {
            return new EmployeeData(source);
        }

        @Override
        public EmployeeData[] newArray(final int size) {
            return new EmployeeData[size];
        }
    };

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them, from id through
     * insertStatus. Adding a field means adding it at the same position on both sides, or every
     * later field shifts.
     */
    protected EmployeeData(final Parcel source) {
        id = source.readString();
        accountNo = source.readString();
        iid = source.readString();
        ccode = source.readString();
        clastname = source.readString();
        cfirstname = source.readString();
        carea = source.readString();
        cphone = source.readString();
        insertedDate = source.readString();
        updatedDate = source.readString();
        insertStatus = source.readString();
    }

    @Override
    public int describeContents() {
        // Nothing but strings is written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(accountNo);
        dest.writeString(iid);
        dest.writeString(ccode);
        dest.writeString(clastname);
        dest.writeString(cfirstname);
        dest.writeString(carea);
        dest.writeString(cphone);
        dest.writeString(insertedDate);
        dest.writeString(updatedDate);
        dest.writeString(insertStatus);
    }
}
