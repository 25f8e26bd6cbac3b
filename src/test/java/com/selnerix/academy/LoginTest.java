/*
 * Covers LoginActivity's sign-in modes against the test backend: password, SMS code, registration
 * with a code, and one-key login with the device's own number. It also covers the input checks and
 * the agreement gate. assertSignedIn holds the shared outcome: the screen finishes, SpUtils holds
 * the user's id, phone and token, the newest app broadcast is "login", and the backend gets one
 * login record. Tests tick check_xy before submitting, except the one that tests the gate itself.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnerix.baseweb.BaseWebActivity;
import com.selnerix.server.BackendServer;
import com.selnerix.store.SpType;
import com.selnerix.store.SpUtils;
import com.selnerix.view.dialog.BaseTipDialog;

import org.junit.Test;

import java.util.List;

public class LoginTest extends AppTestBase {

    /**
     * Accepts the startup agreement first, then opens the login screen.
     */
    private LoginActivity login() {
        agree();
        return start(LoginActivity.class);
    }

    /** Waits for the screen to close, then checks what a login leaves behind. */
    private void assertSignedIn(LoginActivity login, String phone) throws InterruptedException {
        waitFor(login::isFinishing);
        BackendServer.User user = backend.user(phone);
        assertEquals(user.id, SpUtils.INSTANCE.readInt(SpType.USER_ID));
        assertEquals(phone, SpUtils.INSTANCE.readString(SpType.USER_PHONE));
        assertEquals(user.token, SpUtils.INSTANCE.readString(SpType.USER_TOKEN));
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        // Only the newest broadcast sent through the app is checked, and its action must be
        // "login".
        assertEquals("login", broadcasts.get(broadcasts.size() - 1).getAction());
        waitFor(() -> backend.loginRecords.size() == 1);
        // The login record carries the user id as a string and a type tag built from the platform
        // and the version.
        assertEquals(String.valueOf(user.id), backend.loginRecords.get(0).get("websiteLogin.userId"));
        assertEquals("Android_1.0.6", backend.loginRecords.get(0).get("websiteLogin.type"));
    }

    @Test
    public void passwordLoginSavesTheUserAndCloses() throws Exception {
        backend.addUser("13800000002", "abc123");
        LoginActivity login = login();
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.check_xy);
        click(login, R.id.tv_login);
        assertSignedIn(login, "13800000002");
    }

    @Test
    public void untickedAgreementAsksFirstThenTicksAndGoesOn() throws Exception {
        backend.addUser("13800000002", "abc123");
        LoginActivity login = login();
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "wrong1");
        // Submitting with the agreement box unticked shows a tip dialog, and the empty login
        // records confirm that no login was recorded yet.
        click(login, R.id.tv_login);
        Dialog gate = lastDialog();
        assertTrue(gate instanceof BaseTipDialog && gate.isShowing());
        idleFor(300);
        assertTrue(backend.loginRecords.isEmpty());
        // Confirming the dialog ticks the box and goes on with the login, so the wrong password
        // then gives the error toast.
        gate.findViewById(R.id.tv_btn_go).performClick();
        assertFalse(gate.isShowing());
        assertTrue(login.getMIsComChecked());
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.tv_login);
        assertSignedIn(login, "13800000002");
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        LoginActivity login = login();
        // Seven digits fail the phone check; once the phone is valid, the empty password is
        // reported next. Both toasts appear at once, with no wait.
        type(login, R.id.et_username, "1380000");
        click(login, R.id.tv_login);
        assertEquals("手机号错误", lastToast());
        type(login, R.id.et_username, "13800000002");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", lastToast());
    }

    @Test
    public void smsCodeLoginSendsACodeWithCountdown() throws Exception {
        backend.addUser("13800000004", "abc123");
        LoginActivity login = login();
        // view3 switches to code login, which hides the password area and shows the code area.
        click(login, R.id.view3);
        assertEquals(View.GONE, login.findViewById(R.id.ll_password_container).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_container).getVisibility());
        type(login, R.id.et_username, "13800000004");
        click(login, R.id.tv_send_code);
        waitFor(() -> backend.lastCode("13800000004") != null);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        idleFor(1000);
        // One second after the code is sent, the countdown reads 59s.
        assertEquals("59s", ((TextView) login.findViewById(R.id.tv_send_code)).getText().toString());
        type(login, R.id.et_code, backend.lastCode("13800000004"));
        click(login, R.id.check_xy);
        click(login, R.id.tv_login_code);
        assertSignedIn(login, "13800000004");
    }

    @Test
    public void registerWithCodeSignsTheNewAccountIn() throws Exception {
        LoginActivity login = login();
        // view4 is the registration tab, and the password typed there is what the backend is then
        // expected to store.
        click(login, R.id.view4);
        type(login, R.id.et_username, "13800000005");
        click(login, R.id.tv_send_code);
        waitFor(() -> backend.lastCode("13800000005") != null);
        type(login, R.id.et_code, backend.lastCode("13800000005"));
        type(login, R.id.et_password, "abc123");
        click(login, R.id.check_xy);
        click(login, R.id.tv_login_register);
        assertSignedIn(login, "13800000005");
        assertEquals("abc123", backend.password("13800000005"));
    }

    @Test
    public void oneKeyLoginSignsInTheDevicesOwnNumber() throws Exception {
        // One-key login needs both phone-state permissions and a line number; the shadow telephony
        // service supplies the number.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("13800000006");
        LoginActivity login = login();
        click(login, R.id.view1);
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_content).getVisibility());
        // The one-key page is a dialog, and its confirm control is the first Button found under
        // its content view.
        ViewGroup page = (ViewGroup) lastDialog().findViewById(android.R.id.content);
        Button oneKey = findButton(page);
        assertNotNull(oneKey);
        oneKey.performClick();
        idle();
        assertSignedIn(login, "13800000006");
    }

    @Test
    public void leavingTheOneKeyPageBringsTheFormBack() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000006");
        LoginActivity login = login();
        click(login, R.id.view1);
        Dialog page = lastDialog();
        // Choosing code login on the one-key page closes it and shows the code form. Cancelling
        // the page brings back the main form without raising a tip dialog.
        page.findViewById(R.id.view3).performClick();
        assertFalse(page.isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_container).getVisibility());
        click(login, R.id.view1);
        lastDialog().cancel();
        idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_content).getVisibility());
        assertFalse(lastDialog() instanceof BaseTipDialog);
    }

    @Test
    public void oneKeyLoginWithoutASimShowsTheReason() {
        // With no permissions and no number set, one-key login reports that there is no SIM and
        // keeps the form visible.
        LoginActivity login = login();
        click(login, R.id.view1);
        Dialog dialog = lastDialog();
        assertTrue(dialog instanceof BaseTipDialog);
        assertEquals("未检测到sim卡，请检查sim卡后重试", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_content).getVisibility());
        dialog.findViewById(R.id.tv_btn_go).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linksOpenForgotPasswordAndTheAgreements() {
        LoginActivity login = login();
        click(login, R.id.tv_forget_password);
        assertEquals(PassWordRetrieveActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login, R.id.tv_xy);
        Intent agreement = nextStarted();
        assertEquals(BaseWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
    }

    /**
     * Depth-first search that returns the first Button found. A child group that holds one is
     * searched twice: once to test it and once to return the result.
     */
    private static Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) return (Button) child;
            if (child instanceof ViewGroup && findButton((ViewGroup) child) != null) return findButton((ViewGroup) child);
        }
        return null;
    }
}
