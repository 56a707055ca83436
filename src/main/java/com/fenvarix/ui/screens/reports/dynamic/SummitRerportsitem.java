/*
 * A compound row that shows a current level and the hours per week. It inflates its own layout
 * into itself and finds its two labels and a clickable container. Tapping the container opens
 * SummitLevelsActivity through the context that was passed to the constructor.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.SummitLevelsActivity;

class SummitRerportsitem extends LinearLayout {
    TextView hoursperweek,tv_current_level;
    /**
     * Kept for starting SummitLevelsActivity on click.
     */
    Context context;

    public SummitRerportsitem(Context context) {
        super(context);
        this.context=context;
        init(context, null);
    }

    public SummitRerportsitem(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context=context;
        init(context, attrs);
    }

    boolean isAllCaps;
    LinearLayout summitlevel;
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        tv_current_level= findViewById(R.id.tv_current_level);
        hoursperweek= findViewById(R.id.hoursperweek);
        summitlevel= findViewById(R.id.summitlevel);

        summitlevel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the constructor's context. Starting an activity without
                // FLAG_ACTIVITY_NEW_TASK from a non-Activity context throws on Android, so this
                // view expects an Activity context.
                Intent intent= new Intent(SummitRerportsitem.this.context, SummitLevelsActivity.class);
                SummitRerportsitem.this.context.startActivity(intent);
            }
        });

    }
    /**
     * Arguments are hours first, then level. setText("32", "Base") shows "Current Level - Base"
     * and "Hours per Week - 32".
     */
    public void setText(String hrs,String level) {
        tv_current_level.setText("Current Level - "+level);
        hoursperweek.setText("Hours per Week - "+hrs);
    }

    /**
     * init inflates this layout into this view, so it must contain the tv_current_level,
     * hoursperweek and summitlevel ids.
     */
    protected int getLayoutId() {
        return R.layout.summitreportitem;
    }

}
