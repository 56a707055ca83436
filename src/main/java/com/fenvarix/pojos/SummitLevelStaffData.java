/*
 * Gson data holder for one staff member's record within a salon. It carries the staff and salon
 * ids, weekly hours, a level with two name forms, the same figure fields as OSLDataItem, a status
 * and a creation time. Gson fills each field from the JSON key in its SerializedName and leaves a
 * field null when the key is missing. Every value is kept as a String, so numeric use needs
 * parsing that handles null and non-numeric text. Accessors do no conversion, and toString lists
 * all sixteen fields.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Has no equals or hashCode and is not Serializable, so records compare by identity; two records
 * with equal fields are still different keys in a map.
 */
public class SummitLevelStaffData {
    /**
     * Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation; every
     * field carries it, so the mapping is the same either way.
     */
    @SerializedName("salon_id")
    @Expose
    private String salonId;
    /**
     * staffId and salonId are the only identifying fields here; unlike OSLDataItem, this class has
     * no id or account_no field.
     */
    @SerializedName("staff_id")
    @Expose
    private String staffId;
    /**
     * hours_per_week is held as text: a JSON number such as 37.5 arrives as "37.5" and must be
     * parsed before any arithmetic.
     */
    @SerializedName("hours_per_week")
    @Expose
    private String hoursPerWeek;
    /**
     * level, levelName and levelNameBackend come from three separate JSON keys, and none is
     * derived from another here.
     */
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("level_name")
    @Expose
    private String levelName;
    @SerializedName("level_name_backend")
    @Expose
    private String levelNameBackend;
    /**
     * From referrals to commission each value is a String even when the JSON holds a number,
     * because Gson converts a number to its text for String fields. An absent key leaves null
     * rather than "0".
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
     * status is kept exactly as received; nothing maps it to a fixed set of values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * created_at stays raw text, with no date parsing or time zone handling.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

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
        // Setters assign with no null or format check. Gson writes the fields by reflection and
        // does not call these setters.
        this.salonId = salonId;
    }

    /**
     *
     * @return
     * The staffId
     */
    public String getStaffId() {
        return staffId;
    }

    /**
     *
     * @param staffId
     * The staff_id
     */
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     *
     * @return
     * The hoursPerWeek
     */
    public String getHoursPerWeek() {
        return hoursPerWeek;
    }

    /**
     *
     * @param hoursPerWeek
     * The hours_per_week
     */
    public void setHoursPerWeek(String hoursPerWeek) {
        this.hoursPerWeek = hoursPerWeek;
    }

    /**
     *
     * @return
     * The level
     */
    public String getLevel() {
        return level;
    }

    /**
     *
     * @param level
     * The level
     */
    public void setLevel(String level) {
        this.level = level;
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
     * Built with ToStringBuilder's default style: the class name and identity hash, then
     * name=value for each field in declaration order, with nulls shown as <null>.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("salonId", salonId).append("staffId", staffId).append("hoursPerWeek", hoursPerWeek).append("level", level).append("levelName", levelName).append("levelNameBackend", levelNameBackend).append("referrals", referrals).append("repeats", repeats).append("prebook", prebook).append("chemicals", chemicals).append("additional", additional).append("serviceSales", serviceSales).append("retailGuest", retailGuest).append("commission", commission).append("status", status).append("createdAt", createdAt).toString();
    }

}
