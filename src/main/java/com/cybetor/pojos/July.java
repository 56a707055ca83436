/*
 * Holds one JSON record of counts, percentages, sales amounts and analysis text, which Gson fills
 * and callers read back through plain getters and setters. Each field binds to one snake_case key
 * through its annotation, so the Java names and the wire names can differ. Fields have no logic
 * between them: a total is stored as sent and never recomputed from its parts, and any field
 * missing from the input stays null. toString is the only method that reads every field at once.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * No constructor is declared, so Gson creates instances with the implicit no-argument one, and
 * every field is null until a matching key or a setter assigns it.
 */
public class July {

	@SerializedName("new_guests")
	@Expose
	private String newGuests;
	/**
	 * The key is matched letter for letter as written here; an input key spelled any other way is
	 * ignored and this field stays null.
	 */
	@SerializedName("refferals")
	@Expose
	private String refferals;
	@SerializedName("repeats")
	@Expose
	private String repeats;
	/**
	 * Counts like this are kept as String because Gson's string adapter also accepts a bare JSON
	 * number, so "total_clients": 42 is stored as "42". Callers must parse it before doing
	 * arithmetic.
	 */
	@SerializedName("total_clients")
	@Expose
	private String totalClients;
	@SerializedName("prebook")
	@Expose
	private String prebook;
	/**
	 * Unlike the fields around it, this one is an Integer, so Gson needs a whole number: 87 binds,
	 * but 87.5 makes reading the whole object fail with a JsonSyntaxException. A missing key
	 * leaves null, and unboxing that into an int throws NullPointerException.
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
	 * The three sales amounts are Double, so an integral JSON value such as 1250 reads as 1250.0.
	 * totalSales comes from its own key and is never checked against serviceSales plus
	 * retailSales.
	 */
	@SerializedName("service_sales")
	@Expose
	private Double serviceSales;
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
	 * avgTicketService and avgTicket follow the same whole-number rule as percentageBooked, so an
	 * input average like 45.5 makes parsing fail rather than being rounded.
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
	 * Every getter returns the stored value as is, with no default or parsing, so a key missing
	 * from the input shows up here as null.
	 */
	public String getNewGuests() {
		return newGuests;
	}

	/**
	 * Setters assign without validation, so a non-numeric string is stored just the same, and
	 * passing null clears the field.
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

	/**
	 * Returns a boxed Double, so check it for null before assigning it to a double; when the key
	 * was absent, that assignment throws NullPointerException.
	 */
	public Double getServiceSales() {
		return serviceSales;
	}

	public void setServiceSales(Double serviceSales) {
		this.serviceSales = serviceSales;
	}

	public Double getRetailSales() {
		return retailSales;
	}

	public void setRetailSales(Double retailSales) {
		this.retailSales = retailSales;
	}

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

	@Override
	public String toString() {
		// Builds the text with the commons-lang default style, for example
		// com.cybetor.pojos.July@1b6d3586[newGuests=12,refferals=<null>,...], where the hex part
		// is the identity hash code and null prints as <null>. Fields appear in the order they are
		// appended, so a field added to the class shows up here only if it is also appended.
		return new ToStringBuilder(this).append("newGuests", newGuests).append("refferals", refferals).append("repeats", repeats).append("totalClients", totalClients).append("prebook", prebook).append("percentageBooked", percentageBooked).append("cutStyleWax", cutStyleWax).append("chemicals", chemicals).append("addtionalServices", addtionalServices).append("totalServices", totalServices).append("chemicalPercentageOfTotal", chemicalPercentageOfTotal).append("serviceToClientRatio", serviceToClientRatio).append("serviceSales", serviceSales).append("retailSales", retailSales).append("totalSales", totalSales).append("retailPerGuest", retailPerGuest).append("retailToService", retailToService).append("retailCommission", retailCommission).append("avgTicketService", avgTicketService).append("avgTicket", avgTicket).append("totalTipIncome", totalTipIncome).append("avgMonthlyIncome", avgMonthlyIncome).append("prebookPercentage", prebookPercentage).append("rebookPercentage", rebookPercentage).append("newClientAnalysis", newClientAnalysis).append("referralClientAnalysis", referralClientAnalysis).append("serviceAnalysis", serviceAnalysis).append("totalTickets", totalTickets).append("totalRetailTickets", totalRetailTickets).append("totalServiceTickets", totalServiceTickets).toString();
	}

}
