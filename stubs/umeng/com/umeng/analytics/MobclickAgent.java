/*
 * Stand-in for Umeng analytics, which can't run here (the served SDK fails JVM verification): it
 * keeps the page and event counts in memory and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Integer> EVENTS = new HashMap<>();
    private static int sResumed;

    public static void onResume(Context context) {
        sResumed++;
    }

    public static void onPause(Context context) {
        sResumed--;
    }

    public static void onEvent(Context context, String eventId) {
        synchronized (EVENTS) {
            Integer count = EVENTS.get(eventId);
            EVENTS.put(eventId, count == null ? 1 : count + 1);
        }
    }

    public static int getEventCount(String eventId) {
        synchronized (EVENTS) {
            Integer count = EVENTS.get(eventId);
            return count == null ? 0 : count;
        }
    }
}
