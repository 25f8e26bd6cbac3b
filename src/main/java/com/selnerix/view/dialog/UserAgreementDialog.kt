/*
 * Shows a consent dialog whose subtitle links to the user agreement and privacy policy pages and
 * whose two buttons report the choice. Both buttons dismiss the dialog first and then call
 * ResultListener.result, with 1 for accept and 0 for decline. The links are built by placing click
 * and colour spans at fixed character offsets in a string resource.
 */
package com.selnerix.view.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.selnerix.academy.R
import com.selnerix.utils.ViewJump

class UserAgreementDialog(context: Context, var resultListener: ResultListener) :
    CustomBaseDialog(context) {
    override fun setDialogView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_useragreement, null)
    }

    /**
     * Returns false, so the base dialog gets a non-cancelable answer and the user must pick one of
     * the two buttons.
     */
    override fun setDialogCancelable(): Boolean {
        return false
    }

    override fun initWindow(windowManager: WindowManager, window: Window) {
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The !! throws a NullPointerException if the inflated layout lacks this id.
        val buttonYes = findViewById<TextView>(R.id.button_yes)!!
        buttonYes.setOnClickListener(View.OnClickListener {
            // Dismissing before the callback means the listener runs with the dialog already
            // closed.
            dismiss()
            resultListener.result(1)
        })
        val tvNo = findViewById<AppCompatTextView>(R.id.tv_no)!!
        tvNo.setOnClickListener(View.OnClickListener {
            dismiss()
            resultListener.result(0)
        })
        val builder = SpannableStringBuilder()
        builder.append(context.getString(R.string.dialog_useragreement))
        //设置点击事件
        val agreementSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ViewJump.toYhxyActivity(context)
            }
        }
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ViewJump.toYszcActivity(context)
            }
        }
        // Offsets are fixed indices into the string resource with an exclusive end, so each link
        // spans six characters (36 to 41, 43 to 48). Editing or translating that text moves the
        // links, and a string shorter than 49 characters makes setSpan throw
        // IndexOutOfBoundsException.
        builder.setSpan(agreementSpan, 36, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(privacySpan, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置文字的前景色
        val agreementColorSpan = ForegroundColorSpan(Color.parseColor("#44b5fb"))
        val privacyColorSpan = ForegroundColorSpan(Color.parseColor("#44b5fb"))
        // The colour spans cover the same ranges as the click spans so the linked words stand out.
        builder.setSpan(agreementColorSpan, 36, 42, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(privacyColorSpan, 43, 49, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)!!
        // The click spans get no taps without this.
        tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
        tvSubtitle.text = builder
    }

    override fun dismiss() {
        super.dismiss()
    }

    interface ResultListener {
        /**
         * @param type
         * 0不同意
         * 1同意
         */
        fun result(type: Int)
    }
}
