/*
 * Base activity that hosts one web page from a subclass and links it to device features. onCreate
 * sets the subclass view, takes its WebView from setWeb and runs initView, then loadWeb sets up
 * settings, clients and a JavaScript bridge before loading loadUrl(). A page file input opens a
 * camera-or-gallery choice, and the result travels through onActivityResult into
 * onActivityResultAbove, which passes URIs to the pending callback and resets clickCount so
 * another chooser can open. Back presses walk the page history, and leaving clears cache, history
 * and cookies.
 */
package com.selnerix.academy;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.selnerix.base.BaseActivity;
import com.selnerix.utils.ThreadUtils;
import com.selnerix.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public abstract class WebActivity extends BaseActivity {
    private boolean mIsSingleCategoryTest;
    private int mMaxImageCount;
    /**
     * Pending callback from onShowFileChooser; each stored callback is answered once through
     * onReceiveValue and then set to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAbove;
    private ValueCallback<Uri> mUploadMessage;
    public WebView mWebView;
    private ArrayList<String> names;
    /**
     * Request code that ties a chooser intent to onActivityResultAbove; results with other codes
     * leave the callback untouched.
     */
    public final int REQUEST_FOR_FILE_CHOOSER = 10001;
    public final int REQUEST_CODE_SELECT = 100;
    private int mResultCode = 0;
    private int requestCode = 0;
    /**
     * Shown when loading starts, dismissed at full progress and again in onDestroy.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Subclass hooks, called in this order by onCreate: getView, setWeb (a null WebView skips all
     * web setup), initView, then loadUrl. loadUrl is read again for permission checks and back
     * handling.
     */
    public abstract View getView();

    public abstract void initView();

    public abstract String loadUrl();

    public abstract WebView setWeb();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        // setWeb runs after setContentView, so a subclass can find its WebView inside the inflated
        // view.
        this.mWebView = setWeb();
        initView();
        loadWeb();
    }

    private void loadWeb() {
        if (this.mWebView == null) {
            return;
        }
        ThreadUtils.runOnUIThread(() -> {
            this.loadingDialog = new LoadingDialog(this);
            this.loadingDialog.show();
        });
        WebSettings webSettings = this.mWebView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // Appends an app tag to the default user agent, so pages and servers can see the requests
        // come from this app.
        webSettings.setUserAgentString(userAgent + ";MYAPP/6.0.04");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);
        // HTTPS pages are not allowed to load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDomStorageEnabled(true);
        this.mWebView.setFocusableInTouchMode(true);
        this.mWebView.requestFocus();
        this.mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Camera, microphone and other resource requests are granted in full only when the
                // origin matches the start page; any other origin is denied.
                if (isStartPageOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only progress of exactly 100 dismisses the dialog; a partial load keeps it up.
                if (newProgress == 100) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Passes the title to onGetTitle, a no-op that subclasses may override.
                onGetTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The newest callback always replaces the stored one, so onActivityResultAbove
                // answers the latest request; returning true tells WebView the chooser is handled
                // here.
                mUploadCallbackAbove = filePathCallback;
                // only the first request opens the chooser until the counter is reset
                if (clickCount == 0) {
                    clickCount += 1;
                    openSelectDialog();
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed at once, without showing anything to the user.
                result.confirm();
                return true;
            }
        });
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                view.loadUrl(request.toString());
                return true;
            }
        });
        this.mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent2, String contentDisposition, String mimetype, long contentLength) {
                // Downloads go to a browser app rather than being handled in the WebView.
                downloadByBrowser(url);
            }
        });
        // Runs after the defaults above, so a subclass override can change them before the page
        // loads.
        customSetting(this.mWebView);
        // Exposes OnMessageGetListener to page scripts as androidHost.
        this.mWebView.addJavascriptInterface(new OnMessageGetListener(this), "androidHost");
        this.mWebView.loadUrl(loadUrl());
    }

    public void onGetTitle(String title) {
    }

    /**
     * Host and scheme are compared case-insensitively and the port exactly, and a null host,
     * scheme or start URL gives false. E.g. an origin that differs only in host letter case
     * matches, but one with port 443 against a start URL with no port fails, since getPort gives
     * 443 versus -1.
     */
    private boolean isStartPageOrigin(Uri origin) {
        String startUrl = loadUrl();
        if (origin == null || origin.getHost() == null || startUrl == null) {
            return false;
        }
        Uri start = Uri.parse(startUrl);
        return origin.getHost().equalsIgnoreCase(start.getHost())
                && origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(start.getScheme())
                && origin.getPort() == start.getPort();
    }

    /**
     * Chooser gate: 0 means no chooser is open. onActivityResultAbove and onResume reset it to 0.
     */
    private int clickCount = 0;
    /**
     * FileProvider URI of the file handed to the camera; null when the gallery is picked, and read
     * back in onActivityResult.
     */
    private Uri mCameraUri;

    /**
     * Offers two items, camera capture or gallery images. Cancelling the dialog sends a null
     * result through onActivityResultAbove, which also resets clickCount.
     */
    private void openSelectDialog() {
        this.names = new ArrayList<>();
        this.names.add("相机拍照");
        this.names.add("相册图片");
        this.mIsSingleCategoryTest = false;
        this.mMaxImageCount = 1;
        new AlertDialog.Builder(this)
                .setItems(this.names.toArray(new String[0]), (dialog, which) -> {
                    // Defaults to a gallery GET_CONTENT intent for any image type; mCameraUri is
                    // cleared so an old photo URI cannot replace a gallery result.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                    this.mCameraUri = null;
                    if ("相机拍照".equals(this.names.get(which))) {
                        // Each capture gets a new cache file named by the current time in
                        // milliseconds. The authority must match a FileProvider declared for the
                        // app, or getUriForFile throws; the write grant lets the camera app save
                        // into the file.
                        File photo = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                        this.mCameraUri = FileProvider.getUriForFile(this, "com.selnerix.academy.fileprovider", photo);
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, this.mCameraUri)
                                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    startActivityForResult(intent, REQUEST_FOR_FILE_CHOOSER);
                })
                .setOnCancelListener(dialog -> onActivityResultAbove(REQUEST_FOR_FILE_CHOOSER, RESULT_CANCELED, null))
                .show();
    }

    public void customSetting(WebView webView) {
    }

    /**
     * startActivity throws ActivityNotFoundException when no app handles a browsable VIEW intent
     * for the URL.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // the camera answers with no data: the picture is in the file it was given
        boolean photo = resultCode == RESULT_OK && intent == null && this.mCameraUri != null;
        // E.g. the camera returns RESULT_OK with a null intent while mCameraUri is set, so a new
        // Intent carrying that URI is built in its place; gallery results pass through unchanged.
        onActivityResultAbove(requestCode, resultCode, photo ? new Intent().setData(this.mCameraUri) : intent);
    }

    /**
     * Clip-data items are collected first, then a single data URI replaces them when present, so a
     * result with both gives only the data URI. A cancel, a failure or a null intent sends null.
     * Clearing the callback and clickCount lets another chooser open.
     */
    private void onActivityResultAbove(int requestCode, int resultCode, Intent intent) {
        Uri[] uris = null;
        if (requestCode == REQUEST_FOR_FILE_CHOOSER && this.mUploadCallbackAbove != null) {
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            this.mUploadCallbackAbove.onReceiveValue(uris);
            this.mUploadCallbackAbove = null;
            this.clickCount = 0;
        }
    }

    @Override
    protected void onDestroy() {
        if (this.mWebView != null) {
            // Passing true also removes the disk cache before destroy releases the WebView.
            this.mWebView.clearCache(true);
            this.mWebView.destroy();
        }
        if (this.loadingDialog != null) {
            // Dismissed here so the dialog does not outlive the activity window.
            this.loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With history, back goes one page back unless the current URL equals the start URL
        // exactly; then, as with no history, it clears cache, history and cookies and closes.
        if (this.mWebView.canGoBack()) {
            if (this.mWebView.getUrl().equals(loadUrl())) {
                clearCache();
                super.onBackPressed();
                return;
            }
            this.mWebView.goBack();
            return;
        }
        clearCache();
        super.onBackPressed();
    }

    private void clearCache() {
        this.mWebView.clearCache(true);
        this.mWebView.clearHistory();
        // CookieManager is shared by the whole process, so this removes every cookie the app
        // holds, not just this page's.
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While mResultCode is 0, every resume answers any still-pending chooser callback with
        // null and resets clickCount. onActivityResult runs before onResume, so a real chooser
        // result is delivered first.
        if (this.mResultCode == 0) {
            try {
                this.clickCount = 0;
                if (this.mUploadCallbackAbove != null) {
                    this.mUploadCallbackAbove.onReceiveValue(null);
                    this.mUploadCallbackAbove = null;
                }
                if (this.mUploadMessage != null) {
                    this.mUploadMessage.onReceiveValue(null);
                    this.mUploadMessage = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class OnMessageGetListener {
        private WebActivity myActivity;

        public OnMessageGetListener(WebActivity activity) {
            this.myActivity = activity;
        }

        @JavascriptInterface
        public void postMessage(int flag) {
            // Flag 0 closes the activity; any other value is ignored.
            switch (flag) {
                case 0:
                    this.myActivity.finish();
                    return;
                default:
                    return;
            }
        }
    }
}
