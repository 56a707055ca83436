package com.fenvarix.imagegallery;

import android.content.Context;

/**
 * The gallery's name for the app's image loader.
 */
public class ImageLoader extends com.fenvarix.cache.ImageLoader {

    public ImageLoader(Context context) {
        super(context);
    }
}
