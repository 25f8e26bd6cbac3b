/*
 * Builds one process-wide Retrofit instance and serves API interface implementations from it. Its
 * OkHttp client has 10-second timeouts, a response-buffering interceptor, the project's
 * ConverterFactory and RxJava 2 call adapters. Callers get the singleton with getInstance() and
 * then call create() with an interface type. Every request passes through LogInterceptor, which
 * reads the whole response body and rebuilds the response before conversion.
 */
package com.selnerix.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description:Retrofit管理类
 */
public class RetrofitManager {

    public static final String YM_TEST = "http://203.0.113.10:8080/";
    /**
     * Only YM is passed to baseUrl in this class, and relative endpoint paths in service
     * interfaces resolve against it.
     */
    public static final String YM = "https://www.school.example/";
    public static final String YM_RES = "https://www.school.example/";
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int REQUEST_TIME = 10;
    private Retrofit mRetrofit;


    /**
     * 以Builder模式穿件Retrofit
     */
    private RetrofitManager() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(new LogInterceptor());
        okHttpClient.connectTimeout(REQUEST_TIME, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIME, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIME, TimeUnit.SECONDS);
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .addConverterFactory(ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(YM)
                .build();

    }

    /**
     * 内部类，实现单例模式
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance() call; class initialisation ensures this happens once,
         * even under concurrent calls.
         */
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    /**
     * 获取单例
     */
    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Retrofit returns a generated implementation of the given type, which must be an interface.
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

    //对响应体的返回进行统一处理
    class LogInterceptor implements Interceptor {
        /**
         * A response body can be read only once, so it is read fully into a string and the
         * response is rebuilt around a new body with the same media type. This leaves the body
         * readable for later conversion, but holds all of it in memory.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            String json = "";
            long t1 = System.currentTimeMillis();
            Response response = null;
            try {
                Request request = chain.request();
                String url = request.url().toString();
                json = getRequestBody(request);
                //执行请求
                response = chain.proceed(request);
                String responseBodyString = response.body().string();
                String status = String.valueOf(response.code());
                MediaType mediaType = response.body().contentType();
                response = response.newBuilder()
                        .body(ResponseBody.create(mediaType, responseBodyString))
                        .build();
                return response;
            } catch (IOException e) {
                // a failed call reaches the caller as its own I/O error
                throw e;
            } catch (Exception e) {
                // Other exceptions are printed and not rethrown, so control falls through to the
                // return below.
                e.printStackTrace();
            } finally {
                long t2 = System.currentTimeMillis();
                String use = String.valueOf(t2 - t1);
            }
            return response;
        }

        /**
         * Copies the request body into an okio Buffer and decodes it as UTF-8. A null request or
         * body, or a write failure, gives an empty string.
         */
        private String getRequestBody(Request request) {
            if (null == request) {
                return "";
            }
            RequestBody requestBody = request.body();
            if (null == requestBody) {
                return "";
            }

            String json = "";
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("utf-8");
                json = buffer.readString(charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

}
