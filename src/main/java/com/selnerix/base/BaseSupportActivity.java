/*
 * Activity base that registers itself with ActivityStack on create and removes itself on destroy.
 * It reports resume and pause to Umeng analytics and notifies the push agent at start. It offers
 * the same tip, loading dialog, request-building and settings-dialog helpers as BaseFragment, with
 * requests tagged by the activity and cancelled in onDestroy. Soft keyboard helpers open or hide
 * the input method after a delay on a Timer thread. A global layout listener on the decor view
 * turns changes in the visible window height into shown and hidden events.
 */
package com.selnerix.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnerix.TipType;
import com.selnerix.permission.EasyPermission;
import com.selnerix.utils.ThreadUtils;
import com.selnerix.view.LoadingDialog;
import com.selnerix.view.TipToast;
import com.selnerix.view.dialog.BaseTipDialog;
import com.example.screenpixellibrary.ScreenSpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseSupportActivity extends SupportActivity {

    /**
     * Receives keyboard events. Only one is held, and the layout listener reads it on each change.
     */
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Last reported keyboard state. An event fires only when a new measurement differs from it.
     */
    private boolean mIsSoftKeyboardShowing = false;
    private LoadingDialog mLoadingDialog;
    private TipToast mTipToast;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        Log.d("BaseSupportActivity", "onCreate");
    }

    public void showSoftInput(final EditText editText) {
        // The 200 ms delay runs on a Timer thread. The Timer is cancelled inside its task so the
        // thread ends, and the input work is posted back to the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field must accept focus before requestFocus can give it focus and
                        // showSoftInput can open the keyboard for it.
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                });

            }
        }, 200);

    }

    @Override
    protected void onResume() {
        Log.d("BaseSupportActivity", "onResume");
        // Umeng is told before super.onResume here, and before super.onPause in onPause.
        MobclickAgent.onResume(this); //umeng
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this); // umeng
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("BaseSupportActivity", "onConfigurationChanged");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests built with getSimplePostRequest or getSimpleGetRequest, then dismisses
        // any loading dialog and drops this activity from ActivityStack.
        OkGo.getInstance().cancelTag(this);
        endLoading();
        ActivityStack.getInstance().removeActivity(this);

    }

    public void showTip(final TipType type, final String text) {
        try {
            ThreadUtils.runOnUIThread(() -> {
                // Result tips close the loading dialog before showing the toast. LOADING builds
                // one dialog on first use and afterwards only updates its text.
                switch (type) {

                    case NONE:
                    case SUCCESS:
                    case ERROR:
                        if (mLoadingDialog != null)
                            mLoadingDialog.dismiss();

                        if (mTipToast == null)
                            mTipToast = new TipToast();
                        mTipToast.showToast(type,text);
                        break;
                    case LOADING:
                        if(mLoadingDialog == null)
                            mLoadingDialog = new LoadingDialog(BaseSupportActivity.this);
                        mLoadingDialog.setText(text).build();
                        break;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endLoading() {
        try {
            ThreadUtils.runOnUIThread(() -> {
                if (mLoadingDialog == null)
                    return;
                if (mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus returns null, and the resulting exception is
            // caught and printed below.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideInputDelay(long delay) {
        try {
            // Every call starts a new Timer, which ends after its one task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View focus = getCurrentFocus();
                    // runs on the timer thread, so a missing focus must not throw here
                    if (imm != null && imm.isActive() && focus != null) {
                        imm.hideSoftInputFromWindow(
                                focus.getWindowToken(), 0);
                    }
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 输入法切换提示监听器
     */
    public void setSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
        // A null listener is ignored and leaves any earlier one in place. Each call replaces the
        // layout listener, so only one is registered.
        if (listener != null) {
            mOnSoftKeyboardStateChangedListener = listener;
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
            mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The visible frame excludes the area the keyboard covers. In portrait, with a
                    // screen height of 2400 and a visible height of 1400, the difference is 1000,
                    // above 2400 / 3 = 800, so the keyboard counts as shown. A visible height of
                    // 2300 gives 100, which counts as hidden.
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    boolean isShowing = false;
                    int softKeyboardHeight = 0;
                    if (getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        softKeyboardHeight = ScreenSpUtils.getScreenHeight() - (r.bottom - r.top);
                        if (softKeyboardHeight > ScreenSpUtils.getScreenHeight() / 3) {
                            isShowing = true;
                        }
                    } else {
                        // In landscape, the visible height is compared with the screen width from
                        // ScreenSpUtils, using the same one-third threshold.
                        softKeyboardHeight = ScreenSpUtils.getScreenWidth() - (r.bottom - r.top);
                        if (softKeyboardHeight > ScreenSpUtils.getScreenWidth() / 3) {
                            isShowing = true;
                        }
                    }
                    // Only a change of state reaches the listener, with the height just measured.
                    // Repeated layouts while the keyboard stays up report nothing.
                    if ((mIsSoftKeyboardShowing && !isShowing) || (!mIsSoftKeyboardShowing && isShowing)) {
                        mIsSoftKeyboardShowing = isShowing;
                        mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(isShowing, softKeyboardHeight);
                    }
                }
            };
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        }
    }

    public void removeSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
        // The argument is only checked for null. The registered layout listener is removed whatever
        // is passed.
        if (listener != null) {
            mOnSoftKeyboardStateChangedListener = null;
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }
    }

    /**
     * Receives whether the keyboard is now shown, and the measured difference between the screen
     * size and the visible height.
     */
    public interface OnSoftKeyboardStateChangedListener {
        void OnSoftKeyboardStateChanged(boolean shown, int height);
    }

    public PostRequest getSimplePostRequest(String url, Object... params) {
        PostRequest request = OkGo.post(url).tag(this);
        postParams(request, params);
        return request;
    }

    private void postParams(PostRequest request, Object[] params) {
        // Key, value pairs: ("id", 7, "name", "a") adds id=7 and name=a. An odd count adds
        // nothing, and an empty key skips its pair.
        if (params.length % 2 == 0) {
            for (int i = 0; i < params.length; i++) {
                if (i % 2 == 0) {
                    continue;
                }
                String key = String.valueOf(params[i - 1]);
                String value = String.valueOf(params[i]);
                if (!TextUtils.isEmpty(key)) {
                    request.params(key, value);
                }
            }
        }
    }

    public GetRequest getSimpleGetRequest(String url, Object... params) {
        GetRequest request = OkGo.get(url).tag(this);
        getParams(request,params);
        return request;
    }

    private void getParams(GetRequest request, Object[] params) {
        // Same pairing as postParams, used for GET parameters.
        if (params.length % 2 == 0) {
            for (int i = 0; i < params.length; i++) {
                if (i % 2 == 0) {
                    continue;
                }
                String key = String.valueOf(params[i - 1]);
                String value = String.valueOf(params[i]);
                if (!TextUtils.isEmpty(key)) {
                    request.params(key, value);
                }

            }
        }
    }

    /**
     * Dismissed by hidePermissionNotice, if it is showing, after any permission result.
     */
    Dialog dialog = null;

    public void hidePermissionNotice(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        hidePermissionNotice();
    }

    TextView permissionTitle;
    TextView permissionTxt;

    public void showPermissionNoticeSetting(String permissions, String desp){
        try {
            // The dialog is shown before its title, button label and text are set. Either button
            // closes it, and the go button first opens the app's settings page.
            BaseTipDialog dialog = new BaseTipDialog(this, BaseTipDialog.DOUBLE);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setTitle(permissions);
            dialog.setGoTxt("去设置");
            dialog.setCon(desp);
            dialog.setOnBtnClickListener(new BaseTipDialog.OnBtnClickListener() {

                @Override
                public void go() {
                    EasyPermission.openSettingPage(BaseSupportActivity.this);
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
