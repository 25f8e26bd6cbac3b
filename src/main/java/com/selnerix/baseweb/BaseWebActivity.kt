/*
 * Web screen that reads its URL, title, top margin, back-button flag and JavaScript flag from
 * Intent extras. It shows or hides a title bar and back button, and hands its WebView and URL to
 * the X5WebActivity base. startAction packs those extras; initLayout stores the binding, and
 * initView then reads the extras and sizes the bar before calling super.initView.
 */
package com.selnerix.baseweb

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.selnerix.academy.databinding.ActivityBasewebBinding
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.utils.DensityUtil
import com.selnerix.utils.TextUtil
import com.umeng.message.lib.R

open class BaseWebActivity : X5WebActivity()
{

    private lateinit var binding: ActivityBasewebBinding

    /**
     * The renamed JVM getter avoids clashing with Activity.getTitle().
     */
    @get:JvmName("getTitle_2")
    var title: String? = null
    var needTransBack = false
    /**
     * -1 means no height change; only values above zero resize the title bar.
     */
    var marginTop = -1
    var url: String? = null

    open fun getIntentData()
    {
        title = intent.getStringExtra("title")
        marginTop = intent.getIntExtra("marginTop", -1)
        url = intent.getStringExtra("url")
        if (!title.isNullOrEmpty())
        {
            binding.tvMtop.text = title
            binding.tvMtop.visibility = View.VISIBLE
            binding.ivTransback.visibility = View.VISIBLE
        } else
        {
            binding.tvMtop.visibility = View.GONE
            binding.ivTransback.visibility = View.GONE
        }
        // 客服链接后附带用户手机号
        val phone = SpUtils.readString(SpType.USER_PHONE)
        // For one fixed chat URL, the saved user phone is appended after an underscore; with no
        // saved phone the URL stays as given.
        if (phone.isNotEmpty() && "http://live.easyliao.com/live/chat.do?c=COMPANY_ID&g=GROUP_ID&config=CONFIG_ID&ref=Android_32" == url) url =
            "$url" + "_" + phone
        needTransBack = intent.getBooleanExtra("needTransBack", false)
    }

    override fun initLayout() = ActivityBasewebBinding.inflate(layoutInflater).run {
        binding = this
        root
    }

    override fun initView()
    {
        // Extras are read first because the checks below use marginTop and needTransBack.
        this.getIntentData()
        if (marginTop > 0)
        {
            // The default 50 from startAction uses dimension x100; any other positive value is
            // treated as dp, so 80 becomes dip2px(80) pixels.
            val topHeight = if (marginTop == DEFAULT_MARGIN_TOP)
            {
                resources.getDimension(R.dimen.x100).toInt()
            } else DensityUtil.dip2px(this, marginTop)
            val linearParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight)
            binding.tvMtop.layoutParams = linearParams
        }
        // This overrides the back-button visibility set by the title check in getIntentData.
        if (needTransBack)
        {
            binding.ivTransback.visibility = View.VISIBLE
            binding.ivTransback.setOnClickListener { onBackPressed() }
        } else
        {
            binding.ivTransback.visibility = View.GONE
        }
        super.initView()
    }

    override fun setWeb(): WebView = binding.wbContent

    override fun addSetting(webView: WebView)
    {
        // JavaScript stays on unless the caller passed useJs false.
        webView.settings.javaScriptEnabled = intent.getBooleanExtra("useJs", true)
    }

    override fun onGetTitle(webTitle: String?)
    {
        if (TextUtil.isEmpty(title))
        {
        }
    }

    override fun onBackPressed()
    {
        // When a title bar is shown, back closes the screen directly; otherwise the base class
        // handles it.
        if (!title.isNullOrEmpty()) finish()
        else super.onBackPressed()
    }

    override fun loadUrl() = url

    companion object
    {

        private const val DEFAULT_MARGIN_TOP = 50

        fun startAction(
            context: Context?,
            url: String,
            title: String = "",
            marginTop: Int = DEFAULT_MARGIN_TOP,
            needTransBack: Boolean = false,
            useJs: Boolean = true
        )
        {
            // A null context starts nothing, and the empty default title hides the bar.
            context?.startActivity(Intent(context, BaseWebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("marginTop", marginTop)
                putExtra("needTransBack", needTransBack)
                putExtra("useJs", useJs)
            })
        }

    }

}
