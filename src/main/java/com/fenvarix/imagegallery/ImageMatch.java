/*
 * Decodes the two named pictures straight from FileCache files into the layout's before and after
 * image views. It then turns the action bar's right side into a text button whose click ends the
 * screen with a result; this screen deletes nothing itself.
 */
package com.fenvarix.imagegallery;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;

/**
 * Compares a row's before and after pictures (extras "berfore" and "after", FileCache names).
 * "Delete" answers RESULT_OK, on which the album removes the row.
 */
public class ImageMatch extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText("Compare");
        FileCache fileCache = new FileCache(this);
        // Each side loads on its own, so a row that has only one picture shows just that one.
        show(fileCache, getIntent().getStringExtra("berfore"), R.id.before_image);
        show(fileCache, getIntent().getStringExtra("after"), R.id.after_image);

        setRightSideElement(2);
        setRightTitleText("Delete");
        // Only this click sets RESULT_OK. Pressing back finishes with the platform's default
        // RESULT_CANCELED, so the caller keeps the row.
        getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void show(FileCache fileCache, String name, int viewId) {
        // A null or empty name leaves the view as the layout defines it. A file that cannot be
        // decoded makes decodeFile return null, and setImageBitmap(null) shows nothing.
        if (name != null && name.length() > 0) {
            ((ImageView) findViewById(viewId)).setImageBitmap(BitmapFactory.decodeFile(fileCache.getFile(name).getPath()));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.image_match;
    }
}
