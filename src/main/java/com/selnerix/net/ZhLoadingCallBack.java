/*
 * Parses the JSON body into T through JsonCallback and hands it to onResult on success. When
 * showLoading is set and the context is a BaseActivityTwo, the ZH loading dialog shows at start.
 * onFinish hides it for any BaseActivityTwo context, whether or not it was shown. On error the
 * network tip is shown through CommonUtils, apart from the context.
 */
package com.selnerix.net;

import android.content.Context;

import com.selnerix.Tip;
import com.selnerix.base.BaseActivityTwo;
import com.selnerix.utils.CommonUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Parses the body into T for onResult while a BaseActivityTwo host shows its ZH loading dialog.
 */
public abstract class ZhLoadingCallBack<T> extends JsonCallback<T> {
    private final Context context;
    private final boolean showLoading;

    public ZhLoadingCallBack(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public abstract void onResult(T result);

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (showLoading && context instanceof BaseActivityTwo) {
            ((BaseActivityTwo) context).showZhLoading();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        onResult(response.body());
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        CommonUtils.INSTANCE.showErrorTip(Tip.NET_ERROR);
    }

    @Override
    public void onFinish() {
        if (context instanceof BaseActivityTwo) {
            ((BaseActivityTwo) context).hideZhLoading();
        }
    }
}
