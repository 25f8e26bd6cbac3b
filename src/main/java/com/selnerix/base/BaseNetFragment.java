/*
 * Fragment form of the network page. createFragmentView returns a BaseNetPage, which asks the
 * subclass for its success view and hands over an RxJava emitter. onNetNext, setNetComplete and
 * setNetError forward into that emitter and do nothing until it is set. The page is built once and
 * kept, and its data is released each time the view is destroyed.
 */
package com.selnerix.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerix.NetErrorBean;
import com.selnerix.NetPageState;
import com.selnerix.model.INetAccess;
import com.selnerix.model.NetCompleteBean;
import com.selnerix.view.BaseNetPage;

import io.reactivex.ObservableEmitter;

public abstract class BaseNetFragment extends BaseFragment implements INetAccess {

    public BaseNetPage mNetPage;

    public abstract View onCreateSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initNetPage(inflater, container, savedInstanceState);
        return mNetPage;
    }

    private ObservableEmitter mEmitter;

    private void initNetPage(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Once built, the page is reused when the view is recreated. createSuccessView keeps using
        // the inflater, container and state from the call that built it.
        if (mNetPage == null)
            mNetPage = new BaseNetPage(getContext()) {
                @Override
                public View createSuccessView() {
                    return onCreateSuccessView(inflater,container,savedInstanceState);
                }

                @Override
                public void onReloadClick(View v) {
                    onReload(v);
                }

                @Override
                public void getEmitter(ObservableEmitter emitter) {
                    mEmitter = emitter;
                }
            };
        mNetPage.setOnNetStateChangeListener(new BaseNetPage.OnNetStateChangeListener() {
            @Override
            public void onNetStateChange(NetPageState state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after BaseFragment has cleared mIsViewCreated and asked the loading dialog to
        // close.
        mNetPage.DestroyData();
    }

    public abstract void onReload(View v);

    @Override
    public INetAccess onNetNext(Object obj){
        if(mEmitter != null){
            mEmitter.onNext(obj);
        }
        return this;
    }

    @Override
    public void setNetComplete() {
        if (mEmitter != null)
            mEmitter.onNext(new NetCompleteBean());
    }

    @Override
    public void setNetError() {
        if (mEmitter != null) {
            // Sends the error marker first, then the same completion marker that setNetComplete
            // sends.
            mEmitter.onNext(new NetErrorBean());
            mEmitter.onNext(new NetCompleteBean());
        }
    }
}
