package com.selnerix.store

import android.content.Context
import android.content.SharedPreferences
import com.selnerix.application.AiAnswerApplication

/**
 * Values kept in the "config" preferences: the signed-in user and the consent flags.
 */
object SpUtils {
    private fun prefs(): SharedPreferences =
        AiAnswerApplication.sInstance!!.getSharedPreferences("config", Context.MODE_PRIVATE)

    fun readInt(type: SpType): Int = prefs().getInt(type.name, 0)

    fun readString(type: SpType): String = prefs().getString(type.name, null) ?: ""

    /** An Int is stored as an int, anything else as its text. */
    fun save(type: SpType, value: Any?) {
        val editor = prefs().edit()
        if (value is Int) editor.putInt(type.name, value) else editor.putString(type.name, value?.toString())
        editor.apply()
    }

    fun remove(type: SpType) {
        prefs().edit().remove(type.name).apply()
    }

    /** Whether the user agreed in the first-launch dialog. */
    val isClickXy: Boolean
        get() = getIsClickXy()

    fun getIsClickXy(): Boolean = prefs().getBoolean("isClickXy", false)

    fun putIsClickXy(value: Boolean) {
        prefs().edit().putBoolean("isClickXy", value).apply()
    }

    /** Read by AiAnswerApplication on start: the SDKs are set up only once this is true. */
    fun putIsAgree(value: Boolean) {
        prefs().edit().putBoolean("isAgree", value).apply()
    }
}
