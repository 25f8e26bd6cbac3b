/*
 * Covers sign-up in two steps. The register screen checks the agreement tick, the phone and the
 * password, asks the backend for an SMS code and opens the code screen. The code screen collects
 * six digits, completes the registration and then opens login with the new credentials. Tests
 * cover the full path and each refusal, reading the sent code and the stored password from the
 * backend helper.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.view.dialog.BaseTipDialog;

import org.junit.Test;

public class RegisterTest extends AppTestBase {

    /**
     * Leaves the agreement unticked, so each test decides for itself whether to tick check_xy.
     */
    private RegisterActivity filledIn(String phone, String password) {
        agree();
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_username, phone);
        type(register, R.id.et_password, password);
        return register;
    }

    @Test
    public void registerSendsACodeThenTheCodeScreenRegistersAndOpensLogin() throws Exception {
        RegisterActivity register = filledIn("13800000007", "abc123");
        click(register, R.id.check_xy);
        click(register, R.id.tv_next_step);
        Intent[] next = new Intent[1];
        // The start only happens after the backend replies, so the intent is captured inside the
        // wait; the one-element array lets the lambda store it.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(GetCodeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(GetCodeActivity.Companion.getTYPE_REGIST(), next[0].getIntExtra("type", 0));
        String code = backend.lastCode("13800000007");
        assertNotNull(code);

        GetCodeActivity getCode = start(GetCodeActivity.class, next[0]);
        LinearLayout boxes = getCode.findViewById(R.id.ll_input_container);
        assertEquals(6, boxes.getChildCount());
        assertEquals("注册", ((TextView) getCode.findViewById(R.id.tv_regist)).getText().toString());
        // Typing the first two digits fills box index 1 with the second digit and selects box 2,
        // the next empty one; for a code such as 123456, box 1 shows 2.
        type(getCode, R.id.et_input, code.substring(0, 2));
        assertEquals(code.substring(1, 2), ((TextView) boxes.getChildAt(1)).getText().toString());
        assertTrue(boxes.getChildAt(2).isSelected());
        type(getCode, R.id.et_input, code);
        click(getCode, R.id.tv_regist);
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals("13800000007", login[0].getStringExtra("username"));
        assertEquals("abc123", login[0].getStringExtra("password"));
        assertEquals("abc123", backend.password("13800000007"));
    }

    @Test
    public void codeCanBeSentAgainAfterTheCountdown() throws Exception {
        agree();
        GetCodeActivity getCode = start(GetCodeActivity.class, new Intent(app(), GetCodeActivity.class)
                .putExtra("type", GetCodeActivity.Companion.getTYPE_REGIST()).putExtra("username", "13800000007").putExtra("password", "abc123"));
        TextView timeTip = getCode.findViewById(R.id.tv_time_tip);
        click(getCode, R.id.tv_time_tip);
        // A tap before the countdown runs out sends nothing, which shows the countdown already
        // runs when the screen opens; after 60 seconds the label changes and a tap does send a
        // code.
        assertNull(backend.lastCode("13800000007"));
        idleFor(60_000);
        assertEquals("重新发送", timeTip.getText().toString());
        click(getCode, R.id.tv_time_tip);
        waitFor(() -> backend.lastCode("13800000007") != null);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        idleFor(1000);
        // Only the prefix with the leading 5 is checked, so the assertion does not depend on the
        // exact second the new countdown has reached.
        assertTrue(timeTip.getText().toString().startsWith("已发送 5"));
    }

    @Test
    public void registerChecksTheAgreementTheInputAndTakenNumbers() throws Exception {
        backend.addUser("13800000007", "abc123");
        RegisterActivity register = filledIn("13800000007", "abc");
        // Without the agreement ticked, next shows a BaseTipDialog instead of going on; the test
        // presses the dialog's go button and then ticks the box itself.
        click(register, R.id.tv_next_step);
        assertTrue(lastDialog() instanceof BaseTipDialog);
        lastDialog().findViewById(R.id.tv_btn_go).performClick();
        click(register, R.id.check_xy);
        click(register, R.id.tv_next_step);
        // A three-character password fails the format check on the screen, before any request is
        // made.
        assertEquals("密码格式错误", lastToast());
        // The eye icon switches the field to visible-password text input.
        click(register, R.id.img_pass);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) register.findViewById(R.id.et_password)).getInputType());
        type(register, R.id.et_password, "abc123");
        click(register, R.id.tv_next_step);
        // A taken number is refused by the backend, so the toast arrives asynchronously and the
        // code screen never opens.
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        assertNull(nextStarted());
    }
}
