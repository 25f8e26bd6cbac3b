/*
 * Activity base whose content is a BaseNetPage. The page asks the subclass for its success view,
 * reports reload clicks and hands over an RxJava emitter. Subclasses push results through
 * onNetNext, setNetComplete and setNetError, which forward them into that emitter. Until the page
 * supplies one, these calls do nothing.
 */
package com.selnerix.base;

import android.os.Bundle;
import android.view.View;

import com.selnerix.NetErrorBean;
import com.selnerix.NetPageState;
import com.selnerix.model.INetAccess;
import com.selnerix.model.NetCompleteBean;
import com.selnerix.view.BaseNetPage;

import io.reactivex.ObservableEmitter;

public abstract class BaseNetActivity extends BaseActivity implements INetAccess {

    private BaseNetPage mNetPage;

    public abstract View onCreateSuccessView();

    public abstract void initView();

    public abstract void initData();

    public abstract void onReload(View v);

    private ObservableEmitter mEmitter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page must exist before setContentView. initView runs after it, so the subclass can
        // find its views.
        initNetPage();
        setContentView(mNetPage);
        initView();
        initData();
    }

    private void initNetPage() {
        if (mNetPage == null)
            mNetPage = new BaseNetPage(this) {
                @Override
                public View createSuccessView() {
                    return onCreateSuccessView();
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

        mNetPage.setOnTitleBackClickListener(new BaseNetPage.OnTitleBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

    }

    public void onTitleAdditionClick(View v){

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the page release its data when the activity is destroyed.
        mNetPage.DestroyData();
    }

    @Override
    public BaseNetActivity onNetNext(final Object obj) {
        if (mEmitter != null)
            mEmitter.onNext(obj);
        // Returns this so calls can be chained, as in onNetNext(result).setNetComplete().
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
            // An error sends the error marker and then the same completion marker that
            // setNetComplete sends.
            mEmitter.onNext(new NetErrorBean());
            mEmitter.onNext(new NetCompleteBean());
        }
    }

}
