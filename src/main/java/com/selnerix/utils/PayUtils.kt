/*
 * Routes payment URLs with an app scheme to the matching installed app through an ACTION_VIEW
 * intent. Before launching, it checks whether the app is installed by looking up its package. When
 * the app is missing or the launch throws, it shows a single-button BaseTipDialog with a "not
 * installed" message. isPaymentDomain separately classifies web URLs by substring matches on the
 * host.
 */
package com.selnerix.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.selnerix.view.dialog.BaseTipDialog

object PayUtils {

    /**
     * 处理支付链接，支持多种支付方式
     *
     * @param url 支付链接
     * @param context Context
     * @return 是否成功处理该支付链接
     */
    @JvmStatic
    fun handlePaymentUrl(url: String, context: Context): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }

        return when {
            // 支付宝
            url.startsWith("alipays://") || url.startsWith("alipay://") -> {
                handleAlipayUrl(url, context)
            }
            // 微信
            url.startsWith("weixin://") || url.startsWith("wechat://") -> {
                handleWechatUrl(url, context)
            }
            // 其他链接不处理
            else -> false
        }
    }

    /**
     * 处理支付宝支付链接
     */
    @JvmStatic
    fun handleAlipayUrl(url: String, context: Context) : Boolean {
        try {
            Log.d("Payment", "尝试跳转支付宝: $url")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets the launch work from a non-Activity context. EXCLUDE_FROM_RECENTS
            // keeps the launched task out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

            // The package lookup runs first, so a missing app shows the dialog instead of
            // attempting the launch.
            if (isAlipayInstalled(context)) {
                context.startActivity(intent)
            } else {
                val dialog = BaseTipDialog(context, BaseTipDialog.SINGLE)
                dialog.show()
                dialog.setCon("支付宝未安装")
                // The confirm callback only dismisses the dialog; cancel does nothing.
                dialog.setOnBtnClickListener(object : BaseTipDialog.OnBtnClickListener {
                    override fun go() {
                        dialog.dismiss()
                    }
                    override fun cancel() {
                    }
                })
            }
        } catch (e: Exception) {
            // Any launch failure, such as no activity handling the scheme, shows the same "not
            // installed" message.
            e.printStackTrace()
            val dialog = BaseTipDialog(context, BaseTipDialog.SINGLE)
            dialog.show()
            dialog.setCon("支付宝未安装")
            dialog.setOnBtnClickListener(object : BaseTipDialog.OnBtnClickListener {
                override fun go() {
                    dialog.dismiss()
                }
                override fun cancel() {
                }
            })
        }
        // Returns true even when the dialog was shown, so callers treat the URL as consumed.
        return true
    }

    /**
     * 处理微信支付链接
     */
    @JvmStatic
    fun handleWechatUrl(url: String, context: Context):Boolean {
        try {
            Log.d("Payment", "尝试跳转微信: $url")
            // Mirrors handleAlipayUrl with the WeChat package check and message, and it also
            // always returns true.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

            if (isWechatInstalled(context)) {
                context.startActivity(intent)
            } else {
                val dialog = BaseTipDialog(context, BaseTipDialog.SINGLE)
                dialog.show()
                dialog.setCon("微信未安装")
                dialog.setOnBtnClickListener(object : BaseTipDialog.OnBtnClickListener {
                    override fun go() {
                        dialog.dismiss()
                    }
                    override fun cancel() {
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val dialog = BaseTipDialog(context, BaseTipDialog.SINGLE)
            dialog.show()
            dialog.setCon("微信未安装")
            dialog.setOnBtnClickListener(object : BaseTipDialog.OnBtnClickListener {
                override fun go() {
                    dialog.dismiss()
                }
                override fun cancel() {
                }
            })
        }
        return true
    }

    /**
     * 处理其他支付链接
     */
    @JvmStatic
    fun handleOtherPaymentUrl(url: String, context: Context): Boolean {
        // No flags and no install check; an exception such as a missing handler returns false
        // instead of showing a dialog.
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断是否是支付相关的网站URL
     */
    @JvmStatic
    fun isPaymentDomain(url: String): Boolean {
        if (TextUtils.isEmpty(url)) return false

        try {
            val uri = Uri.parse(url)
            // A URL without a host, such as a relative path, is not a payment domain.
            val host = uri.host ?: return false

            // Checks are substring matches, not suffix matches, so any host containing "pay.",
            // "payment", "cashier" or "checkout" qualifies. && binds tighter than ||, so a
            // "qq.com" host also needs "pay" or "mp" to match that clause.
            return host.contains("alipay.com") ||
                    host.contains("alipayobjects.com") ||
                    host.contains("alipay.net") ||
                    host.contains("alipaylog.com") ||
                    host.contains("weixin.qq.com") ||
                    host.contains("tenpay.com") ||
                    host.contains("qpic.cn") ||
                    host.contains("wx.tenpay.com") ||
                    host.contains("qq.com") && (host.contains("pay") || host.contains("mp")) ||
                    host.contains("unionpay.com") ||
                    host.contains("95516.com") ||
                    host.contains("chinapay.com") ||
                    host.contains("pay.") ||
                    host.contains("payment") ||
                    host.contains("cashier") ||
                    host.contains("checkout")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 检查微信是否安装
     */
    @JvmStatic
    fun isWechatInstalled(context: Context): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent. On Android
            // 11 and later, it also throws when the package is not visible to this app. Other
            // exceptions propagate.
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Same lookup as isWechatInstalled, but for the Alipay package name.
     */
    @JvmStatic
    fun isAlipayInstalled(context: Context) : Boolean {
        return try {
            context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
