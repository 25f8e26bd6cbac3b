/*
 * An abstract FrameLayout that stacks a success view, a loading view and an error view, and
 * switches between them as a subclass's data load reports results. Construction builds the three
 * views and subscribes to an Observable on the io scheduler whose emitter is handed to getEmitter.
 * Each item delivered on the main thread is recorded in mStates as ERROR or SUCCESS, and a
 * NetCompleteBean item settles the page. While loading, a progress bar creeps toward 900; on
 * settling, a 200 ms animation takes it to 1000 and only then shows the final view and notifies
 * the listener. DestroyData cancels the animators and disposes the subscription.
 */
package com.selnerix.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnerix.NetErrorBean;
import com.selnerix.NetPageState;
import com.selnerix.model.NetCompleteBean;
import com.umeng.message.lib.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNetPage extends FrameLayout {


    private View mSuccessView;
    private View mLoadingView;
    private View mErrorView;
    /**
     * Holds one entry per non-completion item since the last reset. A single ERROR entry makes the
     * whole page an error.
     */
    private List<NetPageState> mStates = new ArrayList<>();
    /**
     * Starts as LOADING and is set back to LOADING by resetState.
     */
    private NetPageState mCurrentState = NetPageState.LOADING;
    private ProgressBar mPbLoading;
    private Disposable mDisposable;

    private ValueAnimator mStartValueAnimator;

    private ValueAnimator mEndValueAnimator;
    private ObjectAnimator mEndAlphaAnimator;
    private AnimatorSet mEndAnimatorSet;
    private OnNetStateChangeListener mListener;
    private OnTitleBackClickListener mOnTitleBackClickListener;
    /**
     * mHasBack and mTitleText are copied from the success view so that the loading and error views
     * can show the same title bar.
     */
    private boolean mHasBack;
    private String mTitleText;

    public BaseNetPage(Context context) {
        this(context, null);
    }

    public BaseNetPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNetPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {

        // The success view must be created first because createLoadingView and createErrorView
        // read mHasBack and mTitleText. createSuccessView runs from the superclass constructor,
        // before the subclass's own field initializers, so it can rely only on state that is ready
        // by then.
        if (mSuccessView == null) {
            mSuccessView = createSuccessView();
            View back = mSuccessView.findViewById(R.id.iv_back);
            // The back flag is true only when the success view has a back icon and that icon is
            // visible.
            mHasBack = back != null && back.getVisibility() == VISIBLE;
            TextView title = mSuccessView.findViewById(com.selnerix.academy.R.id.tv_title);
            if (title != null) {
                mTitleText = title.getText().toString();
            }
        }


        if (mLoadingView == null) {
            mLoadingView = createLoadingView();
        }

        if (mErrorView == null) {
            mErrorView = createErrorView();
        }

        addView(mSuccessView);
        addView(mLoadingView);
        addView(mErrorView);

        // The reload click clears the recorded results and the progress, then cancels a running
        // end animation so that its final frame cannot switch the page. It shows the loading view
        // again and restarts the creeping progress before handing control to onReloadClick. No new
        // subscription is made here.
        mErrorView.findViewById(com.selnerix.academy.R.id.tv_base_net_page_error).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetState();
                if (mEndValueAnimator != null) {
                    mEndValueAnimator.cancel();
                }
                changePageState();
                mStartValueAnimator.start();
                onReloadClick(v);
            }
        });
        // This runs from the constructor, so getEmitter can start on the io thread before the
        // subclass constructor has finished.
        showPage();
    }


    private void showPage() {

        //异步 子线程拿到获取data数据集合
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                getEmitter(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //回调主线程 做加载进度
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable is kept for DestroyData. Starting mStartValueAnimator
                        // here restarts the progress that createLoadingView already began, and the
                        // state is still LOADING, so the loading view is shown.
                        mDisposable = disposable;
                        mStartValueAnimator.start();
                        changePageState();
                    }

                    @Override
                    public void onNext(Object object) {

                        checkNetData(object);

                        if (object instanceof NetCompleteBean) {
                            // A completion marker that arrives with no earlier items leaves the
                            // state at LOADING, so the loading view stays up.
                            if (mStates.size() == 0) {
                                return;
                            }
                            // Any error wins. For example, the items List, NetErrorBean and String
                            // followed by a completion marker give ERROR.
                            for (NetPageState state : mStates) {
                                if (state == NetPageState.ERROR) {
                                    mCurrentState = NetPageState.ERROR;
                                    mStartValueAnimator.cancel();
                                    break;
                                }
                            }
                            // This step is reached as LOADING only when no ERROR entry was found.
                            if (mCurrentState == NetPageState.LOADING) {
                                mCurrentState = NetPageState.SUCCESS;
                                mStartValueAnimator.cancel();
                            }
                            changePageState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream failure goes straight to the error view, whatever items were
                        // recorded before it.
                        mCurrentState = NetPageState.ERROR;
                        mStartValueAnimator.cancel();
                        changePageState();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * This also runs after the final view is shown, so mCurrentState reads LOADING while the
     * success or error view is still visible.
     */
    private void resetState() {
        mStates.clear();
        mCurrentState = NetPageState.LOADING;
        mPbLoading.setProgress(0);
        mStartValueAnimator.cancel();
    }

    /**
     * Stops all three animations and disposes the subscription, so no further results reach the
     * main-thread observer.
     */
    public void DestroyData() {
        if (mEndAnimatorSet != null) {
            mEndAnimatorSet.cancel();
        }
        if (mStartValueAnimator != null) {
            mStartValueAnimator.cancel();
        }
        if (mEndValueAnimator != null) {
            mEndValueAnimator.cancel();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 检查网络数据 成功or 失败
     */
    private void checkNetData(Object data) {

        if (data instanceof NetCompleteBean) {
            return;
        }

        // Only NetErrorBean counts as an error. Lists and any other object count as success.
        if (data instanceof NetErrorBean) {
            mStates.add(NetPageState.ERROR);
        } else if (data instanceof List) {
            mStates.add(NetPageState.SUCCESS);
        } else {
            mStates.add(NetPageState.SUCCESS);
        }
    }


    /**
     * 更改当前的界面的状态
     */
    private void changePageState() {
        // LOADING switches views and notifies at once. ERROR and SUCCESS defer both steps to the
        // end animation in hideLoadingView.
        switch (mCurrentState) {
            case LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(INVISIBLE);
                mSuccessView.setVisibility(INVISIBLE);
                if (mListener != null) {
                    mListener.onNetStateChange(NetPageState.LOADING);
                }
                break;
            case ERROR:
                hideLoadingView();
                break;
            case SUCCESS:
                hideLoadingView();
                break;
        }
    }

    private void hideLoadingView() {

        // The animation starts from the current progress, for example 640, and runs to 1000 in 200
        // ms.
        mEndValueAnimator = ValueAnimator.ofInt(mPbLoading.getProgress(), 1000);

        mEndValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                mPbLoading.setProgress((Integer) animation.getAnimatedValue());
                // The views switch only on the frame that reaches exactly 1000. If the animation
                // is cancelled earlier, for example by a reload click, the switch never happens.
                if ((Integer) animation.getAnimatedValue() == 1000) {
                    switch (mCurrentState) {
                        case ERROR:
                            mErrorView.setVisibility(VISIBLE);
                            mSuccessView.setVisibility(INVISIBLE);
                            mLoadingView.setVisibility(INVISIBLE);
                            if (mListener != null) {
                                mListener.onNetStateChange(NetPageState.ERROR);
                            }
                            break;
                        case SUCCESS:
                            mErrorView.setVisibility(INVISIBLE);
                            mLoadingView.setVisibility(INVISIBLE);
                            mSuccessView.setVisibility(VISIBLE);
                            if (mListener != null) {
                                mListener.onNetStateChange(NetPageState.SUCCESS);
                            }
                            break;
                    }
                    resetState();
                }
            }
        });


        // ObjectAnimator resolves "Alpha" to setAlpha, so the bar dims to 0.8 while it fills.
        mEndAlphaAnimator = ObjectAnimator.ofFloat(mPbLoading, "Alpha", 1.0f, 0.8f);
        mEndAnimatorSet = new AnimatorSet();
        mEndAnimatorSet.playTogether(mEndValueAnimator, mEndAlphaAnimator);
        // The duration set on the AnimatorSet applies to both the fill animation and the alpha
        // animation.
        mEndAnimatorSet.setDuration(200);
        mEndAnimatorSet.start();
    }

    /**
     * 网络状态改变监听
     */
    public interface OnNetStateChangeListener {
        void onNetStateChange(NetPageState state);
    }

    /**
     * 返回事件监听
     */
    public interface OnTitleBackClickListener {
        void onBackClick(View view);
    }

    public void setOnNetStateChangeListener(OnNetStateChangeListener listener) {
        this.mListener = listener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener onTitleBackClickListener) {
        this.mOnTitleBackClickListener = onTitleBackClickListener;
    }

    public abstract void getEmitter(ObservableEmitter<Object> e);

    /**
     * 成功加载下的页面
     */
    public abstract View createSuccessView();

    /**
     * The title bar appears when the success view has a title or a back icon. initTitleView makes
     * the back icon visible, so the following branch hides it again when the success view had
     * none.
     */
    public View createErrorView() {
        View errorView = LayoutInflater.from(getContext()).inflate(com.selnerix.academy.R.layout.page_net_error, this, false);
        if (!TextUtils.isEmpty(mTitleText) || mHasBack) {
            initTitleView(errorView);
        }
        if (mHasBack) {
            errorView.findViewById(R.id.iv_back).setVisibility(VISIBLE);
        } else {
            errorView.findViewById(R.id.iv_back).setVisibility(GONE);
        }
        return errorView;
    }

    public View createLoadingView() {
        View loadingView = LayoutInflater.from(getContext()).inflate(com.selnerix.academy.R.layout.page_net_loading, this, false);
        mPbLoading = loadingView.findViewById(com.selnerix.academy.R.id.pb_page_net_loading);
        // The progress runs from 0 to 900 over ten seconds and slows down as it goes. It stops
        // short of the 1000 that hideLoadingView animates to.
        mStartValueAnimator = ValueAnimator.ofInt(0, 900);
        mStartValueAnimator.setDuration(10000);
        mStartValueAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        mStartValueAnimator.start();
        mStartValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPbLoading.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        if (!TextUtils.isEmpty(mTitleText) || mHasBack) {
            initTitleView(loadingView);
        }
        if (mHasBack) {
            loadingView.findViewById(R.id.iv_back).setVisibility(VISIBLE);
        } else {
            loadingView.findViewById(R.id.iv_back).setVisibility(GONE);
        }
        return loadingView;
    }

    private void initTitleView(View v) {
        // Only a ViewGroup root is decorated, and the final cast expects tv_title_text to be a
        // TextView.
        if (v instanceof ViewGroup) {
            v.findViewById(com.selnerix.academy.R.id.rl_title_layout).setVisibility(VISIBLE);
            v.findViewById(R.id.iv_back).setVisibility(VISIBLE);
            v.findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnTitleBackClickListener != null) {
                        mOnTitleBackClickListener.onBackClick(view);
                    }
                }
            });
            ((TextView) v.findViewById(com.selnerix.academy.R.id.tv_title_text)).setText(mTitleText);
        }
    }

    /**
     * This is called on the main thread after the loading view has been shown again. The page does
     * not subscribe again on its own.
     */
    public abstract void onReloadClick(View v);
}
