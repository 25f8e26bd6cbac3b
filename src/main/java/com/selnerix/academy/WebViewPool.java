/*
 * Keeps at most one spare WebView for reuse. acquire hands out the pooled one, pointing its
 * MutableContextWrapper at the caller's context, or builds a new one with JavaScript on and no
 * scrollbars. release blanks the page, clears history and points the wrapper back at the
 * application context, then pools or destroys the WebView. The list is static and unsynchronized.
 */
package com.selnerix.academy;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.LinkedList;

public class WebViewPool {
    private static final int MAX_POOL_SIZE = 1;
    private static final LinkedList<WebView> pool = new LinkedList<>();

    public static void init(Context context) {
    }

    public static WebView acquire(Context context) {
        if (pool.isEmpty()) {
            WebView newWebView = new WebView(new MutableContextWrapper(context));
            newWebView.setVerticalScrollBarEnabled(false);
            newWebView.setHorizontalScrollBarEnabled(false);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            newWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            return newWebView;
        }
        WebView pooledWebView = pool.removeFirst();
        ((MutableContextWrapper) pooledWebView.getContext()).setBaseContext(context);
        return pooledWebView;
    }

    public static void release(WebView webView) {
        webView.loadUrl("about:blank");
        webView.clearHistory();
        ((MutableContextWrapper) webView.getContext()).setBaseContext(webView.getContext().getApplicationContext());
        if (pool.size() < MAX_POOL_SIZE) {
            pool.add(webView);
        } else {
            webView.destroy();
        }
    }
}
