/*
 * Sends the app's backend calls and hands each reply, usually parsed into a model class, to an
 * OnResponse callback. Most methods build a URL from Config, Globals or UserManager, wrap a
 * request model's data in a Request, and pass it to execute. execute shows the activity's progress
 * dialog, dismisses it when the reply arrives, and sends any exception to handleError. Calls to
 * the newer reports endpoints also attach a header signed by RequestSignature with the current
 * millisecond time. The showProgress and showAlert flags are shared by every call on one instance,
 * so a method that changes them also affects later calls on it.
 */
package com.cybetor.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.cybetor.R;
import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseLoginResponse;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.ModulesResponse;
import com.cybetor.models.RequestCancelAppointment;
import com.cybetor.models.RequestSignUp;
import com.cybetor.models.User;
import com.cybetor.models.alerts.AlertRequest;
import com.cybetor.models.alerts.AlertsResponse;
import com.cybetor.models.appointments.AppointmentsResponse;
import com.cybetor.models.appointments.FormulasResponse;
import com.cybetor.models.appointments.locations.request.AppointmentLocationRequest;
import com.cybetor.models.appointments.locations.request.ShowTravellerRequest;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfoResponse;
import com.cybetor.models.appointments.locations.response.ShowTravellerResponse;
import com.cybetor.models.badges.BadgesResponse;
import com.cybetor.models.badges.RequestRewardBadge;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.request.BookRequest;
import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;
import com.cybetor.models.booking.response.BookingServiceProvidersResponse;
import com.cybetor.models.booking.response.BookingServiceType;
import com.cybetor.models.booking.response.BookingServiceTypesResponse;
import com.cybetor.models.booking.response.BookingServicesResponse;
import com.cybetor.models.booking.response.OpeningResponse;
import com.cybetor.models.chat.ChatsResponse;
import com.cybetor.models.chat.MessageSentRequest;
import com.cybetor.models.chat.MessageSentResponse;
import com.cybetor.models.chat.MessagesHistoryRequest;
import com.cybetor.models.chat.MessagesHistoryResponse;
import com.cybetor.models.chat.group.GroupChatsResponse;
import com.cybetor.models.chat.group.GroupMessagesHistoryRequest;
import com.cybetor.models.chat.group.GroupMessagesHistoryResponse;
import com.cybetor.models.clients.ClientsResponse;
import com.cybetor.models.clients.Message;
import com.cybetor.models.dashboard.DashboardGraphReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportResponse;
import com.cybetor.models.dashboard.dynamic.RequestDashboardInternalGraph;
import com.cybetor.models.dashboard.dynamic.RequestSignature;
import com.cybetor.models.dashboard.dynamic.RequestStaffReport;
import com.cybetor.models.documents.Document;
import com.cybetor.models.events.Event;
import com.cybetor.models.events.EventAddUpdateRequest;
import com.cybetor.models.fcm.PushMessageRequest;
import com.cybetor.models.login.LoginRequest;
import com.cybetor.models.notes.Note;
import com.cybetor.models.notes.NoteResponse;
import com.cybetor.models.notes.NoteResponseDelete;
import com.cybetor.models.notes.NotesResponse;
import com.cybetor.models.notifications.Notification;
import com.cybetor.models.notifications.NotificationRequest;
import com.cybetor.models.profile.HoursRequest;
import com.cybetor.models.profile.Product;
import com.cybetor.models.profile.ProfileRequest;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.BasePreBookRpct;
import com.cybetor.models.reports.BizReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.PreBookDetail;
import com.cybetor.models.reports.Report;
import com.cybetor.models.reports.ServiceRetailResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.RequestHeader;
import com.cybetor.models.requests.RequestServiceAndRetailReports;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.models.reviews.ReviewRequest;
import com.cybetor.models.reviews.ReviewsResponse;
import com.cybetor.models.specials.SpecialsRequest;
import com.cybetor.models.specials.SpecialsResponse;
import com.cybetor.models.staff.OtherStaffResponse;
import com.cybetor.models.switches.LocationBasedStaffResponse;
import com.cybetor.models.training.TrainingVideosResponse;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.pojos.PreConsultationFormRequestVo;
import com.cybetor.pojos.PreConsultationFormResponseVo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.NetworkUtils;
import com.network.Request;
import com.network.RequestTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    /**
     * Used for the progress dialog, alerts, string resources, saved preferences and the
     * connectivity check. Every dialog and alert helper checks instanceof BaseActivity first, so a
     * plain Activity gets no UI feedback.
     */
    protected Activity activityContext;
    /**
     * When false, showProgress, hideProgress and handleResponse do nothing. Callbacks read this
     * field when they run, not when the request was sent, so changing it also affects requests
     * already in flight.
     */
    protected boolean showProgress = true;
    /**
     * Checked by every showAlert and showFinishAlert overload. The private handleError(String) and
     * a few direct BaseActivity calls further down do not read it, so they still show messages
     * when it is false.
     */
    protected boolean showAlert = true;
    /**
     * Captured once when the manager is built. The signed calls read the clock per call instead.
     */
    final long time = System.currentTimeMillis();

    /**
     * Leaves showProgress and showAlert at their defaults of true, so calls made through this
     * instance show both the dialog and alerts.
     */
    public RequestManager(Activity activity) {
        this.activityContext = activity;
    }

    /**
     * Lets a screen turn off the dialog, the alerts, or both, for every call made through this
     * instance.
     */
    public RequestManager(BaseActivity activity, boolean needProgress, boolean needAlert) {
        this.activityContext = activity;
        this.showProgress = needProgress;
        this.showAlert = needAlert;
    }

    /**
     * The new value takes effect the next time any helper reads the field, including inside
     * callbacks of requests already sent.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * execute calls this before sending. Several methods below also call it themselves just before
     * execute, so for those requests it runs twice.
     */
    public void showProgress() {
        if (showProgress && activityContext instanceof BaseActivity)
            ((BaseActivity) activityContext).showProgress(R.layout.progressdialog);
    }

    /**
     * Has the same effect as handleResponse. It dismisses the BaseActivity dialog only while
     * showProgress is true.
     */
    public void hideProgress() {
        if (showProgress && activityContext instanceof BaseActivity)
            ((BaseActivity) activityContext).dismissProgress();
    }

    /**
     * Passes the resource id unchanged; BaseActivity resolves the text.
     */
    protected void showAlert(int resId) {
        if (showAlert && activityContext instanceof BaseActivity)
            ((BaseActivity) activityContext).showAlert(resId);
    }

    /**
     * Resolves the resource id to text on the activity first, because BaseActivity.showFinishAlert
     * is given a String rather than an id.
     */
    protected void showFinishAlert(int resId) {
        if (showAlert && activityContext instanceof BaseActivity)
            ((BaseActivity) activityContext).showFinishAlert(activityContext.getString(resId));
    }

    /**
     * Also drops the message when Utils.isValid rejects it, so a failed reply without a usable
     * message field shows nothing.
     */
    protected void showAlert(String msg) {
        if (Utils.isValid(msg) && showAlert && activityContext instanceof BaseActivity)
            ((BaseActivity) activityContext).showAlert(msg);
    }

    /**
     * Each success path calls this before any callback runs. The dialog is therefore gone even if
     * the callback then throws or shows its own alert.
     */
    public void handleResponse() {
        if (showProgress && activityContext instanceof BaseActivity)
            ((BaseActivity) activityContext).dismissProgress();
    }

    /**
     * Prints the trace and dismisses the dialog first, then picks one message from the exception
     * type. Timeouts and refused connections share a single message. Any other throwable, such as
     * a JSONException or NullPointerException raised while parsing a reply, only produces an alert
     * when the device reports no connection. Otherwise it is left as the printed stack trace.
     */
    protected void handleError(Throwable e) {
        e.printStackTrace();
        handleResponse();

        // Checked before the connectivity test, so a timeout on a device that has also lost its
        // connection still shows the timeout text.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {

            showAlert(R.string.socket_time_out);
        } else if (e instanceof UnknownHostException) {

            showAlert(R.string.unknown_host_exception);
        } else if (e instanceof MalformedURLException) {

            showAlert("Please check url");
        } else if (!(NetworkUtils.isInternetAvailable(activityContext.getApplicationContext()))) {

            showAlert(R.string.no_network_connection_toast);
        }
    }

    /**
     * Used when the server answers but reports failure. It dismisses the dialog and shows the text
     * even when showProgress or showAlert is false, because it calls BaseActivity directly.
     */
    private void handleError(String msg) {
        if (activityContext instanceof BaseActivity) {
            ((BaseActivity) activityContext).dismissProgress();
            ((BaseActivity) activityContext).showAlert(msg, null);
        }
    }

    /**
     * The shared send path. It logs the request as JSON, shows the dialog and hands the raw reply
     * text to onResponse. Each caller's parsing code runs inside the try below, so a parse failure
     * there, even in callbacks with no try of their own, is logged with the request and reported
     * through handleError(Throwable) instead of reaching the network layer.
     */
    protected void execute(final Request request, final OnResponse<String> onResponse) {
        showProgress();
        Utils.log(this, "request : " + new Gson().toJson(request));
        RequestTask.execute(request, new com.network.OnResponse() {
            @Override
            public void response(String response) {
                try {
                    // Dismissed before the callback so an exception thrown by the callback cannot
                    // leave the dialog open.
                    handleResponse();
                    Utils.log(this, "response : " + response);
                    onResponse.onResponse(response);
                } catch (Exception e) {
                    // Logs the failed request through RequestTask.toJson so the logged request can
                    // be matched with the exception that follows.
                    Log.e("Request Error", RequestTask.toJson(request));
                    handleError(e.fillInStackTrace());
                }
            }

            @Override
            public void error(Throwable e) {
                // Transport failures arrive here rather than in response(). They go to the same
                // handler, which also dismisses the dialog.
                e.printStackTrace();
                handleError(e);
            }
        });
    }

    /**
     * Signed report call that uses RequestTask directly instead of execute, so it can show the
     * server's own error text. The method path and base URL are chosen from the salon's
     * integration flags, both are signed with the salon id from the login response, and the
     * request is posted to their concatenation.
     */
    public void getServiceRetailReports(String timeType, RequestServiceAndRetailReports baseRequest, final String oigType, final OnResponse<ServiceRetailResponse> onResponse) {

        // The signature string and the header's time field are both built from this one value, so
        // the timestamp the server receives is the same one that was signed.
        long time = System.currentTimeMillis();

        String ssrMethodUrl = "";

        // An isSalonbiz() salon uses a fixed path. Other salons use the fixed service-and-retail
        // path while Config reports no new reports URL, and otherwise the ssr path from the
        // salon's integration constants.
        if (UserManager.getMySalon().isSalonbiz()) {
            ssrMethodUrl = "wsSalonbizReports/serviceandretailreports";
        } else {
            if (Config.isNewReportsUrlEmpty(activityContext)) {
                ssrMethodUrl = "wsserviceandretailreports/serviceandretailreports";
            } else {
                ssrMethodUrl = UserManager.getMySalon().getIntegrationTypeConstants().getSsrMethodUrl();
            }
        }

        String baseUrl = "";

        // Only an isMillennium() salon with an empty new-reports URL falls back to
        // Config.BASE_URL. Salonbiz salons, non-Millennium salons and Millennium salons with a
        // new-reports URL all use Config.getNewOrOldReportsPrefixUrl.
        if (UserManager.getMySalon().isSalonbiz()) {
            baseUrl = Config.getNewOrOldReportsPrefixUrl(activityContext);
        } else {

            if (UserManager.getMySalon().isMillennium()) {

                if (Config.isNewReportsUrlEmpty(activityContext)) {
                    baseUrl = Config.BASE_URL;
                } else {
                    baseUrl = Config.getNewOrOldReportsPrefixUrl(activityContext);
                }
            } else {
                baseUrl = Config.getNewOrOldReportsPrefixUrl(activityContext);
            }
        }

        // Given the base URL and method path as separate parts; the URL actually posted below is
        // these two joined, so the signed parts and the request target match.
        RequestSignature signature = new RequestSignature(baseUrl, ssrMethodUrl, UserManager.getLoginResponse().salonId, "");

        String stringToSign = signature.createStr(time);


        // The header carries the encrypted signature, the same millisecond time as text, and the
        // version string 1.0.
        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");

        // Sends the request model's serialized form rather than toData, unlike the unsigned calls
        // further down.
        Request request = Request.postRawRequest(baseUrl + ssrMethodUrl, baseRequest.toSerializedData());

        Utils.log("header.toSerializedData() : " + requestHeader.toSerializedData());

        request.setHeader(requestHeader.toSerializedData());


        showProgress();

        RequestTask.execute(request, new com.network.OnResponse() {
            @Override
            public void response(String response) {
                try {

                    handleResponse();

                    // A missing or false status goes to the failure branch; the parsed object is
                    // passed on only when isStatus() is true.
                    ServiceRetailResponse srReponse= new Gson().fromJson(response, ServiceRetailResponse.class);
                    if (srReponse.isStatus()) {

                        onResponse.onResponse(srReponse);

                    } else {
                        // With no message field, the raw reply is read as JSON for its error key.
                        // If that key is also absent, getString throws a JSONException, and the
                        // catch below reports it through handleError(Throwable).
                        if (srReponse.getMessage() == null) {

                            JSONObject jsonObject = new JSONObject(response);
                            handleError(jsonObject.getString("error"));
                        } else {
                            handleError(srReponse.getMessage());
                        }
                    }
                } catch (Exception e) {

                    // Also catches a null from Gson on an empty reply, since isStatus() is then
                    // called on null.
                    handleError(e.fillInStackTrace());
                }
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
                handleError(e);
            }
        });
    }

    /**
     * Unsigned POST whose reply is parsed by Report's JSONObject constructor. A false status ends
     * silently, because execute has already dismissed the dialog and no alert is shown.
     */
    public void getCommissionReports(BaseRequest baseRequest, final OnResponse<Report> onResponse) {

        Request request = Request.postRawRequest(Config.urlCommissionBasedRetailPerServiceReports(), baseRequest.toData());

        showProgress();
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final Report report = new Report(new JSONObject(response));

                    if (report.getStatus()) {

                        onResponse.onResponse(report);
                    }
                } catch (Exception e) {

                    // Catches JSONException from a malformed body and any exception from Report's
                    // constructor.
                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Same flow as getCommissionReports, only with the team-based URL; a false status also ends
     * without an alert.
     */
    public void getTeamBaseReports(BaseRequest baseRequest, final OnResponse<Report> onResponse) {

        Request request = Request.postRawRequest(Config.urlTeamBasedRetailPerServiceReports(), baseRequest.toData());

        showProgress();
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final Report report = new Report(new JSONObject(response));

                    if (report.getStatus()) {

                        onResponse.onResponse(report);
                    }
                } catch (Exception e) {

                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Uses RequestTask directly so an empty list can end the screen with a finish alert instead of
     * calling back. A reply without a notifications array throws JSONException, which
     * handleError(Throwable) receives.
     */
    public void getNotifications(BaseRequest baseRequest, final OnResponse<List<Notification>> onResponse) {

        Request request = Request.postRawRequest(Config.notificationsUrl(), baseRequest.toData());

        showProgress();
        RequestTask.execute(request, new com.network.OnResponse() {
            @Override
            public void response(String response) {
                try {

                    handleResponse();

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jArray = jsonObject.getJSONArray("notifications");
                    if (jArray.length() == 0) {

                        showFinishAlert(R.string.no_notification_found);

                    } else {

                        // Each array element is turned back into text and parsed by Gson on its
                        // own, so the list keeps the server's order.
                        List<Notification> list = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < jArray.length(); i++) {
                            Notification notification = gson.fromJson(jArray.getJSONObject(i).toString(), Notification.class);
                            list.add(notification);
                        }

                        onResponse.onResponse(list);
                    }

                } catch (Exception e) {

                    handleError(e.fillInStackTrace());
                }
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
                handleError(e);
            }
        });
    }

    /**
     * Sets showProgress to false on this instance before sending, and nothing here sets it back.
     * Later calls made through the same manager therefore also run without the dialog. The parsed
     * reply is passed on whatever its status.
     */
    public void markNotificationRead(NotificationRequest request, final OnResponse<BaseResponse> onResponse) {

        Request readStatusRequest = Request.postRawRequest(Globals.SEND_NOTIF_READ_STATUS, request.toData());
        showProgress = false;

        execute(readStatusRequest, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                onResponse.onResponse(baseResponse);
            }
        });
    }

    /**
     * The TypeToken subclass keeps the generic List<Event> type, which a plain class literal
     * cannot carry. A reply that fails to parse shows a fixed message instead of going through
     * handleError.
     */
    public void getEvents(String eventModuleId, BaseRequest baseRequest, final OnResponse<List<Event>> onResponse) {

        execute(Request.postRawRequest(Config.urlSalonEvents(eventModuleId), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<Event>>() {
                }.getType();
                try{
                    List<Event> data = ParseManager.parse(response, listType);
                    onResponse.onResponse(data);
                }catch (Exception e){
                    showAlert("No event found");
                }

            }
        });
    }

    /**
     * GET request with the salon id in the URL. The parsed modules object is passed on without a
     * status check.
     */
    public void getSalonModules(String salonId, final OnResponse<ModulesResponse> onResponse) {

        execute(Request.getRequest(Config.urlSalonModules(salonId)), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                Utils.log(this, "s : " + response);
                ModulesResponse moduleResponse = ParseManager.parse(response, ModulesResponse.class);
                onResponse.onResponse(moduleResponse);
            }
        });
    }

    /**
     * Parses the reply as a bare JSON array of Document through a TypeToken. A parse failure is
     * caught by execute, not here.
     */
    public void getSalonDocuments(String salonId, final OnResponse<List<Document>> onResponse) {

        execute(Request.getRequest(Config.urlSalonDocuments(salonId)), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<Document>>() {
                }.getType();
                List<Document> data = ParseManager.parse(response, listType);
                onResponse.onResponse(data);
            }
        });
    }

    /**
     * Reads both ids from UserManager, so a salon and a current user must already be stored before
     * this is called.
     */
    public void getStaffClients(final OnResponse<ClientsResponse> onResponse) {

        String salonId = UserManager.getMySalon().salonId;
        String staffId = UserManager.getCurrentUser().staffId;
        Utils.log(this, "Config.urlStaffClients(salonId, staffId) : " + Config.urlStaffClients(salonId, staffId));
        execute(Request.getRequest(Config.urlStaffClients(salonId, staffId)), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                ClientsResponse clientsResponse = ParseManager.parse(response, ClientsResponse.class);
                onResponse.onResponse(clientsResponse);
            }
        });
    }

    /**
     * Nothing happens when status is false. When status is true but the video list is empty, a
     * finish alert is shown instead of calling back.
     */
    public void getTrainingVideos(BaseRequest request, final OnResponse<TrainingVideosResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlSalonTrainingVideo(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                TrainingVideosResponse videosResponse = ParseManager.parse(response, TrainingVideosResponse.class);
                if (videosResponse.status) {
                    if (videosResponse.getVideos().size() > 0) {
                        onResponse.onResponse(videosResponse);
                    } else {
                        showFinishAlert(R.string.noVideos);
                    }
                }
            }
        });
    }

    /**
     * Uses postRequest with the message's JSON rather than postRawRequest, and passes the raw
     * reply straight to the caller.
     */
    public void sendMessage(Message message, OnResponse<String> onResponse) {
        execute(Request.postRequest(Config.urlSendMessage(UserManager.getMySalon().salonId), message.toJson()), onResponse);
    }

    /**
     * A reply that ParseManager cannot turn into NotesResponse shows a fixed message instead of
     * reaching handleError.
     */
    public void getNotes(String salonId, String staffId, final OnResponse<NotesResponse> onResponse) {

        Request request = Request.getRequest(Config.urlGetNotes(salonId, staffId));
        Utils.log(this, "Utils.toJson(request) : " + Utils.toJson(request));

        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Utils.log(this, "Notes Response : " + response);
                try{
                    NotesResponse notesResponse = ParseManager.parse(response, NotesResponse.class);
                    onResponse.onResponse(notesResponse);
                }catch (Exception e){
                    showAlert("No notes found");
                }
            }
        });
    }

    /**
     * Deletion is a GET with the note id in the URL.
     */
    public void deleteNote(String noteId, final OnResponse<NoteResponseDelete> onResponse) {

        execute(Request.getRequest(Config.urlDeleteNote(noteId)), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                NoteResponseDelete noteResponse = ParseManager.parse(response, NoteResponseDelete.class);
                onResponse.onResponse(noteResponse);
            }
        });
    }

    /**
     * A note whose noteId passes Utils.isValid goes to the update URL. Any other note is added
     * under the current salon and staff. With a file, the request is a multipart upload with the
     * image in the part named image and toAddNote supplying the other fields. Without a file,
     * toSerializedData is posted.
     */
    public void addUpdateNote(Note note, File file, final OnResponse<NoteResponse> onResponse) {

        String url = Config.urlAddNote(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        if (Utils.isValid(note.noteId)) {
            url = Config.urlUpdateNote(note.noteId);
        }

        Utils.log(this, "note.toString() : " + note.toString());

        Request request;

        if (file != null) {

            request = Request.postFileUpload(url, "image", file, note.toAddNote());
        } else {

            request = Request.postRawRequest(url, note.toSerializedData());
        }
        Utils.log(this, "new Gson().toJson(request) : " + new Gson().toJson(request));
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Utils.log(this, "response : " + response);
                NoteResponse noteResponse = ParseManager.parse(response, NoteResponse.class);
                onResponse.onResponse(noteResponse);
            }
        });
    }

    /**
     * Parses the reply with BizReport's JSONObject constructor. A false status shows a fixed
     * message; a JSON or constructor failure goes to handleError(Throwable).
     */
    public void getBizReports(BaseRequest baseRequest, final OnResponse<BizReport> onResponse) {

        String url = Config.urlBizReports();

        Utils.log(this, "baseRequest.toData() : " + baseRequest.toData());
        execute(Request.postRawRequest(url, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final BizReport bizReport = new BizReport(new JSONObject(response));

                    if (bizReport.getStatus()) {

                        onResponse.onResponse(bizReport);
                    } else {

                        showAlert("No reports found.");
                    }
                } catch (Exception e) {

                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Signed report call. The full URL is the prefix-based segment plus timeType, and the signed
     * method path is that URL with the prefix text removed. With prefix P and segment P + "a/", a
     * timeType of t gives the URL P + "a/t" and the signed path "a/t".
     */
    public void getComparisonReports(BaseRequest baseRequest, final OnResponse<BasePreBookRpct> onResponse, @ServiceType final String serviceType, @TimeType String timeType) {

        Utils.log(this, "serviceType : " + serviceType);

        String urlSegment = Config.urlCommissionBasedPrebookData(activityContext);


        String url = urlSegment + timeType;

        // Signs with the current time, read per call.
        long time = System.currentTimeMillis();
        // The salon id comes from getSalon_id() on the request, so the body and the signature
        // carry the same id.
        RequestSignature signature = new RequestSignature(Config.getNewOrOldReportsPrefixUrl(activityContext), url.replace(Config.getNewOrOldReportsPrefixUrl(activityContext), ""), baseRequest.getSalon_id(), "");
        String stringToSign = signature.createStr(time);

        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");


        // Builds the same URL as url above and posts toData, not toSerializedData.
        Request request = Request.postRawRequest(urlSegment + timeType, baseRequest.toData());
        request.setHeader(requestHeader.toSerializedData());
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("SKP", "res : " + response);
                try {
                    // PreBookDetail takes the activity and serviceType along with the JSON. A
                    // false status shows a fixed message, and a constructor failure goes to
                    // handleError(Throwable).
                    final BasePreBookRpct basePreBookRpct = new PreBookDetail(activityContext, new JSONObject(response), serviceType);

                    if (basePreBookRpct != null && basePreBookRpct.getStatus()) {

                        onResponse.onResponse(basePreBookRpct);
                    } else {

                        showAlert("No reports found.");
                    }
                } catch (Exception e) {

                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Starts from the default dashboard URL. isMikal() replaces it, then isMillennium() replaces
     * whatever is there, so a salon reporting both flags gets the Millennium URL. A false status
     * shows the server's message, and a null callback is allowed.
     */
    public void getDashboardReport(BaseRequest baseRequest, String timeType, final OnResponse<DashboardReport> onResponse) {

        String url = Config.urlDashboardReport(timeType);

        if (UserManager.getMySalon().isMikal()) {
            url = Config.urlDashboardMikel(timeType);
        }

        if (UserManager.getMySalon().isMillennium()) {
            url = Config.urlDashboardReportMil(timeType);
        }

        execute(Request.postRawRequest(url, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Request manager", "response string is" + response);

                DashboardReport dashboardReport = ParseManager.parse(response, DashboardReport.class);
                if (dashboardReport.status) {

                    if (onResponse != null) {
                        onResponse.onResponse(dashboardReport);
                    }
                } else {

                    showAlert(dashboardReport.message);
                }
            }
        });
    }

    /**
     * The current user's role picks the path segment placed between urlStart and urlEnd. Roles are
     * checked in the order owner, manager, then employee or front desk, so a user reporting
     * several roles gets the first match. The caller receives the raw reply text, and only after
     * NormalResponseVo reports a true status.
     */
    public void getOwnerScoreCardData(String urlStart, BaseRequest baseRequest, String urlEnd, final OnResponse<String> onResponse) {

        String url = urlStart;
        if (UserManager.getCurrentUser().isOwner()) {
            url += "ScoreCardReportsOwnerWs/getScoreCardReportsWs/";
        } else if (UserManager.getCurrentUser().isManager()) {
            url += "ScoreCardReportsMangerWs/getScoreCardReportsWs/";
        } else if (UserManager.getCurrentUser().isEmployee() || UserManager.getCurrentUser().isFrontDesk()) {
            url += "ScoreCardReportsWs/getScoreCardReportsWs/";
        } else {
            url += null;
        }

        url += urlEnd;


        execute(Request.postRawRequest(url, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    NormalResponseVo normalResponse = ParseManager.parse(response, NormalResponseVo.class);
                    if (normalResponse.getStatus()) {

                        if (onResponse != null) {
                            onResponse.onResponse(response);
                        }
                    } else {

                        showAlert("Oops! something went wrong.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The try block covers only building and queuing the request. The reply callback runs later,
     * outside it, so exceptions from parsing are caught by execute instead.
     */
    public void getFieldsData(PreConsultationFormRequestVo preConsultationFormRequestVo, final OnResponse<PreConsultationFormResponseVo> onResponse) {

        String url = Globals.SERVER_URL + "wsforms/form_fields_information/";
        try {


            execute(Request.postRawRequest(url, preConsultationFormRequestVo.toData()), new OnResponse<String>() {
                @Override
                public void onResponse(String response) {

                    PreConsultationFormResponseVo preConsultationFormResponse = ParseManager.parse(response, PreConsultationFormResponseVo.class);
                    if (preConsultationFormResponse.getStatus()) {

                        if (onResponse != null) {
                            onResponse.onResponse(preConsultationFormResponse);
                        }
                    } else {

                        showAlert("Oops! something went wrong.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL shows an alert and sends nothing. A null params map is replaced with an
     * empty one, so postRawRequest always receives a map here.
     */
    public void getWSData(String stringUrl, HashMap<String, String> params, final OnResponse<String> onResponse) {

        if (stringUrl != null && !TextUtils.isEmpty(stringUrl)) {

            if (params == null) {
                params = new HashMap<>();
            }

            execute(Request.postRawRequest(stringUrl, params), new OnResponse<String>() {
                @Override
                public void onResponse(String response) {

                    Utils.log(this, "Response : " + response);

                    // Only the status field is read from the parsed object; the caller gets the
                    // raw text and parses it again for its own fields.
                    NormalResponseVo normalResponse = ParseManager.parse(response, NormalResponseVo.class);
                    if (normalResponse.getStatus()) {

                        if (onResponse != null) {
                            onResponse.onResponse(response);
                        }
                    } else {

                        showAlert("Oops! something went wrong.");
                    }
                }
            });
        } else {

            showAlert("Oops! Invalid Url");
        }
    }

    /**
     * Signed dashboard call. The base URL is the saved new_reports_url preference, and the method
     * path is the integration's od path plus oigUrl. The request goes to signature.completeUrl(),
     * so the URL posted is derived from the same object that was signed.
     */
    public void getDynamicDashboardData(BaseRequest baseRequest, String oigUrl, final OnResponse<DynamicReportResponse> onResponse) {

        long time = System.currentTimeMillis();

        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), UserManager.getMySalon().getIntegrationTypeConstants().getOdMethodUrl() + oigUrl, baseRequest.salon_id, "");

        String stringToSign = signature.createStr(time);

        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");

        Request request = Request.postRawRequest(signature.completeUrl(), baseRequest.toSerializedData());

        Utils.log(this, "header.toSerializedData() : " + requestHeader.toSerializedData());

        request.setHeader(requestHeader.toSerializedData());


        execute(request, response -> {

            DynamicReportResponse dashboardReport = ParseManager.parse(response, DynamicReportResponse.class);

            if (dashboardReport.status) {

                onResponse.onResponse(dashboardReport);
            } else {

                showAlert(dashboardReport.message);
            }
        });
    }

    /**
     * Same signing and sending steps as getDynamicDashboardData, but the reply is parsed as
     * DynamicSummitReportResponse.
     */
    public void getDynamicSummitDashboardData(BaseRequest baseRequest, String oigUrl, final OnResponse<DynamicSummitReportResponse> onResponse) {

        long time = System.currentTimeMillis();

        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), UserManager.getMySalon().getIntegrationTypeConstants().getOdMethodUrl() + oigUrl, baseRequest.salon_id, "");

        String stringToSign = signature.createStr(time);


        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");

        Request request = Request.postRawRequest(signature.completeUrl(), baseRequest.toSerializedData());

        Utils.log(this, "header.toSerializedData() : " + requestHeader.toSerializedData());

        request.setHeader(requestHeader.toSerializedData());


        execute(request, response -> {

            DynamicSummitReportResponse dashboardReport = ParseManager.parse(response, DynamicSummitReportResponse.class);

            if (dashboardReport.status) {

                onResponse.onResponse(dashboardReport);
            } else {

                showAlert(dashboardReport.message);
            }
        });
    }

    /**
     * Reads the app's own signing certificates from PackageManager, parses the first one as X.509,
     * takes the SHA-1 digest of its encoded form, and formats it with byte2HexFormatted. Checked
     * exceptions are printed, and execution continues with whatever was set. The result is null
     * when the digest or encoding step throws one of the caught exceptions.
     */
    private String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signer is used when the package carries several signatures.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate certificate = null;
        try {
            certificate = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] fingerprint = md.digest(certificate.getEncoded());
            hexString = byte2HexFormatted(fingerprint);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Formats bytes as uppercase hex pairs joined by colons. For bytes 0x0A and 0xFF, 0x0A gives
     * "a", is padded to "0a" and becomes "0A"; 0xFF gives "ffffffff", is trimmed to "ff" and
     * becomes "FF"; the result is "0A:FF". An empty array gives an empty string.
     */
    public static String byte2HexFormatted(byte[] arr) {
        StringBuilder formatted = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // The byte is widened to int with sign extension, so any negative byte produces eight
            // hex digits here.
            String hex = Integer.toHexString(arr[i]);
            int length = hex.length();
            // The length was read before padding, so the padded two-digit text does not reach the
            // trimming step.
            if (length == 1) hex = "0" + hex;
            // Keeps the last two digits, which are the byte's own value after sign extension.
            if (length > 2) hex = hex.substring(length - 2, length);
            formatted.append(hex.toUpperCase());
            // Adds a separator after every byte except the last, so there is no trailing colon.
            if (i < (arr.length - 1)) formatted.append(':');
        }
        return formatted.toString();
    }


    /**
     * Signed graph call that uses the integration's oig path plus oigUrl as the method. The salon
     * id comes from the graph request, and the reply is passed on only when its status is true.
     */
    public void getDynamicDashboardGraphReport(RequestDashboardInternalGraph dashboardInternalGraph, String oigUrl, final OnResponse<DashboardGraphReport> onResponse) {

        long time = System.currentTimeMillis();

        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), UserManager.getMySalon().getIntegrationTypeConstants().getOigMethodUrl() + oigUrl, dashboardInternalGraph.salon_id, "");

        String stringToSign = signature.createStr(time);

        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");

        Request request = Request.postRawRequest(signature.completeUrl(), dashboardInternalGraph.toSerializedData());

        Utils.log("header.toSerializedData() : " + requestHeader.toSerializedData());

        request.setHeader(requestHeader.toSerializedData());

        execute(request, response -> {

            Utils.log(this, "response : " + response);


            DashboardGraphReport dashboardGraphReport = ParseManager.parse(response, DashboardGraphReport.class);

            if (dashboardGraphReport.status) {

                onResponse.onResponse(dashboardGraphReport);
            } else {

                showAlert(dashboardGraphReport.message);
            }
        });
    }

    /**
     * Same as getDynamicDashboardGraphReport, except the caller supplies the method-path prefix in
     * baseUrl instead of taking it from the integration constants.
     */
    public void getDynamicStaffDashboardGraphReport(RequestDashboardInternalGraph dashboardInternalGraph, String baseUrl, String oigUrl, final OnResponse<DashboardGraphReport> onResponse) {

        long time = System.currentTimeMillis();

        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), baseUrl + oigUrl, dashboardInternalGraph.salon_id, "");

        String stringToSign = signature.createStr(time);

        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");

        Request request = Request.postRawRequest(signature.completeUrl(), dashboardInternalGraph.toSerializedData());

        request.setHeader(requestHeader.toSerializedData());
        execute(request, response -> {

            DashboardGraphReport dashboardGraphReport = ParseManager.parse(response, DashboardGraphReport.class);

            if (dashboardGraphReport.status) {

                onResponse.onResponse(dashboardGraphReport);
            } else {

                showAlert(dashboardGraphReport.message);
            }
        });
    }

    /**
     * Signed staff report that uses the integration's sd path plus sdMethodUrl. The salon id
     * passed to the signature comes from getSalon_Id(), the same accessor that is logged just
     * above it.
     */
    public void getDynamicStaffReportData(RequestStaffReport baseRequest, String sdMethodUrl, final OnResponse<DynamicReportResponse> onResponse) {

        long time = System.currentTimeMillis();

        Utils.log(this, "timeType : " + sdMethodUrl);

        Utils.log("baseRequest.toSerializedData() : " + baseRequest.toSerializedData());
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.salon_id);
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.getSalon_Id());

        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), UserManager.getMySalon().getIntegrationTypeConstants().getSdMethodUrl() + sdMethodUrl, baseRequest.getSalon_Id(), "");

        String stringToSign = signature.createStr(time);

        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");

        Request request = Request.postRawRequest(signature.completeUrl(), baseRequest.toSerializedData());

        request.setHeader(requestHeader.toSerializedData());

        execute(request, response -> {
            DynamicReportResponse dashboardReport = ParseManager.parse(response, DynamicReportResponse.class);

            if (dashboardReport.status) {

                onResponse.onResponse(dashboardReport);
            } else {

                showAlert(dashboardReport.message);
            }
        });
    }

    /**
     * Same as getDynamicStaffReportData, but it signs with the summit sd path and parses
     * DynamicSummitReportResponse.
     */
    public void getDynamicSummitStaffReportData(RequestStaffReport baseRequest, String sdMethodUrl, final OnResponse<DynamicSummitReportResponse> onResponse) {

        long time = System.currentTimeMillis();

        Utils.log(this, "timeType : " + sdMethodUrl);

        Utils.log("baseRequest.toSerializedData() : " + baseRequest.toSerializedData());
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.salon_id);
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.getSalon_Id());

        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), UserManager.getMySalon().getIntegrationTypeConstants().getSummitSdMethodUrl() + sdMethodUrl, baseRequest.getSalon_Id(), "");

        String stringToSign = signature.createStr(time);

        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(stringToSign), String.valueOf(time), "1.0");

        Request request = Request.postRawRequest(signature.completeUrl(), baseRequest.toSerializedData());

        request.setHeader(requestHeader.toSerializedData());

        execute(request, response -> {

            DynamicSummitReportResponse dashboardReport = ParseManager.parse(response, DynamicSummitReportResponse.class);

            if (dashboardReport.status) {

                onResponse.onResponse(dashboardReport);
            } else {

                showAlert(dashboardReport.message);
            }
        });
    }

    /**
     * Unlike getDashboardReport, this checks for a missing salon and keeps the default URL in that
     * case. It has no isMikal() branch. The parsed report is passed on without a status check, and
     * a null callback is allowed.
     */
    public void getDashboardReportForWear(BaseRequest baseRequest, @TimeType String timeType, @Nullable OnResponse<DashboardReport> onResponse) {

        String dashBoardUrl = Config.urlDashboardReport(timeType);

        if (UserManager.getMySalon() != null) {
            if (UserManager.getMySalon().isMillennium()) {
                dashBoardUrl = Config.urlDashboardReportMil(timeType);
            }
        }

        execute(Request.postRawRequest(dashBoardUrl, baseRequest.toData()), response -> {

            Log.e("Request manager", "response string is" + response);

            DashboardReport dashboardReport = ParseManager.parse(response, DashboardReport.class);

            if (onResponse != null) {
                onResponse.onResponse(dashboardReport);
            }
        });
    }

    /**
     * Unsigned POST to the reports prefix plus the integration's oig path plus timeType. The
     * report is passed on only when its status is true; otherwise the server's message is shown.
     */
    public void getDashboardGraphReport(BaseRequest baseRequest, String timeType, final OnResponse<DashboardGraphReport> onResponse) {

        String ownerInternalGraphsUrl = Config.getNewOrOldReportsPrefixUrl(activityContext) + UserManager.getMySalon().getIntegrationTypeConstants().getOigMethodUrl() + timeType;
        Utils.log(this, "ownerInternalGraphsUrl : " + ownerInternalGraphsUrl);

        execute(Request.postRawRequest(ownerInternalGraphsUrl, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                DashboardGraphReport dashboardGraphReport = ParseManager.parse(response, DashboardGraphReport.class);

                if (dashboardGraphReport.status) {

                    onResponse.onResponse(dashboardGraphReport);
                } else {

                    showAlert(dashboardGraphReport.message);
                }
            }
        });
    }

    /**
     * With an image file, the request is a multipart upload with the file in the specialsImage
     * part and the special's JSON as the other data. Without one, toData is posted. The reply is
     * passed on whatever its status.
     */
    public void addSpecial(SpecialsRequest sr, File file, final OnResponse<BaseResponse> onResponse) {

        String url = Config.urlOwnerAddSpecial();
        Utils.log(this, "url : " + url);
        Utils.log(this, "sr.toJson() : " + sr.toJson());
        Request request;

        if (file != null) {
            request = Request.postFileUpload(url, "specialsImage", file, sr.toJson());
        } else {

            request = Request.postRawRequest(url, sr.toData());
        }
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                onResponse.onResponse(baseResponse);
            }
        });
    }

    /**
     * The parsed list reply goes to the caller without a status check.
     */
    public void getOwnerSpecials(SpecialsRequest specialsRequest, final OnResponse<SpecialsResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlOwnerSpecialsList(), specialsRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                SpecialsResponse specialsResponse = ParseManager.parse(response, SpecialsResponse.class);
                onResponse.onResponse(specialsResponse);
            }
        });
    }

    /**
     * Uses the same file or no-file choice and part name as addSpecial, but posts to the update
     * URL.
     */
    public void updateSpecial(SpecialsRequest specialsRequest, File file, final OnResponse<BaseResponse> onResponse) {

        String url = Config.urlOwnerUpdateSpecial();
        Request request = null;
        if (file != null) {
            request = Request.postFileUpload(url, "specialsImage", file, specialsRequest.toJson());
        } else {
            request = Request.postRawRequest(url, specialsRequest.toData());
        }
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                onResponse.onResponse(baseResponse);
            }
        });
    }

    /**
     * The parsed reply goes to the caller whatever its status.
     */
    public void deleteSpecial(SpecialsRequest specialsRequest, final OnResponse<BaseResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlOwnerDeleteSpecial(), specialsRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                onResponse.onResponse(baseResponse);
            }
        });
    }

    /**
     * GET request; startIndex goes into the URL built by Config.
     */
    public void getOwnerAppReviews(String salonId, int startIndex, final OnResponse<ReviewsResponse> onResponse) {

        execute(Request.getRequest(Config.urlOwnerAppReviewsList(salonId, startIndex)), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                ReviewsResponse reviewsResponse = ParseManager.parse(response, ReviewsResponse.class);
                onResponse.onResponse(reviewsResponse);
            }
        });
    }

    /**
     * One endpoint handles both update and delete, and the request model's data decides which. The
     * reply goes to the caller unchecked.
     */
    public void updateDeleteReview(ReviewRequest reviewRequest, final OnResponse<BaseResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlOwnerAppReviewUpdateDelete(), reviewRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                onResponse.onResponse(baseResponse);
            }
        });
    }

    /**
     * Calls back only when status is true; otherwise the server's message is shown.
     */
    public void getOwnerAlerts(BaseRequest request, final OnResponse<AlertsResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlOwnerAlerts(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                AlertsResponse alertsResponse = ParseManager.parse(response, AlertsResponse.class);
                if (alertsResponse.status) {

                    onResponse.onResponse(alertsResponse);
                } else {

                    showAlert(alertsResponse.message);
                }
            }
        });
    }

    /**
     * A recipient of 0 selects the client alert URL and 1 selects the staff alert URL. The parsed
     * reply goes to the caller without a status check.
     */
    public void sendAlert(int recipient, AlertRequest alertRequest, final OnResponse<BaseResponse> onResponse) {

        String url = "";
        switch (recipient) {
            case 0:
                url = Config.urlSendClientAlert();
                break;
            case 1:
                url = Config.urlSendStaffAlert();
                break;
        }
        execute(Request.postRawRequest(url, alertRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                BaseResponse alertsResponse = ParseManager.parse(response, BaseResponse.class);
                onResponse.onResponse(alertsResponse);
            }
        });
    }

    /**
     * Passes the parsed chats back without checking status.
     */
    public void getRecentChats(BaseRequest request, final OnResponse<ChatsResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlRecentChats(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                ChatsResponse chatsResponse = ParseManager.parse(response, ChatsResponse.class);
                onResponse.onResponse(chatsResponse);
            }
        });
    }

    /**
     * A false status ends with no callback and no alert; execute has already dismissed the dialog.
     */
    public void getRecentChatsUnreadCount(BaseRequest request, final OnResponse<ChatsResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlRecentChatsUnreadCount(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                ChatsResponse chatsResponse = ParseManager.parse(response, ChatsResponse.class);
                if (chatsResponse.status)
                    onResponse.onResponse(chatsResponse);
            }
        });
    }

    /**
     * Same shape as getRecentChatsUnreadCount: the staff list is passed on only when status is
     * true.
     */
    public void getChatUsers(BaseRequest request, final OnResponse<OtherStaffResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlChatOtherStaff(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                OtherStaffResponse otherStaffResponse = ParseManager.parse(response, OtherStaffResponse.class);
                if (otherStaffResponse.status)
                    onResponse.onResponse(otherStaffResponse);
            }
        });
    }

    /**
     * The conversation id goes into the URL, and the request model supplies the body.
     */
    public void getChatMessagesHistory(int id, MessagesHistoryRequest messagesHistoryRequest, final OnResponse<MessagesHistoryResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlChatConversationHistory(id), messagesHistoryRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                MessagesHistoryResponse messagesHistoryResponse = ParseManager.parse(response, MessagesHistoryResponse.class);
                onResponse.onResponse(messagesHistoryResponse);
            }
        });
    }

    /**
     * The parsed send result goes to the caller whatever its status.
     */
    public void sendChatMessage(MessageSentRequest messageSentRequest, final OnResponse<MessageSentResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlChatSendMessage(), messageSentRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                MessageSentResponse messageSentResponse = ParseManager.parse(response, MessageSentResponse.class);
                onResponse.onResponse(messageSentResponse);
            }
        });
    }

    /**
     * Passes the raw reply to the caller, who parses the switched login itself.
     */
    public void switchLogin(BaseRequest request, final OnResponse<String> onResponse) {

        execute(Request.postRawRequest(Config.switchLoging(), request.toData()), onResponse);
    }

    /**
     * Merges the two appointment lists from the reply into one new list, with the staff member's
     * own appointments first and the other appointments after them.
     */
    public void getTodayOnwardFutureAppointments(String staffId, BaseRequest baseRequest, final OnResponse<List<Appointment>> onResponse) {

        execute(Request.postRawRequest(Config.urlAppointmentsTodayOnwardsFuture(staffId), baseRequest.toData()), response -> {

            AppointmentsResponse appointmentsResponse = ParseManager.parse(response, AppointmentsResponse.class);
            List<Appointment> list = new ArrayList<>();
            list.addAll(appointmentsResponse.getAppointments());
            list.addAll(appointmentsResponse.getOtherAppointments());
            onResponse.onResponse(list);
        });
    }

    /**
     * The salon id comes from UserManager. On failure the server's message is shown instead of
     * calling back.
     */
    public void getOnlineBookingServiceTypes(final OnResponse<List<BookingServiceType>> onResponse) {

        execute(Request.getRequest(Config.urlBookingServiceTypes(UserManager.getMySalon().salonId)), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BookingServiceTypesResponse serviceTypesResponse = ParseManager.parse(response, BookingServiceTypesResponse.class);
                if (serviceTypesResponse.isSuccess()) {

                    onResponse.onResponse(serviceTypesResponse.getServiceTypes());
                } else {

                    showAlert(serviceTypesResponse.getMessage());
                }
            }
        });
    }

    /**
     * The caller's map is posted as the form body unchanged.
     */
    public void getBookingServices(HashMap<String, String> serviceTypeMap, final OnResponse<List<BookingService>> onResponse) {

        execute(Request.postRawRequest(Config.urlBookingServices(UserManager.getMySalon().salonId), serviceTypeMap), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BookingServicesResponse servicesResponse = ParseManager.parse(response, BookingServicesResponse.class);
                if (servicesResponse.isSuccess()) {

                    onResponse.onResponse(servicesResponse.getServices());
                } else {

                    showAlert(servicesResponse.getMessage());
                }
            }
        });
    }


    /**
     * Builds a one-entry body holding the chosen service's id under the key service_iid.
     */
    public void getBookingServiceProviders(BookingService bookingService, final OnResponse<List<BookingServiceProvider>> onResponse) {

        String url = Config.urlBookingServiceProviders(UserManager.getMySalon().salonId);
        HashMap<String, String> map = new HashMap<>();
        map.put("service_iid", bookingService.getServiceId());

        execute(Request.postRawRequest(url, map), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                BookingServiceProvidersResponse serviceProvidersResponse = ParseManager.parse(response, BookingServiceProvidersResponse.class);
                if (serviceProvidersResponse.isSuccess()) {
                    onResponse.onResponse(serviceProvidersResponse.getServiceProviders());
                } else {
                    showAlert(serviceProvidersResponse.getMessage());
                }
            }
        });
    }

    /**
     * Always posts to the reschedule openings URL, unlike getBookingOpenings, which picks its URL
     * from a flag.
     */
    public void getReschduleBookingOpenings(OnlineAppointment appointment, final OnResponse<OpeningResponse> onResponse) {


        execute(Request.postRawRequest(Config.urlBookingOpeningsReschdule(UserManager.getMySalon().salonId), appointment.toRequest().toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                OpeningResponse openingResponse = ParseManager.parse(response, OpeningResponse.class);

                onResponse.onResponse(openingResponse);
            }
        });
    }

    /**
     * The static Utils.mbooleanReschdule flag, set elsewhere, picks the reschedule or normal
     * openings URL. The same appointment data is sent either way.
     */
    public void getBookingOpenings(OnlineAppointment appointment, final OnResponse<OpeningResponse> onResponse) {

        String url = "";

        if (Utils.mbooleanReschdule) {
            url = Config.urlBookingOpeningsReschdule(UserManager.getMySalon().salonId);
        } else {
            url = Config.urlBookingOpenings(UserManager.getMySalon().salonId);
        }


        Request request = Request.postRawRequest(url, appointment.toRequest().toData());

        System.out.println("online book url: " + url);
        System.out.println("online book data: " + appointment.toRequest().toData());

        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                OpeningResponse openingResponse = ParseManager.parse(response, OpeningResponse.class);

                onResponse.onResponse(openingResponse);
            }
        });
    }

    /**
     * The static reschedule flag picks the confirmation endpoint or the normal booking URL. The
     * booking is turned into a string map by a Gson round trip and posted as form data. The raw
     * reply goes to the caller.
     */
    public void bookAppointment(BookRequest bookRequest, OnResponse<String> onResponse) {

        String url = "";

        if (Utils.mbooleanReschdule) {
            url = "https://booking.example/API/bookingconfirmation/" + UserManager.getMySalon().salonId;
        } else {
            url = Config.urlBookingAppointment(UserManager.getMySalon().salonId);
        }

        Utils.log(this, "new Gson().toJson(bookRequest) : " + new Gson().toJson(bookRequest));

        // The round trip serialises the booking to JSON and reads it back as a HashMap of strings.
        // A field that serialises to a nested object or array makes fromJson throw here, before
        // anything is sent.
        Type token = new TypeToken<HashMap<String, String>>() {
        }.getType();

        execute(Request.postRawRequest(url, new Gson().<HashMap<String, String>>fromJson(new Gson().toJson(bookRequest), token)), onResponse);
    }

    /**
     * The badge list is passed on only when status is true; otherwise the server's message is
     * shown.
     */
    public void getBadges(BaseRequest baseRequest, final OnResponse<BadgesResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlBadges(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                BadgesResponse badgesResponse = ParseManager.parse(response, BadgesResponse.class);
                if (badgesResponse.status) {
                    onResponse.onResponse(badgesResponse);
                } else {
                    showAlert(badgesResponse.message);
                }
            }
        });
    }

    /**
     * Same status check as getBadges, applied to the reward result.
     */
    public void rewardBadge(RequestRewardBadge requestRewardBadge, final OnResponse<BaseResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlRewardBadge(), requestRewardBadge.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                if (baseResponse.status) {
                    onResponse.onResponse(baseResponse);
                } else {
                    showAlert(baseResponse.message);
                }
            }
        });
    }

    /**
     * ParseManager has a dedicated login parser. Failure shows the text from getError() rather
     * than a message field.
     */
    public void login(LoginRequest request, final OnResponse<LoginResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlLogin(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                LoginResponse loginResponse = ParseManager.parseLoginResponse(response);
                if (loginResponse.isSuccess()) {
                    onResponse.onResponse(loginResponse);
                } else {
                    showAlert(loginResponse.getError());
                }
            }
        });
    }

    /**
     * Calls back only on a true status; otherwise the server's message is shown.
     */
    public void getSalonLocationsAndUsers(BaseRequest baseRequest, final OnResponse<LocationBasedStaffResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlLocationBasedStaff(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                LocationBasedStaffResponse staffResponse = ParseManager.parse(response, LocationBasedStaffResponse.class);
                if (staffResponse.status) {
                    onResponse.onResponse(staffResponse);
                } else {
                    showAlert(staffResponse.message);
                }
            }
        });
    }

    /**
     * A false status ends with no callback and no alert.
     */
    public void getAppointmentsLocations(AppointmentLocationRequest request, final OnResponse<AppointmentLocationInfoResponse> onResponse) {

        String url = "https://service.example/wsprovider/getMultiLocationsForStaff";
        Utils.log(this, "url : " + url);
        Utils.log(this, "request.toData() : " + request.toData());
        execute(Request.postRawRequest(url, request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Utils.log(this, "response :" + response);
                AppointmentLocationInfoResponse locationInfoResponse = ParseManager.parse(response, AppointmentLocationInfoResponse.class);
                if (locationInfoResponse.status) {
                    onResponse.onResponse(locationInfoResponse);
                }
            }
        });
    }

    /**
     * The three ids form the URL path in the order staff, client, appointment. A false status
     * calls BaseActivity directly, so the alert appears even when showAlert is false.
     */
    public void getShowTravellerDetails(String staffId, String staffClientId, String appointmentId, ShowTravellerRequest showTravellerRequest, final OnResponse<ShowTravellerResponse> onResponse) {

        String url = "https://service.example/wsprovider/get_other_staff_client_appts_with_previous_services/" + staffId + "/" + staffClientId + "/" + appointmentId;
        Utils.log(this, "url : " + url);
        Utils.log(this, "request.toData() : " + showTravellerRequest.toData());
        execute(Request.postRawRequest(url, showTravellerRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Utils.log(this, "response :" + response);
                ShowTravellerResponse travellerResponse = ParseManager.parse(response, ShowTravellerResponse.class);
                if (travellerResponse.status) {
                    onResponse.onResponse(travellerResponse);
                } else {
                    ((BaseActivity) activityContext).showAlert("No appointments found");
                }
            }
        });

    }

    /**
     * Moves the salon id from the body into the URL: it is appended to the logout path, then
     * blanked on the caller's own request object. For salon_id "42" the URL ends in "/42" and the
     * body carries an empty salon_id.
     */
    public void logout(BaseRequest request, final OnResponse<BaseResponse> onResponse) {

        String url = Config.logout() + "/" + request.salon_id;
        request.salon_id = "";

        execute(Request.postRawRequest(url, request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                if (baseResponse.status) {
                    onResponse.onResponse(baseResponse);
                } else {

                    showAlert(baseResponse.message);
                }
            }
        });
    }

    /**
     * Passes the parsed group list back without a status check.
     */
    public void groupChatsList(final BaseRequest request, final OnResponse<GroupChatsResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlGroupList(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                GroupChatsResponse groupChatsResponse = ParseManager.parse(response, GroupChatsResponse.class);
                onResponse.onResponse(groupChatsResponse);
            }
        });
    }

    /**
     * The group id for the URL is read from the group_id key of the request's own data map, and
     * the same data is then posted as the body.
     */
    public void getGroupChatMessagesHistory(int id, GroupMessagesHistoryRequest messagesHistoryRequest, final OnResponse<GroupMessagesHistoryResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlReadGroupConversation(messagesHistoryRequest.toData().get("group_id"), id), messagesHistoryRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                GroupMessagesHistoryResponse messagesHistoryResponse = ParseManager.parse(response, GroupMessagesHistoryResponse.class);
                onResponse.onResponse(messagesHistoryResponse);
            }
        });
    }

    /**
     * The target file is named by FileUtils from the URL and placed in a Documents directory under
     * path. A malformed URL is a MalformedURLException, which is an IOException, so it is only
     * printed. The file then stays null, nothing is sent, and neither a callback nor an alert
     * follows.
     */
    public void downloadFile(String path, String url, final OnResponse<String> onResponse) {

        File baseFile = FileUtils.getDirectory(path, "Documents");
        File file = null;
        try {
            URL urlURL = new URL(url);
            file = new File(baseFile, FileUtils.getFileName(urlURL));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (file != null) {

            Request request = Request.downloadFileRequest(url, file);
            execute(request, onResponse);
        }
    }

    /**
     * Deletion is a GET built from the app id and product id. Failure shows the text from
     * getError().
     */
    public void deleteProduct(String appId, String productId, final OnResponse<BaseLoginResponse> onResponse) {

        Request request = Request.getRequest(Config.urlDeleteProduct(appId, productId));
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                BaseLoginResponse baseLoginResponse = ParseManager.parse(response, BaseLoginResponse.class);
                if (baseLoginResponse.isSuccess()) {
                    onResponse.onResponse(baseLoginResponse);
                } else {
                    showAlert(baseLoginResponse.getError());
                }
            }
        });
    }


    /**
     * ProfileRequest builds the whole Request, including its body, from the user and the type
     * string; the raw reply goes to the caller.
     */
    public void editProfile(User user, String type, final OnResponse<String> onResponse) {

        String url = Config.urlEditProfile(user.staffId);
        ProfileRequest profileRequest = new ProfileRequest();
        Request request = profileRequest.toRequest(url, user, type);
        execute(request, onResponse);
    }


    /**
     * Building the request can throw JSONException. That error goes to handleError(Throwable)
     * before anything is sent, and the null product the annotation permits is passed on to
     * ProfileRequest.
     */
    public void editProfile(User user, @Nullable Product product, final OnResponse<String> onResponse) {

        String url = Config.urlEditProfile(user.staffId);
        ProfileRequest profileRequest = new ProfileRequest();
        Request request = null;
        try {
            request = profileRequest.toRequest(url, user, product);
            execute(request, onResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            handleError(e.fillInStackTrace());
        }

    }


    /**
     * The event module id for the URL comes from the stored salon, not from the event. The event
     * is wrapped in EventAddUpdateRequest and sent as serialized data.
     */
    public void addEvent(Event event, final OnResponse<BaseResponse> onResponse) {

        String salonId = UserManager.getMySalon().salonId;
        String eventModuleId = UserManager.getMySalon().eventModuleId;
        String url = Config.urlAddEvent(salonId, eventModuleId);
        EventAddUpdateRequest request = new EventAddUpdateRequest(event);

        execute(Request.postRawRequest(url, request.toSerializedData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                if (baseResponse.status) {
                    onResponse.onResponse(baseResponse);
                } else {

                    showAlert(baseResponse.message);
                }
            }
        });
    }

    /**
     * Like addEvent, but the event's own id is added to the URL to choose the record to update.
     */
    public void updateEvent(Event event, final OnResponse<BaseResponse> onResponse) {

        String salonId = UserManager.getMySalon().salonId;
        String eventModuleId = UserManager.getMySalon().eventModuleId;
        String url = Config.urlUpdateEvent(salonId, eventModuleId, event.getEventId());
        EventAddUpdateRequest request = new EventAddUpdateRequest(event);

        execute(Request.postRawRequest(url, request.toSerializedData()),  new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Utils.log(this,"url : " + url);

                Utils.log(this,"s : " + response);

                BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
                if (baseResponse.status) {
                    onResponse.onResponse(baseResponse);
                } else {

                    showAlert(baseResponse.message);
                }
            }
        });
    }


    /**
     * Sends the serialized request form and passes the parsed formulas back without a status
     * check.
     */
    public void loadFormulas(BaseRequest baseRequest, final OnResponse<FormulasResponse> onResponse) {

        String url = Config.urlFormulas();

        execute(Request.postRawRequest(url, baseRequest.toSerializedData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                FormulasResponse formulasResponse = ParseManager.parse(response, FormulasResponse.class);
                onResponse.onResponse(formulasResponse);
            }
        });
    }

    /**
     * Shares executeHoursRequest with add and update; only the URL differs.
     */
    public void deleteHours(HoursRequest request, String hoursId, final OnResponse<BaseLoginResponse> onResponse) {

        String url = Config.urlDeleteHours(hoursId);
        executeHoursRequest(url, request, onResponse);
    }

    /**
     * Common sender for the hours calls: it posts the serialized request and calls back only when
     * isSuccess() is true.
     */
    public void executeHoursRequest(String url, HoursRequest request, final OnResponse<BaseLoginResponse> onResponse) {

        execute(Request.postRawRequest(url, request.toSerializedData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {

                BaseLoginResponse baseLoginResponse = ParseManager.parse(response, BaseLoginResponse.class);
                if (baseLoginResponse.isSuccess()) {
                    onResponse.onResponse(baseLoginResponse);
                } else {
                    showAlert(baseLoginResponse.getError());
                }
            }
        });
    }

    /**
     * A null or empty hoursId, both rejected by TextUtils.isEmpty, means adding hours for the
     * current staff member; any other id updates that record.
     */
    public void addOrUpdateHours(HoursRequest request, String hoursId, OnResponse<BaseLoginResponse> onResponse) {

        String addUrl = Config.urlAddHours(UserManager.getCurrentUser().staffId);
        String url = TextUtils.isEmpty(hoursId) ? addUrl : Config.urlUpdateHours(hoursId);
        executeHoursRequest(url, request, onResponse);
    }

    public void getSharedProfileData(Request request) {

    }

    /**
     * The caller builds the upload Request. This method only checks the status and shows the
     * server's message on failure.
     */
    public void uploadSocialMediaFile(Request request, final OnResponse<BaseResponse> onResponse) {
        execute(request, response -> {
            BaseResponse baseResponse = ParseManager.parse(response, BaseResponse.class);
            if (baseResponse.status) {
                onResponse.onResponse(baseResponse);
            } else {
                showAlert(baseResponse.message);
            }
        });
    }

    /**
     * When progress was on, both progress and alerts are switched off for this send. They are set
     * back to the saved progress value when the reply arrives. When progress was already off,
     * neither flag is touched. The reply itself is ignored.
     */
    public void postMessageForPushNotification(PushMessageRequest request) {
        boolean wasProgressVisible = showProgress;
        if (wasProgressVisible) {
            showProgress = false;
            showAlert = false;
        }
        execute(Request.postRawRequest(Config.postPushUrl(), request.toSerializedData()), response -> {
            showProgress = wasProgressVisible;
            showAlert = wasProgressVisible;
        });
    }

    /**
     * Only the messages list reaches the caller. A false status dismisses the dialog and shows a
     * toast through BaseActivity, whatever the showAlert flag says.
     */
    public void getAllMyConversationsHistory(BaseRequest messagesHistoryRequest, final OnResponse<List<com.cybetor.models.chat.Message>> onResponse) {

        String url = Config.urlAllConversations();

        execute(Request.postRawRequest(url, messagesHistoryRequest.toData()), response -> {

            MessagesHistoryResponse messagesHistoryResponse = ParseManager.parse(response, MessagesHistoryResponse.class);
            if (messagesHistoryResponse.status) {

                onResponse.onResponse(messagesHistoryResponse.messages);
            } else {
                ((BaseActivity) activityContext).dismissProgress();
                ((BaseActivity) activityContext).showToast("No Conversation Found");
            }
        });
    }

    /**
     * Posts the sign-up data to a fixed registration path with the salon id appended; the raw
     * reply goes to the caller.
     */
    public void getSighUpResponse(RequestSignUp requestSignUp, final OnResponse<String> onResponse) {

        String url = "https://service.example/online_booking_api/userregister/" + UserManager.getMySalon().salonId;

        execute(Request.postRawRequest(url, requestSignUp.toData()), onResponse);
    }

    /**
     * Fixed cancel path with the salon id appended; the caller parses the raw reply.
     */
    public void getcancelAppoinmentResponse(RequestCancelAppointment request, final OnResponse<String> onResponse) {

        String url = "https://booking.example/API/cancelappointment/" + UserManager.getMySalon().salonId;

        execute(Request.postRawRequest(url, request.toData()), onResponse);
    }

    /**
     * Sends the same request type as the cancel call and passes the raw reply back.
     */
    public void getRescheduleAppoinmentResponse(RequestCancelAppointment request, final OnResponse<String> onResponse) {

        String url = "https://booking.example/API/cancelappointment/" + UserManager.getMySalon().salonId;

        execute(Request.postRawRequest(url, request.toData()), onResponse);
    }
    /**
     * Sends BookRequest data to a fixed badge path with the salon id appended.
     */
    public void deletebadge(BookRequest request, final OnResponse<String> onResponse) {

        String url = "https://service.example/wsprovider/deleteBadge/" + UserManager.getMySalon().salonId;

        execute(Request.postRawRequest(url, request.toData()), onResponse);
    }

    /**
     * Sends a ready-made JSON string through POST on a background thread, not through RequestTask.
     * onPreExecute and onPostExecute run on the UI thread, so the dialog is shown and dismissed
     * there, and the parsed reply is handed back on that thread.
     */
    public void sendJsonObjectString(final String url, final String jsonObject, final OnResponse<NormalResponseVo> onResponse) {


        {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    showProgress();
                }

                @Override
                protected String doInBackground(Void... params) {
                    // RequestManager.this is needed because inside the anonymous AsyncTask, plain
                    // this refers to the task.
                    return RequestManager.this.POST(url, jsonObject);
                }

                @Override
                protected void onPostExecute(String result) {

                    Utils.log(this, "result : " + result);
                    handleResponse();
                    // POST returns an empty string after any failure, and Gson yields null for
                    // empty input, so that case shows an alert instead of calling back.
                    NormalResponseVo normalResponseVo = new Gson().fromJson(result, NormalResponseVo.class);

                    if (normalResponseVo == null) {
                        showAlert("Oops! something went wrong.");
                        return;
                    }
                    onResponse.onResponse(normalResponseVo);
                }
            }.execute();
        }


    }

    /**
     * Blocking HTTP POST of a JSON body, so it must run off the main thread, as
     * sendJsonObjectString arranges. It returns the reply body as a single string. When any
     * exception is caught it returns an empty string, and when the entity has no stream it returns
     * a fixed text.
     */
    public String POST(String urlStr, String jsonObject) {
        InputStream inputStream = null;
        String result = "";
        HttpClient httpclient = null;
        try {

            // 1. create HttpClient
            httpclient = new DefaultHttpClient();

            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(urlStr);


            // 3. set jsonObject to StringEntity
            StringEntity se = new StringEntity(jsonObject);

            // 4. set httpPost Entity
            httpPost.setEntity(se);

            // 5. Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            // Marks the body as JSON; both headers are set on the request, separate from the
            // entity's own content type.
            httpPost.setHeader("Content-type", "application/json");

            // 6. Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // 7. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();
            // This logs the stream object itself, not its contents.
            Utils.log(this, "inputStream : " + inputStream);
            // 8. convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Utils.log(this, "e.getMessage() : " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike. It closes the stream and shuts down this call's
            // own client, so each POST creates and discards its own connection manager.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }

        // 9. return result
        return result;
    }


    /**
     * readLine removes line breaks, so a multi-line reply is joined with no separator. For
     * example, a reply of "{", "\"a\":1" and "}" on three lines becomes {"a":1}, which still
     * parses as JSON. The reader uses the platform default charset.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        // Closes the stream here; the finally block in POST closes it again, ignoring any
        // IOException.
        inputStream.close();
        return result;

    }
}
