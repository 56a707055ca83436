/*
 * Shows one event's title and text, both taken from the launching Intent: onCreate puts the
 * "title" extra in the action bar and the "desc" extra in the content view of the layout named by
 * getLayoutResource.
 */
package com.fenvarix.events;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;

/**
 * Show event description.
 *
 */
@Deprecated
public class EventDesc extends BaseActivity {

    ImageLoader img;

    ImageView iv;

    TextView  tvtitle, tvcontent;

    ImageButton toolbarButton1, toolbarButton2, toolbarButton3, toolbarButton4;

    Button email;

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        context = this;
        setActionBarTitleText(getIntent().getStringExtra("title"));

        img = new ImageLoader(context);
        tvcontent = (TextView) this.findViewById(R.id.content);

        // EventsList builds "desc" from the date, the time and the description, so all three show
        // here as one block of text.
        tvcontent.setText(getIntent().getStringExtra("desc"));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.event_desc;
    }
}
