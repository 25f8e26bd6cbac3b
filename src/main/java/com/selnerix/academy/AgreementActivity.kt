/*
 * Shows the page at Address.USER_AGREEMENT in a WebView, with a back button that closes the
 * screen.
 */
package com.selnerix.academy

import android.os.Bundle
import android.webkit.WebViewClient

import com.selnerix.base.BaseActivity
import com.selnerix.uri.Address
import kotlinx.android.synthetic.main.activity_agreement.*

class AgreementActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        initView()
    }

    fun initView() {
        iv_back.setOnClickListener { finish() }
        wv_content.settings.loadWithOverviewMode = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        wv_content.webViewClient = WebViewClient()
        wv_content.loadUrl(Address.USER_AGREEMENT)
    }
}
