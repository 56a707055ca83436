/*
 * Bottom sheet dialog that lists plain strings. The constructor stores the list in the inherited
 * items field, and both show variants pass it to the base show call. Rows come from
 * EnhancedTextSheetAdapter, and the layout and recycler ids come from the two id overrides. The
 * static helper builds the sheet, shows it and attaches a click listener in one chain, so the
 * listener is added after the sheet is shown.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.cybetor.base.BaseRecycledAdapter;
import com.fenvarix.R;

import java.util.List;

public class EnhancedTextBottomSheet extends BaseRecycledBottomSheetDialog<String, EnhancedTextSheetAdapter> {
    public EnhancedTextBottomSheet(Context context, List<String> items) {
        super(context);
        // Must be set before either show method runs, since both pass this list to the base class.
        this.items = items;
    }

    @Override
    protected void setView(View view) {
        super.setView(view);
        // The inflated sheet's parent container is cast to View so that its background can be made
        // transparent.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)((View)view.getParent()).getLayoutParams();
        ((View)view.getParent()).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

        // Tapping the cancel frame dismisses the sheet.
        findViewById(R.id.frame_cancel).setOnClickListener(view1 -> dismiss());
    }

    @Override
    protected EnhancedTextSheetAdapter newAdapter() {
        return new EnhancedTextSheetAdapter();
    }

    public EnhancedTextBottomSheet show(View anchorView) {
        super.show(anchorView, items);
        return this;
    }

    /**
     * Passes a null anchor; show(View) passes the caller's view instead.
     */
    public EnhancedTextBottomSheet showDialog() {
        super.show(null, items);
        return this;
    }

    /**
     * showDialog returns the same instance, so the listener is attached to the sheet that is
     * already on screen.
     */
    public static void showBottomDialog(Context context, List<String> names, BaseRecycledAdapter.OnItemClickListener<String> itemClickListener) {
        new EnhancedTextBottomSheet(context, names)
                .showDialog()
                .addOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.view_bottom_sheet_list;
    }
}
