/*
 * Shows a reusable tip dialog with a title, body text and one or two buttons, whose views come
 * from a view binding inflated in onCreate. Dialog runs onCreate on the first show() or create(),
 * and binding is lateinit, so every setter that touches binding must be called after that point or
 * it throws. Button taps are forwarded to the listener given to setOnBtnClickListener, and a
 * SINGLE mode hides the cancel button.
 */
package com.selnerix.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.selnerix.academy.databinding.DialogBaseTipBinding

/**
 * 通用提示弹框
 */
class BaseTipDialog(
    context: Context,
    var mode: Int,
) : Dialog(context) {
    private lateinit var binding: DialogBaseTipBinding
    private var mOnBtnClickListener: OnBtnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBaseTipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setBackgroundDrawableResource(android.R.color.transparent) }
        // Full width and content height; without this the window keeps the theme's default dialog
        // size.
        if (window != null){
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        initView()
    }

    override fun show() {
        super.show()
    }

    fun initView() {
        // The listener is read at tap time, so it may be set before or after show(); with none
        // set, taps do nothing.
        binding.tvBtnGo.setOnClickListener {
            mOnBtnClickListener?.go()
        }
        binding.tvBtnCancel.setOnClickListener {
            mOnBtnClickListener?.cancel()
        }
        // The mode is read only here, so changing it after onCreate does not change the cancel
        // button's visibility.
        if (mode == SINGLE) {
            binding.tvBtnCancel.visibility = View.GONE
        }
    }


    fun setTitle(title: String) {

    }

    fun setTitleTwo(title: String) {
        binding.tvTitle.text = title
    }
    fun setTitleColor(color: Int) {
        binding.tvTitle.setTextColor(color)
    }

    fun setGoTxtColor(color: Int) {
        binding.tvBtnGo.setTextColor(color)
    }

    fun setCancelTxtColor(color: Int) {
        binding.tvBtnCancel.setTextColor(color)
    }

    fun setCon(con: String) {
        binding.tvContent.text = con
    }

    /**
     * LinkMovementMethod makes any ClickableSpan in con respond to taps, and the transparent
     * highlight stops the tapped span from being tinted.
     */
    fun setConCs(con: CharSequence) {
        binding.tvContent.text = con
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.TRANSPARENT
    }

    /**
     * Unlike setConCs this sets no movement method, so clickable spans in style get no taps.
     */
    fun setConByStyle(style: SpannableStringBuilder) {
        binding.tvContent.text = style
    }

    fun setGoTxt(txt: String) {
        binding.tvBtnGo.text = txt
    }

    fun setCancelTxt(txt: String) {
        binding.tvBtnCancel.text = txt
    }

    fun setConColor(color: Int) {
        binding.tvContent.setTextColor(color)
    }

    fun setOnBtnClickListener(onBtnClickListener: OnBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener
    }

    interface OnBtnClickListener {
        fun go()
        fun cancel()
    }

    companion object {
        /**
         * Any mode other than SINGLE, including DOUBLE, leaves both buttons visible.
         */
        const val SINGLE = 1 //只有确定按钮
        const val DOUBLE = 2 //有两个按钮
    }
}
