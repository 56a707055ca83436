/*
 * Adapter that turns each string of a text bottom sheet into a row: it inflates the simple text
 * item layout into an EnhancedTextSheetHolder and binds a row by passing its string to the holder.
 */
package com.fenvarix.ui.customviews;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.fenvarix.R;

public class EnhancedTextSheetAdapter extends BaseRecycledAdapter<String, EnhancedTextSheetHolder> {

    @Override
    protected void onBindHolder(EnhancedTextSheetHolder holder, String s, int position) {
        holder.bind(s);
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnhancedTextSheetHolder(inflate(R.layout.item_simple_text, parent));
    }
}
