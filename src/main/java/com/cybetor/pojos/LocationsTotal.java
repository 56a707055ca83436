/*
 * Holds combined sales amounts and a list of Leader records, which Gson fills from the keys
 * total_sales, service_sales, retail_sales and leaders. The amounts are stored as received and are
 * not summed from the list.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class LocationsTotal {

	@SerializedName("total_sales")
	@Expose
	private Double totalSales;
	@SerializedName("service_sales")
	@Expose
	private Double serviceSales;
	@SerializedName("retail_sales")
	@Expose
	private Double retailSales;
	/**
	 * Starts null and stays null when the input lacks "leaders". getLeaders returns this same
	 * list, so changes a caller makes to it show up in this object.
	 */
	@SerializedName("leaders")
	@Expose
	private List<Leader> leaders = null;

	public Double getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(Double totalSales) {
		this.totalSales = totalSales;
	}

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

	public List<Leader> getLeaders() {
		return leaders;
	}

	public void setLeaders(List<Leader> leaders) {
		this.leaders = leaders;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("totalSales", totalSales).append("serviceSales", serviceSales).append("retailSales", retailSales).append("leaders", leaders).toString();
	}

}
