/*
 * Builds a form at runtime from field definitions fetched for the user's salon, and posts the
 * typed answers back. The fetch stores the returned form id as llParent's tag and adds one
 * label-and-input row per field, tagging each EditText with its field id. The Done menu item runs
 * submitFormData, which depends on those tags and on that row layout. Submitting therefore does
 * nothing until the fetch has answered.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseFragment;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.Field;
import com.cybetor.pojos.FieldsList;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.pojos.PcfFormSubmitRequestVo;
import com.cybetor.pojos.PreConsultationFormRequestVo;
import com.cybetor.pojos.PreConsultationFormResponseVo;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class PreConsultationFormFragment extends BaseFragment {


    /**
     * Holds one inflated row per field. Its tag is the form id, which stays null until the field
     * response arrives.
     */
    private LinearLayout llParent;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_pre_consultation_form;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.pre_consultation_form);

        setHasOptionsMenu(true);

        llParent = bindLinear(view, R.id.ll_parent);

        RequestManager manager = new RequestManager(getActivity());

        // Requests the field list for the current salon by form name. The response handler adds
        // one row per returned field.
        manager.getFieldsData(new PreConsultationFormRequestVo(UserManager.getMySalon().salonId, "pre_consultation_form", "9397"), new OnResponse<PreConsultationFormResponseVo>() {
            @Override
            public void onResponse(PreConsultationFormResponseVo preConsultationFormResponseVo) {
                String formId = preConsultationFormResponseVo.getFormId();
                llParent.setTag(formId);
                for (final Field field : preConsultationFormResponseVo.getFields()) {
                    // Inflated without attaching, so that the row takes llParent's layout params,
                    // then added explicitly.
                    View v = getActivity().getLayoutInflater().inflate(R.layout.pcf_et_field, llParent, false);
                    ((TextView) v.findViewById(R.id.tv_pcf)).setText(field.getFormSalonFieldLabel());
                    ((EditText) v.findViewById(R.id.et_pcf)).setTag(field.getFormSalonFieldId());
                    llParent.addView(v);
                }
            }
        });
    }

    public static PreConsultationFormFragment newInstance() {
        return new PreConsultationFormFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pcf, menu);
        // Of the menu's items, only Done is left visible.
        menu.findItem(R.id.action_notifications).setVisible(false);
        menu.findItem(R.id.action_reload).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            Utils.log(this, "Done Clicked.");
            submitFormData();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitFormData() {
        // A null tag means the fields have not loaded yet, so nothing is sent.
        if (llParent.getTag() == null) {
            return;
        }
        List<FieldsList> fieldsListList = new ArrayList<>();

        Utils.log(this, "llParent.getChildCount() : " + llParent.getChildCount());

        EditText editText;
        LinearLayout linearLayout;
        // Every row must have text. The first empty one shows a toast and aborts, so no partial
        // form is sent. Values are not trimmed: a single space counts as filled.
        for (int i = 0; i < llParent.getChildCount(); i++) {
            linearLayout = (LinearLayout) llParent.getChildAt(i);

            // Assumes each row's root is a LinearLayout with the EditText as its second child.
            // Changing the pcf_et_field layout would make these casts fail.
            editText = (EditText) linearLayout.getChildAt(1);
            if (TextUtils.isEmpty(editText.getText())) {
                Utils.toast(getContext(), "Please Enter All Fields");
                return;
            }

            fieldsListList.add(new FieldsList(editText.getTag().toString(), editText.getText().toString()));
        }

        // Builds the request from the collected answers and the form id stored on llParent. It
        // uses the same salon id as the fetch.
        PcfFormSubmitRequestVo pcfFormSubmitRequestVo = new PcfFormSubmitRequestVo(fieldsListList,
                "1", llParent.getTag().toString(), "9397",
                UserManager.getMySalon().salonId, "");

        Utils.log(this, "pcfFormSubmitRequestVo : " + pcfFormSubmitRequestVo);

        // Serialised with Gson and sent as a raw JSON string body.
        String jsonString = new Gson().toJson(pcfFormSubmitRequestVo);

        Utils.log(this, "jsonString : " + jsonString);

        RequestManager manager = new RequestManager(getActivity());
        manager.sendJsonObjectString("https://forms.example/wsforms/save_form_fields_data/", jsonString, new OnResponse<NormalResponseVo>() {
            @Override
            public void onResponse(NormalResponseVo normalResponseVo) {
                // Only a successful status clears the inputs for a new entry. The alert with the
                // server's message is shown in either case, titled with the activity title.
                if (normalResponseVo.getStatus()) {
                    for (int i = 0; i < llParent.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) llParent.getChildAt(i);
                        EditText editText = (EditText) linearLayout.getChildAt(1);
                        editText.getText().clear();
                    }
                }
                Globals.showAlert(getContext(), (String) getActivity().getTitle(), normalResponseVo.getMessage());
            }
        });
    }
}
