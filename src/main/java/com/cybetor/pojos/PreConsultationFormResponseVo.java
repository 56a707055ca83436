/*
 * Holds the pre-consultation form reply as Gson reads it: the form id, the inherited status and
 * message, and a fields list that starts empty, so a reply without "fields" leaves it empty.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Gson binding for the pre-consultation form: its id and the fields to fill in.
 */
public class PreConsultationFormResponseVo extends NormalResponseVo {

	@SerializedName("form_id")
	@Expose
	private String formId;
	@SerializedName("fields")
	@Expose
	private List<Field> fields = new ArrayList<>();

	public String getFormId() {
		return formId;
	}

	public List<Field> getFields() {
		return fields;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("status", status).append("formId", formId).append("fields", fields).toString();
	}

}
