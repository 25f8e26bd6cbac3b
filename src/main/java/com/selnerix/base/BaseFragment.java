/*
 * Base for fragments that builds the view through subclass hooks, then calls initView and initData
 * once the view exists, and tracks visibility through onSee and onHide. It also shows tips and a
 * loading dialog on the UI thread. It builds OkGo GET and POST requests tagged with the fragment,
 * so onDestroy cancels them. It can show a dialog that sends the user to the app's settings page.
 * The loading dialog and the toast are created on first use and reused by later calls.
 */
package com.selnerix.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnerix.TipType;
import com.selnerix.permission.EasyPermission;
import com.selnerix.utils.ThreadUtils;
import com.selnerix.view.LoadingDialog;
import com.selnerix.view.TipToast;
import com.selnerix.view.dialog.BaseTipDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public abstract class BaseFragment extends Fragment {

    /**
     * True from just after initView until onDestroyView begins, so code in initData already sees
     * it as true.
     */
    public boolean mIsViewCreated = false;
    /**
     * Cleared by the first onResume, so onResume calls onSee only that once.
     */
    public boolean mIsFirstSee = true;
    private View mView;
    private LoadingDialog mLoadingDialog;
    private TipToast mTipToast;

    public abstract View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View mView);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that onViewCreated passes the subclass's own view to initView.
        mView = createFragmentView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mView);
        mIsViewCreated = true;
        initData();
    }

    @Override
    public void onDestroyView() {
        mIsViewCreated = false;
        super.onDestroyView();
        // Dismisses a loading dialog that is still showing, through the same UI-thread path that
        // showTip uses.
        endLoading();
    }

    public void showTip(final TipType type, final String text) {
        try {
            ThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // NONE, SUCCESS and ERROR close any loading dialog first, so a result tip
                    // replaces the spinner. LOADING reuses one dialog and only changes its text.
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
                                mLoadingDialog = new LoadingDialog(getActivity());
                            mLoadingDialog.setText(text).build();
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
                    if (mLoadingDialog == null)
                        return;
                    if (mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PostRequest getSimplePostRequest(String url, Object... params) {
        // Tagging the request with this fragment lets onDestroy cancel every request built here.
        PostRequest request = OkGo.post(url).tag(this);
        postParams(request, params);
        return request;
    }

    private void postParams(PostRequest request, Object[] params) {
        // Params are key, value pairs. For ("page", 1, "size", 20), the odd indexes 1 and 3 add
        // page=1 and size=20. An odd count adds nothing at all. Keys go through String.valueOf, so
        // a null key becomes "null" and is kept; only an empty key is skipped.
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
        // Same pairing rules as postParams, applied to query parameters.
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

    public void onSee(){

    }

    public void onHide(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume calls onSee; later resumes don't, while every pause calls onHide.
        // Showing or hiding through a fragment transaction reaches onHiddenChanged instead.
        if(mIsFirstSee){
            onSee();
            mIsFirstSee = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            onHide();
        }else{
            onSee();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged by getSimplePostRequest and getSimpleGetRequest.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Dismissed by hidePermissionNotice, if it is showing, when any permission result arrives.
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

    public void showPermissionNoticeSetting(String permissions, String desp){
        try {
            // The dialog here is a local variable, and its listener closes it when either button
            // is pressed.
            BaseTipDialog dialog = new BaseTipDialog(requireContext(), BaseTipDialog.DOUBLE);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setTitle(permissions);
            // Sets the label of the button that opens settings; the title and body text come from
            // the arguments.
            dialog.setGoTxt("去设置");
            dialog.setCon(desp);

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
