package com.selnerix.net;

import com.selnerix.Tip;
import com.selnerix.TipType;
import com.selnerix.base.BaseActivity;
import com.selnerix.fragment.BaseSupportFragment;
import com.selnerix.model.INetAccess;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Parses the body into T and hands it to onResult. Meanwhile the host (a BaseActivity or a
 * BaseSupportFragment) shows its loading tip; on a failure it shows the network tip, and an
 * INetAccess host is told of the error. a and b are passed through by the callers and not read.
 */
public abstract class SimpleJsonCallback<T, A> extends JsonCallback<T> {
    private final A host;
    private final boolean showLoading;
    private final String loadingText;

    public SimpleJsonCallback(A host) {
        this(host, true, null, null, null);
    }

    public SimpleJsonCallback(A host, String loadingText) {
        this(host, true, loadingText, null, null);
    }

    public SimpleJsonCallback(A host, String loadingText, Object a, Object b) {
        this(host, true, loadingText, a, b);
    }

    public SimpleJsonCallback(A host, boolean showLoading, Object a, Object b) {
        this(host, showLoading, null, a, b);
    }

    public SimpleJsonCallback(A host, boolean showLoading, String loadingText, Object a, Object b) {
        this.host = host;
        this.showLoading = showLoading;
        this.loadingText = loadingText;
    }

    public abstract void onResult(T result);

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (showLoading) showTip(host, TipType.LOADING, loadingText);
    }

    @Override
    public void onSuccess(Response<T> response) {
        endLoading(host);
        onResult(response.body());
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        onNetError(host);
    }

    @Override
    public void onFinish() {
        endLoading(host);
    }

    static void showTip(Object host, TipType type, String text) {
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).showTip(type, text);
        } else if (host instanceof BaseSupportFragment) {
            ((BaseSupportFragment) host).showTip(type, text);
        }
    }

    static void endLoading(Object host) {
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).endLoading();
        } else if (host instanceof BaseSupportFragment) {
            ((BaseSupportFragment) host).endLoading();
        }
    }

    static void onNetError(Object host) {
        showTip(host, TipType.ERROR, Tip.NET_ERROR);
        if (host instanceof INetAccess) {
            ((INetAccess) host).setNetError();
        }
    }
}
