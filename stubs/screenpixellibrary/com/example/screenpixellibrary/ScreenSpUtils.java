/* Stand-in: the stored sizes, in pixels (see App.java). */
package com.example.screenpixellibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class ScreenSpUtils {
    private static SharedPreferences prefs() {
        return App.sContext.getSharedPreferences("screen_pixel", Context.MODE_PRIVATE);
    }

    private static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putScreenWidth(int width) {
        put("screen_width", width);
    }

    public static void putScreenHeight(int height) {
        put("screen_height", height);
    }

    public static void putStatusBarHeight(int height) {
        put("status_bar_height", height);
    }

    public static void SetStatusBar2(int height) {
        put("status_bar_2", height);
    }

    public static int getScreenWidth() {
        return prefs().getInt("screen_width", 0);
    }

    public static int getScreenHeight() {
        return prefs().getInt("screen_height", 0);
    }

    public static int getStatusBarHeight() {
        return prefs().getInt("status_bar_height", 0);
    }

    /** The width the screen has when held upright. */
    public static int getScreenPortraitWidthAuto() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }
}
