/*
 * Holds one bookable opening as returned by the server, with every value kept as a string under
 * its JSON name, and renders it as text for display and confirmation. getItemType marks it as an
 * opening among other Item objects.
 */
package com.cybetor.models.booking.models;

import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Opening implements Item {
	@SerializedName("ddate")	@Expose	public String ddate;
	@SerializedName("cmstarttime")	@Expose	public String cmstarttime;
	@SerializedName("cmfinishtime")	@Expose	public String cmfinishtime;
	@SerializedName("cday")	@Expose	public String cday;
	@SerializedName("iservid")	@Expose	public String iservid;
	@SerializedName("iempid")	@Expose	public String iempid;
	@SerializedName("nstartlen")	@Expose	public String nstartlen;
	@SerializedName("ngaplen")	@Expose	public String ngaplen;
	@SerializedName("nfinishlen")	@Expose	public String nfinishlen;
	@SerializedName("iappttype")	@Expose	public String iappttype;
	@SerializedName("iresourceid")	@Expose	public String iresourceid;
	@SerializedName("igenderid")	@Expose	public String igenderid;
	@SerializedName("nchoiceno")	@Expose	public String nchoiceno;
	@SerializedName("employee")	@Expose	public String employee;
	@SerializedName("service")	@Expose	public String service;
	@SerializedName("nprice")	@Expose	public String nprice;
	
	/**
	 * Appends two spaces and the start time reformatted from the HHmm pattern to hh:mm a; if
	 * formatting throws, the result is only the date.
	 */
	public String dateTime() {
		String str = ddate;
		String time = cmstarttime;
		try {
			str += "  "+TimeUtils.formatDateStr(time, "HHmm", "hh:mm a");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Builds "<service> by <employee>", a newline, the date and time, then " - $" with the price,
	 * ending with the line break that Utils.newLine supplies.
	 */
	public String confirmString() {
		String str = service+" by "+employee+"\n";
		str += dateTime();
		str += " - $"+nprice+ Utils.newLine();
		return str;
	}

	@Override
	public int getItemType() {
		return Item.OPENING;
	}
}
