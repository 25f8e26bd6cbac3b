/*
 * Shortcuts for toasts and tips, string and colour resources, the app's version, and sign-out. The
 * resource and version lookups read AiAnswerApplication.sInstance, so calling them before it is
 * set throws.
 */
package com.selnerix.utils

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.selnerix.TipType
import com.selnerix.application.AiAnswerApplication
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.view.TipToast

object CommonUtils {
    private val app get() = AiAnswerApplication.sInstance!!

    fun showToast(msg: String?) = ToastUtils.showToast(msg)

    fun showErrorTip(msg: String?) = TipToast().showToast(TipType.ERROR, msg)

    fun showSuccessTip(msg: String?) = TipToast().showToast(TipType.SUCCESS, msg)

    fun getStrRes(id: Int): String = app.getString(id)

    fun getColor(id: Int): Int = ContextCompat.getColor(app, id)

    fun getVersionName(): String = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    /**
     * getLongVersionCode joins the major part into the high 32 bits of a Long. toInt keeps only
     * the low 32 bits, which are the plain versionCode.
     */
    fun getVersionCode(): Int =
        PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0)).toInt()

    /** Forgets the signed-in user and tells the open screens with the "logout" broadcast. */
    fun logout(activity: Activity) {
        // Removes every SpType key, which clears the user id, phone, token and name. Other keys in
        // the same preferences, such as the consent flags, stay.
        SpType.values().forEach { SpUtils.remove(it) }
        // sendBroadcastHandler limits the broadcast to this app's package.
        NewAPiUtils.sendBroadcastHandler(activity, Intent("logout"))
    }

    /** After the account is cancelled: the same as a logout. */
    fun cancel(activity: Activity) = logout(activity)
}
