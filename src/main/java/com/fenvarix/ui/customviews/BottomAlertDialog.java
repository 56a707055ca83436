/*
 * A list dialog that uses the bottom-up animation style and the shared bottom-sheet list layout.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenvarix.R;

public class BottomAlertDialog extends BaseRecycledDialog<String, EnhancedTextSheetAdapter> {


    public BottomAlertDialog(@NonNull Context context) {
        super(context, R.style.StyleAnimationBottomUp);
        // The window container around the content is made transparent so only the layout's own
        // background shows. This must follow setContentView, which attaches parentView to that
        // container.
        setContentView(parentView);

        ((View) parentView.getParent()).setBackgroundColor(getContext().getResources().getColor(android.R.color
                .transparent));

    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    protected EnhancedTextSheetAdapter newAdapter() {
        return null;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int getLayoutResourcesId() {
        return R.layout.view_bottom_sheet_list;
    }

}
