/*
 * Holds one month's figures as Gson reads them from JSON or writes them back, using the same
 * thirty keys and the same field types as November. The two classes share no base type, so a key
 * or type changed in one is not changed in the other. Each field is reached only through a getter
 * and setter pair, and no method derives, converts or validates any value. toString lists every
 * field for logging.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The implicit no-arg constructor lets Gson build the object with all fields null and then set
 * only the keys present in the JSON, so absent keys stay null.
 */
public class October {

    @SerializedName("new_guests")
    @Expose
    private String newGuests;
    /**
     * The key must match "refferals" exactly; JSON spelled any other way is silently ignored and
     * this field stays null.
     */
    @SerializedName("refferals")
    @Expose
    private String refferals;
    /**
     * String counts take either a JSON string or a JSON number, which Gson keeps as text, e.g. 8
     * becomes "8", so numeric use needs explicit parsing.
     */
    @SerializedName("repeats")
    @Expose
    private String repeats;
    @SerializedName("total_clients")
    @Expose
    private String totalClients;
    @SerializedName("prebook")
    @Expose
    private String prebook;
    /**
     * As an Integer, this field rejects a fractional JSON number such as 62.5 with a parse failure
     * for the whole object, while 62 or "62" is read normally.
     */
    @SerializedName("percentage_booked")
    @Expose
    private Integer percentageBooked;
    @SerializedName("cut_style_wax")
    @Expose
    private String cutStyleWax;
    @SerializedName("chemicals")
    @Expose
    private String chemicals;
    /**
     * "addtional_services" is matched exactly as spelled, so this string has to follow the
     * payload, not ordinary spelling.
     */
    @SerializedName("addtional_services")
    @Expose
    private String addtionalServices;
    @SerializedName("total_services")
    @Expose
    private String totalServices;
    @SerializedName("chemical_percentage_of_total")
    @Expose
    private String chemicalPercentageOfTotal;
    @SerializedName("service_to_client_ratio")
    @Expose
    private String serviceToClientRatio;
    /**
     * Service sales are whole-number Integers while retail and total sales are Doubles; totalSales
     * is stored as sent and never recomputed from the other two.
     */
    @SerializedName("service_sales")
    @Expose
    private Integer serviceSales;
    /**
     * A Double field takes 99 and 99.95 alike from JSON, so cents are kept here.
     */
    @SerializedName("retail_sales")
    @Expose
    private Double retailSales;
    @SerializedName("total_sales")
    @Expose
    private Double totalSales;
    @SerializedName("retail_per_guest")
    @Expose
    private String retailPerGuest;
    @SerializedName("retail_to_service")
    @Expose
    private String retailToService;
    @SerializedName("retail_commission")
    @Expose
    private String retailCommission;
    /**
     * Both average-ticket fields are Integers, so a non-whole average from the server stops
     * deserialization instead of being rounded.
     */
    @SerializedName("avg_ticket_service")
    @Expose
    private Integer avgTicketService;
    @SerializedName("avg_ticket")
    @Expose
    private Integer avgTicket;
    @SerializedName("total_tip_income")
    @Expose
    private String totalTipIncome;
    @SerializedName("avg_monthly_income")
    @Expose
    private String avgMonthlyIncome;
    @SerializedName("prebook_percentage")
    @Expose
    private String prebookPercentage;
    @SerializedName("rebook_percentage")
    @Expose
    private String rebookPercentage;
    /**
     * The analysis strings are stored verbatim; the class imposes no format on them.
     */
    @SerializedName("new_client_analysis")
    @Expose
    private String newClientAnalysis;
    @SerializedName("referral_client_analysis")
    @Expose
    private String referralClientAnalysis;
    @SerializedName("service_analysis")
    @Expose
    private String serviceAnalysis;
    @SerializedName("total_tickets")
    @Expose
    private String totalTickets;
    @SerializedName("total_retail_tickets")
    @Expose
    private String totalRetailTickets;
    @SerializedName("total_service_tickets")
    @Expose
    private String totalServiceTickets;

    /**
     * Getters hand back the stored reference directly, null for any key the JSON lacked.
     */
    public String getNewGuests() {
        return newGuests;
    }

    /**
     * Setters accept any value, including null or an empty string, with no checks.
     */
    public void setNewGuests(String newGuests) {
        this.newGuests = newGuests;
    }

    public String getRefferals() {
        return refferals;
    }

    public void setRefferals(String refferals) {
        this.refferals = refferals;
    }

    public String getRepeats() {
        return repeats;
    }

    public void setRepeats(String repeats) {
        this.repeats = repeats;
    }

    public String getTotalClients() {
        return totalClients;
    }

    public void setTotalClients(String totalClients) {
        this.totalClients = totalClients;
    }

    public String getPrebook() {
        return prebook;
    }

    public void setPrebook(String prebook) {
        this.prebook = prebook;
    }

    /**
     * Unboxing this or any other Integer or Double getter result into a primitive throws
     * NullPointerException if the key was missing, so callers should null-check.
     */
    public Integer getPercentageBooked() {
        return percentageBooked;
    }

    public void setPercentageBooked(Integer percentageBooked) {
        this.percentageBooked = percentageBooked;
    }

    public String getCutStyleWax() {
        return cutStyleWax;
    }

    public void setCutStyleWax(String cutStyleWax) {
        this.cutStyleWax = cutStyleWax;
    }

    public String getChemicals() {
        return chemicals;
    }

    public void setChemicals(String chemicals) {
        this.chemicals = chemicals;
    }

    public String getAddtionalServices() {
        return addtionalServices;
    }

    public void setAddtionalServices(String addtionalServices) {
        this.addtionalServices = addtionalServices;
    }

    public String getTotalServices() {
        return totalServices;
    }

    public void setTotalServices(String totalServices) {
        this.totalServices = totalServices;
    }

    public String getChemicalPercentageOfTotal() {
        return chemicalPercentageOfTotal;
    }

    public void setChemicalPercentageOfTotal(String chemicalPercentageOfTotal) {
        this.chemicalPercentageOfTotal = chemicalPercentageOfTotal;
    }

    public String getServiceToClientRatio() {
        return serviceToClientRatio;
    }

    public void setServiceToClientRatio(String serviceToClientRatio) {
        this.serviceToClientRatio = serviceToClientRatio;
    }

    public Integer getServiceSales() {
        return serviceSales;
    }

    public void setServiceSales(Integer serviceSales) {
        this.serviceSales = serviceSales;
    }

    public Double getRetailSales() {
        return retailSales;
    }

    public void setRetailSales(Double retailSales) {
        this.retailSales = retailSales;
    }

    /**
     * The stored total is independent of serviceSales and retailSales; changing either leaves this
     * value as it was.
     */
    public Double getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(Double totalSales) {
        this.totalSales = totalSales;
    }

    public String getRetailPerGuest() {
        return retailPerGuest;
    }

    public void setRetailPerGuest(String retailPerGuest) {
        this.retailPerGuest = retailPerGuest;
    }

    public String getRetailToService() {
        return retailToService;
    }

    public void setRetailToService(String retailToService) {
        this.retailToService = retailToService;
    }

    public String getRetailCommission() {
        return retailCommission;
    }

    public void setRetailCommission(String retailCommission) {
        this.retailCommission = retailCommission;
    }

    public Integer getAvgTicketService() {
        return avgTicketService;
    }

    public void setAvgTicketService(Integer avgTicketService) {
        this.avgTicketService = avgTicketService;
    }

    public Integer getAvgTicket() {
        return avgTicket;
    }

    public void setAvgTicket(Integer avgTicket) {
        this.avgTicket = avgTicket;
    }

    public String getTotalTipIncome() {
        return totalTipIncome;
    }

    public void setTotalTipIncome(String totalTipIncome) {
        this.totalTipIncome = totalTipIncome;
    }

    public String getAvgMonthlyIncome() {
        return avgMonthlyIncome;
    }

    public void setAvgMonthlyIncome(String avgMonthlyIncome) {
        this.avgMonthlyIncome = avgMonthlyIncome;
    }

    public String getPrebookPercentage() {
        return prebookPercentage;
    }

    public void setPrebookPercentage(String prebookPercentage) {
        this.prebookPercentage = prebookPercentage;
    }

    public String getRebookPercentage() {
        return rebookPercentage;
    }

    public void setRebookPercentage(String rebookPercentage) {
        this.rebookPercentage = rebookPercentage;
    }

    public String getNewClientAnalysis() {
        return newClientAnalysis;
    }

    public void setNewClientAnalysis(String newClientAnalysis) {
        this.newClientAnalysis = newClientAnalysis;
    }

    public String getReferralClientAnalysis() {
        return referralClientAnalysis;
    }

    public void setReferralClientAnalysis(String referralClientAnalysis) {
        this.referralClientAnalysis = referralClientAnalysis;
    }

    public String getServiceAnalysis() {
        return serviceAnalysis;
    }

    public void setServiceAnalysis(String serviceAnalysis) {
        this.serviceAnalysis = serviceAnalysis;
    }

    public String getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(String totalTickets) {
        this.totalTickets = totalTickets;
    }

    public String getTotalRetailTickets() {
        return totalRetailTickets;
    }

    public void setTotalRetailTickets(String totalRetailTickets) {
        this.totalRetailTickets = totalRetailTickets;
    }

    public String getTotalServiceTickets() {
        return totalServiceTickets;
    }

    public void setTotalServiceTickets(String totalServiceTickets) {
        this.totalServiceTickets = totalServiceTickets;
    }

    /**
     * The fields are appended one by one, so a field added to the class is omitted from this
     * string until it is appended here too.
     */
    @Override
    public String toString() {
        // The default ToStringBuilder style gives October@<hash>[newGuests=...,refferals=...,...]
        // in append order, with <null> for unset fields and Java names rather than JSON keys as
        // labels.
        return new ToStringBuilder(this).append("newGuests", newGuests).append("refferals", refferals).append("repeats", repeats).append("totalClients", totalClients).append("prebook", prebook).append("percentageBooked", percentageBooked).append("cutStyleWax", cutStyleWax).append("chemicals", chemicals).append("addtionalServices", addtionalServices).append("totalServices", totalServices).append("chemicalPercentageOfTotal", chemicalPercentageOfTotal).append("serviceToClientRatio", serviceToClientRatio).append("serviceSales", serviceSales).append("retailSales", retailSales).append("totalSales", totalSales).append("retailPerGuest", retailPerGuest).append("retailToService", retailToService).append("retailCommission", retailCommission).append("avgTicketService", avgTicketService).append("avgTicket", avgTicket).append("totalTipIncome", totalTipIncome).append("avgMonthlyIncome", avgMonthlyIncome).append("prebookPercentage", prebookPercentage).append("rebookPercentage", rebookPercentage).append("newClientAnalysis", newClientAnalysis).append("referralClientAnalysis", referralClientAnalysis).append("serviceAnalysis", serviceAnalysis).append("totalTickets", totalTickets).append("totalRetailTickets", totalRetailTickets).append("totalServiceTickets", totalServiceTickets).toString();
    }
}
