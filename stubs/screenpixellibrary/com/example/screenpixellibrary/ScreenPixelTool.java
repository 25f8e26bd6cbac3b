/* Stand-in: device kind and the measured status bar (see App.java). */
package com.example.screenpixellibrary;

import android.content.Context;

public class ScreenPixelTool {
    /** The status bar height measured from the visible window frame. */
    public static int statusBar2;

    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
