/*
 * Tip dialog button listener in which both go and cancel only dismiss the dialog passed in, with
 * no further action.
 */
package com.selnerix.academy

import com.selnerix.view.dialog.BaseTipDialog

class StartUmVerifyListener internal constructor(private val dialog:BaseTipDialog) : BaseTipDialog.OnBtnClickListener {
    override fun go() {
        dialog.dismiss()
    }

    override fun cancel() {
        dialog.dismiss()
    }
}
