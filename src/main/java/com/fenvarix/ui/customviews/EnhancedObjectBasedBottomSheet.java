/*
 * Lists objects of type T in a bottom sheet, and subclasses define through bindData how one item
 * is written into a TextView. Each time the sheet is shown, it hands itself and its items to a new
 * EnhancedObjectBasedTextSheetAdapter.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.R;

import java.util.List;

public abstract class EnhancedObjectBasedBottomSheet<T>
        extends BaseRecycledBottomSheetDialog<T, EnhancedObjectBasedTextSheetAdapter> {

    @Override
    protected void setView(View view) {

        super.setView(view);


        // Runs from the base constructor. The sheet's container becomes transparent, and the
        // frame_cancel view, which the layout must contain, dismisses the sheet.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        ((View) view.getParent()).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        findViewById(R.id.frame_cancel).setOnClickListener(v -> dismiss());

    }

    /**
     * items is stored after super returns because setView runs inside it; the adapter reads items
     * only at show time.
     */
    public EnhancedObjectBasedBottomSheet(@NonNull Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected EnhancedObjectBasedTextSheetAdapter newAdapter() {
        return new EnhancedObjectBasedTextSheetAdapter<>(this, items);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.view_bottom_sheet_list;
    }

    public EnhancedObjectBasedBottomSheet show(View anchor) {
        super.show(anchor, items);
        return this;
    }

    public void showView() {
        super.show(items);
    }

    public abstract void bindData(TextView textView, T item);
}
