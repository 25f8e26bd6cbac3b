/* Stand-in for OkGo's cache modes (see OkGo.java). */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
