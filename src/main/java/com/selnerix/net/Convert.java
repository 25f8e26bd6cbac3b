/*
 * Static JSON helpers that send every conversion through one shared Gson instance. They accept a
 * string, a Reader or a JsonReader as input, with either a Class or a reflective Type as the
 * target.
 */
package com.selnerix.net;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    /**
     * 获取单例
     */
    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * json to bean
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Declares no exceptions, but Gson's JsonSyntaxException and JsonIOException are unchecked and
     * can still be thrown.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(jsonReader, typeOfT);
    }

    /**
     * json to bean
     */
    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    /**
     * json to bean
     */
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * Holder idiom: the JVM initialises this class once, thread-safely, on the first call to
     * create(), and one Gson instance can be shared across threads.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
