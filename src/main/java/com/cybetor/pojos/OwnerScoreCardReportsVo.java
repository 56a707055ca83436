/*
 * Holds the whole owner score card reply as Gson reads it, on top of the inherited status and
 * message. The dates stay unparsed strings, locationsTotal is one aggregate object, and locations
 * holds one Location per site.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Gson binding for the owner score card: the period (yyyy-MM-dd), the totals of all locations and
 * each location's figures.
 */
public class OwnerScoreCardReportsVo extends NormalResponseVo {

	@SerializedName("start_date")
	@Expose
	private String startDate;
	@SerializedName("end_date")
	@Expose
	private String endDate;
	@SerializedName("locations_total")
	@Expose
	private LocationsTotal locationsTotal;
	/**
	 * Starts empty, so a reply without "locations" gives an empty list rather than null.
	 */
	@SerializedName("locations")
	@Expose
	private List<Location> locations = new ArrayList<>();

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public LocationsTotal getLocationsTotal() {
		return locationsTotal;
	}

	public List<Location> getLocations() {
		return locations;
	}

	@Override
	public String toString() {
		// Prints status and the figures but not the inherited message.
		return new ToStringBuilder(this).append("status", status).append("startDate", startDate).append("endDate", endDate).append("locationsTotal", locationsTotal).append("locations", locations).toString();
	}

}
