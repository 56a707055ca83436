/*
 * Offers two choices, handled by id in onClick. The form choice stores the total and "Open"
 * prescription counts from Client_Prescriptions.presc_list in static fields, then opens
 * PrescriptionNote. The list choice opens Client_Prescriptions only when that list is non-empty.
 */
package com.fenvarix.prescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;

public class SubPrescriptions extends BaseActivity implements View.OnClickListener{

	Context ctx;
	
	/**
	 * Static, so other screens can read these counts; they are refreshed on each tap of the form
	 * choice.
	 */
	static int open_count;
	static int sent_count;
	
	static String mClientId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		
		setActionBarTitleText("Prescriptions");
		
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.presc_form_clients;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.presc_form:
			
			// Example: 5 prescriptions, 2 with status "open" in any case, gives sent_count 5 and
			// open_count 2.
			open_count = 0;
			sent_count = Client_Prescriptions.presc_list.size();
			
			for(int i = 0; i < Client_Prescriptions.presc_list.size(); i++ ){
				if(Client_Prescriptions.presc_list.get(i).getEmail_status().equalsIgnoreCase("Open"))
					open_count++;
			}
			
			startActivity(new Intent(SubPrescriptions.this, PrescriptionNote.class));
			break;

		case R.id.presc_of_clients:

			if(Client_Prescriptions.presc_list.size() == 0){
				Globals.showAlert(ctx, "Prescriptions", "No prescriptions found.");
			} else {
				startActivity(new Intent(SubPrescriptions.this, Client_Prescriptions.class));
			}
			break;
		
		default:
			break;
		}
		
	}
	
}
