/*
 * Runs work on the main thread through one Handler on the main looper, or on a cached pool that
 * makes threads as needed and reuses idle ones. Delayed posts always queue, even when called from
 * the main thread.
 */
package com.selnerix.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val subThreads = Executors.newCachedThreadPool()

    /** Runs at once on the main thread, else posts there. */
    @JvmStatic
    fun runOnUIThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    @JvmStatic
    fun runOnUIThreadDelay(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun runOnSubThread(runnable: Runnable) {
        subThreads.execute(runnable)
    }
}
