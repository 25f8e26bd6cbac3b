/*
 * Tests the in-app web screens: the general BaseWebActivity, the class agreement screen and the
 * class comment screen. Each test launches a screen through its startAction or a ViewJump helper
 * from a host activity, then starts it from the recorded intent. It then checks the title bar, the
 * loaded URL and the web settings, and how the chrome client and the androidHost bridge react to
 * progress, alerts, file inputs and close requests. Permission and activity results are fed back
 * through Robolectric shadows.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnerix.baseweb.BaseWebActivity;
import com.selnerix.server.BackendServer;
import com.selnerix.utils.ViewJump;
import com.selnerix.view.LoadingDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WebPagesTest extends AppTestBase {

    private BaseWebActivity web(String url, String title, boolean needTransBack) {
        // The last two startAction arguments are fixed at 50 and true; the screen is then started
        // from the intent recorded for the host.
        BaseWebActivity.Companion.startAction(host(), url, title, 50, needTransBack, true);
        return start(BaseWebActivity.class, nextStarted());
    }

    @Test
    public void titledPageShowsTitleLoadsTheUrlAndBackCloses() {
        agree();
        BaseWebActivity page = web("https://www.academy.example/h5/news", "资讯", false);
        TextView title = page.findViewById(R.id.tv_mtop);
        assertEquals("资讯", title.getText().toString());
        // A non-empty title keeps the title bar at the x100 dimension height and hides the
        // floating back button.
        assertEquals((int) page.getResources().getDimension(R.dimen.x100), title.getLayoutParams().height);
        assertEquals(View.GONE, page.findViewById(R.id.iv_transback).getVisibility());
        WebView web = page.findViewById(R.id.wb_content);
        assertEquals("https://www.academy.example/h5/news", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The loading dialog shows while the page loads and is dismissed once the reported
        // progress reaches 100.
        assertTrue(lastDialog() instanceof LoadingDialog && lastDialog().isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(lastDialog().isShowing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void untitledPageHidesTheTitleAndOffersTheFloatingBack() {
        agree();
        BaseWebActivity page = web("https://www.academy.example/h5/live", "", true);
        assertEquals(View.GONE, page.findViewById(R.id.tv_mtop).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_transback).getVisibility());
    }

    @Test
    public void customerServiceLinkGetsTheStoredPhoneAppended() {
        agree();
        ViewJump.INSTANCE.toKfActivity(host());
        Intent withoutUser = nextStarted();
        signedIn("13800000030", "abc123");
        ViewJump.INSTANCE.toKfActivity(host());
        BaseWebActivity page = start(BaseWebActivity.class, nextStarted());
        String url = shadowOf((WebView) page.findViewById(R.id.wb_content)).getLastLoadedUrl();
        // The URL without a user comes from the first launch's extra; once a user is stored, an
        // underscore and the phone number are appended to that same URL.
        assertEquals(withoutUser.getStringExtra("url") + "_13800000030", url);
        assertEquals("在线客服", ((TextView) page.findViewById(R.id.tv_mtop)).getText().toString());
    }

    @Test
    public void fileChooserAsksForMediaPermissionFirst() {
        agree();
        BaseWebActivity page = web("https://www.academy.example/h5/upload", "上传", false);
        WebView web = page.findViewById(R.id.wb_content);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Without the media permissions the chooser is refused with false and a notice dialog
        // explains the request. The permission result for request code 1001 dismisses the notice,
        // even with empty arrays.
        assertFalse(chrome.onShowFileChooser(web, uris -> { }, null));
        Dialog notice = lastDialog();
        assertTrue(notice.isShowing());
        assertEquals("权限申请温馨提示", ((TextView) notice.findViewById(R.id.permission_title_txt)).getText().toString());
        page.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertFalse(notice.isShowing());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(chrome.onShowFileChooser(web, uris -> { }, null));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void classAgreementClosesOnlyWhenTicked() {
        agree();
        ClassAgreementWebActivity.Companion.startAction(host(), "https://www.academy.example/h5/agreement/5", "班级协议", 5, 1, 0);
        ClassAgreementWebActivity agreement = start(ClassAgreementWebActivity.class, nextStarted());
        assertEquals("班级协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.academy.example/h5/agreement/5", shadowOf((WebView) agreement.findViewById(R.id.wb_content)).getLastLoadedUrl());
        // Pressing go without the box ticked only shows a toast and the screen stays open; once
        // the box is ticked, go finishes it.
        click(agreement, R.id.web_ag_go);
        assertEquals("请勾选已阅读协议！", lastToast());
        assertFalse(agreement.isFinishing());
        ((CheckBox) agreement.findViewById(R.id.web_ag_check)).setChecked(true);
        click(agreement, R.id.web_ag_go);
        assertTrue(agreement.isFinishing());

        ClassAgreementWebActivity.Companion.startAction(host(), "https://www.academy.example/h5/lottery", "抽奖", 5, 1, 0);
        // The second launch, with the lottery URL, hides the whole title frame.
        assertEquals(View.GONE, start(ClassAgreementWebActivity.class, nextStarted()).findViewById(R.id.frame_title).getVisibility());
    }

    @Test
    public void classCommentPageCarriesTheClassAndTheUserAndClosesFromThePage() throws Exception {
        agree();
        BackendServer.User user = signedIn("13800000031", "abc123");
        ClassCommentActivity.Companion.startAction(host(), 7, 3, 9);
        ClassCommentActivity comment = start(ClassCommentActivity.class, nextStarted());
        WebView web = comment.findViewById(R.id.wb_content);
        // The class value 7 and the 9 sit in the route with 0 between them, while the 3 does not
        // appear. The user name and id follow as query parameters.
        assertEquals("https://www.academy-h5.example/H5/index.html#/myClassEvaluate/7/0/9?name=" + user.userName + "&isApp=1&userId=" + user.id,
                shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // an alert of the page is answered, so its script goes on
        List<JsResult> answered = new ArrayList<>();
        // The receiver lambda collects each reply; returning true together with exactly one
        // confirm shows that the client handled the alert itself.
        JsResult alert = new JsResult(answered::add);
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), "已提交", alert));
        assertEquals(1, answered.size());
        assertTrue(alert.getResult());
        Object host = shadowOf(web).getJavascriptInterface("androidHost");
        // postMessage is looked up with an int parameter, and passing 0 makes the screen finish.
        host.getClass().getMethod("postMessage", int.class).invoke(host, 0);
        assertTrue(comment.isFinishing());
    }

    @Test
    public void classPageFileInputGetsThePickedImageOrThePhoto() {
        agree();
        ClassCommentActivity.Companion.startAction(host(), 7, 3, 9);
        ClassCommentActivity comment = start(ClassCommentActivity.class, nextStarted());
        WebView web = comment.findViewById(R.id.wb_content);
        List<Uri[]> answers = new ArrayList<>();
        // Returning true keeps the file callback pending until a choice is made. In the dialog
        // list, index 1 is the album item and index 0 the camera item.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null));
        ListView items = ((AlertDialog) lastDialog()).getListView();
        assertEquals("相册图片", items.getItemAtPosition(1));
        items.performItemClick(null, 1, 1);
        Intent album = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("image/*", album.getType());
        Uri picked = Uri.parse("content://media/external/images/media/12");
        // A picked image comes back as the result data and is passed to the page as a one-element
        // array.
        shadowOf(comment).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        ((AlertDialog) lastDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.selnerix.academy.fileprovider", photo.getAuthority());
        // The camera result carries no data, so the page receives the FileProvider URI that was
        // passed as EXTRA_OUTPUT.
        shadowOf(comment).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(1));

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        lastDialog().cancel();
        idle();
        // Cancelling answers the pending callback with null, and a later chooser call shows the
        // dialog again.
        assertNull(answers.get(2));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        assertTrue(lastDialog().isShowing());
    }

    @Test
    public void checkAndLoginPassesASignedInUser() {
        agree();
        signedIn("13800000032", "abc123");
        // With a stored user, the check returns true even though null is passed in.
        assertTrue(ViewJump.INSTANCE.checkAndLogin(null));
    }
}
