/*
 * Dashboard tile that shows one metric as a circular progress bar, with a title, a percent text
 * and a goal label. It can be fed from a DashboardReport, where the id given to setThisViewId and
 * the isMill flag choose which current-year and last-year fields to use. It can also be fed from a
 * ReportTile, which supplies the title, prefix and goal as well. Both paths compare the current
 * value with the previous one to choose between the up and down state. Both then set the progress
 * to the current value, truncated to an int.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class SummitDashboardCircleProgress extends RelativeLayout {
    TextView mTextViewName;
    TextView text_goal;
    TextView text_progress;
    ProgressBar mTextProgress;

    public SummitDashboardCircleProgress(Context context) {
        super(context);
        init(context, null);
    }

    public SummitDashboardCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.summit_view_dashboard_circle_progress, this, true);

        mTextViewName = (TextView) findViewById(R.id.text_name);
        text_goal = (TextView) findViewById(R.id.text_goal1);
        mTextProgress = (ProgressBar) findViewById(R.id.circle_progress);
        text_progress = (TextView) findViewById(R.id.text_progress);

        Log.d("VRV55", "dashboard circle        ");
        // The goal label starts out visible; setData(ReportTile) later shows or hides it depending
        // on the goal.
        text_goal.setVisibility(VISIBLE);

        // Attributes are optional. When present, index 1 of the DashboardTextItem styleable is
        // used as the title and shown in upper case.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardTextItem);
            String name = a.getString(1);
            if (name != null) {
                name = name.toUpperCase();
                setName(name);
            }

            a.recycle();
        }
    }

    public void setName(String name) {
        mTextViewName.setText(name);
    }

    /**
     * A goal containing a dot gets a percent sign, so "12.5" shows "Goal 12.5%" while "500" shows
     * "Goal 500". The goal must not be null, because contains is called on it directly.
     */
    public void setGoal(String goal) {
        if (goal.contains(".")) {
            text_goal.setText("Goal " + goal + "%");
        } else {
            text_goal.setText("Goal " + goal);
        }
    }

    public void setStateIcon(@DrawableRes int resId) {
    }

    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    /**
     * Stays 0 until setThisViewId is called; without a matching id, setData(DashboardReport)
     * changes nothing.
     */
    int thisViewId = 0;

    public void setThisViewId(int viewId) {
        this.thisViewId = viewId;
    }

    public void setData(DashboardReport dashboardReport) {
        CurrentYearReport mCurrentYearReport = dashboardReport.currentYearReport;
        LastYearReport mLastYearReport = dashboardReport.lastYearReport;

        switch (thisViewId) {
            case R.id.progress_color:
                setData(mCurrentYearReport.colorPercentage, mLastYearReport.colorPercentage, false);
                break;

            case R.id.progress_booked:
                setData(mCurrentYearReport.percentBooked, mLastYearReport.percentBooked, false);
                break;

            case R.id.progress_rpst:
                setData(mCurrentYearReport.rPST, mLastYearReport.rPST, false);
                break;

            // The prebooked tile reads prebook percentages when isMill is set and rebook
            // percentages otherwise, so setMill has to be called before setData.
            case R.id.progress_prebooked:
                if (isMill)
                    setData(mCurrentYearReport.prebookPercentage, mLastYearReport.prebookPercentage, false);
                else
                    setData(mCurrentYearReport.rebookPercentage, mLastYearReport.rebookPercentage, false);
                break;
        }
    }

    public boolean isMill = false;

    public void setMill(boolean mill) {
        isMill = mill;
    }

    /**
     * Parsing failures are logged and leave the value at 0. Because previous is parsed first, a
     * bad previous value also leaves currentYear at 0 even when current is valid. A current value
     * equal to or below last year's selects the down state.
     */
    protected void setData(String current, String previous, boolean isPercent) {
        float lastYear = 0;
        float currentYear = 0;

        try {
            lastYear = Float.parseFloat(previous);
            currentYear = Float.parseFloat(current);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currentYear > lastYear) {
            setStateUp();
        } else {
            setStateDown();
        }
        // The cast applies to the product, and the division is integer division. For example, 42.5
        // gives 4250, and 4250 / 100 gives 42, so the fraction is dropped.
        int data = (int) (currentYear * 100) / 100;

        setProgress(data, isPercent);
    }

    /**
     * ProgressBar clamps the value to its range, so a value above the maximum shows a full bar and
     * a negative one shows an empty bar.
     */
    private void setProgress(int data, boolean isPercent) {
        if (isPercent) {
            mTextProgress.setProgress(data);
        } else {
            mTextProgress.setProgress(data);
        }

        mTextProgress.setProgress((data));
    }

    /**
     * The up or down state compares the current and previous values parsed with Utils.parseFloat.
     * The progress uses Utils.parseDouble of current, after a null current has been replaced by an
     * empty string.
     */
    public void setData(ReportTile reportTile) {
        double current = Utils.parseFloat(reportTile.getValue().current);
        // The raw current string is shown with a percent sign appended, so "73.4" shows as 73.4%.
        text_progress.setText(reportTile.getValue().current + "%");
        if (Utils.parseFloat(reportTile.getValue().current) > Utils.parseFloat(reportTile.getValue().previous)) {
            setStateUp();
        } else {
            setStateDown();
        }

        String prefix = "";
        if (reportTile.getValue().prefix != null) {
            prefix = reportTile.getValue().prefix;
        }

        String postfix = "";
        if (reportTile.getValue().postfix != null) {
            postfix = reportTile.getValue().postfix;
        }
        String data_value = "";
        if (reportTile.getValue().current != null) {
            data_value = reportTile.getValue().current;
        }
        double param = Utils.parseDouble(data_value);
        try {
            // The double is truncated toward zero, so 73.4 gives a progress of 73.
            mTextProgress.setProgress((int) param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTextViewName.setText(reportTile.titleText);
        Log.d("VRV55", "Goal          " + reportTile.goal);
        // A non-empty goal is shown, and values.goal must not be null. With a $ prefix, the goal
        // is parsed as a double and formatted by Utils.formatWithCurrency. Otherwise the prefix is
        // prepended as text. In either case setGoal then adds a percent sign if the result
        // contains a dot.
        if (!reportTile.values.goal.equals("")) {
            text_goal.setVisibility(VISIBLE);

            if (prefix != null && prefix.equals("$")) {
                setGoal(Utils.formatWithCurrency(Double.parseDouble(reportTile.values.goal)));
            } else if (prefix != null) {
                setGoal(prefix + reportTile.values.goal);
            } else {
                setGoal(prefix + reportTile.values.goal);
            }
        } else {
            // INVISIBLE rather than GONE keeps the goal label's space in the layout, so the tile
            // does not shift.
            text_goal.setVisibility(INVISIBLE);
        }

    }

}
