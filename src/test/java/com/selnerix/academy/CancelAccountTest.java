/*
 * Runs account cancellation through GetCodeActivity opened in its cancellation mode, against the
 * test backend. It checks the four-box code input and a failed resend against a stopped server. It
 * then enters a wrong code, and finally the right code, which deletes the account, clears the
 * stored user id and starts the home screen with the cancelAccount extra.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.server.BackendServer;
import com.selnerix.store.SpType;
import com.selnerix.store.SpUtils;

import org.junit.Test;

public class CancelAccountTest extends AppTestBase {

    @Test
    public void cancellationTakesTheFourDigitCodeDeletesTheAccountAndGoesHome() throws Exception {
        agree();
        signedIn("13800000013", "abc123");
        GetCodeActivity getCode = start(GetCodeActivity.class, new Intent(app(), GetCodeActivity.class)
                .putExtra("type", GetCodeActivity.Companion.getTYPE_ZHUXIAO()).putExtra("username", "13800000013"));
        assertEquals(4, ((LinearLayout) getCode.findViewById(R.id.ll_input_container)).getChildCount());
        assertEquals("确认注销", ((TextView) getCode.findViewById(R.id.tv_regist)).getText().toString());
        // A full minute of looper time passes before the resend tip is tapped, and the test
        // expects that tap to send a request.
        idleFor(60_000);
        // A server started on port 0 takes a free port; once stopped, its base URL refuses
        // connections. Pointing BackendServer.PROPERTY at it makes the next request fail with the
        // network error toast.
        BackendServer down = BackendServer.start(0);
        down.stop();
        System.setProperty(BackendServer.PROPERTY, down.baseUrl());
        click(getCode, R.id.tv_time_tip);
        waitFor(() -> "网络错误".equals(lastToast()));
        // Restores the live backend's URL before the retry that should succeed.
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
        click(getCode, R.id.tv_time_tip);
        waitFor(() -> backend.lastCode("13800000013") != null);
        String code = backend.lastCode("13800000013");
        assertEquals(4, code.length());

        // Picks a four-digit code sure to differ from the real one: "0000", or "1111" when the
        // real code is itself "0000".
        type(getCode, R.id.et_input, "0000".equals(code) ? "1111" : "0000");
        click(getCode, R.id.tv_regist);
        waitFor(() -> "验证码错误".equals(lastToast()));

        type(getCode, R.id.et_input, code);
        click(getCode, R.id.tv_regist);
        waitFor(getCode::isFinishing);
        assertEquals("注销成功", lastToast());
        assertNull(backend.user("13800000013"));
        assertEquals(0, SpUtils.INSTANCE.readInt(SpType.USER_ID));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("9", home.getStringExtra("cancelAccount"));
    }
}
