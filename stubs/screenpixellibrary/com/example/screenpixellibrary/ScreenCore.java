/* Stand-in: measures the display once and stores the sizes (see App.java). */
package com.example.screenpixellibrary;

import android.app.Application;
import android.util.DisplayMetrics;

public class ScreenCore {
    private final Application application;

    private ScreenCore(Application application) {
        this.application = application;
    }

    public static ScreenCore init(Application application) {
        App.init(application);
        return new ScreenCore(application);
    }

    public void Configure() {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        ScreenSpUtils.putScreenWidth(metrics.widthPixels);
        ScreenSpUtils.putScreenHeight(metrics.heightPixels);
        int id = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) ScreenSpUtils.putStatusBarHeight(application.getResources().getDimensionPixelSize(id));
    }
}
