/*
 * Shows an agreement page in a WebView, with an optional title bar and a confirm button that
 * closes the screen only once the agreement checkbox is ticked. startAction packs the URL, title
 * and ids into the intent, and the overrides read them back. The layout is inflated in getView,
 * and the WebView and click handlers are then taken from that binding.
 */
package com.selnerix.academy

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.selnerix.academy.databinding.ActivityWebClassAgreementBinding
import com.selnerix.utils.ToastUtils

class ClassAgreementWebActivity : WebActivity() {

    /**
     * Set only by getView; setWeb and initView both read it, so calling either before getView
     * throws for an uninitialized lateinit property.
     */
    private lateinit var binding: ActivityWebClassAgreementBinding

    private var mIsAgr: Int = 1
    private var mStudentId: Int = 0
    var type = 0
    override fun getView(): View {
        binding = ActivityWebClassAgreementBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun loadUrl(): String {
        return intent.getStringExtra("url") ?: ""
    }

    override fun setWeb(): WebView {
        return binding.wbContent
    }

    companion object {
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"
        const val KEY_IS_AGR = "KEY_IS_AGR"
        fun startAction(context: Context?, url: String, title: String, studentId: Int, isAgr: Int, type: Int) {
            val intent = Intent(context, ClassAgreementWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("type",type)
            intent.putExtra(KEY_STUDENT_ID, studentId)
            intent.putExtra(KEY_IS_AGR, isAgr)
            context?.startActivity(intent)
        }
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        mStudentId = intent.getIntExtra(KEY_STUDENT_ID, 0)
        type = intent.getIntExtra("type",0)
        mIsAgr = intent.getIntExtra(KEY_IS_AGR, 1)

        // A title equal to this fixed literal hides the title bar. A null or empty title matches
        // neither branch, so the bar keeps the visibility the layout gave it.
        if (title == "抽奖") {
            binding.frameTitle.visibility = View.GONE
        } else if (!title.isNullOrEmpty()) {
            binding.frameTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.webAgGo.setOnClickListener {
            if (binding.webAgCheck.isChecked) {
                finish()
            } else {
                ToastUtils.showToast("请勾选已阅读协议！")
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
