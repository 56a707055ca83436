/*
 * Rich text editor view that filters URL loads: javascript: URLs are dropped while the current hit
 * test reports an editable text target, and every other URL passes through unchanged.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import jp.wasabeef.richeditor.RichEditor;

public class EnhancedRichEditor extends RichEditor {
    public EnhancedRichEditor(Context context) {
        super(context);
    }

    public EnhancedRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        WebView.HitTestResult result = getHitTestResult();
        // Only script URLs are filtered; a null hit test result lets the script load.
        if (url.startsWith("javascript:")) {
            if(result!=null && (result.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE)) {
                // skip the script load while an edit text is under the touch
            } else {
                super.loadUrl(url);
            }
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * Reloading the bundled editor page goes through the same override, but a file URL is never
     * skipped.
     */
    public void reset() {
        loadUrl("file:///android_asset/editor.html");
    }
}
