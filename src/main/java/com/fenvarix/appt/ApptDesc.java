/*
 * Shows one appointment, passed in as a serialized ApptObj, and lets the user switch a single
 * shared ListView between the client's appointment history, the staff member's notes for that
 * client and, when the salon enables formulas, the client's formulas. onCreate reads the intent,
 * fills the header fields, wires the segmented controls and starts the first history load. Each
 * loader replaces the list's adapter when its result arrives, so whichever load finishes last owns
 * the list. Adding or editing notes and formulas goes through other screens and comes back through
 * onActivityResult with request code 345 or 346 to reload. The cancel button opens reschedule or
 * cancel options driven by login flags, and rebook hands the client back to the caller through
 * setResult.
 */
package com.fenvarix.appt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cybetor.constants.Constants;
import com.cybetor.models.RequestCancelAppointment;
import com.cybetor.models.appointments.FormulasResponse;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.appointments.locations.request.ShowTravellerRequest;
import com.cybetor.models.appointments.locations.response.ShowTravellerResponse;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.clients.Client;
import com.cybetor.models.notes.Note;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.signup.SignupResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;
import com.fenvarix.notes.NoteObj;
import com.fenvarix.ui.screens.appointments.FormulaAdapter;
import com.fenvarix.ui.screens.booking.ReschduleSelectDateActivity;
import com.fenvarix.ui.screens.notes.AddEditFormulas;
import com.fenvarix.ui.screens.notes.AddEditNoteActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApptDesc extends BaseActivity
{
    /**
     * Opens the details screen without expecting a result; the appointment is converted to an
     * ApptObj because onCreate reads it back with getSerializableExtra under the same
     * "apptDeatails" key, so both keys must stay identical.
     */
    public static void navigate(Activity activity, Appointment appointment) {
        Intent intent = new Intent(activity, ApptDesc.class);
        intent.putExtra("apptDeatails", (appointment.toApptObj()));
        activity.startActivity(intent);
    }

    /**
     * Starts the screen from a fragment with REQUEST_REBOOK_CLIENT, so the fragment's
     * onActivityResult receives the Client that the rebook confirmation puts into the result;
     * screens opened through navigate have no caller waiting for it.
     */
    public static void navigateForResult(Fragment fragment, Appointment appointment) {
        Intent intent = new Intent(fragment.getActivity(), ApptDesc.class);
        intent.putExtra("apptDeatails", (appointment.toApptObj()));
        fragment.startActivityForResult(intent, REQUEST_REBOOK_CLIENT);
    }

    Context ctx;
    ListView list;
    TextView addBtn;
    TextView mName;
    TextView mService;
    TextView mDate;
    TextView mTime;
    TextView mCancel;
    private TextView tvShowTraveller;
    
    TextView mRebook;
    
    /**
     * Notes shown on the notes tab; GetMyNotesList clears and refills it, and NoteAdapter reads it
     * directly by position, so the adapter always shows its current contents.
     */
    ArrayList<NoteObj> noteList;
    NoteAdapter nadapter;
    ApptAdapter adapter;
    ApptObj apptObj;
    /**
     * Pieces of the appointment date split on spaces: index 0 is shown as the date, 1 and 2 are
     * joined as the time, and the same pieces are reused when the cancel request is built.
     */
    String[] date;
    SegmentedGroup segmentedGroup_history;
    SegmentedGroup segmentedGroup_days;
    ImageLoader imageLoader;

    /**
     * Passed as it is to the reschedule screen; the client, service and employee ids for
     * rescheduling are handed over through Utils setters instead.
     */
    OnlineAppointment online_appointment = new OnlineAppointment();
    String mSelectDateAppt = "";
    
    public static final int REQUEST_REBOOK_CLIENT = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        imageLoader = new ImageLoader(ctx);
        setActionBarTitleText("Details");
        setRightSideElement(2);
        Log.d("VRV", "details           ");
        // The Add button comes from the base activity's right-side element; it stays hidden until
        // the notes tab, or the formulas tab with permission, is chosen.
        addBtn = getTextView();
        addBtn.setText("Add");
        addBtn.setVisibility(View.GONE);

        noteList = new ArrayList<>();
        apptObj = (ApptObj) getIntent().getSerializableExtra("apptDeatails");
        // Also stored in Utils so that code outside this activity can read the current
        // appointment.
        Utils.setmApptObj(apptObj);
        list = (ListView) findViewById(R.id.historylist);
        tvShowTraveller = (TextView) findViewById(R.id.tv_show_traveller);
        mName = (TextView) findViewById(R.id.name);
        mService = (TextView) findViewById(R.id.service);
        mDate = (TextView) findViewById(R.id.date);
        mTime = (TextView) findViewById(R.id.time);
        mCancel = (TextView) findViewById(R.id.cancel_appointment);
        // Neither cancel nor reschedule allowed hides the button; otherwise online booking makes
        // it visible, and in the remaining case the layout's own visibility is kept. A later check
        // can still force it visible for one salon.
        if (!UserManager.getMySalon().showCancel && !UserManager.getMySalon().showReschedule) {
            mCancel.setVisibility(View.GONE);
        } else if (UserManager.getMySalon().showOnlineBooking) {
            mCancel.setVisibility(View.VISIBLE);
        }
        // The label follows the same two flags: both give "Cancel/Reschedule", only one gives its
        // own word, and neither leaves the layout text unchanged.
        if (UserManager.getMySalon().showReschedule && UserManager.getMySalon().showCancel)
            mCancel.setText("Cancel/Reschedule");
        else if (UserManager.getMySalon().showReschedule && !UserManager.getMySalon().showCancel)
            mCancel.setText("Reschedule");
        else if (!UserManager.getMySalon().showReschedule && UserManager.getMySalon().showCancel)
            mCancel.setText("Cancel");

        mName.setText(apptObj.getName());
        mService.setText(apptObj.getService());
        // Expects a value in the pattern MM-dd-yyyy hh:mm a, which splits into date, time and
        // AM/PM marker; a value with fewer than three space-separated parts makes the indexing
        // below throw ArrayIndexOutOfBoundsException.
        date = apptObj.getAppointmentdate().split(" ");
        mDate.setText(date[0]);
        mTime.setText(date[1] + " " + date[2]);
        // The salon's formula flag decides which of two segmented controls is used and hides the
        // other; segmentedGroup_history then refers to the active one, which the Add button's
        // click handler checks.
        if (UserManager.getMySalon().showFormulas) {
            findViewById(R.id.segmentedcontrol_history).setVisibility(View.GONE);
            segmentedGroup_history = (SegmentedGroup) findViewById(R.id.segmented_with_formula);
            segmentedGroup_history.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.seg_history_f:
                            addBtn.setVisibility(View.GONE);
                            // segmentedGroup_days is assigned further down in onCreate, and this
                            // listener only reads it when the user changes tabs.
                            segmentedGroup_days.setVisibility(View.VISIBLE);
                            // Reloads history with the last range chosen on the days control, so
                            // switching tabs and back keeps the user's range.
                            new GetHistory(daysOfHistory).execute();
                            break;
                        case R.id.seg_notes_f:
                            addBtn.setVisibility(View.VISIBLE);
                            segmentedGroup_days.setVisibility(View.GONE);
                            new GetMyNotesList().execute();
                            break;
                        case R.id.seg_formulas:
                            Utils.log(this, "Formulas Clicked.");
                            Utils.log(this, "UserManager.getMySalon().isMillennium() : " + UserManager.getMySalon().isMillennium());
                            Utils.log(this, "UserManager.getLoginResponse().getAddFormulaNotesBoolean() :  " + UserManager.getLoginResponse().getAddFormulaNotesBoolean());
                            // Add is offered on the formulas tab only for Millennium salons whose
                            // login also allows adding formula notes.
                            if (UserManager.getMySalon().isMillennium() && UserManager.getLoginResponse().getAddFormulaNotesBoolean()) {
                                addBtn.setVisibility(View.VISIBLE);
                            } else {
                                addBtn.setVisibility(View.GONE);
                            }
                            segmentedGroup_days.setVisibility(View.GONE);
                            loadFormulas();
                            break;
                    }
                }
            });
        } else {

            findViewById(R.id.segmented_with_formula).setVisibility(View.GONE);
            segmentedGroup_history = (SegmentedGroup) findViewById(R.id.segmentedcontrol_history);
            segmentedGroup_history.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.seg_history:
                            addBtn.setVisibility(View.GONE);
                            segmentedGroup_days.setVisibility(View.VISIBLE);
                            new GetHistory(daysOfHistory).execute();
                            break;
                        case R.id.seg_notes:
                            addBtn.setVisibility(View.VISIBLE);
                            segmentedGroup_days.setVisibility(View.GONE);
                            new GetMyNotesList().execute();
                            break;
                    }
                }
            });
        }

        segmentedGroup_days = (SegmentedGroup) findViewById(R.id.segmentedcontrol_days);

        segmentedGroup_history.setTintColor(getResources().getColor(R.color.inverse_color), getResources().getColor(R.color.main_color));
        segmentedGroup_days.setTintColor(getResources().getColor(R.color.inverse_color), getResources().getColor(R.color.main_color));

        // Each choice stores its value in daysOfHistory before loading, so later history reloads
        // from the tab listeners send the same "days" value to the server.
        segmentedGroup_days.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.seg_2weeks:
                        daysOfHistory = "60";
                        new GetHistory("60").execute();

                        break;
                    case R.id.seg_30days:
                        daysOfHistory = "90";
                        new GetHistory("90").execute();
                        break;
                    case R.id.seg_60days:
                        daysOfHistory = "120";
                        new GetHistory("120").execute();
                        break;
                }
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.log(this,"segmentedGroup_history.getCheckedRadioButtonId() : "+segmentedGroup_history.getCheckedRadioButtonId());
                Utils.log(this,"R.id.seg_formulas : "+R.id.seg_formulas);
                // The checked tab chooses the editor: the formulas tab opens AddEditFormulas with
                // code 346, and any other tab opens the note editor with code 345; on the history
                // tab the button is hidden, so in practice that branch serves the notes tab.
                if(segmentedGroup_history.getCheckedRadioButtonId()==R.id.seg_formulas){
                    Intent intent = new Intent(ApptDesc.this, AddEditFormulas.class);
                    intent.putExtra("clientId",apptObj.getClientid() );
                    intent.putExtra("clientName",apptObj.getName() );
                    intent.putExtra("staffId",apptObj.getStaff_id() );
                    
                    // 346: formula added or edited
                    startActivityForResult(intent, 346);
                    
                }else{
                    Client client = new Client(apptObj.getSlcid(), apptObj.getClientid(), apptObj.getName());
                    // 345: note added or edited
                    AddEditNoteActivity.add(ApptDesc.this, client, 345);    
                }
                
            }
        });
        // The first load uses daysOfHistory's initial value "60"; field initializers run when the
        // object is constructed, before onCreate.
        new GetHistory(daysOfHistory).execute();

        // Declared final so the anonymous click listeners below can capture it.
        final Client client = new Client(apptObj.getSlcid(), apptObj.getClientid(), apptObj.getName());
        mRebook = (TextView) findViewById(R.id.text_rebook);
        
        mRebook.setVisibility(UserManager.getMySalon().showOnlineBooking ? View.VISIBLE : View.GONE);
        mRebook.setText(String.valueOf("Rebook for " + client.name));
        mRebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = getString(R.string.confir_rebooking_client, client.name);
                // On Yes, the client is returned as a RESULT_OK extra keyed by Client's simple
                // class name and the screen finishes; only a caller that used
                // startActivityForResult, as navigateForResult does, receives it.
                showConfirmationAlert(getString(R.string.book_appointment), message, getString(R.string.yes), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra(Client.class.getSimpleName(), client);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApptDesc.this.showOptions();
            }
        });
		
		// Forces the cancel button visible for this one salon even when the flags above hid it.
		if (Constants.Salons.GOULDS.isMatchesLoggedInSalon()) {
			mCancel.setVisibility(View.VISIBLE);
		}
		
        Utils.log(this,"UserManager.getLoginResponse().showTraveller : "+UserManager.getLoginResponse().showTraveller);
        // Only the exact string "Yes" shows the traveller link; any other value hides it.
        if(UserManager.getLoginResponse().showTraveller.equals("Yes")){
            tvShowTraveller.setVisibility(View.VISIBLE);
        }else{
            tvShowTraveller.setVisibility(View.GONE);
        }
    }

    String daysOfHistory = "60";
    /**
     * One list reused by every history load; GetHistory clears and refills it and hands it to a
     * new ApptAdapter each time.
     */
    ArrayList<ApptObj> productList = new ArrayList<>();

    /**
     * Posts the salon id and a day range to the history endpoint for this appointment's slc and
     * client ids, then parses the JSON reply on the UI thread into productList.
     */
    class GetHistory extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        String days;

        public GetHistory(String days) {
            this.days = days;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request and dismissed in onPostExecute, so it covers
            // the whole round trip.
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("salon_id", "" + Globals.SALON_ID);
            map.put("days", days);
            // The URL is APPT_HISTORY followed by slc id, "/" and client id, with salon_id and
            // days posted as form fields.
            String response = ServerMethod.postParams(Globals.APPT_HISTORY + apptObj.getSlcid() + "/" + apptObj.getClientid(), map);
            Globals.Log(response);
            Utils.log(this, "res : " + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Cleared before parsing, so a false status or a JSON error still ends with refresh
            // showing the list, empty or partly filled.
            productList.clear();
            try {
                JSONObject obj = new JSONObject(result);
                boolean status = obj.getBoolean("status");
                if (status) {
                    JSONArray array = obj.getJSONArray("Appointments");
                    // Every entry must have all the keys read below; a missing key makes getString
                    // throw JSONException, which ends the loop but keeps the entries added before
                    // it.
                    for (int i = 0; i < array.length(); i++) {
                        ApptObj e = new ApptObj();
                        e.setAppointmentdate(array.getJSONObject(i).getString("appointmentdate"));
                        e.setClientid(array.getJSONObject(i).getString("clientid"));
                        e.setSlcid(array.getJSONObject(i).getString("slc_id"));
                        e.setEmpname(array.getJSONObject(i).getString("iempname"));
                        e.setName(array.getJSONObject(i).getString("name"));
                        e.setService(array.getJSONObject(i).getString("service"));
                        // The server sends "&nbsp;" inside reply_status, and it is shown as a
                        // plain space.
                        e.setReply_status(array.getJSONObject(i).getString("reply_status").replace("&nbsp;", " "));
                        e.setAppt_status(array.getJSONObject(i).getString("appt_status"));
                        productList.add(e);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            refresh(productList);

        }

    }

    /**
     * Fetches every note of the logged-in staff member, whose id comes from the "staff_id"
     * preference, and then keeps only this client's notes.
     */
    class GetMyNotesList extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = ServerMethod.getSourceCode(Globals.STAFF_NOTE_LIST + Globals.loadPreferences(ctx, "staff_id"));
            Globals.Log("note list res::::" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // pd.cancel is used here where GetHistory uses dismiss; both close the dialog.
            pd.cancel();
            noteList.clear();
            // A reply that does not contain the text "Note" shows an error alert; the list is
            // still refreshed, and shows empty because noteList was cleared.
            if (res.contains("Note")) {
                try {
                    JSONObject obj = new JSONObject(res);
                    JSONArray array = obj.getJSONArray("Note");
                    // Notes are matched to the appointment by slc_id, not by client_id.
                    for (int i = 0; i < array.length(); i++) {
                        NoteObj no = new NoteObj();
                        no.setNote_id(array.getJSONObject(i).getString("note_id"));
                        no.setNote_name(array.getJSONObject(i).getString("note_name"));
                        no.setNote_date(array.getJSONObject(i).getString("date"));
                        no.setNote_desc(array.getJSONObject(i).getString("note"));
                        no.setNote_image(array.getJSONObject(i).getString("image"));

                        no.setClient_id(array.getJSONObject(i).getString("client_id"));
                        no.setSlc_id(array.getJSONObject(i).getString("slc_id"));
                        no.setClient_name(array.getJSONObject(i).getString("client_name"));

                        // keep only the notes of this appointment's client
                        if (apptObj.getSlcid().equals(array.getJSONObject(i).getString("slc_id"))) {
                            noteList.add(no);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            } else
                Globals.showAlert(ctx, "Error", "Please try again Later");
            refreshNoteList();

        }

    }

    /**
     * Builds a new adapter on every call and sets it on the shared ListView, replacing any notes
     * or formula adapter already shown there.
     */
    private void refresh(ArrayList<ApptObj> prodList) {
        adapter = new ApptAdapter(ctx, prodList);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * NoteAdapter reads noteList itself, so a new adapter here is enough to show the freshly
     * parsed notes.
     */
    private void refreshNoteList() {
        nadapter = new NoteAdapter(ctx);
        list.setAdapter(nadapter);
        nadapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appdescription;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a cancelled editor leaves the current list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 345) {
                new GetMyNotesList().execute();
            }else if (requestCode == 346) {
                loadFormulas();
            }
            
        }
    }

    /**
     * Shows noteList rows; tapping a row opens that note in the editor with request code 345, so a
     * saved edit reloads the notes.
     */
    class NoteAdapter extends BaseAdapter {

        LayoutInflater li;
        TextView noteTitle, noteDesc, noteDate;

        NoteAdapter(Context ctx) {
            li = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {

            return noteList.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position, not the NoteObj; the click handler reads the note from
            // noteList itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused; the noteTitle,
            // noteDesc and noteDate fields are overwritten each time and end up holding the last
            // row built.
            View v = li.inflate(R.layout.appt_note_item, null);
            noteTitle = (TextView) v.findViewById(R.id.note_title);
            noteDesc = (TextView) v.findViewById(R.id.note_desc);
            noteDate = (TextView) v.findViewById(R.id.note_date);
            noteTitle.setText(noteList.get(position).getNote_name());
            noteDesc.setText(noteList.get(position).getNote_desc());
            noteDate.setText(noteList.get(position).getNote_date());

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NoteObj obj = noteList.get(position);
                    // Builds the editor's Note from the stored NoteObj, passing its location, two
                    // empty strings, name, text, client id and slc id.
                    Note note = new Note(obj.getLocation(), "","", obj.getNote_name(), obj.getNote_desc(), obj.getClient_id(), obj.getSlc_id());
                    // The note's id makes the editor update it rather than add a copy.
                    note.noteId = obj.getNote_id();
                    note.clientName = obj.getClient_name();
                    // Request code 345 routes the editor's result to onActivityResult, which
                    // refetches the notes list.
                    AddEditNoteActivity.edit(ApptDesc.this, note, true, 345);
                }
            });
            return v;
        }
    }

    /**
     * Public and takes a View, so it can serve as a click handler. It converts the appointment
     * date from MM-dd-yyyy hh:mm a to yyyy-MM-dd for the request and opens
     * ShowTravellerDetailsActivity with the response.
     */
    public void showTraveller(View v) {
        Utils.log(this, "showTraveller()");
        new RequestManager(this, true, true)
                .getShowTravellerDetails(apptObj.getSlcid(), apptObj.getClientid(), UserManager.getLoginResponse().empIid, new ShowTravellerRequest(UserManager.getLoginResponse().salonId, Utils.convertToRequiredFormat("MM-dd-yyyy hh:mm a", "yyyy-MM-dd", apptObj.getAppointmentdate())),
                        new OnResponse<ShowTravellerResponse>() {
                            @Override
                            public void onResponse(ShowTravellerResponse response) {
                                ShowTravellerDetailsActivity.navigate(ApptDesc.this, response);
                            }
                        });
    }

    /**
     * The choices follow the login response's "1"/"0" flags, not the salon flags used for the
     * button label. Reschedule "1" with cancel "0" asks only about rescheduling, the reverse asks
     * only about cancelling, and any other mix keeps the combined question.
     */
    private void showOptions() {
        String message = "Do you want to reschedule this appointment or cancel?";
        if (UserManager.getLoginResponse().showRescheduleApt.equals("1") && (UserManager.getLoginResponse().showCancelApt.equals("0"))) {
            message = "Do you want to reschedule this appointment?";
        }
        if (UserManager.getLoginResponse().showCancelApt.equals("1") && (UserManager.getLoginResponse().showRescheduleApt.equals("0"))) {
            message = "Do you want to cancel this appointment?";
        }

        ArrayList<String> ops = new ArrayList<>();
        if (UserManager.getLoginResponse().showRescheduleApt.equals("1")) {
            ops.add("Reschedule");
        }
        if (UserManager.getLoginResponse().showCancelApt.equals("1")) {
            ops.add("Cancel Appointment");
        }
        // Close is always added last; with both flags "1" the items are Reschedule, Cancel
        // Appointment and Close at indexes 0 to 2.
        ops.add("Close");
        String[] items = ops.toArray(new String[ops.size()]);
        // A copy kept for the listener so that the tapped index can be turned back into its label.
        final List<String> operations = new ArrayList<>(Arrays.asList(items));

        showOptionAlert(message, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dispatches by label rather than by index, because an index changes meaning when
                // an option is left out, for example Close is index 1 when only Cancel Appointment
                // is offered.
                if (operations.get(which).equals("Reschedule")) {
                    Utils.setClientId(apptObj.getClientid());
                    Utils.setServiseId(apptObj.getService_id());
                    Utils.setEmp_Id(apptObj.getEmp_id());
                    startActivity(ReschduleSelectDateActivity.class, online_appointment);
                } else if (operations.get(which).equals("Cancel Appointment")) {
                    // Reuses the date pieces split in onCreate: the date part alone, and time plus
                    // AM/PM, along with the staff, salon and appointment ids.
                    CancelRequest(new RequestCancelAppointment(UserManager.getMySalon().salonId, apptObj.getSlcid(), apptObj.getAp_id(), apptObj.getApd_id(), UserManager.getCurrentUser().staffId, date[0], date[1] + " " + date[2], apptObj.getService(), apptObj.getEmpname(), apptObj.getLogin_email()));
                } else if (operations.get(which).equals("Close")) {
                    dismissAlert();
                }
            }
        });
    }

    private void CancelRequest(RequestCancelAppointment request) {
        RequestManager rm = new RequestManager(this);
        rm.getcancelAppoinmentResponse(request, new OnResponse<String>() {
            @Override
            public void onResponse(String t) {
                SignupResponse response = ParseManager.parse(t, SignupResponse.class);
                // Statuses 1 and 2 both show the server's message; any other status shows nothing.
                switch (response.getStatus()) {
                    case 1:
                        showAlert(response.message);
                        break;
                    case 2:
                        showAlert(response.message);
                        break;
                }
            }
        });
    }

    /**
     * Requests the formulas of this appointment's client for the current salon and puts a
     * FormulaAdapter on the shared list when they arrive.
     */
    private void loadFormulas() {
        RequestManager rm = new RequestManager(this);
        rm.loadFormulas(new BaseRequest(UserManager.getMySalon().salonId).setClientId(apptObj.clientid), new OnResponse<FormulasResponse>() {

            @Override
            public void onResponse(FormulasResponse t) {
                Log.i("SKP", String.valueOf(t.formulas));
                // A false status replaces the formulas with an empty list, so the adapter gets a
                // list even when the server reports failure.
                if(!t.status){
                    t.formulas = new ArrayList<>();
                }
                list.setAdapter(new FormulaAdapter(getApplicationContext(), t.formulas));
            }
        });
    }
}
