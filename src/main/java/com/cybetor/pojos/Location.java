/*
 * Holds one location of the owner score card as Gson reads it. Gson writes the private fields
 * directly, so only getters are needed, and data carries the same figure keys as a staff score
 * card.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Gson binding for one location of the owner score card: its id, name and figures.
 */
public class Location {

	@SerializedName("location_id")
	@Expose
	private String locationId;
	@SerializedName("location_name")
	@Expose
	private String locationName;
	@SerializedName("data")
	@Expose
	private Data data;

	public String getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public Data getData() {
		return data;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("locationId", locationId).append("locationName", locationName).append("data", data).toString();
	}

}
