/*
 * Flattens one report JSON object into typed fields: text values through optString, numeric totals
 * through optDouble, a boolean status, and two lists of Appointment built from either an array or
 * a single object. After reading, the constructor replaces blank, "null" or NaN values with "0" or
 * 0 for a subset of fields, so those can be shown or parsed without further checks; the remaining
 * fields keep whatever the JSON gave. The rest of the class is getters and, for most fields,
 * setters.
 */
package com.cybetor.models.reports;

import com.cybetor.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Report {

    /**
     * Leaves every field null and status false; the double getters unbox their Double fields and
     * throw NullPointerException until the matching setter has run.
     */
    public Report() {

    }

    /**
     * Reads all fields first and normalizes afterwards, so the checks at the end see the raw
     * values; optString gives an empty string for an absent key, and optDouble gives NaN for an
     * absent or unparsable one.
     */
    public Report(JSONObject jsonObject) {
        // Keys mix snake_case and camelCase and must match the response exactly; for example
        // retailPerServiceValue and total_retail_price are read as written.
        totalRetailPrice = jsonObject.optString("total_retail_price");
        highestAvgRpctValue = jsonObject.optString("highest_avg_rpct_value");
        retailPerServiceValue = jsonObject.optString("retailPerServiceValue");
        highestPrebookSoldEmployeeImage = jsonObject.optString("highest_prebook_sold_employee_image");
        skillSetPrebook = jsonObject.optString("skill_set_prebook");
        skillSetAvgRpct = jsonObject.optString("skill_set_avg_rpct");
        skillSetAvgRpst = jsonObject.optString("skill_set_avg_rpst");
        rPSTGoal = jsonObject.optString("RPST_goal");
        avgServiceTicket = jsonObject.optString("avgServiceTicket");
        // The list holds every object element of the array, not just two; non-object elements give
        // null from optJSONObject and are skipped.
        nextTwoAppointments = new ArrayList<>();
        JSONArray arrayAppointment = jsonObject.optJSONArray("next_two_appointments");
        if (arrayAppointment != null) {
            int length = arrayAppointment.length();
            for (int index = 0; index < length; index++) {
                JSONObject optJSONObject = arrayAppointment.optJSONObject(index);
                if (optJSONObject != null) {
                    nextTwoAppointments.add(new Appointment(optJSONObject));
                }
            }
        } else {
            JSONObject optJSONObject = jsonObject.optJSONObject("next_two_appointments");
            if (optJSONObject != null) {
                nextTwoAppointments.add(new Appointment(optJSONObject));
            }
        }
        clientName = jsonObject.optString("client_name");
        highestAvgServiceTicketEmployeeImage = jsonObject.optString("highest_avg_serviceTicket_employee_image");
        // totalClients and totalTickets are not normalized below, so an absent key leaves NaN in
        // them.
        totalClients = jsonObject.optDouble("totalClients");
        avgRetailTicket = jsonObject.optString("avgRetailTicket");
        endDate = jsonObject.optString("end_date");
        highestAvgRpctEmployeeImage = jsonObject.optString("highest_avg_rpct_employee_image");
        rPST = jsonObject.optString("RPST");
        skillSetAvgServiceTicket = jsonObject.optString("skill_set_avg_service_ticket");
        newGuestQty = jsonObject.optString("new_guest_qty");
        totalTickets = jsonObject.optDouble("totalTickets");
        highestAvgRpctEmployee = jsonObject.optString("highest_avg_rpct_employee");
        // optBoolean gives false when status is absent.
        status = jsonObject.optBoolean("status");
        highestPrebookValue = jsonObject.optString("highest_prebook_value");
        startDate = jsonObject.optString("start_date");
        // Same array-or-single-object handling as nextTwoAppointments.
        checkedInAppointments = new ArrayList<>();
        JSONArray arrayCheckedInAppointments = jsonObject.optJSONArray("checked_in_appointments");
        if (arrayCheckedInAppointments != null) {
            int length = arrayCheckedInAppointments.length();
            for (int index = 0; index < length; index++) {
                JSONObject optJSONObject = arrayCheckedInAppointments.optJSONObject(index);
                if (optJSONObject != null) {
                    checkedInAppointments.add(new Appointment(optJSONObject));
                }
            }
        } else {
            JSONObject optJSONObject = jsonObject.optJSONObject("checked_in_appointments");
            if (optJSONObject != null) {
                checkedInAppointments.add(new Appointment(optJSONObject));
            }
        }
        totalClientRetailVisits = jsonObject.optString("totalClientRetailVisits");
        highestAvgServiceTicketValue = jsonObject.optString("highest_avg_serviceTicket_value");
        highestAvgServiceTicketEmployee = jsonObject.optString("highest_avg_serviceTicket_employee");
        skillSet = jsonObject.optString("skill_set");
        totalClientServiceVisits = jsonObject.optString("totalClientServiceVisits");
        deptSkillSet = jsonObject.optString("dept_skill_set");
        skillSetProductivity = jsonObject.optString("skill_set_productivity");
        highestPrebookSoldEmployee = jsonObject.optString("highest_prebook_sold_employee");
        // total_service_sales, RPRT and prebook_percentage are read as numbers, while RPCT and
        // RPST stay strings.
        totalServiceSales = jsonObject.optDouble("total_service_sales");
        rPCT = jsonObject.optString("RPCT");
        rPRT = jsonObject.optDouble("RPRT");
        prebookPercentage = jsonObject.optDouble("prebook_percentage");
        repeatedGuestQty = jsonObject.optString("repeated_guest_qty");
        skillSetColor = jsonObject.optString("skill_set_color");
        colorPercentage = jsonObject.optString("color_percentage");

        // optString returns a string, so isEmpty cannot meet null; unlike newGuestQty below, only
        // the empty string is replaced here.
        if(skillSetColor.isEmpty()){
            skillSetColor = "0";
        }

        // A value that fails Utils.isValid, or the literal text "null" in any letter case, becomes
        // "0"; for example "NULL" yields "0".
        if (!Utils.isValid(newGuestQty)) {
            newGuestQty = "0";
        } else if (newGuestQty.equalsIgnoreCase("null")) {
            newGuestQty = "0";
        }

        if (!Utils.isValid(repeatedGuestQty)) {
            repeatedGuestQty = "0";
        } else if (repeatedGuestQty.equalsIgnoreCase("null")) {
            repeatedGuestQty = "0";
        }

        // Double.equals compares bit patterns, so NaN equals NaN here, whereas == with NaN is
        // always false; an absent prebook_percentage thus becomes 0.0.
        if (prebookPercentage.equals(Double.NaN)) {
            prebookPercentage = 0d;
        }

        // rPCT gets the same two-step check as newGuestQty, so both an invalid value and "null"
        // become "0".
        if (!Utils.isValid(rPCT)) {
            rPCT = "0";
        } else if (rPCT.equalsIgnoreCase("null")) {
            rPCT = "0";
        }

        // From here to retailPerServiceValue only the Utils.isValid check applies; unlike rPCT, no
        // separate test for the text "null" is made.
        if (!Utils.isValid(skillSetAvgRpct)) {
            skillSetAvgRpct = "0";
        }

        if (!Utils.isValid(skillSetPrebook)) {
            skillSetPrebook = "0";
        }

        if (!Utils.isValid(avgRetailTicket)) {
            avgRetailTicket = "0";
        }

        if (!Utils.isValid(avgServiceTicket)) {
            avgServiceTicket = "0";
        }

        if (!Utils.isValid(retailPerServiceValue)) {
            retailPerServiceValue = "0";
        }

        // Same NaN-to-zero rule as prebookPercentage; for example a missing RPRT key reads as NaN
        // and is stored as 0.0.
        if (rPRT.equals(Double.NaN)) {
            rPRT = 0d;
        }

        // totalRetailPrice gets the two-step check too, so getTotalRetailPrice returns "0" rather
        // than "null".
        if (!Utils.isValid(totalRetailPrice)) {
            totalRetailPrice = "0";
        } else if (totalRetailPrice.equalsIgnoreCase("null")) {
            totalRetailPrice = "0";
        }

        // totalServiceSales is the last value normalized; fields not handled in this block keep
        // their raw parsed values, such as an empty string for a missing key.
        if (totalServiceSales.equals(Double.NaN)) {
            totalServiceSales = 0d;
        }

    }

    /**
     * Most values are stored as the raw JSON text; only the five Double fields and status are
     * parsed.
     */
    private String totalRetailPrice;
    private String highestAvgRpctValue;
    private String retailPerServiceValue;
    private String highestPrebookSoldEmployeeImage;
    private String skillSetPrebook;
    private String skillSetAvgRpct;
    private String skillSetAvgRpst;
    private String rPSTGoal;
    private String avgServiceTicket;
    /**
     * Never null after the JSON constructor, possibly empty; null after the no-arg constructor
     * until set.
     */
    private ArrayList<Appointment> nextTwoAppointments;
    private String clientName;
    private String highestAvgServiceTicketEmployeeImage;
    /**
     * Boxed, while its getter and setter use primitive double, so reading a null value unboxes and
     * throws NullPointerException.
     */
    private Double totalClients;
    private String avgRetailTicket;
    private String endDate;
    private String highestAvgRpctEmployeeImage;
    private String rPST;
    private String skillSetAvgServiceTicket;
    private String newGuestQty;
    private Double totalTickets;
    private String highestAvgRpctEmployee;
    private boolean status;
    private String highestPrebookValue;
    private String startDate;
    private ArrayList<Appointment> checkedInAppointments;
    private String totalClientRetailVisits;
    private String highestAvgServiceTicketValue;
    private String highestAvgServiceTicketEmployee;
    private String skillSet;
    private String totalClientServiceVisits;
    private String deptSkillSet;
    private String skillSetProductivity;
    private String highestPrebookSoldEmployee;
    private Double totalServiceSales;
    private String rPCT;
    private Double rPRT;
    private Double prebookPercentage;
    private String repeatedGuestQty;
    private String skillSetColor;
    private String colorPercentage;

    /**
     * No setter exists for skillSetColor, colorPercentage or skillSetAvgRpst, so these are set
     * only by the JSON constructor.
     */
    public String getSkillSetColor() {
        return skillSetColor;
    }

    /**
     * colorPercentage is not normalized, so it is an empty string when color_percentage is absent.
     */
    public String getColorPercentage() {
        return colorPercentage;
    }

    public String getTotalRetailPrice() {
        return totalRetailPrice;
    }

    public void setTotalRetailPrice(String totalRetailPrice) {
        this.totalRetailPrice = totalRetailPrice;
    }

    public String getHighestAvgRpctValue() {
        return highestAvgRpctValue;
    }

    public void setHighestAvgRpctValue(String highestAvgRpctValue) {
        this.highestAvgRpctValue = highestAvgRpctValue;
    }

    public String getRetailPerServiceValue() {
        return retailPerServiceValue;
    }

    public void setRetailPerServiceValue(String retailPerServiceValue) {
        this.retailPerServiceValue = retailPerServiceValue;
    }

    public String getHighestPrebookSoldEmployeeImage() {
        return highestPrebookSoldEmployeeImage;
    }

    public void setHighestPrebookSoldEmployeeImage(String highestPrebookSoldEmployeeImage) {
        this.highestPrebookSoldEmployeeImage = highestPrebookSoldEmployeeImage;
    }

    public String getSkillSetPrebook() {
        return skillSetPrebook;
    }

    public void setSkillSetPrebook(String skillSetPrebook) {
        this.skillSetPrebook = skillSetPrebook;
    }

    public String getSkillSetAvgRpct() {
        return skillSetAvgRpct;
    }

    /**
     * Returns the raw skill_set_avg_rpst text; unlike skillSetAvgRpct it gets no "0" substitution.
     */
    public String getSkillSetAvgRpst() {
        return this.skillSetAvgRpst;
    }

    public void setSkillSetAvgRpct(String skillSetAvgRpct) {
        this.skillSetAvgRpct = skillSetAvgRpct;
    }

    public String getRPSTGoal() {
        return rPSTGoal;
    }

    public void setRPSTGoal(String rPSTGoal) {
        this.rPSTGoal = rPSTGoal;
    }

    public String getAvgServiceTicket() {
        return avgServiceTicket;
    }

    public void setAvgServiceTicket(String avgServiceTicket) {
        this.avgServiceTicket = avgServiceTicket;
    }

    /**
     * Returns the field itself, so changes made by the caller show in this report.
     */
    public ArrayList<Appointment> getNextTwoAppointments() {
        return nextTwoAppointments;
    }

    public void setNextTwoAppointments(ArrayList<Appointment> nextTwoAppointments) {
        this.nextTwoAppointments = nextTwoAppointments;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getHighestAvgServiceTicketEmployeeImage() {
        return highestAvgServiceTicketEmployeeImage;
    }

    public void setHighestAvgServiceTicketEmployeeImage(String highestAvgServiceTicketEmployeeImage) {
        this.highestAvgServiceTicketEmployeeImage = highestAvgServiceTicketEmployeeImage;
    }

    /**
     * Unboxes totalClients; holds NaN when totalClients was missing from the JSON, since the
     * constructor does not replace it.
     */
    public double getTotalClients() {
        return totalClients;
    }

    /**
     * Stores any double, including NaN or negative values, without the constructor's checks.
     */
    public void setTotalClients(double totalClients) {
        this.totalClients = totalClients;
    }

    public String getAvgRetailTicket() {
        return avgRetailTicket;
    }

    public void setAvgRetailTicket(String avgRetailTicket) {
        this.avgRetailTicket = avgRetailTicket;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHighestAvgRpctEmployeeImage() {
        return highestAvgRpctEmployeeImage;
    }

    public void setHighestAvgRpctEmployeeImage(String highestAvgRpctEmployeeImage) {
        this.highestAvgRpctEmployeeImage = highestAvgRpctEmployeeImage;
    }

    /**
     * RPST text as read, with no "0" substitution; may be an empty string.
     */
    public String getRPST() {
        return rPST;
    }

    public void setRPST(String rPST) {
        this.rPST = rPST;
    }

    public String getSkillSetAvgServiceTicket() {
        return skillSetAvgServiceTicket;
    }

    public void setSkillSetAvgServiceTicket(String skillSetAvgServiceTicket) {
        this.skillSetAvgServiceTicket = skillSetAvgServiceTicket;
    }

    public String getNewGuestQty() {
        return newGuestQty;
    }

    public void setNewGuestQty(String newGuestQty) {
        this.newGuestQty = newGuestQty;
    }

    /**
     * Same as getTotalClients: NaN is possible for a missing totalTickets key.
     */
    public double getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(double totalTickets) {
        this.totalTickets = totalTickets;
    }

    public String getHighestAvgRpctEmployee() {
        return highestAvgRpctEmployee;
    }

    public void setHighestAvgRpctEmployee(String highestAvgRpctEmployee) {
        this.highestAvgRpctEmployee = highestAvgRpctEmployee;
    }

    /**
     * False both for an explicit false and for a missing status key.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getHighestPrebookValue() {
        return highestPrebookValue;
    }

    public void setHighestPrebookValue(String highestPrebookValue) {
        this.highestPrebookValue = highestPrebookValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns the list built in the constructor, empty when checked_in_appointments held no
     * objects.
     */
    public ArrayList<Appointment> getCheckedInAppointments() {
        return checkedInAppointments;
    }

    public void setCheckedInAppointments(ArrayList<Appointment> checkedInAppointments) {
        this.checkedInAppointments = checkedInAppointments;
    }

    public String getTotalClientRetailVisits() {
        return totalClientRetailVisits;
    }

    public void setTotalClientRetailVisits(String totalClientRetailVisits) {
        this.totalClientRetailVisits = totalClientRetailVisits;
    }

    public String getHighestAvgServiceTicketValue() {
        return highestAvgServiceTicketValue;
    }

    public void setHighestAvgServiceTicketValue(String highestAvgServiceTicketValue) {
        this.highestAvgServiceTicketValue = highestAvgServiceTicketValue;
    }

    public String getHighestAvgServiceTicketEmployee() {
        return highestAvgServiceTicketEmployee;
    }

    public void setHighestAvgServiceTicketEmployee(String highestAvgServiceTicketEmployee) {
        this.highestAvgServiceTicketEmployee = highestAvgServiceTicketEmployee;
    }

    public String getSkillSet() {
        return skillSet;
    }

    public void setSkillSet(String skillSet) {
        this.skillSet = skillSet;
    }

    public String getTotalClientServiceVisits() {
        return totalClientServiceVisits;
    }

    public void setTotalClientServiceVisits(String totalClientServiceVisits) {
        this.totalClientServiceVisits = totalClientServiceVisits;
    }

    public String getDeptSkillSet() {
        return deptSkillSet;
    }

    public void setDeptSkillSet(String deptSkillSet) {
        this.deptSkillSet = deptSkillSet;
    }

    public String getSkillSetProductivity() {
        return skillSetProductivity;
    }

    public void setSkillSetProductivity(String skillSetProductivity) {
        this.skillSetProductivity = skillSetProductivity;
    }

    public String getHighestPrebookSoldEmployee() {
        return highestPrebookSoldEmployee;
    }

    public void setHighestPrebookSoldEmployee(String highestPrebookSoldEmployee) {
        this.highestPrebookSoldEmployee = highestPrebookSoldEmployee;
    }

    /**
     * Never NaN after the JSON constructor, because NaN is replaced with 0.
     */
    public double getTotalServiceSales() {
        return totalServiceSales;
    }

    public void setTotalServiceSales(double totalServiceSales) {
        this.totalServiceSales = totalServiceSales;
    }

    public String getRPCT() {
        return rPCT;
    }

    public void setRPCT(String rPCT) {
        this.rPCT = rPCT;
    }

    public double getRPRT() {
        return rPRT;
    }

    public void setRPRT(double rPRT) {
        this.rPRT = rPRT;
    }

    /**
     * Same zero-for-NaN guarantee as getTotalServiceSales; the value is the top-level
     * prebook_percentage number, separate from PreBookDetail's list read under the same JSON name.
     */
    public double getPrebookPercentage() {
        return prebookPercentage;
    }

    /**
     * Setting NaN here skips the constructor's normalization, so the getter can then return NaN.
     */
    public void setPrebookPercentage(double prebookPercentage) {
        this.prebookPercentage = prebookPercentage;
    }

    /**
     * After the JSON constructor this is "0" whenever the raw value failed Utils.isValid or read
     * "null" in any case.
     */
    public String getRepeatedGuestQty() {
        return repeatedGuestQty;
    }

    public void setRepeatedGuestQty(String repeatedGuestQty) {
        this.repeatedGuestQty = repeatedGuestQty;
    }
}
