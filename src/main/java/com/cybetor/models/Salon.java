/*
 * Models one salon and the permissions a staff member has there, built either by Gson from JSON or
 * from LoginResponse.toSalon through the long public constructor, which turns the string flags
 * into booleans once. Callers then ask which booking integration the salon uses, through
 * case-insensitive predicates or getIntegrationTypeConstants, and find the staff events module
 * lazily through getEventModuleId. It implements Item and reports Item.SALON as its type.
 */
package com.cybetor.models;

import com.cybetor.constants.EnvisionConstants;
import com.cybetor.constants.IrisConstants;
import com.cybetor.constants.MikalConstants;
import com.cybetor.constants.MillConstants;
import com.cybetor.constants.MindBodyConstants;
import com.cybetor.constants.SalonBizConstants;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Salon implements Item
{
    public boolean isSelected = false;

    @Expose
    @SerializedName("staff_id")
    public String staffId;

    @Expose
    @SerializedName("salon_id")
    public String salonId;

    @Expose
    @SerializedName("show_clients")
    public String showClients;

    @SerializedName("show_reports")
    public String showReports;

    @SerializedName("integration_type")
    public String integrationType;

    /**
     * Filled only from JSON; a Salon built by LoginResponse.toSalon leaves it null.
     */
    @SerializedName("salon_name")
    public String name;
    /**
     * Package-private; outside the package it is read through isShowPrescription.
     */
    boolean showPrescription;
    public boolean canEditEvent = false;
    public boolean showFormulas = false;
    /**
     * Empty means not looked up yet; getEventModuleId fills it from the modules list.
     */
    public String eventModuleId = "";

    public List<Module> modules = new ArrayList<>();

    public boolean showBadges;
    public boolean showReschedule;
    public boolean showCancel;

    public boolean showOnlineBooking;

    public boolean showOtherStaffsAppointments = false;

    @Expose
    @SerializedName("team_commission")
    String teamCommission = "";

    public Salon()
    {
    }

    public Salon(String salonId)
    {
        this.salonId = salonId;
    }

    private Salon(String salonId, String showClients)
    {
        this.salonId = salonId;
        this.showClients = showClients;
    }

    public String getName()
    {
        return name;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    /**
     * Caches the first non-empty result; when no module has type Staff2_Events the field stays
     * empty and the list is scanned again on each call. Changing modules after a hit does not
     * refresh the cached id.
     */
    public String getEventModuleId()
    {
        if ((eventModuleId.isEmpty())) eventModuleId = getStaffEventId();
        return eventModuleId;
    }

    public List<Module> getModules()
    {
        return modules;
    }

    /**
     * Returns the moduleId of the first module whose type equals Staff2_Events ignoring case, or
     * "" when none does or the list is empty.
     */
    private String getStaffEventId()
    {
        for (Module module : modules) {
            if (module.moduleType.equalsIgnoreCase("Staff2_Events")) {
                return module.moduleId;
            }
        }
        return "";
    }

    /**
     * Needs showClients to be set; Salon() and Salon(String) leave it null.
     */
    public boolean showClients()
    {
        return showClients.equalsIgnoreCase("yes");
    }

    private Salon(String salonId, String showClients, List<Module> modules)
    {
        this(salonId, showClients);
        this.modules = modules;
    }

    /**
     * Flags arrive as strings and are converted once here. Most compare to "Yes" ignoring case,
     * but showReschedule and showCancel must be "1": "1" gives true, "Yes" gives false;
     * showFormulas is true only for the int 1. Each string flag converted here must be non-null,
     * while showReports, integrationType and teamCommission are stored as given.
     */
    public Salon(String salonId, String showClients, List<Module> modules, String showReports, String integrationType, String teamCommission,
            String showBadges, String showOnlineBooking, String showOtherStaffsAppointments, String showPrescription, String canEditEvent,
            int showFormulas, String showReschedule, String showCancel) {
        this(salonId, showClients, modules);
        this.showReports = showReports;
        this.integrationType = integrationType;
        this.teamCommission = teamCommission;
        this.showBadges = showBadges.equalsIgnoreCase("Yes");
        this.showOnlineBooking = showOnlineBooking.equalsIgnoreCase("Yes");
        this.showOtherStaffsAppointments = showOtherStaffsAppointments.equalsIgnoreCase("Yes");
        this.showPrescription = showPrescription.equalsIgnoreCase("yes");
        this.canEditEvent = canEditEvent.equalsIgnoreCase("yes");
        this.showFormulas = showFormulas == 1;
        this.showReschedule = showReschedule.equalsIgnoreCase("1");
        this.showCancel = showCancel.equalsIgnoreCase("1");
    }

    public String getSalonId()
    {
        return salonId;
    }

    public boolean showReports()
    {
        return showReports != null && showReports.equalsIgnoreCase("yes");
    }

    /**
     * Matches exact, case-sensitive strings, unlike the isX predicates: "millennium" makes
     * isMillennium true but returns null here. Any unlisted type also returns null, and a null
     * integrationType throws NullPointerException from the String switch.
     */
    public IntegrationTypeConstants getIntegrationTypeConstants()
    {
        IntegrationTypeConstants constants = null;
        switch (integrationType) {
            case "Salonbiz":
                constants = SalonBizConstants.getInstance();
                break;
            case "Millennium":
                constants = MillConstants.getInstance();
                break;
            case "Salon Iris":
                constants = IrisConstants.getInstance();
                break;
            case "Mikal":
                constants = MikalConstants.getInstance();
                break;
            case "Mindbody":
                constants = MindBodyConstants.getInstance();
                break;
            case "Envision":
                constants = EnvisionConstants.getInstance();
                break;
        }
        Utils.log(this, "integrationTypeConstants.toString() : " + constants);
        return constants;
    }

    /**
     * These predicates check for null and ignore case, so a missing integration type gives false.
     */
    public boolean isMillennium()
    {
        return integrationType != null && integrationType.equalsIgnoreCase("Millennium");
    }

    public boolean isMikal()
    {
        return integrationType != null && integrationType.equalsIgnoreCase("Mikal");
    }

    public boolean isSalonbiz()
    {
        return integrationType != null && integrationType.equalsIgnoreCase("Salonbiz");
    }

    public boolean isSalonIris()
    {
        return integrationType != null && integrationType.equalsIgnoreCase("Salon Iris");
    }

    public boolean isMindbody()
    {
        return integrationType != null && integrationType.equalsIgnoreCase("Mindbody");
    }

    public boolean isShowPrescription()
    {
        return showPrescription;
    }

    /**
     * Returns "" for any value Utils.isValid rejects, so callers can compare without a null check.
     */
    public String getIntegrationType()
    {
        return Utils.isValid(integrationType) ? integrationType : "";
    }

    /**
     * True for every type except Millennium: "Mikal" or "" give true, while "Millennium" in any
     * case gives false.
     */
    public boolean isBiz()
    {
        return getIntegrationType().equalsIgnoreCase("Salonbiz") || !isMillennium();
    }

    /**
     * Only "Commission" in any case counts; the empty default and null give false.
     */
    public boolean isCommissionBased()
    {
        return teamCommission != null && teamCommission.equalsIgnoreCase("Commission");
    }

    @Override
    public String toString()
    {
        return "Salon{" + "isSelected=" + isSelected + ", staffId='" + staffId + '\'' + ", salonId='" + salonId + '\'' + ", showClients='"
                + showClients + '\'' + ", showReports='" + showReports + '\'' + ", integrationType='" + integrationType + '\'' + ", teamCommission='"
                + teamCommission + '\'' + ", name='" + name + '\'' + ", showPrescription=" + showPrescription + ", canEditEvent=" + canEditEvent
                + ", showFormulas=" + showFormulas + ", eventModuleId='" + eventModuleId + '\'' + ", modules=" + modules + ", showBadges="
                + showBadges + ", showReschedule=" + showReschedule + ", showCancel=" + showCancel + ", showOnlineBooking=" + showOnlineBooking
                + ", showOtherStaffsAppointments=" + showOtherStaffsAppointments + '}';
    }

    @Override
    public int getItemType() {
        return Item.SALON;
    }

    public Salon getSalon()
    {
        return this;
    }
}
