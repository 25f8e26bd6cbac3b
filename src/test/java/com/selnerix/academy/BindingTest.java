/*
 * Drives the flow that ties a third-party sign-in to a phone number, running the binding form and
 * the code check against the test backend. A shared Bundle describes the third-party account, and
 * bindPhone fills in and submits the binding form. Each test then follows the next started screen
 * by passing its Intent back to start, and checks the result in the backend's user and binding
 * records and in the SpUtils preferences. The last test changes the number on a signed-in account:
 * it first confirms the password, then verifies a code sent to the new number.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnerix.store.SpType;
import com.selnerix.store.SpUtils;

import org.junit.Test;

public class BindingTest extends AppTestBase {

    /**
     * Builds the third-party account extras sent as "thirdInfo". The sign value is what the
     * backend is later expected to hold as the binding for mediaName, and nickName becomes the new
     * user's name.
     */
    private static Bundle thirdInfo() {
        Bundle info = new Bundle();
        info.putString("mediaName", "WEIXIN");
        info.putString("sign", "openid-1");
        info.putString("nickName", "小明");
        info.putString("avatar", "https://img.academy.example/a.png");
        return info;
    }

    /**
     * Accepts the startup agreement, opens the binding screen with the third-party extras, enters
     * the phone and password and taps next. It returns the screen so callers can check whether it
     * finished.
     */
    private BindPhoneActivity bindPhone(String phone, String password) {
        agree();
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent(app(), BindPhoneActivity.class).putExtra("thirdInfo", thirdInfo()));
        type(bind, R.id.et_username, phone);
        type(bind, R.id.et_password, password);
        click(bind, R.id.tv_next_step);
        return bind;
    }

    @Test
    public void newNumberIsCheckedByCodeThenRegisteredAndBound() throws Exception {
        BindPhoneActivity bind = bindPhone("13800000020", "abc123");
        // A one-element array lets the lambda store the Intent it sees, since a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(CheckCodeActivity.class.getName(), next[0].getComponent().getClassName());
        // The binding screen adds the typed phone to the forwarded thirdInfo bundle, so the code
        // screen knows which number to verify.
        assertEquals("13800000020", next[0].getBundleExtra("thirdInfo").getString("phone"));

        CheckCodeActivity check = start(CheckCodeActivity.class, next[0]);
        TextView getCode = check.findViewById(R.id.tv_get_verification_code);
        // The code button's label changes to the resend text once a code request has gone out, so
        // backend.lastCode has a value to read.
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        idleFor(300);
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_complete).getVisibility());
        type(check, R.id.et_verification_code, backend.lastCode("13800000020"));
        click(check, R.id.tv_complete);
        // Completing the code closes both the code screen and the binding screen behind it. The
        // new account takes the third-party nickname, and the binding stores the sign value.
        waitFor(check::isFinishing);
        assertTrue(bind.isFinishing());
        assertEquals("13800000020", SpUtils.INSTANCE.readString(SpType.USER_PHONE));
        assertEquals("小明", backend.user("13800000020").userName);
        assertEquals("openid-1", backend.binding("13800000020", "WEIXIN"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The login record is only waited for, not asserted at once, so it may arrive after the
        // home screen starts.
        waitFor(() -> backend.loginRecords.size() == 1);
    }

    @Test
    public void registeredNumberLogsInWithItsPasswordAndIsBound() throws Exception {
        backend.addUser("13800000021", "abc123");
        // The number is already registered, so the screen logs in with the typed password instead
        // of asking for a code. The wrong password "abc124" gives the error toast and leaves the
        // screen open.
        BindPhoneActivity bind = bindPhone("13800000021", "abc124");
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_password, "abc123");
        click(bind, R.id.tv_next_step);
        waitFor(bind::isFinishing);
        assertEquals("openid-1", backend.binding("13800000021", "WEIXIN"));
        assertEquals(backend.user("13800000021").id, SpUtils.INSTANCE.readInt(SpType.USER_ID));
    }

    @Test
    public void checkCodePageShowsTheErrorStateAndReloads() throws Exception {
        agree();
        // With the backend stopped, the page's first request fails, which brings up the network
        // error state.
        backend.stop();
        Bundle info = thirdInfo();
        info.putString("phone", "13800000020");
        CheckCodeActivity check = start(CheckCodeActivity.class, new Intent(app(), CheckCodeActivity.class).putExtra("thirdInfo", info));
        // The error text's parent is the whole error panel, and that panel's visibility is what
        // the test checks.
        View error = (View) check.findViewById(R.id.tv_base_net_page_error).getParent();
        waitFor(() -> "网络错误".equals(lastToast()));
        idleFor(300);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.iv_back).getVisibility());
        // Tapping the error text retries: the panel becomes INVISIBLE, not GONE, at once and
        // before any reply.
        check.findViewById(R.id.tv_base_net_page_error).performClick();
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        agree();
        Bundle info = thirdInfo();
        info.putString("phone", "13800000020");
        CheckCodeActivity check = start(CheckCodeActivity.class, new Intent(app(), CheckCodeActivity.class).putExtra("thirdInfo", info));
        click(check, R.id.tv_agreement);
        AgreementActivity agreement = start(AgreementActivity.class, nextStarted());
        WebView page = agreement.findViewById(R.id.wv_content);
        // The agreement page loads a path relative to the backend base URL; the shadow WebView
        // only records the URL.
        assertEquals(backend.baseUrl() + "page/agreement", shadowOf(page).getLastLoadedUrl());
        click(agreement, R.id.iv_back);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void changePhoneChecksThePasswordThenBindsTheNewNumber() throws Exception {
        agree();
        // Step one of changing the number shows the current number in a disabled field and checks
        // the typed text as the password, not as a code.
        signedIn("13800000022", "abc123");
        BindingPhoneActivity step1 = start(BindingPhoneActivity.class);
        TextView phone = step1.findViewById(R.id.et_phone_num);
        assertEquals("13800000022", phone.getText().toString());
        assertFalse(phone.isEnabled());
        type(step1, R.id.et_code, "abc124");
        click(step1, R.id.tv_confirm);
        waitFor(() -> "校验失败，请检查密码是否正确".equals(lastToast()));
        type(step1, R.id.et_code, "abc123");
        click(step1, R.id.tv_confirm);
        waitFor(step1::isFinishing);
        // A passed password check stores the user's token and starts step two with isFirst set to
        // true.
        assertEquals(backend.user("13800000022").token, SpUtils.INSTANCE.readString(SpType.USER_TOKEN));
        Intent next = nextStarted();
        assertTrue(next.getBooleanExtra("isFirst", false));

        BindingPhoneActivity step2 = start(BindingPhoneActivity.class, next);
        type(step2, R.id.et_phone_num, "13800000023");
        click(step2, R.id.tv_get_code);
        TextView getCode = step2.findViewById(R.id.tv_get_code);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        type(step2, R.id.et_code, backend.lastCode("13800000023"));
        click(step2, R.id.tv_confirm);
        waitFor(step2::isFinishing);
        assertEquals("绑定成功", lastToast());
        assertNotNull(backend.user("13800000023"));
        // After binding, the backend holds the account under the new phone and holds none under
        // the old one.
        assertNull(backend.user("13800000022"));
    }
}
