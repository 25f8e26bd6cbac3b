/*
 * Gathers navigation helpers: in-app web pages for the policy, SDK list and online-support
 * screens; a login gate; and a WeChat mini-program launch. The web helpers only pass a URL and
 * title to BaseWebActivity.startAction. The login gate decides from the stored user id.
 */
package com.selnerix.utils

import android.app.Activity
import android.content.Context
import com.selnerix.academy.LoginActivity
import com.selnerix.baseweb.BaseWebActivity
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object ViewJump {
    // 隐私政策
    fun toYszcActivity(context: Context) = BaseWebActivity.startAction(
        context,
        "https://www.portal.example/h5/profile/agreementPrivacy", "隐私政策", useJs = true
    )

    // 用户协议
    fun toYhxyActivity(context: Context) = BaseWebActivity.startAction(
        context,
        "https://www.portal.example/h5/profile/agreementRegister", "用户协议", useJs = true
    )

    // 隐私、SDK 清单
    fun toYsseActivity(context: Context) = BaseWebActivity.startAction(
        context, "https://www.docs.example/static/yszc_sdk.html", "第三方SDK目录"
    )

    /**
     * The Context may be null and is passed on unchanged to startAction.
     */
    fun toKfActivity(context: Context?) = BaseWebActivity.startAction(
        context, "http://live.easyliao.com/live/chat.do?c=COMPANY_ID&g=GROUP_ID&config=CONFIG_ID&ref=Android_32", "在线客服"
    )

    /**
     * A stored USER_ID of 0 means not logged in: the login screen opens and false is returned, so
     * the caller should stop what it was doing; any other id returns true.
     */
    fun checkAndLogin(activity: Activity?): Boolean {
        val userId = SpUtils.readInt(SpType.USER_ID)

        if (userId == 0) {
            LoginActivity.startAction(activity)
            return false
        }
        return true
    }

    /**
     * 跳转鲜肉小程序活动
     */
    fun toMiNiAppXrLibao(mContext: Context) {
        // A new API object is made on each call, and the result of sendReq is not checked.
        val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        // 添加微信小程序原始id
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
        // 添加微信小程序路径
        req.path = "pages/showQrCode/showQrCode"
        // 小程序版本类型
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 正式版
        api.sendReq(req)

    }
}
