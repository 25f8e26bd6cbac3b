/*
 * Stand-in for the screen-pixel library (com.example.screenpixellibrary), which no registry serves:
 * real screen and status-bar sizes read from the display and kept in preferences. This class holds
 * the application context that the others use.
 */
package com.example.screenpixellibrary;

import android.app.Application;
import android.content.Context;

public class App {
    static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }
}
