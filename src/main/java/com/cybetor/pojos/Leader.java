/*
 * Holds one leader entry as Gson reads it. All four values stay strings as sent, including value,
 * and toString prints them by field name for logging.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Gson binding for one leader of a report: name, title, value and image url.
 */
public class Leader {

	@SerializedName("name")
	@Expose
	public String name;
	@SerializedName("value")
	@Expose
	public String value;
	@SerializedName("title")
	@Expose
	public String title;
	@SerializedName("image")
	@Expose
	public String image;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("name", name).append("value", value).append("title", title).append("image", image).toString();
	}

}
