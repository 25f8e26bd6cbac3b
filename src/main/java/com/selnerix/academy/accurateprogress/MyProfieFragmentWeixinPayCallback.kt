/*
 * Handles the server reply to a WeChat Pay order request from MyProfieFragment. The returned
 * entity is serialized with fastjson and handed to CallPayActivity in WeChat mode, together with
 * the joinpay value from the earlier judge result.
 */
package com.selnerix.academy.accurateprogress

import com.selnerix.academy.CallPayActivity
import com.selnerix.model.JudgeAliPayBean
import com.selnerix.model.PublicBean
import com.selnerix.model.ThirdPartyPayBean
import com.selnerix.model.UserLoginBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.utils.CommonUtils
import com.alibaba.fastjson.JSON

import kotlin.jvm.internal.Ref

class MyProfieFragmentWeixinPayCallback(
    private val fragment: MyProfieFragment,
    private val judge: Ref.ObjectRef<JudgeAliPayBean>
) : SimpleJsonCallback<PublicBean<UserLoginBean?>, MyProfieFragment>(fragment) {

    /**
     * A null entity counts as failure and only shows the server message, as in the Alipay callback.
     */
    override fun onResult(result: PublicBean<UserLoginBean?>) {
        if (result.success && result.entity != null) {
            // The entity object becomes a JSON string, which then goes through JSON.toJSON a
            // second time to fill payUrl.
            val info = JSON.toJSON(result.entity).toString()

            val infoBean = ThirdPartyPayBean().apply {
                payUrl = JSON.toJSON(info).toString()
                // judge is a shared holder, so this reads whatever element it contains when the
                // reply arrives, not when the callback was built.
                infos = judge.element.joinpay
            }

            // PAY_TYPE_WE_CHAT here, PAY_TYPE_ALI in the Alipay callback.
            CallPayActivity.startAction(fragment.requireContext(), infoBean, CallPayActivity.PAY_TYPE_WE_CHAT, null, null)
        } else {
            CommonUtils.showToast(result.message)
        }
    }
}
