package com.selnerix.academy;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import java.util.LinkedList;

public class WebViewPool {
    private static final int MAX_POOL_SIZE = 1;
    private static final LinkedList<WebView> pool = new LinkedList<>();

    public static void init(Context context) {
    }

    public static WebView acquire(Context context) {
        LinkedList<WebView> linkedList = pool;
        if (linkedList.isEmpty()) {
            WebView newWebView = new WebView(new MutableContextWrapper(context));
            newWebView.setVerticalScrollBarEnabled(false);
            newWebView.setHorizontalScrollBarEnabled(false);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setCacheMode(-1);
            newWebView.getSettings().setMixedContentMode(1);
            return newWebView;
        }
        WebView pooledWebView = linkedList.removeFirst();
        ((MutableContextWrapper) pooledWebView.getContext()).setBaseContext(context);
        return pooledWebView;
    }

    public static void release(WebView webView) {
        webView.loadUrl("about:blank");
        webView.clearHistory();
        ((MutableContextWrapper) webView.getContext()).setBaseContext(webView.getContext().getApplicationContext());
        LinkedList<WebView> linkedList = pool;
        if (linkedList.size() < 1) {
            linkedList.add(webView);
        } else {
            webView.destroy();
        }
    }
}
