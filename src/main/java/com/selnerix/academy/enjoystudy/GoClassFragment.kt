package com.selnerix.academy.enjoystudy

import android.webkit.JavascriptInterface
import com.selnerix.academy.H5PageFragment
import com.selnerix.model.JudgeAliPayBean
import com.selnerix.uri.Address
import kotlin.jvm.internal.Ref

/**
 * The classes tab.
 */
class GoClassFragment : H5PageFragment("https://www.academy.example/h5/", 0) {

    /** Back to the tab's root page. */
    fun viewRefresh2() = initData()

    override fun bridge(): Bridge = GoClassBridge()

    inner class GoClassBridge : Bridge() {
        @JavascriptInterface
        fun aliPay(orderId: String) = judgePay {
            order(Address.ALI_PAY, orderId, GoClassFragmentAliPayCallback(this@GoClassFragment, it))
        }

        @JavascriptInterface
        fun weixinPay(orderId: String) = judgePay {
            val judge = Ref.ObjectRef<JudgeAliPayBean>()
            judge.element = it.entity
            order(Address.WEIXIN_PAY, orderId, GoClassFragmentWeixinPayCallback(this@GoClassFragment, judge))
        }
    }
}
