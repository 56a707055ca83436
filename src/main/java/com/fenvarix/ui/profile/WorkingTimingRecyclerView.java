/*
 * A vertical list of WorkTiming rows. setAdapter wraps the given list in a new WorkTimingAdapter,
 * and later single-entry changes are passed on to that adapter.
 */
package com.fenvarix.ui.profile;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cybetor.base.CommonRecyclerView;
import com.cybetor.models.WorkTiming;

import java.util.List;

public class WorkingTimingRecyclerView extends CommonRecyclerView<WorkTimingAdapter,WorkTiming,WorkTimingHolder> {
    public WorkingTimingRecyclerView(Context context) {
        super(context);
    }

    public WorkingTimingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setAdapter(List<WorkTiming>  timingList){
        setVerticalAdapter(new WorkTimingAdapter(timingList));
    }

    /**
     * Casts the current adapter, so setAdapter must have been called first.
     */
    public void addOrUpdateAndNotify(WorkTiming details){
        ((WorkTimingAdapter) getAdapter()).addOrUpdateAndNotify(details);
    }
}
