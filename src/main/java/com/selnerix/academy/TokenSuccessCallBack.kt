/*
 * Handles the result of the token request for LoginActivity through a loading callback. On success
 * it passes the returned UserBean entity to finishLoginForUmeng; on failure it shows a network
 * error toast and makes the login content visible again.
 */
package com.selnerix.academy

import android.view.View

import com.selnerix.model.PublicBean
import com.selnerix.model.UserBean
import com.selnerix.net.ZhLoadingCallBack
import com.selnerix.utils.CommonUtils

class TokenSuccessCallBack(private val activity: LoginActivity) : ZhLoadingCallBack<PublicBean<UserBean>>(activity, true) {

    override fun onResult(result: PublicBean<UserBean>) {
        if (result.success) {
            activity.finishLoginForUmeng(result.entity)
        } else {
            CommonUtils.showToast("网络错误")
            // Relies on the activity's binding being set; a null binding makes the !! throw.
            activity.binding!!.llLoginContent.visibility = View.VISIBLE
        }
    }


}
