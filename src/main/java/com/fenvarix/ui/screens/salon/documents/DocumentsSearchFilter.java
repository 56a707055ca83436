/*
 * Search filter that keeps documents whose lowercased title or description contains the entered
 * text, in their original order. The subclass supplies publishResults to receive the matches.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.documents.Document;

import java.util.List;

public abstract class DocumentsSearchFilter extends BaseFilter<Document> {


    public DocumentsSearchFilter(List<Document> originalValues) {
        super(originalValues);
    }

    @Override
    protected void performFiltering() {
        for (Document memo : originalValues) {
            String title = memo.getTitle();
            String description = memo.getDescription();

            // Only the document side is lowercased here; enteredText is compared exactly as
            // BaseFilter holds it.
            if (title.toLowerCase().contains(enteredText)
                    || description.toLowerCase().contains(enteredText)
                    ) {
                filteredValues.add(memo);
            }
        }
    }


    @Override
    public Filter getFilter() {
        // The filter serves as its own Filter instance.
        return this;
    }
}
