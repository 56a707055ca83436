/*
 * Holds a flat set of named figures read from JSON with Gson. Each private field is bound to one
 * JSON key by SerializedName and marked Expose, so it is included even when Gson is built to skip
 * unmarked fields. Values come in by reflection or through the setters and go out through the
 * getters and toString; no method computes or checks anything. Most figures are Strings and a few
 * are Integer or Double, and that type decides what JSON each key accepts.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field stays null until a key or setter fills it.
 */
public class April {

    /**
     * A String field takes either a JSON string or a JSON number, and Gson keeps a number as its
     * literal text, so "12" and 12 both arrive as "12". Callers must parse the text before doing
     * arithmetic.
     */
    @SerializedName("new_guests")
    @Expose
    private String newGuests;
    /**
     * Gson matches the annotation text exactly, so this key is read only under the spelling shown.
     * Renaming the Java field does not change the mapping, but editing the annotation does.
     */
    @SerializedName("refferals")
    @Expose
    private String refferals;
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
     * An Integer field accepts a whole JSON number or a numeric string such as "42". A fractional
     * value like 42.5 makes Gson throw JsonSyntaxException, and the whole parse fails, not just
     * this field.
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
     * Like refferals, this key must match the JSON spelling exactly as written.
     */
    @SerializedName("addtional_services")
    @Expose
    private String addtionalServices;
    @SerializedName("total_services")
    @Expose
    private String totalServices;
    /**
     * Percentages and ratios are kept as text: 12.5 in the JSON becomes "12.5", with no rounding
     * or formatting applied.
     */
    @SerializedName("chemical_percentage_of_total")
    @Expose
    private String chemicalPercentageOfTotal;
    @SerializedName("service_to_client_ratio")
    @Expose
    private String serviceToClientRatio;
    /**
     * Double fields accept fractional amounts, so 120.5 loads here, while the same value under
     * total_sales would fail to parse.
     */
    @SerializedName("service_sales")
    @Expose
    private Double serviceSales;
    @SerializedName("retail_sales")
    @Expose
    private Double retailSales;
    /**
     * totalSales is not derived from serviceSales and retailSales; it holds whatever the JSON
     * gives, and as an Integer it rejects a fractional total.
     */
    @SerializedName("total_sales")
    @Expose
    private Integer totalSales;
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
     * avgTicketService and avgTicket are Integers like totalSales, so an average with a fractional
     * part fails the parse.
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
     * The analysis fields are plain text, and no length or format limit is enforced here.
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
    /**
     * Ticket counts are Strings, unlike the Integer averages above, so they must be parsed before
     * they can be compared or added.
     */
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
     * @return The newGuests
     */
    public String getNewGuests() {
        // Returns null when the key was absent or JSON null; no default is substituted.
        return newGuests;
    }

    /**
     * @param newGuests The new_guests
     */
    public void setNewGuests(String newGuests) {
        // Setters store the value as given, null included, with no validation. With Gson's default
        // settings a null field is left out when the object is serialized.
        this.newGuests = newGuests;
    }

    /**
     * @return The refferals
     */
    public String getRefferals() {
        return refferals;
    }

    /**
     * @param refferals The refferals
     */
    public void setRefferals(String refferals) {
        this.refferals = refferals;
    }

    /**
     * @return The repeats
     */
    public String getRepeats() {
        return repeats;
    }

    /**
     * @param repeats The repeats
     */
    public void setRepeats(String repeats) {
        this.repeats = repeats;
    }

    /**
     * @return The totalClients
     */
    public String getTotalClients() {
        return totalClients;
    }

    /**
     * @param totalClients The total_clients
     */
    public void setTotalClients(String totalClients) {
        this.totalClients = totalClients;
    }

    /**
     * @return The prebook
     */
    public String getPrebook() {
        return prebook;
    }

    /**
     * @param prebook The prebook
     */
    public void setPrebook(String prebook) {
        this.prebook = prebook;
    }

    /**
     * @return The percentageBooked
     */
    public Integer getPercentageBooked() {
        // Unboxing this Integer into an int throws NullPointerException when percentage_booked was
        // missing, so check for null first.
        return percentageBooked;
    }

    /**
     * @param percentageBooked The percentage_booked
     */
    public void setPercentageBooked(Integer percentageBooked) {
        this.percentageBooked = percentageBooked;
    }

    /**
     * @return The cutStyleWax
     */
    public String getCutStyleWax() {
        return cutStyleWax;
    }

    /**
     * @param cutStyleWax The cut_style_wax
     */
    public void setCutStyleWax(String cutStyleWax) {
        this.cutStyleWax = cutStyleWax;
    }

    /**
     * @return The chemicals
     */
    public String getChemicals() {
        return chemicals;
    }

    /**
     * @param chemicals The chemicals
     */
    public void setChemicals(String chemicals) {
        this.chemicals = chemicals;
    }

    /**
     * @return The addtionalServices
     */
    public String getAddtionalServices() {
        return addtionalServices;
    }

    /**
     * @param addtionalServices The addtional_services
     */
    public void setAddtionalServices(String addtionalServices) {
        this.addtionalServices = addtionalServices;
    }

    /**
     * @return The totalServices
     */
    public String getTotalServices() {
        return totalServices;
    }

    /**
     * @param totalServices The total_services
     */
    public void setTotalServices(String totalServices) {
        this.totalServices = totalServices;
    }

    /**
     * @return The chemicalPercentageOfTotal
     */
    public String getChemicalPercentageOfTotal() {
        return chemicalPercentageOfTotal;
    }

    /**
     * @param chemicalPercentageOfTotal The chemical_percentage_of_total
     */
    public void setChemicalPercentageOfTotal(String chemicalPercentageOfTotal) {
        this.chemicalPercentageOfTotal = chemicalPercentageOfTotal;
    }

    /**
     * @return The serviceToClientRatio
     */
    public String getServiceToClientRatio() {
        return serviceToClientRatio;
    }

    /**
     * @param serviceToClientRatio The service_to_client_ratio
     */
    public void setServiceToClientRatio(String serviceToClientRatio) {
        this.serviceToClientRatio = serviceToClientRatio;
    }

    /**
     * @return The serviceSales
     */
    public Double getServiceSales() {
        // Same null rule for Double: unboxing a missing service_sales throws NullPointerException.
        return serviceSales;
    }

    /**
     * @param serviceSales The service_sales
     */
    public void setServiceSales(Double serviceSales) {
        this.serviceSales = serviceSales;
    }

    /**
     * @return The retailSales
     */
    public Double getRetailSales() {
        return retailSales;
    }

    /**
     * @param retailSales The retail_sales
     */
    public void setRetailSales(Double retailSales) {
        this.retailSales = retailSales;
    }

    /**
     * @return The totalSales
     */
    public Integer getTotalSales() {
        return totalSales;
    }

    /**
     * @param totalSales The total_sales
     */
    public void setTotalSales(Integer totalSales) {
        this.totalSales = totalSales;
    }

    /**
     * @return The retailPerGuest
     */
    public String getRetailPerGuest() {
        return retailPerGuest;
    }

    /**
     * @param retailPerGuest The retail_per_guest
     */
    public void setRetailPerGuest(String retailPerGuest) {
        this.retailPerGuest = retailPerGuest;
    }

    /**
     * @return The retailToService
     */
    public String getRetailToService() {
        return retailToService;
    }

    /**
     * @param retailToService The retail_to_service
     */
    public void setRetailToService(String retailToService) {
        this.retailToService = retailToService;
    }

    /**
     * @return The retailCommission
     */
    public String getRetailCommission() {
        return retailCommission;
    }

    /**
     * @param retailCommission The retail_commission
     */
    public void setRetailCommission(String retailCommission) {
        this.retailCommission = retailCommission;
    }

    /**
     * @return The avgTicketService
     */
    public Integer getAvgTicketService() {
        return avgTicketService;
    }

    /**
     * @param avgTicketService The avg_ticket_service
     */
    public void setAvgTicketService(Integer avgTicketService) {
        this.avgTicketService = avgTicketService;
    }

    /**
     * @return The avgTicket
     */
    public Integer getAvgTicket() {
        // Same unboxing rule as percentageBooked applies to avg_ticket.
        return avgTicket;
    }

    /**
     * @param avgTicket The avg_ticket
     */
    public void setAvgTicket(Integer avgTicket) {
        this.avgTicket = avgTicket;
    }

    /**
     * @return The totalTipIncome
     */
    public String getTotalTipIncome() {
        return totalTipIncome;
    }

    /**
     * @param totalTipIncome The total_tip_income
     */
    public void setTotalTipIncome(String totalTipIncome) {
        this.totalTipIncome = totalTipIncome;
    }

    /**
     * @return The avgMonthlyIncome
     */
    public String getAvgMonthlyIncome() {
        return avgMonthlyIncome;
    }

    /**
     * @param avgMonthlyIncome The avg_monthly_income
     */
    public void setAvgMonthlyIncome(String avgMonthlyIncome) {
        this.avgMonthlyIncome = avgMonthlyIncome;
    }

    /**
     * @return The prebookPercentage
     */
    public String getPrebookPercentage() {
        return prebookPercentage;
    }

    /**
     * @param prebookPercentage The prebook_percentage
     */
    public void setPrebookPercentage(String prebookPercentage) {
        this.prebookPercentage = prebookPercentage;
    }

    /**
     * @return The rebookPercentage
     */
    public String getRebookPercentage() {
        return rebookPercentage;
    }

    /**
     * @param rebookPercentage The rebook_percentage
     */
    public void setRebookPercentage(String rebookPercentage) {
        this.rebookPercentage = rebookPercentage;
    }

    /**
     * @return The newClientAnalysis
     */
    public String getNewClientAnalysis() {
        return newClientAnalysis;
    }

    /**
     * @param newClientAnalysis The new_client_analysis
     */
    public void setNewClientAnalysis(String newClientAnalysis) {
        this.newClientAnalysis = newClientAnalysis;
    }

    /**
     * @return The referralClientAnalysis
     */
    public String getReferralClientAnalysis() {
        return referralClientAnalysis;
    }

    /**
     * @param referralClientAnalysis The referral_client_analysis
     */
    public void setReferralClientAnalysis(String referralClientAnalysis) {
        this.referralClientAnalysis = referralClientAnalysis;
    }

    /**
     * @return The serviceAnalysis
     */
    public String getServiceAnalysis() {
        return serviceAnalysis;
    }

    /**
     * @param serviceAnalysis The service_analysis
     */
    public void setServiceAnalysis(String serviceAnalysis) {
        this.serviceAnalysis = serviceAnalysis;
    }

    /**
     * @return The totalTickets
     */
    public String getTotalTickets() {
        return totalTickets;
    }

    /**
     * @param totalTickets The total_tickets
     */
    public void setTotalTickets(String totalTickets) {
        this.totalTickets = totalTickets;
    }

    /**
     * @return The totalRetailTickets
     */
    public String getTotalRetailTickets() {
        return totalRetailTickets;
    }

    /**
     * @param totalRetailTickets The total_retail_tickets
     */
    public void setTotalRetailTickets(String totalRetailTickets) {
        this.totalRetailTickets = totalRetailTickets;
    }

    /**
     * @return The totalServiceTickets
     */
    public String getTotalServiceTickets() {
        // The three ticket fields are stored independently, and the class does not check that the
        // retail and service counts add up to totalTickets.
        return totalServiceTickets;
    }

    /**
     * @param totalServiceTickets The total_service_tickets
     */
    public void setTotalServiceTickets(String totalServiceTickets) {
        this.totalServiceTickets = totalServiceTickets;
    }

    @Override
    public String toString() {
        // ToStringBuilder's default style prints the class name and identity hash, then name=value
        // pairs in this fixed order, with <null> for unset fields. A field not appended here never
        // appears, so new fields must be added to this chain.
        return new ToStringBuilder(this).append("newGuests", newGuests).append("refferals", refferals).append("repeats", repeats).append("totalClients", totalClients).append("prebook", prebook).append("percentageBooked", percentageBooked).append("cutStyleWax", cutStyleWax).append("chemicals", chemicals).append("addtionalServices", addtionalServices).append("totalServices", totalServices).append("chemicalPercentageOfTotal", chemicalPercentageOfTotal).append("serviceToClientRatio", serviceToClientRatio).append("serviceSales", serviceSales).append("retailSales", retailSales).append("totalSales", totalSales).append("retailPerGuest", retailPerGuest).append("retailToService", retailToService).append("retailCommission", retailCommission).append("avgTicketService", avgTicketService).append("avgTicket", avgTicket).append("totalTipIncome", totalTipIncome).append("avgMonthlyIncome", avgMonthlyIncome).append("prebookPercentage", prebookPercentage).append("rebookPercentage", rebookPercentage).append("newClientAnalysis", newClientAnalysis).append("referralClientAnalysis", referralClientAnalysis).append("serviceAnalysis", serviceAnalysis).append("totalTickets", totalTickets).append("totalRetailTickets", totalRetailTickets).append("totalServiceTickets", totalServiceTickets).toString();
    }

}
