/*
 * From API 33, the level that added the flag, receivers are registered as not exported; before it
 * they use the plain call. A null context skips registration. Sent intents are limited to this
 * package.
 */
package com.selnerix.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * The app's broadcasts stay inside the app.
 */
object NewAPiUtils {
    fun registerReceiverTool(context: Context?, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context?.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(receiver, filter)
        }
    }

    fun sendBroadcastHandler(context: Context, intent: Intent) {
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
