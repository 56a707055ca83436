/*
 * Composes one message for every client ticked in MyClients.client_list and posts it to the
 * server. onCreate joins the selected clients' names into the header. The Send button reads the
 * trimmed text and picks "text" or "email" from the radio buttons. It then builds a JSON body
 * listing each selected client's slc_id with the staff_id from preferences, and starts
 * PostMessage. PostMessage posts that body off the UI thread. It then shows a success or error
 * alert from the reply's "msg" boolean, and falls back to a substring check when the reply is not
 * valid JSON.
 */
package com.fenvarix.prescription;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.mysalon.MyClients;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageToClient extends BaseActivity {
    Context ctx;
    TextView mClient;
    EditText mMessage;
    RadioButton mText,mEmail;
    Button mSend;
    String clientNames;
    /**
     * Reassigned to every client during the send loop, so once the loop ends it holds the last
     * entry of client_list, whether that client was selected or not.
     */
    public static PrescObj objM;
    String message,body;
    /**
     * Appended to the SEND_MESSAGE URL in PostMessage; each send sets it from the chosen option.
     */
    String messageType="email";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=MessageToClient.this;
        setActionBarTitleText("Message To Client");

        mClient=(TextView)findViewById(R.id.client_name);
        mMessage=(EditText)findViewById(R.id.message);
        mSend=(Button)findViewById(R.id.mSend);

        // Only clients whose send flag is set are joined, comma-separated with no spaces; for
        // example, selected Ann and Bob give "Ann,Bob", and no selection leaves the header blank.
        clientNames="";
        for(int i=0;i<MyClients.client_list.size();i++)
        {
            if(MyClients.client_list.get(i).isSend_click())
            {
                if(clientNames.length()==0)
                    clientNames=MyClients.client_list.get(i).getName();
                else clientNames=clientNames+","+MyClients.client_list.get(i).getName();
            }
        }
        mClient.setText(clientNames);

        mText=(RadioButton)findViewById(R.id.txtText);
        mEmail=(RadioButton)findViewById(R.id.txtEmail);

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message=mMessage.getText().toString().trim();
                // Any state other than the text button being checked, including neither button
                // checked, sends as email.
                messageType=mText.isChecked()?"text":"email";
                // Empty or whitespace-only input shows a toast and sends nothing.
                if(message.length()>0)
                {
                    Log.v("srinu","Message Type:"+messageType);
                    body="";
                    try
                    {
                        // One recipient object is added per selected client; all of them carry the
                        // same staff_id, read from preferences on each iteration.
                        JSONArray recipients=new JSONArray();

                        for(int i=0;i<MyClients.client_list.size();i++)
                        {
                            objM=MyClients.client_list.get(i);
                            if(objM.isSend_click())
                            {
                                // messages:[{slc_id:'31',staff_id:'11'}]
                                JSONObject recipient=new JSONObject();
                                recipient.put("slc_id",objM.getClient_slc_id());
                                recipient.put("staff_id", Globals.loadPreferences(ctx,"staff_id"));

                                recipients.put(recipient);
                            }
                        }

                        // The body pairs the recipient array under "messages" with the single
                        // shared text under "message".
                        JSONObject joBody=new JSONObject();

                        joBody.put("messages",recipients);
                        joBody.put("message",message);

                        body=joBody.toString();
                        Log.v("srinu","Body response:"+joBody.toString());
                        Log.v("srinu","final Body response:"+body);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // The task reads the body and messageType fields when it runs, so both must be
                    // set before execute, as they are above.
                    new PostMessage().execute();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Please enter message", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.client_message;
    }

    class PostMessage extends AsyncTask<Void,String,String> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before the background post and is cancelled
            // first thing in onPostExecute.
            pd=Globals.createProgressDialog(ctx);
            pd.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            // The type is concatenated directly onto the URL, so the endpoint ends in "text" or
            // "email".
            String response= ServerMethod.postBody(Globals.SEND_MESSAGE+messageType,body);
            Log.v("srinu","message url:"+Globals.SEND_MESSAGE+messageType);
            Log.v("srinu","message response:"+response);
            return  response;

        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            pd.cancel();
            try {
                // A reply that is not a JSON object, or that lacks "msg", throws JSONException and
                // goes to the fallback below.
                JSONObject object = new JSONObject(response);
                boolean msg=object.getBoolean("msg");
                if(msg)
                {
                    Globals.showAlert(ctx,"Message","Successfully sent to client.");
                }
                else
                {
                    Globals.showAlert(ctx,"Message","Error occured please try again later.");
                }
            } catch (JSONException jso) {

                jso.printStackTrace();
                // In the fallback, any reply containing "true" anywhere, such as a bare true,
                // counts as success; anything else shows the error alert.
                if (response.contains("true")) {
                    Globals.showAlert(ctx,"Message","Successfully sent to client.");
                } else {
                    Globals.showAlert(ctx,"Message","Error occured please try again later.");
                }
            }


        }

    }
}
