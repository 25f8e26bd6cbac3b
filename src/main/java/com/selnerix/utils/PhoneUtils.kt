package com.selnerix.utils

import android.os.Build
import com.example.screenpixellibrary.ScreenSpUtils
import java.net.Inet4Address
import java.net.NetworkInterface

object PhoneUtils {
    fun getPhoneModel(): String = Build.MODEL

    fun getPhoneBrand(): String = Build.BRAND

    /** Width x height in pixels. */
    fun getPhoneScreenSize(): String = "${ScreenSpUtils.getScreenWidth()}x${ScreenSpUtils.getScreenHeight()}"

    /** The first IPv4 address of this device that is not loopback, or "" when there is none. */
    fun GetHostIp(): String = try {
        NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}
