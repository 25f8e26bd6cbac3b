/*
 * The plain-text counterpart of SimpleJsonCallback, reusing that class's static helpers. A
 * BaseActivity or BaseSupportFragment host shows its loading tip at start, hides it on success and
 * on finish, and shows the network tip on failure. Unlike that class, it always shows the loading
 * tip, and with no text.
 */
package com.selnerix.net;

import com.selnerix.TipType;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * SimpleJsonCallback for a plain-text answer.
 */
public abstract class SimpleStringCallback<A> extends StringCallback {
    private final A host;

    public SimpleStringCallback(A host) {
        this.host = host;
    }

    public abstract void onResult(String result);

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        SimpleJsonCallback.showTip(host, TipType.LOADING, null);
    }

    @Override
    public void onSuccess(Response<String> response) {
        SimpleJsonCallback.endLoading(host);
        onResult(response.body());
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        SimpleJsonCallback.onNetError(host);
    }

    @Override
    public void onFinish() {
        SimpleJsonCallback.endLoading(host);
    }
}
