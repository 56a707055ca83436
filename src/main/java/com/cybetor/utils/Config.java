/*
 * Builds the endpoint URLs the app calls, each as a string joined from a host prefix and a fixed
 * path, with any ids or periods appended as given and without encoding. Most staff and owner
 * endpoints sit on baseUrl(), report endpoints sit on baseReportsUrl(), booking endpoints sit on a
 * fixed booking host, and a few use prefixes stored in preferences. Hosts are resolved on every
 * call from UserManager state or from preferences, so URLs built before and after a user or salon
 * change can differ.
 */
package com.cybetor.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.ui.managers.UserManager;

public class Config {
    public final static String currency = "$";
    public static String BASE_URL = "https://api.example/";

    public static final boolean STAFF_CAN_REWARD_BADGE = true;
    public static final boolean GROUP_CHAT = false;


    /**
     * Fixed at compile time and never read from UserManager, so the booking URLs below keep this
     * host even when baseUrl() changes with the user or salon.
     */
    public static final String BASE_URL_ONLINE_BOOKING = "https://booking.example/";


    // user's base url, falling back to the salon's integration type base url
    public static String baseUrl() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back. The
        // fallback calls a method on getMySalon(), so it throws NullPointerException if no salon
        // is set at that moment.
        return TextUtils.isEmpty(UserManager.getBaseUrl()) ?
                UserManager.getMySalon().getIntegrationTypeConstants().getBaseUrl() :
                UserManager.getBaseUrl();
    }

    public static String baseReportsUrl() {
        // Follows the same rule as baseUrl(): a null or empty user value gives the fixed reports
        // host instead.
        return TextUtils.isEmpty(UserManager.getBaseReportsUrl()) ?
                "https://reports.example/" : UserManager.getBaseReportsUrl();
    }

    public static String urlSalonEvents(String eventModuleId) {
        // Ends with a slash after the id, while the note URLs below end with the id itself, so
        // copy the exact form of each path when editing.
        return baseUrl() + "wsprovider/staff_events_list/" + eventModuleId + "/";
    }

    public static String urlSalonModules(String salonId) {
        return baseUrl() + "wssaloninfo/get_salon_modules/" + salonId + "/";
    }

    public static String urlSalonDocuments(String salonId) {
        return baseUrl() + "wsprovider/salon_documents/" + salonId + "/";
    }

    public static String urlStaffClients(String salonId, String staffId) {
        // The staff id is appended after the last slash exactly as given, so the caller must pass
        // it already URL-safe.
        return baseUrl() + "wssaloninfo/clients_based_on_staff/" + salonId + "/" + staffId;
    }

    public static String urlSalonTrainingVideo() {
        return baseUrl() + "wsprovider/staff_videos/";
    }

    public static String urlSendMessage(String salonId) {
        return baseUrl() + "wssaloninfo/send_staff_message_to_client/" + salonId + "/";
    }

    public static String urlGetNotes(String salonId, String staffId) {
        // List and add take salon and staff ids, while update and delete take only the note id.
        // Each id is appended as the final segment with no trailing slash.
        return baseUrl() + "wsprovider/list_staff_note/" + salonId + "/" + staffId;
    }

    public static String urlDeleteNote(String noteId) {

        return baseUrl() + "wsprovider/staff_note_delete/" + noteId;
    }

    public static String urlUpdateNote(String noteId) {
        return baseUrl() + "wsprovider/update_staff_note/" + noteId;
    }

    public static String urlAddNote(String salonId, String staffId) {
        return baseUrl() + "wsprovider/add_staff_note/" + salonId + "/" + staffId;

    }

    public static String urlCommissionBasedRetailPerServiceReports() {
        // The period segment is fixed to Monthly here, unlike the dashboard URLs, which take the
        // period as an argument.
        return baseReportsUrl() + "wsserviceandretailreportstest/retailPerServiceReportsNewWS/Monthly";
    }

    public static String urlTeamBasedRetailPerServiceReports() {
        return baseReportsUrl() + "wsserviceandretailreportstest/retailServiceReportsBasedOnSkillSetNewWs/Monthly";
    }


    public static String urlCommissionBasedPrebookData(Activity activity) {
        // Uses the preference-based prefix from getNewOrOldReportsPrefixUrl rather than
        // baseReportsUrl(), and takes the path from the current salon's integration constants, so
        // both parts depend on state held outside this class. The Activity is passed on only as a
        // Context.
        return getNewOrOldReportsPrefixUrl(activity) + getItConstants().getSigMethodUrl();
    }
    public static String urlCommissionBasedRpctData() {
        // Returns a bare path with no host, so whoever uses it must prepend a prefix before making
        // the request.
        return "wsserviceandretailreports/wsAvgRpctServiceTicketPerStylist/";
    }

    /*--------------- BizReports ----------*/
    public static String urlBizReports() {
        // The BizReports URLs all sit on baseReportsUrl(), end with a slash and take no arguments.
        return baseReportsUrl() + "wsSalonbizReports/salonBizFullReports/";
    }

    public static String urlBizReportsRebook() {
        return baseReportsUrl() + "wsSalonbizReports/wsRebookHistoryReports/";
    }

    public static String urlBizReportsRpct() {
        return baseReportsUrl() + "wsSalonbizReports/wsRpctHistoryReports/";
    }

    public static String urlBizReportsColor() {
        return baseReportsUrl() + "wsSalonbizReports/wsColorHistoryReports/";
    }

    public static String urlBizReportsBooked() {
        return baseReportsUrl() + "wsSalonbizReports/wsPercentBookedHistoryReports/";
    }

    public static String urlBizServiceAndRetail() {
        return baseReportsUrl() + "wsSalonbizReports/wsRetailServiceHistoryReports/";
    }

    public static String urlDashboardReport(String dashboardDropdownPeriod) {
        // The period is appended as the last segment with no trailing slash and no encoding, so
        // for a period p the result ends in salonbizOwnerFullReports/p. The dashboard methods
        // below follow the same pattern.
        return baseReportsUrl() + "wsSalonbizOwnerReports/salonbizOwnerFullReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRetailGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsRetailHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardServiceGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsServiceHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardGiftCardGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsGiftcardsHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardNewGuestGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsNewCustomersHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRepeatedGuestGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsExistingCustomersHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRpctGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsRpctHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardBookedGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsPercentBookedHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardBookedGraphReportMill(String dashboardDropdownPeriod) {
        // The methods ending in Mil or Mill build the same kind of period URL on the reports host,
        // but under the wsserviceandretailreportstest path instead of wsSalonbizOwnerReports.
        return baseReportsUrl() + "wsserviceandretailreportstest/getPercentBookedForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRebookGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsRebookHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardColorGraphReport(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsColorHistoryReports/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/ownerReportsCron/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRetailGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsRetailSalesDataByRangeForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRetailGraphReportMikal(String dashboardDropdownPeriod) {
        // The Mikal variants use baseUrl(), not baseReportsUrl(), so they follow the user's or
        // salon's main host rather than the reports host.
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getRetailSaleGraphWs/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardServiceGraphMikal(String dashboardDropdownPeriod) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getServiceSaleGraphWs/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardGiftCardGraphMikal(String dashboardDropdownPeriod) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getGiftSaleGraphWs/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRpctCardGraphMikal(String dashboardDropdownPeriod) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getRPCTGraphWs/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardColorCardGraphMikal(String dashboardDropdownPeriod) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getColorPercentageGraphWs/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardTotalCardGraphMikal(String dashboardDropdownPeriod) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getTotalSalesGraphWs/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardServiceGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsServiceSalesDataByRangeForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardGiftCardGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsGCDataByRangeForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardNewGuestGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsNewGuestDataByRangeForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRepeatedGuestGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsRepeatedGuestDataByRangeForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardRpctGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsRpctDataByRangeForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardPrebookGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsPrebookDataByRangeForOwner/" + dashboardDropdownPeriod;
    }

    public static String urlDashboardColorGraphReportMil(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsColorPercentageDataByRangeForOwner/" + dashboardDropdownPeriod;
    }


    public static String urlDashboardTotalReports(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsTableWiseTotalReports/" +
                dashboardDropdownPeriod;
    }

    public static String urlDashboardTotalReportsMill(String dashboardDropdownPeriod) {
        return baseReportsUrl() + "wsserviceandretailreportstest/getTotalSalesForOwner/" +
                dashboardDropdownPeriod;
    }

    //    ----------- owner app api's -----------//
    public static String urlOwnerAddSpecial() {
        // These owner endpoints carry no ids in the path. Only the reviews and chat-history URLs
        // add segments.
        return baseUrl() + "wsowner/specialsAdd";
    }

    public static String urlOwnerUpdateSpecial() {
        return baseUrl() + "wsowner/specialsUpdate";
    }

    public static String urlOwnerDeleteSpecial() {
        return baseUrl() + "wsowner/specialsDelete";
    }

    public static String urlOwnerSpecialsList() {
        return baseUrl() + "wsowner/specialsList";
    }


    public static String urlOwnerAppReviewsList(String salonId, int startIndex) {
        // The page size is fixed at 10 and startIndex is the offset. For example, salon "7" with
        // startIndex 20 gives "wsowner/reviewsList/7/10/20".
        return baseUrl() + "wsowner/reviewsList/" + salonId + "/10/" + startIndex;
    }

    public static String urlOwnerAppReviewUpdateDelete() {
        return baseUrl() + "wsowner/reviewUpdateDelete";
    }

    public static String urlOwnerAlerts() {
        return baseUrl() + "wsowner/alertsHistory";
    }

    public static String urlSendStaffAlert() {
        // Staff and customer alerts share one path and differ only in the final fixed segment.
        return baseUrl() + "wsowner/sendAlerts/Staff";

    }

    public static String urlSendClientAlert() {
        return baseUrl() + "wsowner/sendAlerts/Customer";

    }

    public static String urlRecentChats() {
        return baseUrl() + "wsowner/myConversationsWithLastOneMessage";
    }

    public static String urlChatOtherStaff() {
        return baseUrl() + "wsowner/otherStaffs/";
    }

    public static String urlChatConversationHistory(int offset) {
        // The page size is fixed at 10 and offset is the start index, so offset 30 gives
        // wsowner/readConversation/10/30.
        return baseUrl() + "wsowner/readConversation/10/" + offset;
    }

    public static String urlChatSendMessage() {
        return baseUrl() + "wsowner/insertMessage";
    }

    public static String urlRecentChatsUnreadCount() {
        return baseUrl() + "wsowner/unreadCounts";
    }
//    ----------- owner app api's end -----------//

    public static String switchLoging() {
        // Two literals are joined at run time, so the result is wsprovider/switchLogin on
        // baseUrl().
        return baseUrl() + "wsprovider/" + "switchLogin";
    }

    public static String urlAppointmentsTodayOnwardsFuture(String staffId) {
        return baseUrl() + "wsprovider/future_appointments_for_salon_mbs/" + staffId;
    }

    public static String urlBookingServiceTypes(String salonId) {
        // Booking URLs join the fixed booking host, the API/ segment and the salon id, so they
        // ignore baseUrl().
        return BASE_URL_ONLINE_BOOKING + "API/" + "servicetypes/" + salonId;
    }

    public static String urlBookingServices(String salonId) {
        return BASE_URL_ONLINE_BOOKING + "API/" + "services/" + salonId;
    }

    public static String urlBookingServiceProviders(String salonId) {
        return BASE_URL_ONLINE_BOOKING + "API/" + "serviceproviders/" + salonId;
    }

    public static String urlBookingOpenings(String salonId) {
        return BASE_URL_ONLINE_BOOKING + "API/" + "scanforopening/" + salonId;
    }

    public static String urlBookingOpeningsReschdule(String salonId) {
        return BASE_URL_ONLINE_BOOKING + "API/" + "client_scanforopening/" + salonId;
    }

    public static String urlBookingAppointment(String salonId) {
        return BASE_URL_ONLINE_BOOKING + "API/" + "bookingconfirmation/" + salonId;
    }

    public static String urlNewClentSignUp(String salonid) {
        // Uses the online_booking_api segment rather than API/ on the same booking host.
        return BASE_URL_ONLINE_BOOKING + "online_booking_api/" + "userregister/" + salonid;
    }


    public static String urlBadges() {
        return baseUrl() + "wsbadges/" + "badgesList/";
    }

    public static String urlRewardBadge() {
        return baseUrl() + "wsbadges/" + "rewardBadge/";
    }

    public static String urlLogin() {
        return baseUrl() + "wsprovider/staff_client_login";
    }

    public static String urlLocationBasedStaff() {
        return baseUrl() + "wsprovider/multiSalonsStaffInfo";
    }

    public static String logout() {
        return baseUrl() + "wsprovider/" + "staff_logout";
    }

    public static String urlGroupList() {
        return baseUrl() + "wsowner/groupsList";
    }

    public static String urlSendGroupMessage() {
        return baseUrl() + "wsowner/sendGroupMessage";
    }

    public static String urlReadGroupConversation(String groupId, int offset) {
        // Unlike urlChatConversationHistory, this URL has no page-size segment. Only the group id
        // and the offset are appended, so group g at offset 20 gives readGroupConversation/g/20.
        return baseUrl() + "wsowner/readGroupConversation/" + groupId + "/" + offset;
    }

    public static String urlLastGroupMessage() {
        return baseUrl() + "wsowner/myGroupConversationsWithLastOneMessage";
    }

    public static String urlDeleteProduct(String staffId, String productId) {
        // The product id is appended to a query parameter without encoding, so the caller must
        // pass a value free of characters such as & or = that carry meaning in a query.
        return baseUrl() + "wsprovider/staff_product_delete/" + staffId + "?product=" + productId;
    }

    public static String urlEditProfile(String staffId) {
        return baseUrl() + "wsprovider/staff_edit/" + staffId;
    }

    public static String urlAddEvent(String salonId, String eventModuleId) {
        // eventModuleId becomes a path segment, so a "/" inside it would split it into extra
        // segments.
        return baseUrl() + "wsowner/" + "staff2_events_add/" + salonId + "/" + eventModuleId;
    }

    public static String urlUpdateEvent(String salonId, String eventModuleId, String eventId) {
        // The three ids become three path segments in this order: salon, event module, event.
        return baseUrl() + "wsowner/staff2_events_edit/" + salonId + "/" + eventModuleId + "/" + eventId;
    }

    public static String urlFormulas() {
        // The path is chosen on each call from the current salon: salonbiz salons get
        // wssalonbiz_notes/client_notes and all others get wsprovider/WsGetClientFormulas. Like
        // the baseUrl() fallback, this needs getMySalon() to be non-null.
        return baseUrl() + (UserManager.getMySalon().isSalonbiz() ?
                "wssalonbiz_notes/" + "client_notes" :
                "wsprovider/" + "WsGetClientFormulas");
    }

    public static String urlDeleteHours(String timing_id) {
        return baseUrl() + "wsprovider/" + "staff_timimg_delete/" + timing_id;
    }

    public static String urlUpdateHours(String timing_id) {
        return baseUrl() + "wsprovider/" + "staff_timing_edit/" + timing_id;
    }

    /**
     * Add takes the staff id, while update and delete take the timing id. The literal path
     * spellings differ among the three and must be kept exactly as written.
     */
    public static String urlAddHours(String staffId) {
        return baseUrl() + "wsprovider/" + "staff_timimng_add/" + staffId;
    }

    public static String urlSMU() {
        return baseUrl() + "wssocial_media_upload/upload_social_media";
    }

    public static String postPushUrl() {
        return baseUrl() + "wsowner/sendPushNotificationToReceivers";
    }

    public static String urlDashboardMikel(String dropDownTimeFrame) {
        // Builds the dashboard summary URL on baseUrl() under mikal-reports, with the time frame
        // as the final segment like the graph URLs.
        return baseUrl() + "mikal-reports/MikalOwnerDashboardWs/getOwnerDashboardWs/" + dropDownTimeFrame;
    }


    public static String notificationsUrl() {
        return baseUrl() + "wsprovider/wsstaff2_notifications";

    }

    public static String urlAllConversations() {
        return baseUrl() + "wsowner/readAllMyConversations";

    }

    public static boolean isNewReportsUrlEmpty(Context context) {
        // Returns true when the stored new reports prefix is an empty string, which is the same
        // case in which getNewOrOldReportsPrefixUrl falls back to the server url.
        return Globals.loadPreferences(context, "new_reports_url").isEmpty();
    }

    // new reports url if set, otherwise the server url
    public static String getNewOrOldReportsPrefixUrl(Context context) {
        String prefixUrl = Globals.loadPreferences(context, "new_reports_url");
        // The prefix is logged once before and once after the fallback, so the log shows both the
        // stored value and the returned value.
        Utils.log(null, "prefixUrl : " + prefixUrl);

        if (prefixUrl.isEmpty()) {
            // There is no further fallback: if server_url is also empty, the empty string is
            // returned and callers get a URL without a host.
            prefixUrl = Globals.loadPreferences(context, "server_url");
        }
        Utils.log(null, "prefixUrl : " + prefixUrl);
        return prefixUrl;
    }

    public static String getNewReportsPrefixUrl(Context context) {
        String prefixUrl = Globals.loadPreferences(context, "new_reports_url");

        // Normalises null to an empty string so callers can concatenate or test the result without
        // a null check. Unlike getNewOrOldReportsPrefixUrl, this method never falls back to
        // server_url.
        if (prefixUrl == null) prefixUrl = "";

        return prefixUrl;
    }

    static String getOldReportsPrefixUrl(Context context) {
        // Returns the value as stored, with no null or empty handling.
        String prefixUrl = Globals.loadPreferences(context, "server_url");
        return prefixUrl;
    }


    public static IntegrationTypeConstants getItConstants() {
        // Returns the same integration constants that baseUrl() falls back to, so it also needs a
        // current salon.
        return UserManager.getMySalon().getIntegrationTypeConstants();
    }


}
