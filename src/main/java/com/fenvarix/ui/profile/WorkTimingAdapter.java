/*
 * Adapter for the hours list in MyHoursActivity: it takes the user's WorkTiming list, inflates
 * layout_item_day_time_hours for each row and wraps that row in a WorkTimingHolder.
 */
package com.fenvarix.ui.profile;

import android.view.View;
import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.WorkTiming;
import com.fenvarix.R;

import java.util.List;

public class WorkTimingAdapter extends BaseRecycledAdapter<WorkTiming, WorkTimingHolder> {

    public WorkTimingAdapter(List<WorkTiming> items) {
        super(items);
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.layout_item_day_time_hours, parent);
        return new WorkTimingHolder(view);
    }
}
