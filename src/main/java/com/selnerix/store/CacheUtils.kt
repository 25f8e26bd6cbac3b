package com.selnerix.store

import com.selnerix.application.AiAnswerApplication
import java.io.File

/**
 * A small disk cache of texts, one file per key, in the app's cache folder.
 */
class CacheUtils private constructor(private val dir: File) {

    private fun file(key: String) = File(dir, key.hashCode().toString())

    fun put(key: String, value: String) {
        dir.mkdirs()
        file(key).writeText(value)
    }

    /** Null when nothing is stored under the key. */
    fun getAsString(key: String): String? = file(key).takeIf { it.exists() }?.readText()

    fun remove(key: String) {
        file(key).delete()
    }

    companion object {
        fun get() = CacheUtils(File(AiAnswerApplication.sInstance!!.cacheDir, "CacheUtils"))
    }
}
