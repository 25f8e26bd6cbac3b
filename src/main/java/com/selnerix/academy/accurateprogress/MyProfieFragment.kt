package com.selnerix.academy.accurateprogress

import android.webkit.JavascriptInterface
import com.selnerix.academy.H5PageFragment
import com.selnerix.model.JudgeAliPayBean
import com.selnerix.uri.Address
import kotlin.jvm.internal.Ref

/**
 * The profile tab.
 */
class MyProfieFragment : H5PageFragment("https://www.academy.example/h5/profile", 2) {

    override fun bridge(): Bridge = MyProfieBridge()

    inner class MyProfieBridge : Bridge() {
        @JavascriptInterface
        fun aliPay(orderId: String) = judgePay {
            order(Address.ALI_PAY, orderId, MyProfieFragmentAliPayCallback(this@MyProfieFragment, it))
        }

        @JavascriptInterface
        fun weixinPay(orderId: String) = judgePay {
            val judge = Ref.ObjectRef<JudgeAliPayBean>()
            judge.element = it.entity
            order(Address.WEIXIN_PAY, orderId, MyProfieFragmentWeixinPayCallback(this@MyProfieFragment, judge))
        }

        @JavascriptInterface
        fun share(url: String, title: String, description: String) =
            share(url, title, description, MyProfieFragmentShareListener())
    }
}
