package com.selnerix.academy

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.selnerix.fragment.BaseSupportFragment
import com.selnerix.model.JudgeAliPayBean
import com.selnerix.model.PublicBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.PayUtils
import com.selnerix.utils.ThreadUtils
import com.selnerix.utils.ViewJump
import com.selnerix.view.dialog.CustomTestShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.lzy.okgo.callback.AbsCallback
import kotlin.jvm.internal.Ref

/**
 * A home tab that shows its H5 page in a pooled WebView. Every page it shows is reported to the
 * bottom bar with this tab's index; the first one also reveals the home content. The page calls
 * the app through the "androidHost" object, which each tab extends with what its page needs.
 */
abstract class H5PageFragment(private val rootUrl: String, private val tabIndex: Int) : BaseSupportFragment() {
    private var mBottomBar: BottomBarInterface? = null
    private var mWebView: WebView? = null
    private var mFirstPage = true

    fun addBottomBarInterFace(bottomBar: BottomBarInterface) {
        mBottomBar = bottomBar
    }

    abstract fun bridge(): Bridge

    override fun setContentView(): Any = FrameLayout(requireContext())

    override fun initView(view: View, bundle: Bundle?) {
        val webView = WebViewPool.acquire(requireActivity())
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(bridge(), "androidHost")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                PayUtils.handlePaymentUrl(request.url.toString(), requireContext())

            override fun onPageFinished(view: WebView, url: String) {
                mBottomBar?.showHideBar(false, tabIndex, url)
                if (mFirstPage) {
                    mFirstPage = false
                    mBottomBar?.showContent()
                }
            }
        }
        (view as ViewGroup).addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mWebView = webView
    }

    /** Loads the tab's root page. */
    override fun initData() {
        mWebView?.loadUrl(rootUrl)
    }

    /** After a login or logout the page is loaded again. */
    fun viewRefresh() {
        mWebView?.reload()
    }

    override fun onDestroyView() {
        mWebView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            WebViewPool.release(it)
        }
        mWebView = null
        super.onDestroyView()
    }

    /** Asks the server whether paying is open, then hands the answer on. */
    private fun judgePay(then: (PublicBean<JudgeAliPayBean>) -> Unit) = ThreadUtils.runOnUIThread {
        if (ViewJump.checkAndLogin(activity)) {
            getSimplePostRequestWithToken(Address.JUDGE_PAY, SpUtils.readString(SpType.USER_TOKEN))
                .execute(object : SimpleJsonCallback<PublicBean<JudgeAliPayBean>, H5PageFragment>(this) {
                    override fun onResult(result: PublicBean<JudgeAliPayBean>) {
                        if (result.success && result.entity?.joinpay != null) then(result) else CommonUtils.showToast(result.message)
                    }
                })
        }
    }

    /** Asks the server for the order of this payment; the tab's callback opens the payment. */
    private fun order(url: String, orderId: String, callback: AbsCallback<*>) =
        getSimplePostRequestWithToken(url, SpUtils.readString(SpType.USER_TOKEN), "orderId", orderId).execute(callback)

    protected fun aliPay(orderId: String, callback: (PublicBean<JudgeAliPayBean>) -> AbsCallback<*>) = judgePay {
        order(Address.ALI_PAY, orderId, callback(it))
    }

    protected fun weixinPay(orderId: String, callback: (Ref.ObjectRef<JudgeAliPayBean>) -> AbsCallback<*>) = judgePay {
        val judge = Ref.ObjectRef<JudgeAliPayBean>()
        judge.element = it.entity
        order(Address.WEIXIN_PAY, orderId, callback(judge))
    }

    /** Lets the user pick where to share the link, then shares it there. */
    protected fun share(url: String, title: String, description: String, listener: UMShareListener) = ThreadUtils.runOnUIThread {
        val dialog = CustomTestShareDialog(requireContext())
        fun shareTo(media: SHARE_MEDIA) {
            val web = UMWeb(url)
            web.setTitle(title)
            web.setDescription(description)
            ShareAction(requireActivity()).setPlatform(media).withMedia(web).setCallback(listener).share()
        }
        dialog.setOnShareClickListener(object : CustomTestShareDialog.OnShareClickListener {
            override fun onWeChatClick() = shareTo(SHARE_MEDIA.WEIXIN)
            override fun onWeChatCircleClick() = shareTo(SHARE_MEDIA.WEIXIN_CIRCLE)
            override fun onQQClick() = shareTo(SHARE_MEDIA.QQ)
            override fun onSinaClick() = shareTo(SHARE_MEDIA.SINA)
        })
        dialog.show()
    }

    /** What every tab's page may call. */
    open inner class Bridge {
        /** The page's CSS width and pixel ratio, so the bottom bar can match the page. */
        @JavascriptInterface
        fun onContentInfo(cssWidth: Int, devicePixelRatio: Float) {
            mBottomBar?.onContentInfoReceived(cssWidth, devicePixelRatio)
        }

        /** True when a user is signed in; otherwise the login screen opens. */
        @JavascriptInterface
        fun checkLogin(): Boolean = ViewJump.checkAndLogin(activity)
    }
}
