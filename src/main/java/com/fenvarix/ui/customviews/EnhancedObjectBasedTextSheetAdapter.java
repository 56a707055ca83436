/*
 * Recycler adapter for a bottom sheet whose rows are arbitrary objects. Each row inflates the
 * simple text item layout into an EnhancedObjectSheetHolder. Binding hands the row's text view and
 * object back to the owning sheet, which decides what to show.
 */
package com.fenvarix.ui.customviews;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.fenvarix.R;

import java.util.List;

public class EnhancedObjectBasedTextSheetAdapter<T extends Object> extends BaseRecycledAdapter<T, EnhancedObjectSheetHolder> {

    EnhancedObjectBasedBottomSheet<T> mSheet;

    public EnhancedObjectBasedTextSheetAdapter(EnhancedObjectBasedBottomSheet<T> sheet, List<T> items) {
        super(items);
        this.mSheet = sheet;
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnhancedObjectSheetHolder(inflate(R.layout.item_simple_text, parent));
    }

    @Override
    protected void onBindHolder(EnhancedObjectSheetHolder holder, T object, int position) {
        // The base binding runs first, then the sheet fills the text view.
        super.onBindHolder(holder, object, position);
        mSheet.bindData(holder.mTextView, object);
    }
}
