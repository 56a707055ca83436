/*
 * Shows a list of Formula items. Each row is inflated from the formula item layout into a
 * FormulaHolder, which fills itself from the item at its position.
 */
package com.fenvarix.ui.screens.appointments;

import android.content.Context;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.Formula;
import com.fenvarix.R;

import java.util.List;

public class FormulaAdapter extends BaseListAdapter<Formula, FormulaHolder> {

    public FormulaAdapter(Context context, List<Formula> list) {
        setContext(context);
        setItems(list);
    }

    @Override
    protected FormulaHolder onCreateViewHolder(int viewType) {
        return new FormulaHolder(inflate(R.layout.layout_item_formula));
    }

    @Override
    protected void onBindViewHolder(FormulaHolder holder, int position, Formula item) {
        holder.bind(item);
    }
}
