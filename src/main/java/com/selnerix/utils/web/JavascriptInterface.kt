/*
 * Exposes the annotated openImage method to a WebView's page JavaScript.
 */
package com.selnerix.utils.web

import android.content.Context

class JavascriptInterface(private val context: Context) {

    @android.webkit.JavascriptInterface
    fun openImage(imgPath: String) {
    }
}
