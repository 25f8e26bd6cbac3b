package com.selnerix.utils

import android.webkit.MimeTypeMap
import java.io.File

object FileUtil {
    /** The MIME type for the file's extension; an .apk is a package archive for the installer. */
    fun getMimeType(file: File): String {
        val extension = file.extension.lowercase()
        if (extension == "apk") return "application/vnd.android.package-archive"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }
}
