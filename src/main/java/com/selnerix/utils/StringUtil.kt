package com.selnerix.utils

import java.text.DecimalFormat

object StringUtil {
    /** A byte count as text, such as 512B, 1.50KB or 12.30MB. */
    @JvmStatic
    fun FormatFileSize(size: Long): String {
        val format = DecimalFormat("0.00")
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> format.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> format.format(size / (1024.0 * 1024)) + "MB"
            else -> format.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }
}
