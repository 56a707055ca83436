/*
 * Lets staff write one text message to a group of clients and post it to the server. navigate
 * packs the clients into the launch intent. onCreate unpacks them, shows their names, and builds
 * one To recipient per client, each carrying the current user's staffId. Tapping send wraps those
 * recipients and the typed text in a Message, sends it through RequestManager, and reports the
 * JSON reply as a toast or an alert.
 */
package com.fenvarix.ui.screens.salon.messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.clients.Client;
import com.cybetor.models.clients.Message;
import com.cybetor.models.clients.To;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateMessageActivity extends BaseActivity implements View.OnClickListener {
    ArrayList<Client> clients;

    TextView textClientNames;
    EditText editTextMessage;
    Button buttonSend;

    List<To> tos;

    /**
     * Stores the list under the key "Clients", which onCreate reads back with
     * getParcelableArrayListExtra, so the two keys must stay the same.
     */
    public static void navigate(AppCompatActivity activity, ArrayList<Client> clients) {
        Intent intent = new Intent(activity, CreateMessageActivity.class);
        intent.putExtra("Clients", clients);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_message);
        showBackArrow();

        textClientNames = bindText(R.id.textClientNames);
        editTextMessage = bindEdit(R.id.editTextMessage);
        buttonSend = bindButton(R.id.buttonSend);

        clients = getIntent().getParcelableArrayListExtra("Clients");
        String names = "";
        tos = new ArrayList<>();
        // Joins the names with a bare comma and no space, so clients named Ann, Bo and Cy give
        // "Ann,Bo,Cy". The comma is skipped after the last index, and the same loop adds each
        // client's recipient in list order.
        for (int i = 0; i < clients.size(); i++) {
            Client client = clients.get(i);
            names += client.name;
            if (i < clients.size() - 1) {
                names += ",";
            }
            tos.add(new To(client.slcId, UserManager.getCurrentUser().staffId));
        }
        setTitle(getString(R.string.send_to, names));
        textClientNames.setText(names);

        buttonSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tos list built in onCreate is reused on every tap, so each send goes to the same
        // recipients.
        String messageText = editTextMessage.getText().toString();
        Message message = new Message(tos, messageText);
        new RequestManager(this).sendMessage(message, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON object whose boolean "msg" is true on success. If
                    // "msg" is missing or not a boolean, getBoolean throws and the catch shows the
                    // generic retry alert.
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("msg")) {
                        showToast(R.string.message_sent_successfully);
                    } else {
                        // On failure, the server's own "message" text is shown when it is present;
                        // otherwise the generic error string is shown.
                        if(object.has("message")){
                            showAlert(object.getString("message"),null);
                        }else{
                            showAlert(getString(R.string.error_try_again),null);
                        }
                    }
                }catch (Exception e){
                    showAlert(getString(R.string.error_try_again),null);
                }
            }
        });
    }
}
