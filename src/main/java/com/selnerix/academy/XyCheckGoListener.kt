/*
 * Button listener for a tip dialog read through a shared Ref.ObjectRef, so the dialog must be
 * assigned before any button is pressed. Both buttons dismiss it; go also shows the checked image,
 * sets mIsComChecked and then runs the stored xyInterface action.
 */
package com.selnerix.academy

import com.selnerix.view.dialog.BaseTipDialog

import kotlin.jvm.internal.Ref

class XyCheckGoListener internal constructor(private val dialog: Ref.ObjectRef<BaseTipDialog?>, private val activity: LoginActivity, private val xyInterface: LoginActivity.xyInterface):BaseTipDialog.OnBtnClickListener{
    override fun go() {
        dialog.element!!.dismiss()
        // If mIsComChecked is already true, go only dismisses, so the action is not run again from
        // here.
        if (!activity.mIsComChecked) {
            activity.binding!!.checkXy.setImageResource(R.mipmap.login_checked)
            activity.mIsComChecked = true
            xyInterface.isChecked()
        }
    }

    override fun cancel() {
        dialog.element!!.dismiss()
    }

}
