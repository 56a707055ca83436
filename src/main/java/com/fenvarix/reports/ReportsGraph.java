/*
 * Draws an animated horizontal bar graph of seven rows into the layout container; each row is a
 * shaded filler followed by a percentage label, and it slides in from the left over two seconds.
 * Tapping the container plays a slide again, this time from 1000 pixels to the left.
 */
package com.fenvarix.reports;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;

@Deprecated
public class ReportsGraph extends BaseActivity {

    LinearLayout layoutL;
    ImageView imageView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText("CommissionReportsFragment");
        context = ReportsGraph.this;
        layoutL = (LinearLayout) findViewById(R.id.layout);

        for (int i = 0; i < 7; i++) {

            //Creating new layout and layout params to set height width etc
            LinearLayout layout = new LinearLayout(context);

            //Width grows with the row index
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(i * 170, 100);
            // Widths are in pixels: row 0 is 0 wide and row 6 is 1020, and the weighted filler
            // takes whatever space the label leaves.
            layout.setLayoutParams(layoutparams);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout layout2 = new LinearLayout(context);
            layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            // Odd rows get the lighter translucent grey, so neighbouring rows alternate.
            if (i % 2 == 1) {
                layout2.setBackgroundColor(0x20AAAAAA);

            } else {
                layout2.setBackgroundColor(0x20555555);

            }

            TextView text = new TextView(context);
            // An int plus a String concatenates, so row 3 reads "30%".
            text.setText(i + "0%");
            layout.addView(layout2);
            text.setTextColor(Color.WHITE);
            layout.addView(text);

            // Each row starts shifted left by its own width and moves into place, so longer bars
            // travel farther in the same two seconds.
            TranslateAnimation anim = new TranslateAnimation(-(i * 170), 0, 0, 0);
            anim.setDuration(2000);
            layout.setAnimation(anim);
            layoutL.setVisibility(View.VISIBLE);
            layoutL.addView(layout);
        }

        layoutL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hiding and reshowing the container around setAnimation lets the new slide play
                // from 1000 pixels to the left.
                layoutL.setVisibility(View.GONE);
                TranslateAnimation anim = new TranslateAnimation(-1000, 0, 0, 0);
                anim.setDuration(2000);
                layoutL.setAnimation(anim);
                layoutL.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.report_graphs;
    }
}
