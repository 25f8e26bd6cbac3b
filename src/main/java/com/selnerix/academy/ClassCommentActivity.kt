/*
 * Opens a class evaluation page in a WebView, building its address from the student and schedule
 * ids passed through startAction plus the stored user name and id. The binding is inflated in
 * getView, which must run before setWeb or initView touch it.
 */
package com.selnerix.academy

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.selnerix.academy.databinding.ActivityCommentBinding
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils

class ClassCommentActivity : WebActivity() {

    private lateinit var binding: ActivityCommentBinding
    override fun loadUrl(): String {
        // Missing id extras read as 0. With no extras bundle at all, the safe call gives null, and
        // the path segment becomes the text null.
        return "https://www.academy-h5.example/H5/index.html#/myClassEvaluate/${intent.extras?.getInt("studentId",0)}/0/${intent.extras?.getInt("scheduleId",0)}?name=${SpUtils.readString(SpType.USER_NAME)}&isApp=1&userId=${SpUtils.readInt(SpType.USER_ID)}"
    }

    companion object {
        fun startAction(
            context: Context?,
            studentId: Int,
            classId: Int,
            scheduleId: Int
        ) {
            val intent = Intent(context, ClassCommentActivity::class.java)
            intent.putExtra("studentId", studentId)
            intent.putExtra("classId", classId)
            intent.putExtra("scheduleId", scheduleId)
            context?.startActivity(intent)
        }
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun setWeb(): WebView {
        return binding.wbContent
    }

    override fun getView(): View {
        binding = ActivityCommentBinding.inflate(layoutInflater)
        return binding.root
    }
}
