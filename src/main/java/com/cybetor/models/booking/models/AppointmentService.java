/*
 * Bundles one chosen booking service with its category and the provider who will perform it, so
 * the selection can pass between Android components as a Parcelable. OnlineAppointment keeps a
 * list of these and reads each entry's provider employee id and service id when it builds an
 * opening request.
 */
package com.cybetor.models.booking.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;
import com.cybetor.models.booking.response.BookingServiceType;

public class AppointmentService implements Parcelable{
    /**
     * All three start null with the no-argument constructor and are filled through the setters;
     * OnlineAppointment.toRequest needs serviceProvider and service set on every entry outside
     * rescheduling.
     */
    BookingServiceType serviceType;
    BookingService service;
    BookingServiceProvider serviceProvider;

    public AppointmentService(){}

    /**
     * Reads the three fields in the same order writeToParcel writes them; changing one order
     * without the other mixes up the values.
     */
    protected AppointmentService(Parcel in) {
        serviceType = in.readParcelable(BookingServiceType.class.getClassLoader());
        service = in.readParcelable(BookingService.class.getClassLoader());
        serviceProvider = in.readParcelable(BookingServiceProvider.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(serviceType, flags);
        dest.writeParcelable(service, flags);
        dest.writeParcelable(serviceProvider, flags);
    }

    public static final Creator<AppointmentService> CREATOR = new Creator<AppointmentService>() {
        @Override
        public AppointmentService createFromParcel(Parcel in) {
            return new AppointmentService(in);
        }

        @Override
        public AppointmentService[] newArray(int size) {
            return new AppointmentService[size];
        }
    };

    public void setServiceType(BookingServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public BookingServiceType getServiceType() {
        return serviceType;
    }

    public void setService(BookingService service) {
        this.service = service;
    }

    public void setServiceProvider(BookingServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public BookingService getService() {
        return service;
    }

    public BookingServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
