/*
 * Handles the server reply to an Alipay order request from MyProfieFragment. A successful reply
 * with a non-blank entity opens CallPayActivity in Alipay mode; anything else shows the server
 * message as a toast.
 */
package com.selnerix.academy.accurateprogress

import com.selnerix.academy.CallPayActivity
import com.selnerix.model.JudgeAliPayBean
import com.selnerix.model.PublicBean
import com.selnerix.model.ThirdPartyPayBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.utils.CommonUtils
import com.alibaba.fastjson.JSON

class MyProfieFragmentAliPayCallback(
    private val fragment: MyProfieFragment,
    private val judgeResult: PublicBean<JudgeAliPayBean>
) : SimpleJsonCallback<PublicBean<String?>, MyProfieFragment>(fragment) {

    override fun onResult(result: PublicBean<String?>) {
        val entity = result.entity
        if (result.success && !entity.isNullOrBlank()) {
            val infoBean = ThirdPartyPayBean().apply {
                // The entity string goes through fastjson before being stored as payUrl, and
                // joinpay comes from the earlier judge result this callback holds.
                payUrl = JSON.toJSON(entity).toString()
                infos = judgeResult.entity.joinpay
            }

            CallPayActivity.startAction(fragment.requireContext(), infoBean, CallPayActivity.PAY_TYPE_ALI, null, null)
        } else {
            CommonUtils.showToast(result.message)
        }
    }
}
