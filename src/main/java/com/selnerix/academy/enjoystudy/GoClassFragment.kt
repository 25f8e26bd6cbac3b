/*
 * A fragment that shows the classes tab's web page at a fixed URL. Its JavaScript bridge adds two
 * payment calls, each passing the order id on together with a factory for this fragment's
 * callback.
 */
package com.selnerix.academy.enjoystudy

import android.webkit.JavascriptInterface
import com.selnerix.academy.H5PageFragment

/**
 * The classes tab.
 */
class GoClassFragment : H5PageFragment("https://www.academy.example/h5/", 0) {

    /** Back to the tab's root page. */
    fun viewRefresh2() = initData()

    override fun bridge(): Bridge = GoClassBridge()

    inner class GoClassBridge : Bridge() {
        @JavascriptInterface
        fun aliPay(orderId: String) = aliPay(orderId) { GoClassFragmentAliPayCallback(this@GoClassFragment, it) }

        @JavascriptInterface
        fun weixinPay(orderId: String) = weixinPay(orderId) { GoClassFragmentWeixinPayCallback(this@GoClassFragment, it) }
    }
}
