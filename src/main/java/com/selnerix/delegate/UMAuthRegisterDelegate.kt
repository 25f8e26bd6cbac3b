/*
 * Sets up the custom view for a verification page. Once the view is created, it hides view1 and
 * sends taps on view2, view3, view4 and the back icon to one OnBackClickListener. The listener is
 * read when a tap happens, so it may be set before or after onViewCreated. Taps that come while
 * the listener is null do nothing.
 */
package com.selnerix.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.umeng.message.lib.R
import com.umeng.umverify.view.UMAbstractPnsViewDelegate

class UMAuthRegisterDelegate : UMAbstractPnsViewDelegate() {
    private var mOnBackClickListener: OnBackClickListener? = null

    override fun onViewCreated(view: View) {
        // Each lookup uses !!, so a layout without one of these ids throws a NullPointerException
        // here.
        view.findViewById<LinearLayout>(R.id.view1)!!.visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.view2)!!.setOnClickListener {
            mOnBackClickListener?.onViewLoginAccountClick()
        }
        view.findViewById<LinearLayout>(R.id.view3)!!.setOnClickListener {
            mOnBackClickListener?.onViewLoginMsgClick()
        }
        view.findViewById<LinearLayout>(R.id.view4)!!.setOnClickListener {
            mOnBackClickListener?.onViewRegisterClick()
        }
        view.findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            mOnBackClickListener?.onBackClick()
        }
    }

    interface OnBackClickListener {
        fun onViewLoginAccountClick()
        fun onViewLoginMsgClick()
        fun onViewRegisterClick()
        fun onBackClick()
    }

    fun setOnBackClickListener(onBackClickListener: OnBackClickListener) {
        mOnBackClickListener = onBackClickListener
    }
    /**
     * Searches depth-first: each child group is searched before later siblings, so matches come
     * back in layout order. A group with no children gives an empty list.
     */
    private fun findViewsByText(root: ViewGroup, text: String): List<View> {
        val result: MutableList<View> = ArrayList()
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is ViewGroup) {
                val childResult = findViewsByText(child, text)
                result.addAll(childResult)
            } else if (child is Button || child is TextView) {
                // Button extends TextView, so the cast holds in both cases. The text must match
                // exactly, including case.
                if (text == (child as TextView).text.toString()) {
                    result.add(child)
                }
            }
        }
        return result
    }
}
