/*
 * Appends event records to a per-name file in the app's files/events folder. Each line holds the
 * event, the user id and the current time in milliseconds. Any failure is printed and dropped, so
 * callers never see an exception.
 */
package com.selnerix.utils

import com.selnerix.application.AiAnswerApplication
import org.json.JSONObject
import java.io.File

object FileUtils {
    /**
     * Appends an event record, one JSON object per line, to files/events/<name>.json.
     */
    fun saveJsonToFile(name: String, event: String, userId: Int) {
        try {
            val dir = File(AiAnswerApplication.sInstance!!.filesDir, "events").apply { mkdirs() }
            val record = JSONObject().put("event", event).put("userId", userId).put("time", System.currentTimeMillis())
            File(dir, "$name.json").appendText(record.toString() + "\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
