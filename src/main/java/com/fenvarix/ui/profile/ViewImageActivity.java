/*
 * Full-screen zoomable image viewer. navigateWithUrl and navigateWithPath put a URL or a file path
 * under their own key, and onCreate loads whichever extra is non-empty: the URL through
 * ImageUtils.load and the path through loadFileImage. If both are present, both loads are started,
 * the file load after the remote one.
 */
package com.fenvarix.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.cybetor.base.BaseActivity;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.cache.TouchImageView;

public class ViewImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        mImage = (TouchImageView) findViewById(R.id.image);
        String url = getIntent().getStringExtra(KEY_URL);
        Utils.log(this, "url : " + url);
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.load(this, url, mImage);
        }
        String path = getIntent().getStringExtra(KEY_PATH);
        Utils.log(this, "path : " + path);
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.loadFileImage(this, path, mImage);
        }
    }

    TouchImageView mImage;

    /**
     * Each key is shared by its navigate helper and onCreate; changing one side alone would leave
     * the extra unread.
     */
    private static final String KEY_URL = "URL";
    private static final String KEY_PATH = "PATH";

    public static void navigateWithUrl(BaseActivity activity, String url) {
        activity.startActivity(ViewImageActivity.class, KEY_URL, url);
    }

    public static void navigateWithPath(BaseActivity activity, String path) {
        activity.startActivity(ViewImageActivity.class, KEY_PATH, path);
    }
}
