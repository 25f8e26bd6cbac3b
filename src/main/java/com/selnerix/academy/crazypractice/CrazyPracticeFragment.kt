/*
 * The practice tab: the exercise page, reported as tab index 1. Its bridge adds only a share call
 * to the base content-info and login calls.
 */
package com.selnerix.academy.crazypractice

import android.webkit.JavascriptInterface
import com.selnerix.academy.H5PageFragment

/**
 * The practice tab.
 */
class CrazyPracticeFragment : H5PageFragment("https://www.academy.example/h5/exercise", 1) {

    override fun bridge(): Bridge = CrazyPracticeBridge()

    inner class CrazyPracticeBridge : Bridge() {
        @JavascriptInterface
        fun share(url: String, title: String, description: String) =
            share(url, title, description, CrazyPracticeFragmentShareListener())
    }
}
