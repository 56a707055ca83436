/*
 * Collects a client's booking choices, a list of services with providers plus a date range and a
 * time range, and turns them into an OpeningRequest for looking up openings. Values go in through
 * the public fields or setters and toRequest reads them afterwards, so client and, outside
 * rescheduling, services must be set first. The object is also a Parcelable for passing between
 * screens.
 */
package com.cybetor.models.booking.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybetor.models.booking.request.OpeningRequest;
import com.cybetor.models.clients.Client;
import com.cybetor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OnlineAppointment implements Parcelable {

    List<AppointmentService> services;
    public boolean mboolean_Reschdule = false;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String clientid = "";

    public String getTempservise() {
        return tempservise;
    }

    public void setTempservise(String tempservise) {
        this.tempservise = tempservise;
    }

    public String tempservise = "";


    public boolean isMboolean_Reschdule() {
        return mboolean_Reschdule;
    }

    public void setMboolean_Reschdule(boolean mboolean_Reschdule) {
        this.mboolean_Reschdule = mboolean_Reschdule;
    }

    /**
     * Reads in the order writeToParcel writes. Only services, the four date and time strings and
     * client cross the parcel; clientid, tempservise and the reschedule flag keep their declared
     * defaults on the copy. Field initializers run before this body, so the read values replace
     * the empty-string defaults.
     */
    protected OnlineAppointment(Parcel in) {
        services = in.createTypedArrayList(AppointmentService.CREATOR);
        fromDate = in.readString();
        toDate = in.readString();
        fromTime = in.readString();
        toTime = in.readString();
        client = in.readParcelable(Client.class.getClassLoader());
    }

    public static final Creator<OnlineAppointment> CREATOR = new Creator<OnlineAppointment>() {
        @Override
        public OnlineAppointment createFromParcel(Parcel in) {
            return new OnlineAppointment(in);
        }

        @Override
        public OnlineAppointment[] newArray(int size) {
            return new OnlineAppointment[size];
        }
    };

    public OnlineAppointment(){}
    public OnlineAppointment(List<AppointmentService> services) {
        this.services = services;
    }

    public void setServices(List<AppointmentService> services) {
        this.services = services;
    }

    public String fromDate = "";
    public String toDate = "";
    public String fromTime = "";
    public String toTime = "";

    public Client client;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(services);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeString(fromTime);
        dest.writeString(toTime);
        dest.writeParcelable(client, flags);
    }

    /**
     * A non-empty toDate marks a range: From and To are sent and Date becomes "custom". Otherwise
     * fromDate goes as the single Date, e.g. fromDate "d1" with toDate "" gives Date "d1" and
     * leaves FromDate and ToDate unset. Times follow the same rule.
     */
    public OpeningRequest toRequest(){
        OpeningRequest request = new OpeningRequest();
        request.setClientId(client.clientId);

        if (!toDate.isEmpty()){
            request.setFromDate(fromDate);
            request.setToDate(toDate);
            request.setDate("custom");
        }else {
            request.setDate(fromDate);
        }

        if (!toTime.isEmpty()){
            request.setToTime(toTime);
            request.setFromTime(fromTime);
            request.setTime("custom");
        }else{
            request.setTime(fromTime);
        }
        // Branches on the shared Utils.mbooleanReschdule flag, not on this object's
        // mboolean_Reschdule field.
        if (Utils.mbooleanReschdule){
            request.setEmployeeIds(Utils.getEmp_Id());
            request.setServiceIds(Utils.getServiseId());

        }
        else {
            List<String> employeeIds = new ArrayList<>();
            List<String> serviceIds = new ArrayList<>();

            // Ids are joined in list order, so the n-th employee id pairs with the n-th service
            // id; employee ids 5 and 0 with service ids 12 and 7 give "5,0" and "12,7". An empty
            // list gives empty strings.
            for (AppointmentService appointmentService : services){
                employeeIds.add(appointmentService.serviceProvider.employeeIid);
                serviceIds.add(appointmentService.getService().getServiceId());
            }

            request.setEmployeeIds(TextUtils.join(",", employeeIds));
            request.setServiceIds(TextUtils.join(",", serviceIds));
        }
        return request;
    }
}
