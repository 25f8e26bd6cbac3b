/*
 * Checks the home screen, where a NewHomeDelegate fragment hosts three web-view tabs whose page
 * loads show or hide the bottom bar. It also covers the broadcasts that reload those pages, the
 * usage records sent when the screen starts and closes, and the version check that offers and
 * installs an update. Static helpers reach the delegate, a tab by its class and that tab's
 * WebView. Shadow WebViews load nothing, so pageFinished calls the web client's callback by hand.
 * The expected package kind is read from the delegate's own source.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnerix.academy.accurateprogress.MyProfieFragment;
import com.selnerix.academy.crazypractice.CrazyPracticeFragment;
import com.selnerix.academy.enjoystudy.GoClassFragment;
import com.selnerix.delegate.NewHomeDelegate;
import com.selnerix.utils.NewAPiUtils;
import com.selnerix.view.CustomDialogUpdate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeTest extends AppTestBase {

    static NewHomeDelegate delegate(HomeActivity home) {
        // Expects the delegate to be the first fragment held by the activity's fragment manager.
        return (NewHomeDelegate) home.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Returns the first child fragment of the delegate that is of the requested class, and fails
     * the test if there is none.
     */
    static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        for (Fragment f : delegate(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not added");
    }

    static WebView web(Fragment tab) {
        // Each tab's root view holds its WebView as the first child.
        return (WebView) ((android.view.ViewGroup) tab.getView()).getChildAt(0);
    }

    /** What the web engine reports when a page is in (shadow WebViews load nothing). */
    static void pageFinished(WebView web, String url) {
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** The package kind that the version check accepts, as the delegate's source names it. */
    private static String appKtype() throws Exception {
        String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/selnerix/delegate/NewHomeDelegate.kt")), StandardCharsets.UTF_8);
        // Takes the first string literal passed to ktype.contains(...) in the source; the test
        // fails if no such call is found.
        Matcher m = Pattern.compile("ktype\\.contains\\(\"([^\"]+)\"\\)").matcher(source);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void homeShowsClassesPageAndBottomBarFollowsTabsAndPages() throws Exception {
        agree();
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> backend.useRecords.size() == 1);
        // Opening home sends one usage record, with state "1" and a type made of the platform, the
        // version and START.
        assertEquals("1", backend.useRecords.get(0).get("websiteUse.state"));
        assertEquals("Android_1.0.6_START", backend.useRecords.get(0).get("websiteUse.type"));

        WebView classes = web(tab(home, GoClassFragment.class));
        assertEquals("https://www.academy.example/h5/", shadowOf(classes).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, classes.getSettings().getMixedContentMode());
        View bar = home.findViewById(R.id.bottom_navigation);
        // The bar stays hidden until the classes page reports that it has finished loading.
        assertNotEquals(View.VISIBLE, bar.getVisibility());
        pageFinished(classes, "https://www.academy.example/h5/");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_container).getVisibility());

        click(home, R.id.frame_2);
        assertTrue(tab(home, GoClassFragment.class).isHidden());
        CrazyPracticeFragment practice = tab(home, CrazyPracticeFragment.class);
        assertFalse(practice.isHidden());
        WebView practiceWeb = web(practice);
        assertEquals("https://www.academy.example/h5/exercise", shadowOf(practiceWeb).getLastLoadedUrl());
        // A practice sub-page hides the bar, and coming back to the exercise root shows it again.
        pageFinished(practiceWeb, "https://www.academy.example/h5/exercise/paper/1");
        assertEquals(View.GONE, bar.getVisibility());
        pageFinished(practiceWeb, "https://www.academy.example/h5/exercise");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(home.getColor(R.color.text_red), ((TextView) home.findViewById(R.id.tv_2)).getCurrentTextColor());

        // a page of a tab that is not shown does not move the bar
        WebView profileWeb = web(tab(home, MyProfieFragment.class));
        pageFinished(profileWeb, "https://www.academy.example/h5/profile/order");
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void loginLogoutAndPaymentBroadcastsReloadThePages() {
        agree();
        HomeActivity home = start(HomeActivity.class);
        WebView classes = web(tab(home, GoClassFragment.class));
        WebView practice = web(tab(home, CrazyPracticeFragment.class));
        WebView profile = web(tab(home, MyProfieFragment.class));
        NewAPiUtils.INSTANCE.sendBroadcastHandler(home, new Intent("login"));
        idle();
        // A "login" broadcast reloads all three tabs once.
        assertEquals(1, shadowOf(classes).getReloadInvocations());
        assertEquals(1, shadowOf(practice).getReloadInvocations());
        assertEquals(1, shadowOf(profile).getReloadInvocations());
        NewAPiUtils.INSTANCE.sendBroadcastHandler(home, new Intent("logout"));
        idle();
        // "logout" also reloads every tab, bringing each count to 2. That is why classes reaches 3
        // after the payment broadcast while practice stays at 2.
        assertEquals(2, shadowOf(profile).getReloadInvocations());
        // The profile tab is moved to a sub-page so the payment broadcast can be seen sending it
        // back to the profile root instead of reloading it.
        profile.loadUrl("https://www.academy.example/h5/profile/order");
        NewAPiUtils.INSTANCE.sendBroadcastHandler(home, new Intent("payclasssuccess"));
        idle();
        assertEquals(3, shadowOf(classes).getReloadInvocations());
        assertEquals(2, shadowOf(practice).getReloadInvocations());
        assertEquals("https://www.academy.example/h5/profile", shadowOf(profile).getLastLoadedUrl());
    }

    @Test
    public void importantUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        byte[] apk = "new version package".getBytes(StandardCharsets.UTF_8);
        // With the package kind the check accepts and a note marked important, the dialog is
        // titled as an important upgrade and has no cancel button.
        backend.setVersion("1.0.7", "重要：修复已知问题", appKtype(), apk);
        agree();
        start(HomeActivity.class);
        waitFor(() -> lastDialog() instanceof CustomDialogUpdate);
        CustomDialogUpdate update = (CustomDialogUpdate) lastDialog();
        assertEquals("重要版本升级", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.tv_btn_cancel).getVisibility());
        update.findViewById(R.id.tv_btn_sure).performClick();
        waitFor(() -> !update.isShowing());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.selnerix.academy.fileprovider", install.getData().getAuthority());
        // The installer gets a content URI from the app's FileProvider with read permission
        // granted. The downloaded bytes are saved as aiEdu.apk in the external files directory.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, Files.readAllBytes(new File(app().getExternalFilesDir(null), "aiEdu.apk").toPath()));
    }

    @Test
    public void updateIsOfferedOnlyForThisAppsNewerPackageAndOrdinaryOnesCanWait() throws Exception {
        agree();
        // A package kind that the check does not accept gets no update dialog, even though the
        // version is newer.
        backend.setVersion("1.0.7", "修复已知问题", "other app", new byte[0]);
        start(HomeActivity.class);
        waitFor(() -> backend.useRecords.size() == 1);
        idleFor(500);
        assertNull(lastDialog());

        backend.setVersion("1.0.7", "修复已知问题", appKtype(), new byte[0]);
        // The activity is built through a controller so the test can later pause, stop and destroy
        // it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> lastDialog() instanceof CustomDialogUpdate);
        View cancel = lastDialog().findViewById(R.id.tv_btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertFalse(lastDialog().isShowing());

        controller.pause().stop().destroy();
        // The two home screens started give two start records, and destroying the second adds a
        // third record with state "2".
        waitFor(() -> backend.useRecords.size() == 3);
        assertEquals("2", backend.useRecords.get(2).get("websiteUse.state"));
    }
}
