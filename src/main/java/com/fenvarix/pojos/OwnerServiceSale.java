/*
 * Gson data holder for one employee's sales figure with a name and an image string. The figure can
 * come from either of two JSON keys, and toString prints all three fields for logging.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OwnerServiceSale {

    /**
     * On reading, serviceSales is filled from either service_sales or retail_sales; if both keys
     * appear, the one read last wins. On writing, Gson always uses service_sales.
     */
    @SerializedName(alternate = "retail_sales", value = "service_sales")
    @Expose
    private String serviceSales;
    @SerializedName("emp_name")
    @Expose
    private String empName;
    /**
     * image is kept as the raw string from JSON; nothing here loads or checks it.
     */
    @SerializedName("image")
    @Expose
    private String image;

    /**
     *
     * @return
     * The serviceSales
     */
    public String getServiceSales() {
        return serviceSales;
    }

    /**
     *
     * @param serviceSales
     * The service_sales
     */
    public void setServiceSales(String serviceSales) {
        this.serviceSales = serviceSales;
    }

    /**
     *
     * @return
     * The empName
     */
    public String getEmpName() {
        return empName;
    }

    /**
     *
     * @param empName
     * The emp_name
     */
    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("serviceSales", serviceSales).append("empName", empName).append("image", image).toString();
    }

}
