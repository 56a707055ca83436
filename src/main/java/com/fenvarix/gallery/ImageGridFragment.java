package com.fenvarix.gallery;

import android.app.Activity;
import android.content.Intent;

import com.fenvarix.imagegallery.ImageAlbum;

/**
 * Entry to the portfolio: the before and after album, in the mode where images can be added.
 */
public class ImageGridFragment {

    public static void navigate(Activity activity) {
        Intent intent = new Intent(activity, ImageAlbum.class);
        // ImageAlbum switches its upload mode on with this key.
        intent.putExtra(ImageGridFragment.class.getCanonicalName(), true);
        activity.startActivity(intent);
    }
}
