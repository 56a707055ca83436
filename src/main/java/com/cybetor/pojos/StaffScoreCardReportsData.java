/*
 * Holds one staff scorecard report as Gson maps it from JSON: a start and end date, many metrics
 * each given as a goal, a promotion value and an achieved value, and a list of Leader entries.
 * Gson fills the fields by reflection through their @SerializedName keys, so parsing calls neither
 * a setter nor a custom constructor, and the getters and setters serve code that builds or reads
 * the object afterwards. Nothing here parses, checks or computes a value: each metric stays as the
 * text the JSON carried, except one typed Object, and toString prints every field.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Only the implicit no-argument constructor exists, which Gson uses to create instances, so every
 * field starts null until Gson or a setter fills it. No equals or hashCode is defined, so two
 * reports holding the same values are still different objects to collections and comparisons.
 */
public class StaffScoreCardReportsData {

    @SerializedName("start_date")
    @Expose
    private String startDate;
    /**
     * Both dates are kept as raw strings with no parsing, so their format is whatever the JSON
     * carries and nothing checks that the start comes before the end; any comparison or date
     * arithmetic must parse them first.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * From here the metrics come in triples sharing a stem: stem_goal, stem_promotion and the bare
     * stem for the achieved value, as with total_sales_goal, total_sales_promotion and
     * total_sales. All three are Strings, and Gson's String handling accepts a JSON number too, so
     * 1500 and "1500" both arrive as the text 1500; arithmetic needs an explicit parse, and a
     * missing key or a JSON null leaves the field null.
     */
    @SerializedName("total_sales_goal")
    @Expose
    private String totalSalesGoal;
    @SerializedName("total_sales_promotion")
    @Expose
    private String totalSalesPromotion;
    @SerializedName("total_sales")
    @Expose
    private String totalSales;
    @SerializedName("services_sales_goal")
    @Expose
    private String servicesSalesGoal;
    @SerializedName("services_sales_promotion")
    @Expose
    private String servicesSalesPromotion;
    /**
     * The achieved value's key is service_sales while its goal and promotion keys begin with
     * services_, and the Java names follow the same split, so code that builds key or method names
     * from a shared stem will not find this one.
     */
    @SerializedName("service_sales")
    @Expose
    private String serviceSales;
    @SerializedName("retail_sales_goal")
    @Expose
    private String retailSalesGoal;
    @SerializedName("retail_sales_promotion")
    @Expose
    private String retailSalesPromotion;
    @SerializedName("retail_sales")
    @Expose
    private String retailSales;
    @SerializedName("hourly_services_sales_goal")
    @Expose
    private String hourlyServicesSalesGoal;
    @SerializedName("hourly_services_sales_promotion")
    @Expose
    private String hourlyServicesSalesPromotion;
    @SerializedName("hourly_services_sales")
    @Expose
    private String hourlyServicesSales;
    @SerializedName("booking_goal")
    @Expose
    private String bookingGoal;
    @SerializedName("booking_promotion")
    @Expose
    private String bookingPromotion;
    /**
     * This group has no bare booking key; booking_percentage sits beside booking_goal and
     * booking_promotion as the achieved value of the triple.
     */
    @SerializedName("booking_percentage")
    @Expose
    private String bookingPercentage;
    @SerializedName("guest_purchasing_retail_goal")
    @Expose
    private String guestPurchasingRetailGoal;
    @SerializedName("guest_purchasing_retail_promotion")
    @Expose
    private String guestPurchasingRetailPromotion;
    @SerializedName("guest_purchasing_retail")
    @Expose
    private String guestPurchasingRetail;
    /**
     * Here the stem itself already ends in percentage, so the goal and promotion keys append their
     * suffix after it rather than before.
     */
    @SerializedName("prebooking_percentage_goal")
    @Expose
    private String prebookingPercentageGoal;
    @SerializedName("prebooking_percentage_promotion")
    @Expose
    private String prebookingPercentagePromotion;
    @SerializedName("prebooking_percentage")
    @Expose
    private String prebookingPercentage;
    @SerializedName("new_guests_goal")
    @Expose
    private String newGuestsGoal;
    @SerializedName("new_guests_promotion")
    @Expose
    private String newGuestsPromotion;
    @SerializedName("new_guests")
    @Expose
    private String newGuests;
    @SerializedName("new_guests_returns_goal")
    @Expose
    private String newGuestsReturnsGoal;
    @SerializedName("new_guests_returns_promotion")
    @Expose
    private String newGuestsReturnsPromotion;
    @SerializedName("new_guests_returns")
    @Expose
    private String newGuestsReturns;
    @SerializedName("new_guests_percentage_returend_goal")
    @Expose
    private String newGuestsPercentageReturendGoal;
    @SerializedName("new_guests_percentage_returend_promotion")
    @Expose
    private String newGuestsPercentageReturendPromotion;
    @SerializedName("new_guests_percentage_returend")
    @Expose
    private String newGuestsPercentageReturend;
    @SerializedName("repeat_guests_goal")
    @Expose
    private String repeatGuestsGoal;
    @SerializedName("repeat_guests_promotion")
    @Expose
    private String repeatGuestsPromotion;
    @SerializedName("repeat_guests")
    @Expose
    private String repeatGuests;
    @SerializedName("repeat_guests_returned_goal")
    @Expose
    private String repeatGuestsReturnedGoal;
    @SerializedName("repeat_guests_returned_promotion")
    @Expose
    private String repeatGuestsReturnedPromotion;
    /**
     * Unlike its goal and promotion siblings this field is typed Object, so Gson's
     * ObjectTypeAdapter picks the runtime type from the JSON: a string stays a String, a number
     * becomes a Double under the default number policy (3 arrives as 3.0), an object becomes a Map
     * and an array a List. Readers must check the type before using it, and toString prints
     * whatever that type's own toString gives.
     */
    @SerializedName("repeat_guests_returned")
    @Expose
    private Object repeatGuestsReturned;
    @SerializedName("repeat_guests_percentage_returend_goal")
    @Expose
    private String repeatGuestsPercentageReturendGoal;
    @SerializedName("repeat_guests_percentage_returend_promotion")
    @Expose
    private String repeatGuestsPercentageReturendPromotion;
    @SerializedName("repeat_guests_percentage_returend")
    @Expose
    private String repeatGuestsPercentageReturend;
    /**
     * The colour-highlighting metrics form three triples under the stems
     * color_highlighting_services_count, color_highlighting_services_total and
     * color_highlighting_services_services; the last gives the doubled ServicesServices in both
     * the key and the Java names.
     */
    @SerializedName("color_highlighting_services_count_goal")
    @Expose
    private String colorHighlightingServicesCountGoal;
    @SerializedName("color_highlighting_services_count_promotion")
    @Expose
    private String colorHighlightingServicesCountPromotion;
    @SerializedName("color_highlighting_services_count")
    @Expose
    private String colorHighlightingServicesCount;
    @SerializedName("color_highlighting_services_total_goal")
    @Expose
    private String colorHighlightingServicesTotalGoal;
    @SerializedName("color_highlighting_services_total_promotion")
    @Expose
    private String colorHighlightingServicesTotalPromotion;
    @SerializedName("color_highlighting_services_total")
    @Expose
    private String colorHighlightingServicesTotal;
    @SerializedName("color_highlighting_services_services_goal")
    @Expose
    private String colorHighlightingServicesServicesGoal;
    @SerializedName("color_highlighting_services_services_promotion")
    @Expose
    private String colorHighlightingServicesServicesPromotion;
    @SerializedName("color_highlighting_services_services")
    @Expose
    private String colorHighlightingServicesServices;
    /**
     * The explicit null matches Java's default: when the JSON has no leaders key the list stays
     * null rather than empty, so callers must null-check before iterating. When the key is present
     * Gson builds an ArrayList and maps each element into a Leader through that class's own
     * fields.
     */
    @SerializedName("leaders")
    @Expose
    private List<Leader> leaders = null;

    /**
     * Getters return the stored value with no conversion or default, so a metric absent from the
     * JSON reads back as null rather than zero.
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Setters assign without any check, so any string or null is stored as given and read back
     * unchanged by the matching getter.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTotalSalesGoal() {
        return totalSalesGoal;
    }

    public void setTotalSalesGoal(String totalSalesGoal) {
        this.totalSalesGoal = totalSalesGoal;
    }

    public String getTotalSalesPromotion() {
        return totalSalesPromotion;
    }

    public void setTotalSalesPromotion(String totalSalesPromotion) {
        this.totalSalesPromotion = totalSalesPromotion;
    }

    public String getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }

    public String getServicesSalesGoal() {
        return servicesSalesGoal;
    }

    public void setServicesSalesGoal(String servicesSalesGoal) {
        this.servicesSalesGoal = servicesSalesGoal;
    }

    public String getServicesSalesPromotion() {
        return servicesSalesPromotion;
    }

    public void setServicesSalesPromotion(String servicesSalesPromotion) {
        this.servicesSalesPromotion = servicesSalesPromotion;
    }

    /**
     * Named getServiceSales after its field, not getServicesSales, even though the goal and
     * promotion getters of the same triple use Services.
     */
    public String getServiceSales() {
        return serviceSales;
    }

    public void setServiceSales(String serviceSales) {
        this.serviceSales = serviceSales;
    }

    public String getRetailSalesGoal() {
        return retailSalesGoal;
    }

    public void setRetailSalesGoal(String retailSalesGoal) {
        this.retailSalesGoal = retailSalesGoal;
    }

    public String getRetailSalesPromotion() {
        return retailSalesPromotion;
    }

    public void setRetailSalesPromotion(String retailSalesPromotion) {
        this.retailSalesPromotion = retailSalesPromotion;
    }

    public String getRetailSales() {
        return retailSales;
    }

    public void setRetailSales(String retailSales) {
        this.retailSales = retailSales;
    }

    public String getHourlyServicesSalesGoal() {
        return hourlyServicesSalesGoal;
    }

    public void setHourlyServicesSalesGoal(String hourlyServicesSalesGoal) {
        this.hourlyServicesSalesGoal = hourlyServicesSalesGoal;
    }

    public String getHourlyServicesSalesPromotion() {
        return hourlyServicesSalesPromotion;
    }

    public void setHourlyServicesSalesPromotion(String hourlyServicesSalesPromotion) {
        this.hourlyServicesSalesPromotion = hourlyServicesSalesPromotion;
    }

    public String getHourlyServicesSales() {
        return hourlyServicesSales;
    }

    public void setHourlyServicesSales(String hourlyServicesSales) {
        this.hourlyServicesSales = hourlyServicesSales;
    }

    public String getBookingGoal() {
        return bookingGoal;
    }

    public void setBookingGoal(String bookingGoal) {
        this.bookingGoal = bookingGoal;
    }

    public String getBookingPromotion() {
        return bookingPromotion;
    }

    public void setBookingPromotion(String bookingPromotion) {
        this.bookingPromotion = bookingPromotion;
    }

    public String getBookingPercentage() {
        return bookingPercentage;
    }

    public void setBookingPercentage(String bookingPercentage) {
        this.bookingPercentage = bookingPercentage;
    }

    public String getGuestPurchasingRetailGoal() {
        return guestPurchasingRetailGoal;
    }

    public void setGuestPurchasingRetailGoal(String guestPurchasingRetailGoal) {
        this.guestPurchasingRetailGoal = guestPurchasingRetailGoal;
    }

    public String getGuestPurchasingRetailPromotion() {
        return guestPurchasingRetailPromotion;
    }

    public void setGuestPurchasingRetailPromotion(String guestPurchasingRetailPromotion) {
        this.guestPurchasingRetailPromotion = guestPurchasingRetailPromotion;
    }

    public String getGuestPurchasingRetail() {
        return guestPurchasingRetail;
    }

    public void setGuestPurchasingRetail(String guestPurchasingRetail) {
        this.guestPurchasingRetail = guestPurchasingRetail;
    }

    public String getPrebookingPercentageGoal() {
        return prebookingPercentageGoal;
    }

    public void setPrebookingPercentageGoal(String prebookingPercentageGoal) {
        this.prebookingPercentageGoal = prebookingPercentageGoal;
    }

    public String getPrebookingPercentagePromotion() {
        return prebookingPercentagePromotion;
    }

    public void setPrebookingPercentagePromotion(String prebookingPercentagePromotion) {
        this.prebookingPercentagePromotion = prebookingPercentagePromotion;
    }

    public String getPrebookingPercentage() {
        return prebookingPercentage;
    }

    public void setPrebookingPercentage(String prebookingPercentage) {
        this.prebookingPercentage = prebookingPercentage;
    }

    public String getNewGuestsGoal() {
        return newGuestsGoal;
    }

    public void setNewGuestsGoal(String newGuestsGoal) {
        this.newGuestsGoal = newGuestsGoal;
    }

    public String getNewGuestsPromotion() {
        return newGuestsPromotion;
    }

    public void setNewGuestsPromotion(String newGuestsPromotion) {
        this.newGuestsPromotion = newGuestsPromotion;
    }

    public String getNewGuests() {
        return newGuests;
    }

    public void setNewGuests(String newGuests) {
        this.newGuests = newGuests;
    }

    public String getNewGuestsReturnsGoal() {
        return newGuestsReturnsGoal;
    }

    public void setNewGuestsReturnsGoal(String newGuestsReturnsGoal) {
        this.newGuestsReturnsGoal = newGuestsReturnsGoal;
    }

    public String getNewGuestsReturnsPromotion() {
        return newGuestsReturnsPromotion;
    }

    public void setNewGuestsReturnsPromotion(String newGuestsReturnsPromotion) {
        this.newGuestsReturnsPromotion = newGuestsReturnsPromotion;
    }

    public String getNewGuestsReturns() {
        return newGuestsReturns;
    }

    public void setNewGuestsReturns(String newGuestsReturns) {
        this.newGuestsReturns = newGuestsReturns;
    }

    /**
     * The accessor names keep the Returend spelling of their fields, so callers must use it as
     * written for the new-guest and repeat-guest percentage triples.
     */
    public String getNewGuestsPercentageReturendGoal() {
        return newGuestsPercentageReturendGoal;
    }

    public void setNewGuestsPercentageReturendGoal(String newGuestsPercentageReturendGoal) {
        this.newGuestsPercentageReturendGoal = newGuestsPercentageReturendGoal;
    }

    public String getNewGuestsPercentageReturendPromotion() {
        return newGuestsPercentageReturendPromotion;
    }

    public void setNewGuestsPercentageReturendPromotion(String newGuestsPercentageReturendPromotion) {
        this.newGuestsPercentageReturendPromotion = newGuestsPercentageReturendPromotion;
    }

    public String getNewGuestsPercentageReturend() {
        return newGuestsPercentageReturend;
    }

    public void setNewGuestsPercentageReturend(String newGuestsPercentageReturend) {
        this.newGuestsPercentageReturend = newGuestsPercentageReturend;
    }

    public String getRepeatGuestsGoal() {
        return repeatGuestsGoal;
    }

    public void setRepeatGuestsGoal(String repeatGuestsGoal) {
        this.repeatGuestsGoal = repeatGuestsGoal;
    }

    public String getRepeatGuestsPromotion() {
        return repeatGuestsPromotion;
    }

    public void setRepeatGuestsPromotion(String repeatGuestsPromotion) {
        this.repeatGuestsPromotion = repeatGuestsPromotion;
    }

    public String getRepeatGuests() {
        return repeatGuests;
    }

    public void setRepeatGuests(String repeatGuests) {
        this.repeatGuests = repeatGuests;
    }

    public String getRepeatGuestsReturnedGoal() {
        return repeatGuestsReturnedGoal;
    }

    public void setRepeatGuestsReturnedGoal(String repeatGuestsReturnedGoal) {
        this.repeatGuestsReturnedGoal = repeatGuestsReturnedGoal;
    }

    public String getRepeatGuestsReturnedPromotion() {
        return repeatGuestsReturnedPromotion;
    }

    public void setRepeatGuestsReturnedPromotion(String repeatGuestsReturnedPromotion) {
        this.repeatGuestsReturnedPromotion = repeatGuestsReturnedPromotion;
    }

    /**
     * Returns the value exactly as Gson produced it, which may be a String, Double, Map, List or
     * null, so callers need an instanceof check before casting; see the field for how the JSON
     * value decides the type.
     */
    public Object getRepeatGuestsReturned() {
        return repeatGuestsReturned;
    }

    /**
     * Accepts any object, so a caller can store a type the JSON path would never produce, and
     * later readers and toString see it exactly as stored.
     */
    public void setRepeatGuestsReturned(Object repeatGuestsReturned) {
        this.repeatGuestsReturned = repeatGuestsReturned;
    }

    public String getRepeatGuestsPercentageReturendGoal() {
        return repeatGuestsPercentageReturendGoal;
    }

    public void setRepeatGuestsPercentageReturendGoal(String repeatGuestsPercentageReturendGoal) {
        this.repeatGuestsPercentageReturendGoal = repeatGuestsPercentageReturendGoal;
    }

    public String getRepeatGuestsPercentageReturendPromotion() {
        return repeatGuestsPercentageReturendPromotion;
    }

    public void setRepeatGuestsPercentageReturendPromotion(String repeatGuestsPercentageReturendPromotion) {
        this.repeatGuestsPercentageReturendPromotion = repeatGuestsPercentageReturendPromotion;
    }

    public String getRepeatGuestsPercentageReturend() {
        return repeatGuestsPercentageReturend;
    }

    public void setRepeatGuestsPercentageReturend(String repeatGuestsPercentageReturend) {
        this.repeatGuestsPercentageReturend = repeatGuestsPercentageReturend;
    }

    public String getColorHighlightingServicesCountGoal() {
        return colorHighlightingServicesCountGoal;
    }

    public void setColorHighlightingServicesCountGoal(String colorHighlightingServicesCountGoal) {
        this.colorHighlightingServicesCountGoal = colorHighlightingServicesCountGoal;
    }

    public String getColorHighlightingServicesCountPromotion() {
        return colorHighlightingServicesCountPromotion;
    }

    public void setColorHighlightingServicesCountPromotion(String colorHighlightingServicesCountPromotion) {
        this.colorHighlightingServicesCountPromotion = colorHighlightingServicesCountPromotion;
    }

    public String getColorHighlightingServicesCount() {
        return colorHighlightingServicesCount;
    }

    public void setColorHighlightingServicesCount(String colorHighlightingServicesCount) {
        this.colorHighlightingServicesCount = colorHighlightingServicesCount;
    }

    public String getColorHighlightingServicesTotalGoal() {
        return colorHighlightingServicesTotalGoal;
    }

    public void setColorHighlightingServicesTotalGoal(String colorHighlightingServicesTotalGoal) {
        this.colorHighlightingServicesTotalGoal = colorHighlightingServicesTotalGoal;
    }

    public String getColorHighlightingServicesTotalPromotion() {
        return colorHighlightingServicesTotalPromotion;
    }

    public void setColorHighlightingServicesTotalPromotion(String colorHighlightingServicesTotalPromotion) {
        this.colorHighlightingServicesTotalPromotion = colorHighlightingServicesTotalPromotion;
    }

    public String getColorHighlightingServicesTotal() {
        return colorHighlightingServicesTotal;
    }

    public void setColorHighlightingServicesTotal(String colorHighlightingServicesTotal) {
        this.colorHighlightingServicesTotal = colorHighlightingServicesTotal;
    }

    public String getColorHighlightingServicesServicesGoal() {
        return colorHighlightingServicesServicesGoal;
    }

    public void setColorHighlightingServicesServicesGoal(String colorHighlightingServicesServicesGoal) {
        this.colorHighlightingServicesServicesGoal = colorHighlightingServicesServicesGoal;
    }

    public String getColorHighlightingServicesServicesPromotion() {
        return colorHighlightingServicesServicesPromotion;
    }

    public void setColorHighlightingServicesServicesPromotion(String colorHighlightingServicesServicesPromotion) {
        this.colorHighlightingServicesServicesPromotion = colorHighlightingServicesServicesPromotion;
    }

    public String getColorHighlightingServicesServices() {
        return colorHighlightingServicesServices;
    }

    public void setColorHighlightingServicesServices(String colorHighlightingServicesServices) {
        this.colorHighlightingServicesServices = colorHighlightingServicesServices;
    }

    /**
     * Returns the list held by this object, not a copy, so adding or removing elements through it
     * changes this report; it is null when the JSON omitted leaders and nothing set it since.
     */
    public List<Leader> getLeaders() {
        return leaders;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through getLeaders; passing null returns the report to the state where no leaders are
     * present.
     */
    public void setLeaders(List<Leader> leaders) {
        this.leaders = leaders;
    }

    /**
     * Uses Commons Lang ToStringBuilder in its default style, which prints the class name and
     * identity hash followed by name=value pairs in brackets, for every field in declaration order
     * and labelled by Java name rather than JSON key; null fields print as <null>. A field added
     * to the class only appears here if an append call for it is added to this chain.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("startDate", startDate).append("endDate", endDate).append("totalSalesGoal", totalSalesGoal).append("totalSalesPromotion", totalSalesPromotion).append("totalSales", totalSales).append("servicesSalesGoal", servicesSalesGoal).append("servicesSalesPromotion", servicesSalesPromotion).append("serviceSales", serviceSales).append("retailSalesGoal", retailSalesGoal).append("retailSalesPromotion", retailSalesPromotion).append("retailSales", retailSales).append("hourlyServicesSalesGoal", hourlyServicesSalesGoal).append("hourlyServicesSalesPromotion", hourlyServicesSalesPromotion).append("hourlyServicesSales", hourlyServicesSales).append("bookingGoal", bookingGoal).append("bookingPromotion", bookingPromotion).append("bookingPercentage", bookingPercentage).append("guestPurchasingRetailGoal", guestPurchasingRetailGoal).append("guestPurchasingRetailPromotion", guestPurchasingRetailPromotion).append("guestPurchasingRetail", guestPurchasingRetail).append("prebookingPercentageGoal", prebookingPercentageGoal).append("prebookingPercentagePromotion", prebookingPercentagePromotion).append("prebookingPercentage", prebookingPercentage).append("newGuestsGoal", newGuestsGoal).append("newGuestsPromotion", newGuestsPromotion).append("newGuests", newGuests).append("newGuestsReturnsGoal", newGuestsReturnsGoal).append("newGuestsReturnsPromotion", newGuestsReturnsPromotion).append("newGuestsReturns", newGuestsReturns).append("newGuestsPercentageReturendGoal", newGuestsPercentageReturendGoal).append("newGuestsPercentageReturendPromotion", newGuestsPercentageReturendPromotion).append("newGuestsPercentageReturend", newGuestsPercentageReturend).append("repeatGuestsGoal", repeatGuestsGoal).append("repeatGuestsPromotion", repeatGuestsPromotion).append("repeatGuests", repeatGuests).append("repeatGuestsReturnedGoal", repeatGuestsReturnedGoal).append("repeatGuestsReturnedPromotion", repeatGuestsReturnedPromotion).append("repeatGuestsReturned", repeatGuestsReturned).append("repeatGuestsPercentageReturendGoal", repeatGuestsPercentageReturendGoal).append("repeatGuestsPercentageReturendPromotion", repeatGuestsPercentageReturendPromotion).append("repeatGuestsPercentageReturend", repeatGuestsPercentageReturend).append("colorHighlightingServicesCountGoal", colorHighlightingServicesCountGoal).append("colorHighlightingServicesCountPromotion", colorHighlightingServicesCountPromotion).append("colorHighlightingServicesCount", colorHighlightingServicesCount).append("colorHighlightingServicesTotalGoal", colorHighlightingServicesTotalGoal).append("colorHighlightingServicesTotalPromotion", colorHighlightingServicesTotalPromotion).append("colorHighlightingServicesTotal", colorHighlightingServicesTotal).append("colorHighlightingServicesServicesGoal", colorHighlightingServicesServicesGoal).append("colorHighlightingServicesServicesPromotion", colorHighlightingServicesServicesPromotion).append("colorHighlightingServicesServices", colorHighlightingServicesServices).append("leaders", leaders).toString();
    }

}
