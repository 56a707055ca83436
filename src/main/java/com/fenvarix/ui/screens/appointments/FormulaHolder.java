package com.fenvarix.ui.screens.appointments;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.cybetor.models.Formula;
import com.fenvarix.R;

/**
 * One formula row in the appointment detail: its type, the formula text and when it was written.
 */
public class FormulaHolder extends BaseListHolder {

    TextView type, formula, date;

    public FormulaHolder(View view) {
        super(view);
        type = bindText(R.id.text_formula_type);
        formula = bindText(R.id.text_formula);
        date = bindText(R.id.text_formula_date);
    }

    public void bind(Formula item) {
        type.setText(item.formulaType);
        formula.setText(item.formula);
        date.setText(item.created);
    }
}
