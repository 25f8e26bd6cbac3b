package com.selnerix.academy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnerix.application.AiAnswerApplication;
import com.selnerix.base.ActivityStack;
import com.selnerix.model.UserBean;
import com.selnerix.utils.LoginUtil;
import com.selnerix.server.BackendServer;
import com.selnerix.store.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against its own backend replacement on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(BackendServer.PROPERTY, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // the screens of this test are not destroyed; the next test starts with none open
        ActivityStack.getInstance().getStack().clear();
        // FileProvider keeps the roots of this test's data folder; the next test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A plain screen to start other screens from. */
    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the first-launch dialog stores on agree, and the SDK set-up it runs. */
    protected void agree() {
        SpUtils.INSTANCE.putIsClickXy(true);
        SpUtils.INSTANCE.putIsAgree(true);
        AiAnswerApplication.Companion.getSInstance().initSdk();
    }

    /** A registered user, signed in on this device as LoginUtil leaves it. */
    protected BackendServer.User signedIn(String phone, String password) {
        BackendServer.User user = backend.addUser(phone, password);
        UserBean bean = new UserBean();
        bean.id = user.id;
        bean.userPhone = phone;
        bean.userName = user.userName;
        bean.token = user.token;
        LoginUtil.INSTANCE.saveUserInfo(bean);
        return user;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (the answers of the backend come on it), for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast, plain or one of the app's own views. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        for (int id : new int[]{R.id.tv_message, R.id.toast_tv_two}) {
            if (view != null && view.findViewById(id) != null) {
                return ((TextView) view.findViewById(id)).getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
