/*
 * Hosts a WebView supplied by a subclass. It configures the WebView, shows a sized loading dialog
 * until the page reports full progress, and then loads the subclass's start URL. initView must
 * assign mWebView through setWeb before loadWeb runs, and subclasses can hook in through
 * addSetting, setWebClient and onGetTitle. A file input on the page goes through
 * onShowFileChooser: if the needed permissions are granted, it stores the page's callback and
 * opens an image picker whose result comes back in onActivityResult; if not, it requests
 * permission and shows a notice that closes when the permission result arrives. Back navigation
 * walks the WebView history and clears cache and cookies before leaving.
 */
package com.selnerix.baseweb;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnerix.academy.R;
import com.selnerix.permission.Permission;
import com.selnerix.view.LoadingDialog;
import com.example.screenpixellibrary.ScreenPixelTool;
import com.example.screenpixellibrary.ScreenSpUtils;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class X5WebActivity extends BaseActivity{

    /**
     * Request code that ties the image picker started from onShowFileChooser to its result in
     * onActivityResult.
     */
    private final static int BrowserFile = 10001;

    public WebView mWebView;
    /**
     * Single-Uri callback; when it is set, onActivityResult answers it with the picked Uri (or
     * null) and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from the page's file chooser. Any earlier callback is answered with null
     * before it is replaced, and this one is set back to null after its result is delivered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAbove;
    /**
     * Permission notice dialog, created on first use by showPermissionNotice and reused
     * afterwards; the two TextViews are its title and body, kept so later calls can change the
     * text.
     */
    Dialog dialog = null;
    TextView permissionTitle;
    TextView permissionTxt;

    /**
     * If the subclass returns null here, loadWeb skips all setup and loading.
     */
    public abstract WebView setWeb();

    public abstract String loadUrl();

    @Override
    public void initView() {
        // Must run before loadWeb, which reads mWebView.
        mWebView = setWeb();
        loadWeb();
    }

    @Override
    public void initData() {

    }

    private void loadWeb() {

        if (mWebView == null)
            return;

        // The listeners below capture this dialog: the chrome client dismisses it, and back
        // presses made while it is showing are routed through it.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back while the page is loading goes to the activity's own back handling. The
                // dialog is dismissed only if that finishes the activity; otherwise it stays up.
                // Returning true consumes the key.
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    onBackPressed();
                    if (isFinishing()) loadingDialog.dismiss();
                   return true;
                }
                return false;
            }
        });
        loadingDialog.show();
        Window wind = loadingDialog.getWindow();
        WindowManager.LayoutParams layoutParams = wind.getAttributes();
        int baseWidth = ScreenSpUtils.getScreenPortraitWidthAuto();
        // Width is 15% of portrait width on a pad and 30% otherwise. For example, with a base
        // width of 1080 a phone gets 324 px and a pad gets 162 px.
        layoutParams.width = ScreenPixelTool.isPad(this)?(int) (baseWidth *0.15):(int) (baseWidth *0.3);
        // Height is width divided by 1.1, truncated: 324 gives 294 and 162 gives 147.
        layoutParams.height = (int) (layoutParams.width /1.1);
        layoutParams.gravity = Gravity.CENTER;     //这里可以控制dialog显示的位置
        wind.setAttributes(layoutParams);

        WebSettings webSettings = mWebView.getSettings();
        //webView 与 js 交互代码
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //和setLoadWithOverviewMode(true)一起用自适应分辨率
        webSettings.setLoadWithOverviewMode(true);//HTML自适应屏幕
        webSettings.setUseWideViewPort(true);
        //https页面不加载http内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setDomStorageEnabled(true); //允许存储数据，js代码能使用html5的本地存储

        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();

        // Runs after the defaults above, so a subclass override can change any of them.
        addSetting(mWebView);

        // A subclass override of setWebClient replaces the SSL and tel: handling defined in that
        // method.
        setWebClient(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The dialog closes only at exactly 100, so a load that never gets there leaves it
                // showing until back is pressed.
                if (newProgress == 100) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                onGetTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Android 13 and later checks the three granular media permissions; older versions
                // check the read/write storage pair.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    if (EasyPermissions.hasPermissions(X5WebActivity.this, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)) {
                        // The earlier chooser callback gets null so that page is not left waiting.
                        if (mUploadCallbackAbove != null) {
                            mUploadCallbackAbove.onReceiveValue(null);
                        }

                        mUploadCallbackAbove = filePathCallback;

                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "File Browser"), BrowserFile);
                        return true;
                    } else {
                        StringBuilder permission = new StringBuilder();
                        // The storage line is added when the storage pair is not granted, while
                        // the request below asks for the three media permissions.
                        if (!EasyPermissions.hasPermissions(X5WebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            permission.append("存储权限（又叫媒体与文件，存储空间，音乐与音频照片与视频）：用于图片上传下载、讲义下载、以及答题等场景\n");
                        }
                        permission.append("我们将保护您的信息安全；如果你选择不开启，则无法使用相关功能；但不影响使用与此权限无关的功能。");

                        EasyPermissions.requestPermissions(X5WebActivity.this, "示例学习App正常运行需要申请部分权限，请允许权限", Permission.REQUEST_PERMISSION_CODE, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
                        showPermissionNotice("权限申请温馨提示", permission.toString());
                        // Returning false tells the WebView that no chooser opened.
                        // filePathCallback is not kept, so the user has to tap the file input
                        // again after granting.
                        return false;
                    }

                } else {
                    if (EasyPermissions.hasPermissions(X5WebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        if (mUploadCallbackAbove != null) {
                            mUploadCallbackAbove.onReceiveValue(null);
                        }

                        mUploadCallbackAbove = filePathCallback;

                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "File Browser"), BrowserFile);
                        return true;
                    }else{
                        StringBuilder permission = new StringBuilder();
                        if (!EasyPermissions.hasPermissions(X5WebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            permission.append("存储权限（又叫媒体与文件，存储空间，音乐与音频照片与视频）：用于图片上传下载、讲义下载、以及答题等场景\n");
                        }
                        permission.append("我们将保护您的信息安全；如果你选择不开启，则无法使用相关功能；但不影响使用与此权限无关的功能。");

                        EasyPermissions.requestPermissions(X5WebActivity.this, "示例学习App正常运行需要申请部分权限，请允许权限", Permission.REQUEST_PERMISSION_CODE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        showPermissionNotice("权限申请温馨提示", permission.toString());
                        return false;
                    }
                }

            }
        });
        // The start URL is loaded last, after the settings and both clients are in place.
        mWebView.loadUrl(loadUrl());
    }

    public void addSetting(WebView webView) {
    }

    public void onGetTitle(String title) {
    }

    public void setWebClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Only the exact string "tel:" is swallowed. Any other URL, including tel:
                // followed by a number, falls through to default handling, which lets the WebView
                // load it.
                if (webResourceRequest.getUrl().toString().equals("tel:")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.equals("tel:")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Guards against a subclass whose setWeb returned null.
        if (mWebView != null) {
            mWebView.clearCache(true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // With history, back exits only when the current URL equals the start URL and otherwise
        // steps back one page. For example, on page B reached from start page A, back returns to
        // A, and back again on A clears data and exits.
        if (mWebView.canGoBack()) {
            if (mWebView.getUrl().equals(loadUrl())) {
                clearCache();
                super.onBackPressed();
            } else {
                mWebView.goBack();
            }
        } else {
            clearCache();
            super.onBackPressed();
        }
    }

    private void clearCache() {
        mWebView.clearCache(true);
        // Clears every cookie in the app's shared CookieManager, not just this WebView's.
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BrowserFile) {
            // No pending callback means no page is waiting for this result.
            if (null == this.mUploadMessage && null == this.mUploadCallbackAbove) {
                return;
            }
            // Null when the picker was cancelled or returned no intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The Uri[] callback takes priority when both are set.
            if (mUploadCallbackAbove != null) {
                onActivityResultAbove(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result closes the notice, whatever the request code or outcome.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*
        文件选择结果回传给 Uri[] 回调
     */
    private void onActivityResultAbove(int requestCode, int resultCode, Intent intent) {
        if ((requestCode == BrowserFile) && (mUploadCallbackAbove != null)) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // Multi-select results arrive as ClipData, and each item's Uri is copied in
                    // order.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A non-null data string replaces the ClipData array with a single Uri, so
                    // when both are present only the primary Uri is delivered.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }

            // On cancel or an empty intent null is delivered, which the WebView treats as no file
            // chosen; the callback is then released.
            mUploadCallbackAbove.onReceiveValue(results);
            mUploadCallbackAbove = null;
        }
    }

    public void showPermissionNotice(String title, String content) {

        try {
            // The view is inflated on every call, but only the first call's view is attached;
            // later calls reuse the saved title and body views.
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_permission_tip, null);

            if (dialog == null) {
                dialog = new Dialog(this);
                Window window = dialog.getWindow();
                // requestFeature has to come before setContentView, or the window throws.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setGravity(Gravity.TOP);
                window.setContentView(v);
                dialog.getWindow().setBackgroundDrawable(getDrawable(android.R.color.transparent));
                permissionTitle = v.findViewById(R.id.permission_title_txt);
                permissionTxt = v.findViewById(R.id.permission_txt);
            }

            dialog.setCancelable(true);
            if (!dialog.isShowing()) {
                dialog.show();
            }

            permissionTitle.setText(title);
            permissionTxt.setText(content);

        } catch (Exception e) {
            // A failure while building or showing the notice is printed and swallowed; the
            // permission request was already sent before this method ran.
            e.printStackTrace();
        }
    }
}
