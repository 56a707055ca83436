/*
 * Walks an employee from the week's appointments, through one client's prescription form, to the
 * product picker. Then it either sends a prescription or runs into the selection rules.
 * openProducts leaves the form in note and the picker's request in productsRequest, so a test can
 * hand the picker's result back to the form by hand. Sent prescriptions are read from the stub's
 * "legacy" data, which already holds one record before any test sends.
 */
package com.fenvarix.legacy;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.fenvarix.R;
import com.fenvarix.prescription.PrescriptionNote;
import com.fenvarix.prescription.Products;
import com.fenvarix.prescription.SubPrescriptions;
import com.fenvarix.ui.screens.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class PrescriptionTest extends LegacyTest {

    /**
     * Set only by openProducts, and read by the tests after it returns.
     */
    private PrescriptionNote note;
    private Intent productsRequest;

    /** From the week's appointments to Anna Green's prescription form, and from it to the salon's products. */
    private Products openProducts() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        Activity week = open(home, R.string.home_prescriptions);
        ListView list = (ListView) week.findViewById(R.id.list);
        // Waits for the three stub appointments before reading rows; reading earlier would find no
        // adapter or fewer items.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Each row's name is compared, so the order the server returns does not matter.
        for (int i = 0; i < 3; i++) {
            if ("Anna Green".equals(((ApptObj) list.getAdapter().getItem(i)).getName())) Shadows.shadowOf(list).performItemClick(i);
        }
        SubPrescriptions choice = startNext(nextStarted(week));
        choice.findViewById(R.id.presc_form).performClick();
        note = startNext(nextStarted(choice));
        // The counter text, trailing spaces included, must match exactly; it counts the stub's one
        // earlier prescription.
        assertEquals("Sent : 1   ", ((TextView) note.findViewById(R.id.sent_count)).getText().toString());
        note.findViewById(R.id.rec_prodlayout).performClick();
        // The request intent is kept so the result can later be matched to it with receiveResult.
        productsRequest = nextStarted(note);
        Products products = startNext(productsRequest);
        ListView rows = (ListView) products.findViewById(R.id.recomend_productslist);
        // The picker loads its rows from the stub; five rows are needed for the limit test.
        waitUntil(() -> rows.getAdapter().getCount() == 5);
        return products;
    }

    private static void check(Products products, int row) {
        ListView rows = (ListView) products.findViewById(R.id.recomend_productslist);
        // A fresh row view is built and its checkbox clicked, so the list need not be laid out.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.checkbox).performClick();
    }

    @Test
    public void theEmployeeSendsAPrescriptionWithTwoProducts() throws Exception {
        Products products = openProducts();
        check(products, 0);
        check(products, 1);
        products.findViewById(R.id.right_title).performClick();
        // The picker's result is not delivered automatically. Its result code goes back to the
        // form with null data, so the form cannot take the picked products from the result intent.
        Shadows.shadowOf(note).receiveResult(productsRequest, Shadows.shadowOf(products).getResultCode(), null);
        ((EditText) note.findViewById(R.id.presc_note)).setText("Shampoo, then conditioner.");
        note.findViewById(R.id.send_note).performClick();
        alert("Your prescription note has been successfully sent to your guest.");

        // Index 1 is the new record, after the one the stub already held.
        JsonObject sent = StubServer.data("legacy").getAsJsonArray("prescriptions").get(1).getAsJsonObject();
        assertEquals("C9001", sent.get("client_id").getAsString());
        assertEquals("Repair Shampoo", sent.get("product_rec1").getAsString());
        assertEquals("Silk Conditioner", sent.get("product_rec2").getAsString());
        // The unused third slot is sent as an empty string and not left out.
        assertEquals("", sent.get("product_rec3").getAsString());
        assertEquals("Shampoo, then conditioner.", sent.get("note").getAsString());
    }

    @Test
    public void aFifthProductIsRefusedAndNoProductIsNotSent() throws Exception {
        Products products = openProducts();
        for (int i = 0; i < 5; i++) check(products, i);
        // Four checks pass, and the fifth raises the limit alert.
        alert("Maximum selection upto 4 products only");

        // No picker result was handed back and no note typed, so sending stops at a toast.
        note.findViewById(R.id.send_note).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        // The count stays at the stub's earlier record, so nothing was posted.
        assertEquals(1, StubServer.data("legacy").getAsJsonArray("prescriptions").size());
    }
}
