/*
 * Fills one working-hours row from a WorkTiming: a tick shown only for selected entries, the day
 * name, and the hours joined as start-end, so 9 and 17 give 9-17.
 */
package com.fenvarix.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.WorkTiming;
import com.fenvarix.R;

public class WorkTimingHolder extends BaseRecycledHolder<WorkTiming> {
    /**
     * Looked up by field initializers, which Java runs after super(v) returns.
     */
    TextView mDay=bindText(R.id.text_day);
    TextView mTimeHours=bindText(R.id.text_day_time);
    ImageView mTick=bindImage(R.id.image_tick);

    public WorkTimingHolder(View v) {
        super(v);
    }

    @Override
    public void bind(WorkTiming dates) {
        mTick.setVisibility(dates.isSelected ? View.VISIBLE:View.GONE);
        mDay.setText(dates.day);
        mTimeHours.setText(dates.startHour+"-"+dates.endHour);
    }
}
