package com.fenvarix.salon;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.fenvarix.R;
import com.fenvarix.ui.screens.notes.AddEditFormulas;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** Issue 6: a Millennium client's formulas — load the types, check for an empty formula, add one. */
public class FormulasTest extends SalonTest {

    @Test
    public void addsAFormulaOfTheChosenType() throws Exception {
        Activity home = loginAsEmployee();
        AddEditFormulas formulas = startNext(new Intent(home, AddEditFormulas.class)
                .putExtra("clientName", "Anna Green").putExtra("clientId", "C9001").putExtra("staffId", "2"));
        Spinner types = (Spinner) formulas.findViewById(R.id.formulatype);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);

        click(formulas, R.id.add);
        alertShows("Please Insert Formula");

        types.setSelection(1);
        type(formulas, R.id.formula, "Perm lotion 2, 15 min");
        click(formulas, R.id.add);
        alertShows("Formula added");
        String saved = StubServer.GSON.toJson(StubServer.data("salon").get("formulas"));
        assertTrue(saved, saved.contains("\"formula_type\":\"Perm\"") && saved.contains("Perm lotion 2"));
    }
}
