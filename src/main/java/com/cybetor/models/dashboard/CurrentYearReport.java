/*
 * Gson fills one period's dashboard totals, each kept as the string the server sends, so callers
 * must parse them before doing any arithmetic. A missing key leaves its field null. LastYearReport
 * reuses this same field set for the year before. The @Expose marks only matter to a Gson built to
 * exclude fields that lack them.
 */
package com.cybetor.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dashboard totals of one period. The values are numeric strings.
 */
public class CurrentYearReport {

    @Expose
    @SerializedName("service_revenue")
    public String serviceRevenue;

    @Expose
    @SerializedName("total_retail_price")
    public String totalRetailPrice;

    @Expose
    @SerializedName("gift_cards")
    public String giftCards;

    @Expose
    @SerializedName("guest_qty_new")
    public String guestQtyNew;

    @Expose
    @SerializedName("guest_qty_repeated")
    public String guestQtyRepeated;

    @Expose
    @SerializedName("RPCT")
    public String rPCT;

    @Expose
    @SerializedName("RPST")
    public String rPST;

    @Expose
    @SerializedName("percent_booked")
    public String percentBooked;

    @Expose
    @SerializedName("rebook_percentage")
    public String rebookPercentage;

    @Expose
    @SerializedName("prebook_percentage")
    public String prebookPercentage;

    @Expose
    @SerializedName("color_percentage")
    public String colorPercentage;

}
