/* Stand-in for OkGo's transfer progress (see OkGo.java). */
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    /** -1 while the length is unknown. */
    public long totalSize = -1;
}
