package com.fenvarix.cache;

import android.content.Context;
import android.widget.ImageView;

import com.cybetor.network.ImageUtils;

/**
 * The older screens' image loader: shows the picture at a URL in an ImageView (ImageUtils.load does the work).
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        ImageUtils.load(context, url, imageView);
    }
}
