/*
 * Base fragment for Fragmentation screens that adds UI and network helpers to one lifecycle flow.
 * setContentView and initView build the view, then isLazy chooses between initData after the enter
 * animation and initLazyData on lazy init. showTip and endLoading post to the UI thread and share
 * one lazily created loading dialog and toast. The request builders tag each OkGo request with
 * this fragment, so onDestroy can cancel them all before it closes the loading and permission
 * dialogs. The permission notice dialog is built once and reused on later calls.
 */
package com.selnerix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnerix.TipType;
import com.selnerix.academy.R;
import com.selnerix.utils.ThreadUtils;
import com.selnerix.view.LoadingDialog;
import com.selnerix.view.TipToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseSupportFragment extends SupportFragment {
    /**
     * Minimum gap in milliseconds between two accepted start calls.
     */
    private final long DOUBLE_CLICK_CHECK_TIME = 1000;
    /**
     * Created from getActivity() on the first LOADING tip and reused afterwards. Other tip types
     * and endLoading close it.
     */
    private LoadingDialog mLoadingDialog;
    private TipToast mTipToast;

    public abstract Object setContentView();

    public abstract void initView(View view, Bundle bundle);

    public void initData() {
    }

    public void initLazyData() {
    }

    public boolean isLazy() {
        return false;
    }

    public boolean mIsViewCreated = false;
    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // An Integer is inflated as a layout resource id without attaching to container, and a
        // View is used as is. Any other value, null included, returns no view and skips initView.
        if (setContentView() instanceof Integer) {
            view = inflater.inflate((Integer) setContentView(), container, false);
        } else if (setContentView() instanceof View) {
            view = (View) setContentView();
        } else
            view = null;

        if (view != null) {
            mContentView = view;
            initView(view, savedInstanceState);
        }
        return view;
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // isLazy picks which hook loads data: initData here, or initLazyData in onLazyInitView.
        if (!isLazy()) {
            initData();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (isLazy())
            initLazyData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    public SupportFragment getParentSupportFragment() {
        return (SupportFragment) getParentFragment();
    }

    /**
     * Returns the parent fragment cast to the type the caller assigns it to, or null when there is
     * no parent.
     */
    public <M> M getParentSupportDetailFragment() {
        try {
            return (M) getParentFragment();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Time of the last accepted start call. Both overloads read and update it, so they throttle
     * each other.
     */
    private long mPreClickTime = 0;

    @Override
    public void start(ISupportFragment toFragment) {
        long now = new Date().getTime();
        // A call within 1000 ms of the last accepted one is dropped. For example, if a call is
        // accepted at 5000 ms, a call at 5700 is ignored, and one at 6000 goes through and sets
        // the new mark.
        if ((now - mPreClickTime) >= DOUBLE_CLICK_CHECK_TIME) {
            mPreClickTime = now;
            super.start(toFragment);
        }
    }

    @Override
    public void start(ISupportFragment toFragment, int launchMode) {
        long now = new Date().getTime();
        if ((now - mPreClickTime) >= DOUBLE_CLICK_CHECK_TIME) {
            mPreClickTime = now;
            super.start(toFragment, launchMode);
        }
    }

    public void showTip(final TipType type, final String text) {
        try {
            ThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case LOADING:
                            if (mLoadingDialog == null) {
                                mLoadingDialog = new LoadingDialog(getActivity());
                            }
                            // A dialog already on screen only gets its text replaced, so repeated
                            // LOADING tips update one dialog instead of stacking new ones.
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.setText(text);
                            } else {
                                mLoadingDialog.setText(text).build();
                                mLoadingDialog.show();
                                // Posted after show(). If the activity is already finishing or
                                // destroyed by then, the dialog is closed again; the activity is
                                // taken now, as the fragment may be detached by then.
                                final Activity activity = requireActivity();
                                activity.getWindow().getDecorView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity.isFinishing() || activity.isDestroyed()) {
                                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                                mLoadingDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        case NONE:
                        case ERROR:
                        case SUCCESS:
                            // Any result type closes a loading dialog first, then shows the text
                            // through the single reused TipToast.
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            if (mTipToast == null) {
                                mTipToast = new TipToast();
                            }
                            mTipToast.showToast(type, text);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endLoading() {
        try {
            ThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // No-op when no loading dialog was ever created or it is already hidden.
                    if (mLoadingDialog == null) {
                        return;
                    }
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PostRequest getSimplePostRequest(String url, Object... paramsAndKey) {
        // Tagged with this fragment, so the cancelTag call in onDestroy cancels it.
        PostRequest request = OkGo.post(url).tag(this);
        postParams(request, paramsAndKey);
        return request;
    }

    public PostRequest getSimplePostRequestWithToken(String url, String token, Object... paramsAndKey) {
        PostRequest request = OkGo.post(url).tag(this);
        // The header is added only for a non-null token with non-blank text. "abc" gives
        // "app-Bearer abc", while null or "  " sends no header.
        if (token != null && !token.trim().isEmpty()) {
            request.headers("Authorization", "app-Bearer " + token);
        }
        postParams(request, paramsAndKey);
        return request;
    }

    private void postParams(PostRequest request, Object[] paramsAndKey) {
        // Arguments alternate key, value: ("page", 1, "size", 20) sends page=1 and size=20. An odd
        // count, such as ("page", 1, "size"), adds no parameters at all.
        if (paramsAndKey.length % 2 == 0) {
            for (int i = 0; i < paramsAndKey.length; i++) {
                if (i % 2 != 0) {
                    // Each pair is read at its odd index, looking back one for the key.
                    // String.valueOf turns a null key or value into the text "null", so only an
                    // empty key string is skipped.
                    String key = String.valueOf(paramsAndKey[i - 1]);
                    String value = String.valueOf(paramsAndKey[i]);
                    if (!TextUtils.isEmpty(key)) {
                        request.params(key, value);
                    }
                }
            }
        }
    }

    public GetRequest getSimpleGetRequest(String url, Object... paramsAndKey) {
        GetRequest request = OkGo.get(url).tag(this);
        getParams(request, paramsAndKey);
        return request;
    }

    public GetRequest getSimpleGetRequestWithToken(String url, String token, Object... paramsAndKey) {
        // Same token rule as the POST variant: no header for a null or blank token.
        GetRequest request = OkGo.get(url).tag(this);
        if (token != null && !token.trim().isEmpty()) {
            request.headers("Authorization", "app-Bearer " + token);
        }
        getParams(request, paramsAndKey);
        return request;
    }

    private void getParams(GetRequest request, Object[] paramsAndKey) {
        // Same pairing as postParams: an odd count adds nothing, and only an empty key is skipped.
        if (paramsAndKey.length % 2 == 0) {
            for (int i = 0; i < paramsAndKey.length; i++) {
                if (i % 2 != 0) {
                    String key = String.valueOf(paramsAndKey[i - 1]);
                    String value = String.valueOf(paramsAndKey[i]);
                    if (!TextUtils.isEmpty(key)) {
                        request.params(key, value);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request built by the helpers above, then closes the loading dialog on the
        // UI thread and the permission notice.
        OkGo.getInstance().cancelTag(this);
        endLoading();
        hidePermissionDialog();
    }

    /**
     * Built on the first showPermissionNotice call and kept for reuse. hidePermissionDialog only
     * dismisses it.
     */
    private Dialog permissionDialog = null;

    /**
     * These point into the content view of the first dialog built; later calls write their text
     * here.
     */
    private TextView permissionTitle = null;

    private TextView permissionTxt = null;

    public void showPermissionNotice(String title, String text) {
        try {
            // A view is inflated on every call but only installed when the dialog is first built,
            // so later calls keep the first view.
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_permission_tip, null);
            if (permissionDialog == null) {
                permissionDialog = new Dialog(requireContext());
                Window window = permissionDialog.getWindow();

                if (window != null) {
                    // requestFeature has to come before setContentView on the window, which this
                    // order keeps.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.setGravity(Gravity.TOP);
                    window.setContentView(view);

                    // Transparent window background, so only the inflated layout's own drawing
                    // shows.
                    window.setBackgroundDrawable(requireContext().getDrawable(android.R.color.transparent));
                }

                permissionTitle = view.findViewById(R.id.permission_title_txt);
                permissionTxt = view.findViewById(R.id.permission_txt);
            }
            if (permissionDialog != null) {
                permissionDialog.setCancelable(true);
                if (!permissionDialog.isShowing()) {
                    // The full-width layout is applied after show(), and only when the dialog was
                    // not already showing.
                    permissionDialog.show();
                    Window window = permissionDialog.getWindow();
                    if (window != null) {
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
            // A null title or text leaves whatever an earlier call set.
            if (permissionTitle != null && title != null) {
                permissionTitle.setText(title);
            }
            if (permissionTxt != null && text != null) {
                permissionTxt.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hidePermissionDialog() {
        // Dismisses without discarding, so the next showPermissionNotice reuses the same dialog.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }
}
