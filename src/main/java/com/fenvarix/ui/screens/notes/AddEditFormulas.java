/*
 * Lets staff record a formula for one client: the screen loads the salon's formula types into a
 * spinner, then posts the chosen type and the typed text to the server. The client name, client id
 * and staff id arrive as intent extras, and the ids are sent unchanged along with the salon id.
 * GetScanTypes fills two parallel lists, one of display texts and one of ids, and the spinner
 * listener turns a selected position into typeId, which AddFormulas reads when Add is tapped. A
 * successful save sets RESULT_OK; a failed types load closes the screen.
 */
package com.fenvarix.ui.screens.notes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.util.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEditFormulas extends Activity {
    TextView clientname, add;
    Spinner types;
    /**
     * datalist holds the type descriptions shown in the spinner and idlist the matching ids at the
     * same index; both are rebuilt on each types load.
     */
    ArrayList<String> datalist, idlist;
    EditText formula;
    /**
     * typeId is set only by the spinner listener; clientId and staffId come from the launching
     * intent.
     */
    String typeId, clientId, staffId;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addeditformula);
        clientname = (TextView) findViewById(R.id.clientname);
        types = (Spinner) findViewById(R.id.formulatype);
        formula = (EditText) findViewById(R.id.formula);
        add = (TextView) findViewById(R.id.add);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent i = getIntent();
        String cname = i.getStringExtra("clientName");
        clientname.setText(cname);
        clientId = i.getStringExtra("clientId");
        staffId = i.getStringExtra("staffId");
        // Types load as soon as the form is built; the spinner's adapter is attached only when the
        // reply arrives.
        new GetScanTypes().execute();
        types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String) parent.getItemAtPosition(position);
                // The position indexes idlist directly, which works because idlist and the
                // adapter's list are filled together in the same order, e.g. position 2 gives the
                // id from the third row of the reply.
                typeId = idlist.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; text of any length, even a single space, goes
                // to the server.
                if (formula.getText().toString().length() != 0)
                    new AddFormulas().execute();
                else
                    Globals.showAlert(AddEditFormulas.this, "Formulas", "Please Insert Formula");
            }
        });
    }
    class AddFormulas extends AsyncTask<Void, String, String> {
        String barcode;
        ProgressDialog pd;
        HashMap<String, String> hashMap;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AddEditFormulas.this);
            pd.setMessage("Loading..");
            pd.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            // Form fields for the save request; formula_type_id is whatever typeId holds at the
            // time the task runs.
            HashMap<String, String> map = new HashMap<>();
            map.put("salon_id", UserManager.getMySalon().salonId);
            map.put("client_id", clientId);
            map.put("employee_id", staffId);
            map.put("formula_type_id", typeId);
            map.put("formula", formula.getText().toString());
            Log.d("VRV", "hashmap    " + map.toString());
            String res = ServerMethod.postParams("https://backend.example/wsClientFormulaForMill/addFormulaNotes", map);
            return res;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            Log.d("VRV", "res    " + s);
            try {
                JSONObject j = new JSONObject(s);
                String status = j.getString("status");
                String message = j.getString("message");
                // The server reports success as the string "true". On success the screen reports
                // RESULT_OK (the caller reloads its formulas) and closes after the alert; otherwise
                // the form stays open with the server's message.
                if (status.equals("true")) {
                    setResult(RESULT_OK);
                    Globals.showAlertAndGoBack(AddEditFormulas.this, "Formulas", "" + message);
                } else
                    Globals.showAlert(AddEditFormulas.this, "Formulas", "" + message);
            } catch (JSONException e) {
                // A reply that isn't JSON is logged and reported. The dialog is already dismissed, so the
                // form stays usable.
                e.printStackTrace();
                Globals.showAlert(AddEditFormulas.this, "Formulas", "Could not save the formula. Please try again.");
            }
        }
    }
    class GetScanTypes extends AsyncTask<Void, String, String> {
        String barcode;
        ProgressDialog pd;
        HashMap<String, String> hashMap;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AddEditFormulas.this);
            pd.setMessage("Loading..");
            // Unlike the save dialog, this one can't be cancelled with back, so it stays up until
            // the types reply has been handled.
            pd.setCancelable(false);
            pd.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            // The salon id is appended to the path, so the types listed are those of the current
            // user's salon.
            String res = ServerMethod.getSourceCode("https://backend.example/millFormulas/getFormulaTypesToForm/"+ UserManager.getMySalon().salonId);
            return res;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            Log.d("VRV", "res    " + s);
            Utils.log(this, "s    " + s);
            try {
                JSONObject result = new JSONObject(s);
                // The reply must hold a "data" array of objects with string fields "iid" and
                // "cdescr"; any missing key throws and lands in the catch below.
                JSONArray array = result.getJSONArray("data");
                datalist = new ArrayList<>();
                idlist = new ArrayList<>();
                // For each row the description goes to datalist and the id to idlist at the same
                // index; an empty array leaves the spinner with no entries.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    String iid = row.getString("iid");
                    String sendproductId = row.getString("cdescr");
                    datalist.add(sendproductId);
                    idlist.add(iid);
                }
                Log.d("VRV", datalist.toString());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddEditFormulas.this, android.R.layout.simple_spinner_dropdown_item, datalist);
                types.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
                // Without types no formula can be saved, so a reply that isn't in the expected
                // shape closes the form after the alert.
                Globals.showAlertAndGoBack(AddEditFormulas.this, "Formulas", "Could not load formula types. Please try again.");
            }
        }
    }
}
