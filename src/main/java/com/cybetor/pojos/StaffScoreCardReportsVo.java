package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Gson binding for a staff member's score card; the figures sit under "data".
 */
public class StaffScoreCardReportsVo extends NormalResponseVo {

	@SerializedName("data")
	@Expose
	private StaffScoreCardReportsData data;

	public StaffScoreCardReportsData getData() {
		return data;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("status", status).append("message", message).append("data", data).toString();
	}

}
