/*
 * One shared instance reads the application's resources on each call, so the sizes follow the
 * current display metrics. The status bar height comes from the system "status_bar_height"
 * dimension, or is 0 when the platform has none.
 */
package com.selnerix.utils

import com.selnerix.application.AiAnswerApplication

/**
 * Sizes of this device's screen, in pixels.
 */
class ScreenUtil private constructor() {
    private val resources get() = AiAnswerApplication.sInstance!!.resources

    fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun getScreenWidth(): Int = resources.displayMetrics.widthPixels

    fun getScreenHeight(): Int = resources.displayMetrics.heightPixels

    companion object {
        private val instance = ScreenUtil()

        fun getInstance() = instance
    }
}
