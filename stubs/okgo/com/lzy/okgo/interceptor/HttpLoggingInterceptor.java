/* Stand-in for OkGo's logging interceptor (see OkGo.java): logs each call through java.util.logging. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public Level getPrintLevel() {
        return printLevel;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        Response response = chain.proceed(request);
        if (printLevel != Level.NONE) {
            String line = "--> " + request.method() + " " + request.url() + " <-- " + response.code();
            // Logs at most 4096 response bytes; OkGo's logger also prints headers and the request
            // body, and has a HEADERS level.
            if (printLevel == Level.BODY) line += " " + response.peekBody(4096).string();
            logger.log(colorLevel, line);
        }
        return response;
    }
}
