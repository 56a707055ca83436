/*
 * Gson data holder for one record keyed by salon and account. Gson fills each field from the JSON
 * key in its SerializedName and leaves a field null when that key is missing. Every value is kept
 * as a String, numeric-looking ones included, so code that charts or compares them must parse them
 * itself and handle null or non-numeric text. Accessors do no conversion, and toString lists all
 * fields for logging.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Has no equals or hashCode, so two records with identical values still compare unequal and are
 * distinct keys in a set or map.
 */
public class OSLDataItem {
    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation; all
     * fifteen fields carry it, so they are mapped either way.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("salon_id")
    @Expose
    private String salonId;
    @SerializedName("account_no")
    @Expose
    private String accountNo;
    /**
     * levelNameBackend and levelName come from two separate JSON keys, and neither is derived from
     * the other here.
     */
    @SerializedName("level_name_backend")
    @Expose
    private String levelNameBackend;
    @SerializedName("level_name")
    @Expose
    private String levelName;
    /**
     * From referrals to commission the values are Strings even when the JSON holds numbers. Gson
     * turns a JSON number into its text for a String field, so 12.5 arrives as "12.5" and must be
     * parsed; an absent key gives null, not "0".
     */
    @SerializedName("referrals")
    @Expose
    private String referrals;
    @SerializedName("repeats")
    @Expose
    private String repeats;
    @SerializedName("prebook")
    @Expose
    private String prebook;
    @SerializedName("chemicals")
    @Expose
    private String chemicals;
    @SerializedName("additional")
    @Expose
    private String additional;
    @SerializedName("service_sales")
    @Expose
    private String serviceSales;
    @SerializedName("retail_guest")
    @Expose
    private String retailGuest;
    @SerializedName("commission")
    @Expose
    private String commission;
    /**
     * status is stored exactly as received; nothing checks it or maps it to a constant.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * created_at stays raw text. No date parsing happens here, so its format is whatever the JSON
     * carries.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        // Setters assign directly with no null or format check. Gson writes the fields by
        // reflection and does not call these setters.
        this.id = id;
    }

    /**
     *
     * @return
     * The salonId
     */
    public String getSalonId() {
        return salonId;
    }

    /**
     *
     * @param salonId
     * The salon_id
     */
    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    /**
     *
     * @return
     * The accountNo
     */
    public String getAccountNo() {
        return accountNo;
    }

    /**
     *
     * @param accountNo
     * The account_no
     */
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     *
     * @return
     * The levelNameBackend
     */
    public String getLevelNameBackend() {
        return levelNameBackend;
    }

    /**
     *
     * @param levelNameBackend
     * The level_name_backend
     */
    public void setLevelNameBackend(String levelNameBackend) {
        this.levelNameBackend = levelNameBackend;
    }

    /**
     *
     * @return
     * The levelName
     */
    public String getLevelName() {
        return levelName;
    }

    /**
     *
     * @param levelName
     * The level_name
     */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     *
     * @return
     * The referrals
     */
    public String getReferrals() {
        return referrals;
    }

    /**
     *
     * @param referrals
     * The referrals
     */
    public void setReferrals(String referrals) {
        this.referrals = referrals;
    }

    /**
     *
     * @return
     * The repeats
     */
    public String getRepeats() {
        return repeats;
    }

    /**
     *
     * @param repeats
     * The repeats
     */
    public void setRepeats(String repeats) {
        this.repeats = repeats;
    }

    /**
     *
     * @return
     * The prebook
     */
    public String getPrebook() {
        return prebook;
    }

    /**
     *
     * @param prebook
     * The prebook
     */
    public void setPrebook(String prebook) {
        this.prebook = prebook;
    }

    /**
     *
     * @return
     * The chemicals
     */
    public String getChemicals() {
        return chemicals;
    }

    /**
     *
     * @param chemicals
     * The chemicals
     */
    public void setChemicals(String chemicals) {
        this.chemicals = chemicals;
    }

    /**
     *
     * @return
     * The additional
     */
    public String getAdditional() {
        return additional;
    }

    /**
     *
     * @param additional
     * The additional
     */
    public void setAdditional(String additional) {
        this.additional = additional;
    }

    /**
     *
     * @return
     * The serviceSales
     */
    public String getServiceSales() {
        return serviceSales;
    }

    /**
     *
     * @param serviceSales
     * The service_sales
     */
    public void setServiceSales(String serviceSales) {
        this.serviceSales = serviceSales;
    }

    /**
     *
     * @return
     * The retailGuest
     */
    public String getRetailGuest() {
        return retailGuest;
    }

    /**
     *
     * @param retailGuest
     * The retail_guest
     */
    public void setRetailGuest(String retailGuest) {
        this.retailGuest = retailGuest;
    }

    /**
     *
     * @return
     * The commission
     */
    public String getCommission() {
        return commission;
    }

    /**
     *
     * @param commission
     * The commission
     */
    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @param createdAt
     * The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Built with ToStringBuilder's default style: the class name and identity hash, then each
     * field as name=value in declaration order, with nulls shown as <null>.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", id).append("salonId", salonId).append("accountNo", accountNo).append("levelNameBackend", levelNameBackend).append("levelName", levelName).append("referrals", referrals).append("repeats", repeats).append("prebook", prebook).append("chemicals", chemicals).append("additional", additional).append("serviceSales", serviceSales).append("retailGuest", retailGuest).append("commission", commission).append("status", status).append("createdAt", createdAt).toString();
    }
}
