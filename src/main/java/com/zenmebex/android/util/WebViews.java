package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;

public final class WebViews {
    private WebViews() {
    }

    /**
     * Shows an HTML fragment in the WebView of the given id.
     */
    public static void displayFragment(Activity activity, int viewId, String html) {
        WebView webView = activity.findViewById(viewId);
        // The view must exist in the activity's layout, or this throws NullPointerException.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
