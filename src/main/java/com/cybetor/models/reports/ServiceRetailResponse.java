/*
 * Holds a weekly service and retail sales report that Gson fills from JSON and that Android can
 * pass between components as a Parcelable. writeToParcel writes the fields and the Parcel
 * constructor reads them back in one fixed order: weekDays, firstDay, lastDay, retail sales,
 * service sales, employee data, status, message. CREATOR rebuilds single instances from a Parcel
 * through that constructor and allocates empty arrays for bulk reads.
 */
package com.cybetor.models.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceRetailResponse implements Parcelable {
    @Expose
    @SerializedName("weekDays")
    private List<String> weekDays = new ArrayList<>();
    @Expose
    @SerializedName("retailSales")
    private List<RetailSale> retailSales = new ArrayList<>();
    @Expose
    @SerializedName("serviceSales")
    private List<ServiceSale> serviceSales = new ArrayList<>();
    @Expose
    @SerializedName("firstDay")
    private String firstDay;
    @Expose
    @SerializedName("lastDay")
    private String lastDay;
    /**
     * Mapped only from the JSON key "employeeData_notused", so a response that carries employee
     * data under any other key leaves this field null.
     */
    @Expose
    @SerializedName("employeeData_notused")
    private EmployeeData employeeData;
    /**
     * Goes through the parcel as a single byte, 1 for true and 0 for false, and is read back as
     * true for any nonzero byte.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public String toString() {
        return "ServiceRetailResponse{" +
                "weekDays=" + weekDays +
                ", firstDay='" + firstDay + '\'' +
                ", lastDay='" + lastDay + '\'' +
                ", retailSales=" + retailSales +
                ", serviceSales=" + serviceSales +
                ", employeeData=" + employeeData +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping the two string reads, such as
     * firstDay and lastDay, would silently put each value in the other field, and a mismatched
     * type would misread every value after it.
     */
    protected ServiceRetailResponse(Parcel in) {
        weekDays = in.createStringArrayList();
        firstDay = in.readString();
        lastDay = in.readString();
        retailSales = in.createTypedArrayList(RetailSale.CREATOR);
        serviceSales = in.createTypedArrayList(ServiceSale.CREATOR);
        // The EmployeeData class loader lets readParcelable find that class's CREATOR when
        // unparceling.
        employeeData = in.readParcelable(EmployeeData.class.getClassLoader());
        status = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<ServiceRetailResponse> CREATOR = new Creator<ServiceRetailResponse>() {
        @Override
        public ServiceRetailResponse createFromParcel(Parcel in) {
            return new ServiceRetailResponse(in);
        }

        @Override
        public ServiceRetailResponse[] newArray(int size) {
            return new ServiceRetailResponse[size];
        }
    };

    public List<String> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(List<String> weekDays) {
        this.weekDays = weekDays;
    }

    public String getFirstDay() {
        return firstDay;
    }

    public void setFirstDay(String firstDay) {
        this.firstDay = firstDay;
    }

    public String getLastDay() {
        return lastDay;
    }

    public void setLastDay(String lastDay) {
        this.lastDay = lastDay;
    }

    public List<RetailSale> getRetailSales() {
        return retailSales;
    }

    public void setRetailSales(List<RetailSale> retailSales) {
        this.retailSales = retailSales;
    }

    public List<ServiceSale> getServiceSales() {
        return serviceSales;
    }

    public void setServiceSales(List<ServiceSale> serviceSales) {
        this.serviceSales = serviceSales;
    }

    public EmployeeData getEmployeeData() {
        return employeeData;
    }

    public void setEmployeeData(EmployeeData employeeData) {
        this.employeeData = employeeData;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract for the Parcel constructor, so a field added to one method
     * must be added at the same position in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(weekDays);
        dest.writeString(firstDay);
        dest.writeString(lastDay);
        dest.writeTypedList(retailSales);
        dest.writeTypedList(serviceSales);
        dest.writeParcelable(employeeData, flags);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(message);
    }
}
