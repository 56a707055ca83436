/*
 * Search filter for training videos. performFiltering keeps, in original order, each video whose
 * lowercased title contains enteredText, and the anonymous subclass in TrainingVideosActivity
 * shows the matches through publishResults.
 */
package com.fenvarix.ui.screens.salon.trainings;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.training.Video;

import java.util.List;

public abstract class TrainingVideosSearchFilter extends BaseFilter<Video> {
    public TrainingVideosSearchFilter(List<Video> originalValues) {
        super(originalValues);
    }

    @Override
    protected void performFiltering() {
        for (Video value : originalValues) {
            if (value.title.toLowerCase().contains(enteredText))
                filteredValues.add(value);
        }
    }

    @Override
    public Filter getFilter() {
        return this;
    }
}
