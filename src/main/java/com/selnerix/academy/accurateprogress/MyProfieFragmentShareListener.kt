/*
 * Reports how a Umeng share ended with a toast: success, cancel, or a network error message. The
 * start of a share shows nothing.
 */
package com.selnerix.academy.accurateprogress

import com.selnerix.utils.ToastUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class MyProfieFragmentShareListener : UMShareListener {
    override fun onStart(shareMedia: SHARE_MEDIA?) {
    }

    override fun onResult(shareMedia: SHARE_MEDIA?) {
        ToastUtils.showToast("分享成功")
    }

    override fun onCancel(shareMedia: SHARE_MEDIA?) {
        ToastUtils.showToast("取消分享")
    }

    override fun onError(shareMedia: SHARE_MEDIA?, throwable: Throwable?) {
        // Every failure gets the same network-error text; the throwable is not shown.
        ToastUtils.showToast("网络错误")
    }
}
