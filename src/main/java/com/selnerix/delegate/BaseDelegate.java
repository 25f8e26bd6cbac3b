/*
 * Base fragment for screens built on the Fragmentation library. A subclass supplies its layout
 * through setContentView, and sets up views in initView, which runs inside onCreateView. Data
 * loading then takes one of two paths chosen by isLazy: initData after the enter animation, or
 * initLazyData from the lazy-init callback. Both start overloads share one timestamp, so repeated
 * navigation taps are dropped, and onDestroy cancels tagged OkGo requests.
 */
package com.selnerix.delegate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnerix.permission.EasyPermission;
import com.selnerix.view.dialog.BaseTipDialog;
import com.selnerix.view.loading.ZHLoadingDialog;
import com.lzy.okgo.OkGo;

import java.util.Date;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseDelegate extends SupportFragment {

    /**
     * Minimum gap in milliseconds between two accepted start calls.
     */
    private final long DOUBLE_CLICK_CHECK_TIME = 1000;
    /**
     * Time of the last accepted start call. Zero lets the first call through, since the current
     * epoch time is far above the gap.
     */
    private long mPreClickTime = 0;
    private ZHLoadingDialog mZHLoadingDialog = null;
    public abstract Object setContentView();
    public abstract void initView(View view, Bundle bundle);
    public void initData(){}
    public void initLazyData(){}
    public boolean isLazy(){
        return false;
    }
    private View mContentView;
    public boolean mIsViewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println(this);
        View view;
        // An Integer is taken as a layout resource id and inflated without attaching to container.
        // A View is used as is. Anything else, null included, gives no view, and initView is then
        // skipped.
        if (setContentView() instanceof Integer){
            view = inflater.inflate((Integer) setContentView(),container,false);
        }else if (setContentView() instanceof View){
            view = (View) setContentView();
        }else
            view = null;

        if (view != null){
            mContentView = view;
            initView(view,savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // isLazy picks which hook loads data: initData here, or initLazyData in onLazyInitView.
        if (!isLazy())
            initData();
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

    public SupportFragment getParentSupportFragment(){
        return (SupportFragment) getParentFragment();
    }
    public <M> M getParentSupportDetailFragment(){
        try {
            return (M) getParentFragment();
        }catch (Exception e) {
            return null;
        }
    }
    @Override
    public void start(ISupportFragment toFragment) {
        // A call closer than DOUBLE_CLICK_CHECK_TIME to the last accepted one is dropped. For
        // example, if a call is accepted at 5000 ms, a call at 5600 is ignored, and one at 6000
        // goes through and becomes the new mark.
        long now = new Date().getTime();
        if ((now - mPreClickTime) >= DOUBLE_CLICK_CHECK_TIME) {
            mPreClickTime = now;
            super.start(toFragment);
        }
    }
    @Override
    public void start(ISupportFragment toFragment, int launchMode) {
        // Shares mPreClickTime with the other overload, so the two throttle each other.
        long now = new Date().getTime();
        if ((now - mPreClickTime) >= DOUBLE_CLICK_CHECK_TIME) {
            mPreClickTime = now;
            super.start(toFragment, launchMode);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this instance.
        OkGo.getInstance().cancelTag(this);
    }

    public void hidePermissionNotice(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result closes the notice held in the dialog field.
        hidePermissionNotice();
    }

    Dialog dialog = null;
    TextView permissionTitle;
    TextView permissionTxt;

    public void showPermissionNoticeSetting(String title,String txt) {
        // Failures, such as requireContext throwing while the fragment is detached, are printed
        // and not rethrown.
        try {
            // Two-button tip dialog whose title and content are set after show(). The go button
            // opens the settings page through EasyPermission and closes the dialog; cancel only
            // closes it.
            BaseTipDialog dialog = new BaseTipDialog(requireContext(), BaseTipDialog.DOUBLE);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setTitle(title);
            dialog.setGoTxt("去设置");
            dialog.setCon(txt);
            dialog.setOnBtnClickListener(new BaseTipDialog.OnBtnClickListener() {
                @Override
                public void go() {
                    EasyPermission.openSettingPage(requireContext());
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
