/*
 * Carries the search criteria for booking openings: a date and a time, each either a single value
 * or a custom range, plus comma-separated service and employee ids, the client id and a slc_id
 * value. OnlineAppointment.toRequest fills it through the setters, and BookRequest extends it.
 */
package com.cybetor.models.booking.request;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpeningRequest extends BaseRequest {
	/**
	 * No initial value, so these stay null unless toRequest finds a range.
	 */
	protected String FromDate;
	protected String ToDate;
	protected String FromTime;
	protected String ToTime;
	String Date;
	String Time;
	protected String ServiceIds = "";
	protected String EmployeeIds = "";
	protected String ClientId = "";
	@SerializedName("slc_id")	@Expose	public String slcId = "";
	
	public void setToDate(String value) {
		this.ToDate = value;
	}
	
	public void setFromDate(String value) {
		this.FromDate = value;
	}
	
	public void setFromTime(String value) {
		this.FromTime = value;
	}
	
	public void setToTime(String value) {
		this.ToTime = value;
	}
	
	public void setDate(String value) {
		this.Date = value;
	}
	
	public void setTime(String value) {
		this.Time = value;
	}
	
	public void setServiceIds(String value) {
		this.ServiceIds = value;
	}
	
	public void setEmployeeIds(String value) {
		this.EmployeeIds = value;
	}
}
