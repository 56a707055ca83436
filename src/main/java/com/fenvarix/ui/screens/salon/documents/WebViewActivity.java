/*
 * Shows a full-screen WebView that loads the URL passed in the intent's "Url" extra, with the
 * title cleared and a back arrow.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.os.Bundle;
import android.webkit.WebView;

import com.cybetor.base.BaseActivity;
import com.fenvarix.R;

public class WebViewActivity extends BaseActivity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        showBackArrow();
        setTitle("");
        mWebView = (WebView) findViewById(R.id.activity_web_view);
        if (getIntent() != null) {
            String url = getIntent().getStringExtra("Url");
            mWebView.loadUrl(url);
        }
    }
}
