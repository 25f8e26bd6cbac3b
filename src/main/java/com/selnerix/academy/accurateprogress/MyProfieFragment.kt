/*
 * The profile tab: the profile page, reported as tab index 2. Its bridge adds Alipay, WeChat Pay
 * and share calls to the base bridge.
 */
package com.selnerix.academy.accurateprogress

import android.webkit.JavascriptInterface
import com.selnerix.academy.H5PageFragment

/**
 * The profile tab.
 */
class MyProfieFragment : H5PageFragment("https://www.academy.example/h5/profile", 2) {

    override fun bridge(): Bridge = MyProfieBridge()

    inner class MyProfieBridge : Bridge() {
        @JavascriptInterface
        fun aliPay(orderId: String) = aliPay(orderId) { MyProfieFragmentAliPayCallback(this@MyProfieFragment, it) }

        @JavascriptInterface
        fun weixinPay(orderId: String) = weixinPay(orderId) { MyProfieFragmentWeixinPayCallback(this@MyProfieFragment, it) }

        @JavascriptInterface
        fun share(url: String, title: String, description: String) =
            share(url, title, description, MyProfieFragmentShareListener())
    }
}
