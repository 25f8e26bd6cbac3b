/*
 * Exercises shared feedback pieces of the UI outside any one flow: tip and loading dialogs,
 * toasts, the soft-keyboard listener on both base activity types, the update dialog's progress
 * display, the permission notice and the bottom navigation bar. Each test builds the piece on a
 * host or a plain screen and reads its views directly; none of these tests waits on the backend.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.screenpixellibrary.ScreenSpUtils;
import com.selnerix.TipType;
import com.selnerix.base.BaseActivity;
import com.selnerix.base.BaseSupportActivity;
import com.selnerix.utils.ToastUtils;
import com.selnerix.view.BottomNavigation;
import com.selnerix.view.CustomDialogUpdate;
import com.selnerix.view.LoadingDialog;
import com.selnerix.view.dialog.BaseTipDialog;
import com.selnerix.view.loading.ZHLoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackTest extends AppTestBase {

    @Test
    public void tipDialogHasOneOrTwoButtons() {
        // A SINGLE dialog hides the cancel button and a DOUBLE one shows it. The content text is
        // set after show, and that is the text read back.
        Dialog single = new BaseTipDialog(host(), BaseTipDialog.SINGLE);
        single.show();
        ((BaseTipDialog) single).setCon("内容");
        assertEquals(View.GONE, single.findViewById(R.id.tv_btn_cancel).getVisibility());
        assertEquals("内容", ((TextView) single.findViewById(R.id.tv_content)).getText().toString());
        Dialog both = new BaseTipDialog(host(), BaseTipDialog.DOUBLE);
        both.show();
        assertEquals(View.VISIBLE, both.findViewById(R.id.tv_btn_cancel).getVisibility());
    }

    @Test
    public void loadingTipGivesWayToTheResultToast() {
        agree();
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        screen.showTip(TipType.LOADING, "正在保存");
        LoadingDialog loading = (LoadingDialog) lastDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在保存", ((TextView) loading.findViewById(R.id.tv_message)).getText().toString());
        // An error tip closes the open loading dialog and shows its own text as a toast.
        screen.showTip(TipType.ERROR, "保存失败");
        assertFalse(loading.isShowing());
        assertEquals("保存失败", lastToast());

        ToastUtils.showToast("提示");
        assertEquals("提示", lastToast());
    }

    @Test
    public void zhLoadingShowsWhileTheLoginScreenWaits() {
        agree();
        LoginActivity login = start(LoginActivity.class);
        login.showZhLoading();
        Dialog zh = lastDialog();
        assertTrue(zh instanceof ZHLoadingDialog && zh.isShowing());
        login.hideZhLoading();
        assertFalse(zh.isShowing());
    }

    @Test
    public void keyboardListenerSetTwiceThenRemovedHearsNothing() {
        agree();
        // the visible frame is far shorter than this screen: the keyboard counts as shown
        ScreenSpUtils.putScreenHeight(100_000);
        List<Boolean> heard = new ArrayList<>();
        BaseActivity screen = start(ChangePasswordActivity.class);
        BaseActivity.OnSoftKeyboardStateChangedListener listener = (shown, height) -> heard.add(shown);
        // The same listener is set twice and removed once, and the empty list checked below shows
        // that this one removal unregisters it fully.
        screen.setSoftKeyboardChangedListener(listener);
        screen.setSoftKeyboardChangedListener(listener);
        screen.removeSoftKeyboardChangedListener(listener);
        // Dispatching a global layout pass runs the keyboard check by hand.
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // BaseSupportActivity gets the same set-twice, remove-once check as BaseActivity.
        BaseSupportActivity support = Robolectric.buildActivity(BaseSupportActivity.class).setup().get();
        BaseSupportActivity.OnSoftKeyboardStateChangedListener supportListener = (shown, height) -> heard.add(shown);
        support.setSoftKeyboardChangedListener(supportListener);
        support.setSoftKeyboardChangedListener(supportListener);
        support.removeSoftKeyboardChangedListener(supportListener);
        support.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(heard.isEmpty());

        // When added again after removal, the listener hears one layout pass and reports the
        // keyboard as shown.
        screen.setSoftKeyboardChangedListener(listener);
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Collections.singletonList(true), heard);
    }

    @Test
    public void updateProgressOnlyMovesForward() {
        CustomDialogUpdate update = new CustomDialogUpdate(host(), false, "修复已知问题");
        update.show();
        // A total of -1 is the unknown-size case: the text shows a waiting message and the button
        // row is hidden.
        update.setDownloadProgress(0, 0, -1);
        TextView progressText = update.findViewById(R.id.tv_download_progress);
        assertEquals("处理中，请耐心等待", progressText.getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.ll_btn_container).getVisibility());
        update.setDownloadProgress(50, 512, 1024);
        // 512 of 1024 bytes is shown as bytes over kilobytes with two decimals, so 1024 B prints
        // as "1.00KB".
        assertEquals("512B / 1.00KB", progressText.getText().toString());
        // A lower reading (40, 410 bytes) is ignored: the bar stays at 50 and the text is
        // unchanged.
        update.setDownloadProgress(40, 410, 1024);
        assertEquals(50, ((ProgressBar) update.findViewById(R.id.pb_download_progress)).getProgress());
        assertEquals("512B / 1.00KB", progressText.getText().toString());
    }

    @Test
    public void permissionNoticeLeadsToTheAppsSettings() {
        agree();
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        screen.showPermissionNoticeSetting("存储权限", "用于上传图片");
        BaseTipDialog notice = (BaseTipDialog) lastDialog();
        assertEquals("去设置", ((TextView) notice.findViewById(R.id.tv_btn_go)).getText().toString());
        notice.findViewById(R.id.tv_btn_go).performClick();
        assertFalse(notice.isShowing());
        // The settings Intent opens this app's own package details page.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.selnerix.academy", settings.getDataString());

        screen.showPermissionNotice("权限申请温馨提示", "存储权限");
        assertTrue(lastDialog().isShowing());
        // A permission result for request code 1001, here with empty arrays, closes the notice
        // dialog.
        screen.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertFalse(lastDialog().isShowing());
    }

    @Test
    public void bottomNavigationReportsTheTabAndMarksIt() {
        BottomNavigation bar = new BottomNavigation(host());
        int[] picked = {-1};
        bar.setOnViewChangeListener(position -> picked[0] = position);
        // frame_3 reports position 2, so positions count from zero. The picked tab's label turns
        // text_red while the others keep the day text color.
        bar.findViewById(R.id.frame_3).performClick();
        assertEquals(2, picked[0]);
        int red = bar.getContext().getColor(R.color.text_red);
        assertEquals(red, ((TextView) bar.findViewById(R.id.tv_3)).getCurrentTextColor());
        assertEquals(bar.getContext().getColor(R.color.textColorLieDay), ((TextView) bar.findViewById(R.id.tv_1)).getCurrentTextColor());
    }
}
