/* Stand-in for Umeng one-key login's result listener (see UMVerifyHelper.java). ret is the result as JSON. */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
