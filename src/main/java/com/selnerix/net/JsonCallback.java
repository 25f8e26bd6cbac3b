/*
 * Base OkGo callback that parses the response body into the subclass's type argument, using the
 * shared Gson from Convert.
 */
package com.selnerix.net;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Description:用GSON把响应解析为泛型参数类型的回调
 */
public abstract class JsonCallback<T>  extends AbsCallback<T> {

    /**
     * Needs a direct subclass that names a concrete T; for example, new
     * JsonCallback<Model<UserBean>>(){} yields Model<UserBean>. A raw subclass makes the
     * ParameterizedType cast fail.
     */
    @Override
    public T convertResponse(Response response) {
        T data = null;
        //取子类声明的泛型参数作为解析目标类型
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (response.body() == null) return null;
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }
}
