/*
 * Activity base class that shares lifecycle bookkeeping and small UI helpers. onCreate registers
 * the activity with ActivityStack. onDestroy cancels OkGo requests tagged with this activity, ends
 * loading and unregisters it, so requests built by getSimplePostRequest or getSimpleGetRequest
 * stop when the screen goes away. The other methods show tips on the UI thread, show or hide the
 * soft keyboard, watch keyboard state through a layout listener, and present permission notices in
 * dialogs.
 */
package com.selnerix.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selnerix.TipType;
import com.selnerix.academy.R;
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

public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first LOADING tip and reused afterwards; endLoading and result tips dismiss
     * it.
     */
    private LoadingDialog mLoadingDialog;
    private TipToast mTipToast;

    /**
     * Last keyboard state reported to the listener; the layout listener calls back only when a new
     * reading differs from it.
     */
    private boolean mIsSoftKeyboardShowing = false;
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    /**
     * The one layout listener currently registered on the decor view, kept so it can be removed or
     * replaced.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the stack holds the activity only between those
        // two callbacks.
        ActivityStack.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    public void showSoftInput(final EditText editText) {
        // The 200 ms wait runs on the timer's own thread; focus and input method work is moved
        // back to the UI thread, where views must be touched.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The one task has run, so the timer's thread ends.
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                });
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止正在进行的网络请求
        OkGo.getInstance().cancelTag(this);
        endLoading();
        // 从栈中移除activity
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 展示给用户提示信息
     */
    public void showTip(final TipType type, final String message) {
        try {
            // Dialogs and toasts are created and shown inside the posted task, so callers need not
            // be on the UI thread.
            ThreadUtils.runOnUIThread(() -> {
                switch (type) {
                    case LOADING:
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new LoadingDialog(this);
                        }
                        mLoadingDialog.setText(message).build();
                        break;
                    case ERROR:
                    case SUCCESS:
                    case NONE:
                        // A result tip first dismisses any loading dialog, so the two are not left
                        // up together.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        if (mTipToast == null) {
                            mTipToast = new TipToast();
                        }
                        mTipToast.showToast(type, message);
                    default:
                        break;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept from the first showPermissionNotice call, so later calls only change the texts.
     */
    TextView permissionTitle, permissionTxt;
    Dialog dialog = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission notice shown before the system prompt is closed once the user has answered.
        hidePermissionNotice();
    }

    /**
     * 结束用户提示
     */
    public void endLoading() {
        try {
            ThreadUtils.runOnUIThread(() -> {
                // Nothing to end if no LOADING tip has ever been shown.
                if (mLoadingDialog == null) {
                    return;
                }
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus() returns null and the resulting exception
            // ends in the catch below, so nothing is hidden.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟隐藏软键盘
     */
    public void hideInputDelay(long delay) {
        try{
            // The catch covers only scheduling, such as the IllegalArgumentException for a
            // negative delay; the hide runs delay milliseconds later on the timer's thread and
            // checks for a null focus instead.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View focus = getCurrentFocus();
                    if (imm != null && imm.isActive() && focus != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 软键盘监听
     */
    public void setSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
        // A null listener is ignored, which leaves any earlier listener in place.
        if (listener != null) {
            mOnSoftKeyboardStateChangedListener = listener;
            // An earlier layout listener is replaced, not kept beside the new one.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
            mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The visible display frame shrinks when the keyboard covers part of the
                    // window, so the screen size minus the frame's height is taken as the keyboard
                    // height.
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int softKeyboardHeight = 0;
                    boolean isShowing;
                    //判断横竖屏
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        int screenHeight = ScreenSpUtils.getScreenHeight();
                        softKeyboardHeight = screenHeight - (r.bottom - r.top);
                        // Example: a screen height of 1920 and a visible frame from 0 to 1100 give
                        // 820, above 1920/3 = 640, so the keyboard counts as showing. A frame of
                        // 1800 gives 120 and counts as hidden.
                        if (softKeyboardHeight > screenHeight / 3) {
                            isShowing = true;
                        } else {
                            isShowing = false;
                        }
                    } else {
                        // In landscape, the screen width from ScreenSpUtils is compared with the
                        // frame height instead, using the same one-third threshold.
                        int screenWidth = ScreenSpUtils.getScreenWidth();
                        softKeyboardHeight = screenWidth - (r.bottom - r.top);
                        if (softKeyboardHeight > screenWidth / 3) {
                            isShowing = true;
                        } else {
                            isShowing = false;
                        }
                    }
                    // Fires only on a change of state, so repeated layouts with the keyboard still
                    // up or still down make no callback.
                    if (mIsSoftKeyboardShowing && !isShowing
                            || (!mIsSoftKeyboardShowing && isShowing)) {
                        mIsSoftKeyboardShowing = isShowing;
                        mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(isShowing, softKeyboardHeight);
                    }
                }
            };
            // From here, the listener runs on each layout pass of the window until it is removed.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        }
    }

    /**
     * 移除软键盘监听
     */
    public void removeSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
        if (listener != null) {
            mOnSoftKeyboardStateChangedListener = null;
            // Removes the one layout listener that setSoftKeyboardChangedListener keeps, whatever
            // listener is passed in.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }
    }


    /**
     * 软键盘监听回调
     */
    public interface OnSoftKeyboardStateChangedListener {
        /**
         * isShow is the new state; height is the screen size minus the visible frame height at the
         * moment of change.
         */
        void OnSoftKeyboardStateChanged(boolean isShow, int height);
    }


    public PostRequest getSimplePostRequest(String url, Object... objects) {
        // Tagging with this activity ties the request to the cancelTag call in onDestroy.
        PostRequest postRequest = OkGo.post(url).tag(this);
        postParams(postRequest, objects);
        return postRequest;
    }

    private void postParams(PostRequest postRequest, Object[] objects) {
        // Arguments are read as key, value pairs: ("page", 1, "size", 20) adds page=1 and size=20.
        // An odd count adds nothing at all, and an empty key skips only its pair. A null key
        // becomes the string "null" through String.valueOf and is sent.
        if (objects.length % 2 == 0) {
            for (int i = 0; i < objects.length; i++) {
                if (i % 2 != 0) {
                    String key = String.valueOf(objects[i - 1]);
                    String value = String.valueOf(objects[i]);
                    if (!TextUtils.isEmpty(key)) {
                        postRequest.params(key, value);
                    }
                }
            }
        }
    }

    public GetRequest getSimpleGetRequest(String url, Object... objects) {
        GetRequest getRequest = OkGo.get(url).tag(this);
        getParams(getRequest, objects);
        return getRequest;
    }

    private void getParams(GetRequest getRequest, Object[] objects) {
        // Same pairing rules as postParams: an odd count adds nothing, and empty keys are skipped.
        if (objects.length % 2 == 0) {
            for (int i = 0; i < objects.length; i++) {
                if (i % 2 != 0) {
                    String key = String.valueOf(objects[i - 1]);
                    String value = String.valueOf(objects[i]);
                    if (!TextUtils.isEmpty(key)) {
                        getRequest.params(key, value);
                    }
                }
            }
        }
    }


    //显示引导权限设置提醒
    public void showPermissionNotice(String title, String titleTwo) {
        try {
            // The layout is inflated on each call, but only the first call's view becomes the
            // dialog content.
            View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.dialog_permission_tip, null);
            if (dialog == null) {
                dialog = new Dialog(BaseActivity.this);
                Window win = dialog.getWindow();
                win.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(win.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                win.setAttributes(lp);
                // requestFeature has to come before setContentView, which follows it, or the
                // window throws.
                win.requestFeature(Window.FEATURE_NO_TITLE);
                win.setGravity(Gravity.TOP);
                win.setContentView(view);
                // A transparent background, zero decor padding and full width let the layout's own
                // drawing fill the top of the screen.
                win.setBackgroundDrawable(getDrawable(android.R.color.transparent));
                permissionTitle = view.findViewById(R.id.permission_title_txt);
                permissionTxt = view.findViewById(R.id.permission_txt);
            }
            dialog.setCancelable(true);
            if(!dialog.isShowing()){
                dialog.show();
            }
            // The texts are set on every call, so a notice that is already shown is updated in
            // place.
            permissionTitle.setText(title);
            permissionTxt.setText(titleTwo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭权限提醒
    public void hidePermissionNotice() {
        // Does nothing before the first notice, or when the notice is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //显示引导设置
    public void showPermissionNoticeSetting(String tag, String title) {
        try{
            final BaseTipDialog baseTipDialog = new BaseTipDialog(this, BaseTipDialog.DOUBLE);
            baseTipDialog.setCancelable(true);
            baseTipDialog.show();
            baseTipDialog.setTitleTwo(tag);
            baseTipDialog.setGoTxt("去设置");
            baseTipDialog.setCon(title);
            baseTipDialog.setOnBtnClickListener(new BaseTipDialog.OnBtnClickListener() {
                @Override
                public void go() {
                    // go opens the app's settings page through EasyPermission and closes the
                    // dialog; cancel only closes it.
                    EasyPermission.openSettingPage(BaseActivity.this);
                    baseTipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    baseTipDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
