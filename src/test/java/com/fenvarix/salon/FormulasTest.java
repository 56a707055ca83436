/*
 * Opens a Millennium client's appointment, goes to its formulas and adds one. The formula types
 * load after the screen opens, two of them; adding with no formula text is refused with an alert,
 * and a filled formula is saved under the type picked in the spinner, checked in the stub's
 * "salon" data.
 */
package com.fenvarix.salon;

import android.widget.Spinner;

import com.fenvarix.R;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.booking.AppointmentsTest;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.notes.AddEditFormulas;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** A Millennium client's formulas — load the types, check for an empty formula, add one. */
public class FormulasTest extends SalonTest {

    @Test
    public void addsAFormulaOfTheChosenType() throws Exception {
        ApptDesc detail = AppointmentsTest.open((HomeActivity) loginAsEmployee(), "Anna Green");
        click(detail, R.id.seg_formulas);
        tapText(detail, "Add");
        AddEditFormulas formulas = startNext(nextStarted(detail));
        Spinner types = (Spinner) formulas.findViewById(R.id.formulatype);
        // The types arrive after the screen opens, so the test waits until the spinner's adapter
        // holds both of them.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);

        click(formulas, R.id.add);
        alertShows("Please Insert Formula");

        types.setSelection(1);
        type(formulas, R.id.formula, "Perm lotion 2, 15 min");
        click(formulas, R.id.add);
        alertShows("Formula added");
        String saved = StubServer.GSON.toJson(StubServer.data("salon").get("formulas"));
        // Spinner position 1 is stored as formula_type "Perm".
        assertTrue(saved, saved.contains("\"formula_type\":\"Perm\"") && saved.contains("Perm lotion 2"));
    }
}
