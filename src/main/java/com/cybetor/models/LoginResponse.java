/*
 * Holds the staff login result read from JSON by the keys in @SerializedName, keeping most
 * permission flags as raw strings or 0/1 ints, with a few getters that turn them into booleans.
 * toUser and toSalon split the data into the User and Salon models, and toJsonObject serializes
 * the whole object back through ParseManager. Initial values on many fields apply when a key is
 * absent, which matters because Salon's constructor calls equalsIgnoreCase on several of the
 * strings toSalon passes.
 */
package com.cybetor.models;

import com.cybetor.models.badges.Badge;
import com.cybetor.models.profile.Product;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseLoginResponse
{
    @Expose
    @SerializedName("staff_id")
    public String staffId;

    @Expose
    @SerializedName("salon_id")
    public String salonId;

    @Expose
    @SerializedName("salon_name")
    public String salonName;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("designation")
    public String designation;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("logo")
    public String logo;

    @Expose
    @SerializedName("product1_name")
    public String product1Name;

    @Expose
    @SerializedName("product1")
    public String product1;

    @Expose
    @SerializedName("product2_name")
    public String product2Name;

    @Expose
    @SerializedName("product2")
    public String product2;

    @Expose
    @SerializedName("product3_name")
    public String product3Name;

    @Expose
    @SerializedName("product3")
    public String product3;

    @Expose
    @SerializedName("product4_name")
    public String product4Name;

    @Expose
    @SerializedName("product4")
    public String product4;

    @Expose
    @SerializedName("emp_iid")
    public String empIid;

    /**
     * Starts empty so callers can iterate it when the key is missing.
     */
    @Expose
    @SerializedName("stylists_list")
    public List<User> stylists = new ArrayList<>();

    @Expose
    @SerializedName("team_commission")
    public String teamCommission;

    @Expose
    @SerializedName("owner_employee")
    public String ownerEmployee;

    @Expose
    @SerializedName("show_clients")
    public String showClients;

    @Expose
    @SerializedName("show_reports")
    public String showReports;

    @Expose
    @SerializedName("days")
    public String days;

    @Expose
    @SerializedName("hours")
    public String hours;

    @Expose
    @SerializedName("URL")
    public String url;

    @Expose
    @SerializedName("timing_id")
    public String timingId;

    @Expose
    @SerializedName("new_reports_url")
    public String newReportsUrl;

    @Expose
    @SerializedName("modules")
    public List<Module> modules = new ArrayList<>();

    /**
     * This empty default, like those on the other strings passed to toSalon, keeps Salon's
     * constructor from calling equalsIgnoreCase on null when the key is absent; an explicit JSON
     * null would still replace it.
     */
    @Expose
    @SerializedName("show_prescription")
    public String showPrescription = "";

    @Expose
    @SerializedName("integration_type")
    public String integrationType;

    @Expose
    @SerializedName("workingTimings")
    public List<WorkTiming> workTimings = new ArrayList<>();

    @Expose
    @SerializedName("update_staff_access")
    public String updateStaffAccess = "";

    @Expose
    @SerializedName("show_add_client_in_staff_app")
    public String showAddClientInStaffApp;

    @Expose
    @SerializedName("relationalSalons")
    public List<Salon> relatedSalons = new ArrayList<>();

    @Expose
    @SerializedName("base_url")
    public String baseUrl;

    @SerializedName("show_notes")
    public String showNotes;

    @SerializedName("show_portfolio")
    public String showPortfolio;

    /**
     * Read as an int from show_mill_formula_notes; toSalon turns 1 into a true Salon.showFormulas.
     */
    @SerializedName("show_mill_formula_notes")
    public int showFormulas = 0;

    @SerializedName("server_url")
    public String serverUrl = "";

    @SerializedName("add_formula_notes")
    public String addFormulaNotes;

    @SerializedName("show_badges")
    public String showBadges = "";

    @SerializedName("can_staff_award_badge")
    public String canStaffAwardBadge = "";

    @SerializedName("show_online_booking")
    public String showOnlineBooking = "";

    @SerializedName("show_reschedule_booking")
    public String showRescheduleApt = "";

    @SerializedName("show_cancel_booking")
    public String showCancelApt = "";

    /**
     * Defaults to "No" rather than empty, so it reads as off when the key is missing.
     */
    @SerializedName("show_traveller")
    public String showTraveller = "No";

    @Expose
    @SerializedName("oneSignalId")
    public String oneSignalId;

    @SerializedName("myBadges")
    public List<Badge> myBadges = new ArrayList<>();

    @SerializedName("switch_staff_appts")
    public String switchStaffAppoints = "";
    @SerializedName("access_to_events")
    public String accessToEvents = "";

    @SerializedName("show_leaderboard_number")
    public int showLeaderboardNumber = 0;

    @SerializedName("show_social_media_upload")
    public String showSocialMediaUpload = "";

    @SerializedName("show_leaderboard")
    public int showLeaderboard = 0;

    /**
     * Used as the version when the response omits the key.
     */
    @SerializedName("chatVersion")
    public String chatVersion = "1.0";

    /**
     * Accepts either "group" or "department" when reading; Gson writes it back under "group" only.
     */
    @SerializedName(value = "group", alternate="department")
    public String group = "";

    public String getNewReportsUrl()
    {
        return newReportsUrl;
    }

    public void setNewReportsUrl(String newReportsUrl)
    {
        this.newReportsUrl = newReportsUrl;
    }

    public String getShowAddClientInStaffApp()
    {
        return showAddClientInStaffApp;
    }

    public void setShowAddClientInStaffApp(String showAddClientInStaffApp)
    {
        this.showAddClientInStaffApp = showAddClientInStaffApp;
    }

    /**
     * Case-insensitive, so "yes" also counts; the empty default gives false.
     */
    public boolean getCanStaffAwardBadge()
    {
        return canStaffAwardBadge.equalsIgnoreCase("Yes");
    }

    public String getShowNotes()
    {
        return showNotes;
    }

    public void setShowNotes(String showNotes)
    {
        this.showNotes = showNotes;
    }

    public String getShowPortfolio()
    {
        return showPortfolio;
    }

    public void setShowPortfolio(String showPortfolio)
    {
        this.showPortfolio = showPortfolio;
    }

    /**
     * Only the exact value 1 is true; 0, 2 or a missing key give false.
     */
    public boolean isShowLeaderboardNumber()
    {
        return showLeaderboardNumber == 1;
    }

    public boolean isShowLeaderboard()
    {
        return showLeaderboard == 1;
    }

    public String getAddFormulaNotes()
    {
        return addFormulaNotes;
    }

    /**
     * Checks for null first, so a missing key yields false instead of an exception.
     */
    public boolean getAddFormulaNotesBoolean()
    {
        return getAddFormulaNotes() != null && getAddFormulaNotes().equalsIgnoreCase("Yes");
    }

    public void setAddFormulaNotes(String addFormulaNotes)
    {
        this.addFormulaNotes = addFormulaNotes;
    }

    public boolean isLogin = false;

    public String getOneSignalId()
    {
        return oneSignalId;
    }

    public void setOneSignalId(String oneSignalId)
    {
        this.oneSignalId = oneSignalId;
    }

    /**
     * The fifth argument is always an empty string, and the product list is rebuilt by addProducts
     * on each call.
     */
    public User toUser() {
        return new User(
                staffId,
                name,
                designation,
                email,
                "",
                description,
                image,
                empIid,
                ownerEmployee,
                myBadges,
                days,
                hours,
                addProducts(),
                workTimings,
                showSocialMediaUpload,
                updateStaffAccess,
                showLeaderboard,
                showLeaderboardNumber
        );
    }

    /**
     * Checks the four name/id pairs in order and keeps only complete ones; e.g. if product2_name
     * is set but product2 is not, the result holds products 1, 3 and 4 in that order. Each Product
     * also carries the two JSON key names of its pair.
     */
    public List<Product> addProducts() {
        List<Product> products = new ArrayList<>();

        addProduct(products, product1Name, product1, "product1_name", "product1");
        addProduct(products, product2Name, product2, "product2_name", "product2");
        addProduct(products, product3Name, product3, "product3_name", "product3");
        addProduct(products, product4Name, product4, "product4_name", "product4");

        return products;
    }

    /**
     * A pair is added only when Utils.isValid accepts both the name and the id.
     */
    public static void addProduct(List<Product> products, String name, String id, String nameId, String idId) {
        if (Utils.isValid(name) && Utils.isValid(id))
            products.add(new Product(name, id, nameId, idId));
    }

    /**
     * Argument order must follow Salon's fourteen-parameter constructor: switchStaffAppoints goes
     * in as showOtherStaffsAppointments and accessToEvents as canEditEvent. salonName and staffId
     * are not passed, so the Salon's name and staffId stay unset.
     */
    public Salon toSalon() {
        return new Salon(
                salonId,
                showClients,
                modules,
                showReports,
                integrationType,
                teamCommission,
                showBadges,
                showOnlineBooking,
                switchStaffAppoints,
                showPrescription,
                accessToEvents,
                showFormulas,
                showRescheduleApt,
                showCancelApt
        );
    }

    /**
     * Round-trips through the JSON string from ParseManager; throws JSONException if that string
     * is not a JSON object.
     */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(ParseManager.toJson(this));
    }
}
