/* Stand-in for OkGo's request base (see OkGo.java): collects params and headers, then runs the call. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private int retryCount = OkGo.getInstance().getRetryCount();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** Sets the url, method and body of the call. */
    protected abstract okhttp3.Request.Builder generateRequest(okhttp3.Request.Builder builder);

    public void execute(final AbsCallback<T> callback) {
        OkGo.runOnMain(() -> {
            callback.onStart(this);
            enqueue(callback, retryCount);
        });
    }

    private void enqueue(final AbsCallback<T> callback, final int retriesLeft) {
        final Call call;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
            for (Map.Entry<String, String> h : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            for (Map.Entry<String, String> h : headers.headersMap.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(builder).build());
        } catch (RuntimeException e) {
            MAIN.post(() -> finish(callback, Response.error(e, null)));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retriesLeft > 0) {
                    enqueue(callback, retriesLeft - 1);
                } else {
                    deliver(call, callback, Response.error(e, null));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    // Every non-2xx status becomes an error here; OkGo fails only on 404 and codes
                    // of 500 or more, and converts the rest.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    result = Response.success(callback.convertResponse(response), response);
                } catch (Throwable t) {
                    result = Response.error(t, response);
                } finally {
                    response.close();
                }
                deliver(call, callback, result);
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> response) {
        MAIN.post(() -> {
            if (!call.isCanceled()) finish(callback, response);
        });
    }

    private void finish(AbsCallback<T> callback, Response<T> response) {
        if (response.isSuccessful()) callback.onSuccess(response);
        else callback.onError(response);
        callback.onFinish();
    }
}
