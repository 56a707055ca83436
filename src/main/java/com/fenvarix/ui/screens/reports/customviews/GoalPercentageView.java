/*
 * Compound view that inflates a goal layout into itself and shows a title taken from XML
 * attributes, a goal text line and a circular progress bar. The constructor reads the title before
 * init() inflates the layout, because init() copies that title into the title TextView; the
 * progress bar is then set up from the same attributes. Callers push values in through the
 * setters, and the raw goal string from setGoalSuffix is kept apart from the formatted text on
 * screen.
 */
package com.fenvarix.ui.screens.reports.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.ui.components.CircleProgressBarWithText;
import com.fenvarix.R;

public class GoalPercentageView extends LinearLayout {

    TextView mGoalPercentage;
    TextView mTitle;
    CircleProgressBarWithText mTextProgress;
    String title = "";
    String actualValue = "";

    public GoalPercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoalPercentageView);
        // getString returns null when the attribute is not set in XML.
        title = ta.getString(0);
        ta.recycle(); // you should never forget this
        init(context);
        mTextProgress.init(context, attrs);
        mTextProgress.invalidate();
    }

    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_reports_goal, this, true);
        mGoalPercentage = (TextView) findViewById(R.id.text_goal_percentage);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(title);
        mTextProgress = (CircleProgressBarWithText) findViewById(R.id.circle_progress);
    }

    public void setProgress(int percentage) {
        // Values above 100 are clamped, so 130 becomes 100; values at or below 100, including
        // negatives, pass through unchanged.
        if(percentage > 100) {
            percentage = 100;
        }
        mTextProgress.setProgress(percentage);
    }

    public void setTextInCircle(String text) {
        mTextProgress.setTextPaint(text);
    }

    public void setGoalSuffix(String goalValue, String suffix) {
        this.actualValue = goalValue;
        // The shown text is the goal string resource with goalValue filled in, followed by the
        // suffix.
        mGoalPercentage.setText(String.valueOf(getContext().getString(R.string.goal, goalValue) + suffix));
    }

    public String getActualGoalValue() {
        return actualValue;
    }

    public String getDisplayingGoalValue() {
        return mGoalPercentage.getText().toString();
    }
}
