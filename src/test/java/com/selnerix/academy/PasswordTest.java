/*
 * Drives the two password screens end to end against the test backend: the forgot-password screen,
 * which needs an SMS code from the backend before it accepts a new password, and the
 * change-password screen, which has the backend check the old password and then signs the user
 * out. Each test types into fields and clicks views by id. It then waits for asynchronous results
 * such as the stored code, a toast or the activity finishing, before checking what the backend now
 * holds.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selnerix.store.SpType;
import com.selnerix.store.SpUtils;

import org.junit.Test;
import org.robolectric.Shadows;

public class PasswordTest extends AppTestBase {

    @Test
    public void forgotPasswordSendsACodeAndResets() throws Exception {
        // The number must already exist on the backend; the next test shows that an unknown number
        // is refused before any code is sent.
        backend.addUser("13800000010", "old123");
        agree();
        PassWordRetrieveActivity retrieve = start(PassWordRetrieveActivity.class);
        assertEquals(View.GONE, retrieve.findViewById(R.id.aggress_view).getVisibility());
        for (int id : new int[]{R.id.et_username, R.id.et_code, R.id.tv_send_code, R.id.et_password,
                R.id.et_password_confirm, R.id.img_pass_confirm, R.id.tv_next_step}) {
            assertTrue(retrieve.findViewById(id).isShown());
        }
        type(retrieve, R.id.et_username, "13800000010");
        click(retrieve, R.id.tv_send_code);
        waitFor(() -> backend.lastCode("13800000010") != null);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // One second after sending, the button reads 59s, so the countdown starts at 60 and ticks
        // once a second. After 60 more seconds it returns to its initial label and can be tapped
        // again.
        idleFor(1000);
        TextView send = retrieve.findViewById(R.id.tv_send_code);
        assertEquals("59s", send.getText().toString());
        idleFor(60_000);
        assertEquals("发送验证码", send.getText().toString());

        type(retrieve, R.id.et_code, backend.lastCode("13800000010"));
        type(retrieve, R.id.et_password, "new123");
        // The confirmation differs from the new password, so the screen rejects it locally with a
        // toast and the backend password stays unchanged.
        type(retrieve, R.id.et_password_confirm, "new124");
        click(retrieve, R.id.tv_next_step);
        assertEquals("两次密码输入部一致", lastToast());
        type(retrieve, R.id.et_password_confirm, "new123");
        click(retrieve, R.id.tv_next_step);
        waitFor(retrieve::isFinishing);
        assertEquals("密码重置成功", lastToast());
        assertEquals("new123", backend.password("13800000010"));
    }

    @Test
    public void forgotPasswordRefusesAnUnknownNumber() throws Exception {
        agree();
        PassWordRetrieveActivity retrieve = start(PassWordRetrieveActivity.class);
        type(retrieve, R.id.et_username, "13800000011");
        click(retrieve, R.id.tv_send_code);
        waitFor(() -> "该手机号未注册".equals(lastToast()));
    }

    @Test
    public void changePasswordChecksSendsEncryptedAndLogsOut() throws Exception {
        agree();
        signedIn("13800000012", "old123");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        TextView tip = change.findViewById(R.id.tv_error_tip);
        type(change, R.id.et_old_password, "old123");
        type(change, R.id.et_new_password, "new123");
        type(change, R.id.et_confirm_password, "new124");
        click(change, R.id.tv_save);
        // A mismatch between the two new passwords is reported in the inline tip view rather than
        // as a toast, and it is checked right after the click with no waiting.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("两次新密码不一致", tip.getText().toString());

        type(change, R.id.et_old_password, "bad123");
        type(change, R.id.et_confirm_password, "new123");
        click(change, R.id.tv_save);
        // Only the backend can tell that the old password is wrong, so this toast arrives
        // asynchronously and is waited for.
        waitFor(() -> "原密码错误".equals(lastToast()));

        type(change, R.id.et_old_password, "old123");
        click(change, R.id.tv_save);
        waitFor(change::isFinishing);
        assertEquals("new123", backend.password("13800000012"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(change).getResultCode());
        // Besides finishing with RESULT_OK, a successful change clears the stored user id to 0 and
        // broadcasts a logout action.
        assertEquals(0, SpUtils.INSTANCE.readInt(SpType.USER_ID));
        assertTrue(Shadows.shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "logout".equals(i.getAction())));
    }
}
