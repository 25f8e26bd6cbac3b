/*
 * A Robolectric walk through the app's screens. It starts a local backend, points the app at it
 * through a system property, then follows the launch intent and each activity the previous screen
 * starts. Each screen is set up and given main-looper time. It is then drawn, with any showing
 * dialog, to a numbered PNG, and the consent dialog is clicked if it is up. The walk ends when no
 * activity starts or the next belongs to another package; it fails if no screen was saved.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.selnerix.academy.enjoystudy.GoClassFragment;
import com.selnerix.server.BackendServer;
import com.selnerix.view.dialog.UserAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: boots the app as the launcher would, against the backend replacement, follows every
 * screen the app opens and saves a PNG of each in target/screens/. It answers the first-launch
 * consent dialog as -Dstart.consent says (agree, the default, or decline). Not part of the test
 * run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The folder comes from project.build.directory, else "target" relative to the working
     * directory.
     */
    private final File screens = new File(System.getProperty("project.build.directory", "target"), "screens");
    private int shot;

    @Test
    public void start() throws Exception {
        // Port 0 leaves the choice of a free port to the server, whose URL then reaches the app
        // through BackendServer.PROPERTY.
        BackendServer backend = BackendServer.start(0);
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
        // Any value other than "decline" counts as agree.
        boolean agree = !"decline".equals(System.getProperty("start.consent", "agree"));
        screens.mkdirs();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.selnerix.academy");
        while (next != null) {
            // Loads the started component's class by name; asSubclass throws if it is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (screen instanceof HomeActivity) {
                // the web engine's part: the first tab page comes in
                WebView page = HomeTest.web(HomeTest.tab((HomeActivity) screen, GoClassFragment.class));
                HomeTest.pageFinished(page, shadowOf(page).getLastLoadedUrl());
                // A second of looper time lets work posted after the page finished run before the
                // screenshot.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so only one still showing is drawn.
            save(screen, dialog != null && dialog.isShowing() ? dialog : null);
            if (dialog instanceof UserAgreementDialog && dialog.isShowing()) {
                System.out.println("consent: " + (agree ? "agree" : "decline"));
                dialog.findViewById(agree ? R.id.button_yes : R.id.tv_no).performClick();
            }
            // Lets delayed work run for 1.5 s of looper time before the next started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component, or one for another package, stops the walk, since there
            // is no activity of this app to build.
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals("com.selnerix.academy"))) {
                System.out.println("leaves the app: " + next);
                next = null;
            }
        }
        assertTrue(shot > 0);
    }

    /** Draws the screen, and the dialog over it in the middle, to a numbered PNG. */
    private void save(Activity screen, Dialog dialog) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which exists only after the screen was
        // measured, as setup does.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        String name = screen.getClass().getSimpleName();
        if (dialog != null) {
            // A black wash with alpha 100 of 255 dims the screen under the dialog.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            View box = dialog.getWindow().getDecorView();
            // Centres the dialog: a 1080-pixel-wide screen and a 900-pixel-wide dialog shift it
            // right by 90 pixels.
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
            name += "+" + dialog.getClass().getSimpleName();
        }
        // %02d gives 01, 02 and so on, so the files sort in the order they were taken.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }
}
