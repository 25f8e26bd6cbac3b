/*
 * Exercises the payment hand-off screen and the payment URL helpers. Each test launches
 * CallPayActivity with an Alipay order, a QR pay URL, a mini-program token or a WeChat order, and
 * lets it hand the payment off. It then simulates coming back and answers the confirmation dialog.
 * Confirming finishes the screen and broadcasts a pay-success action, while cancelling finishes it
 * without that broadcast. The last test checks which URLs PayUtils claims and how it reacts when
 * the payment app is not installed.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnerix.model.AliPayBean;
import com.selnerix.model.JudgeAliPayBeanItem;
import com.selnerix.model.ThirdPartyPayBean;
import com.selnerix.model.WeChatPayBean;
import com.selnerix.utils.PayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class PaymentTest extends AppTestBase {

    /**
     * Starts the screen from a plain host activity, then builds it from the intent that call
     * recorded, because Robolectric records started activities instead of launching them. setup
     * drives it to the resumed state, and idle runs any work it posted.
     */
    private ActivityController<CallPayActivity> pay(ThirdPartyPayBean url, int type, AliPayBean ali, WeChatPayBean weChat) {
        CallPayActivity.startAction(host(), url, type, ali, weChat);
        ActivityController<CallPayActivity> controller = Robolectric.buildActivity(CallPayActivity.class, nextStarted()).setup();
        idle();
        return controller;
    }

    /** Waits until the payment was handed off, then comes back to the screen as after paying. */
    private Dialog comeBack(ActivityController<CallPayActivity> controller) throws Exception {
        // The flag is private, so it is read through reflection. A failed access is rethrown as an
        // AssertionError so that the wait stops with a failure instead of looping on.
        Field firstLoad = CallPayActivity.class.getDeclaredField("mIsFirstLoad");
        firstLoad.setAccessible(true);
        waitFor(() -> {
            try {
                return !firstLoad.getBoolean(controller.get());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Pausing and then resuming imitates the user switching back from the payment app; the
        // screen's question dialog is taken from what is showing after that.
        controller.pause().resume();
        return lastDialog();
    }

    @Test
    public void alipayOrderGoesToPayTaskAndAsksOnReturn() throws Exception {
        AliPayBean order = new Gson().fromJson("{\"parameter\":\"app_id=1&biz_content=%7B%7D&sign=x\"}", AliPayBean.class);
        ActivityController<CallPayActivity> controller = pay(null, CallPayActivity.PAY_TYPE_ALI, order, null);
        Dialog asked = comeBack(controller);
        assertTrue(asked.isShowing());
        asked.findViewById(R.id.tv_btn_sure).performClick();
        assertTrue(controller.get().isFinishing());
        assertTrue(paySuccessSent());
    }

    @Test
    public void qrPayOpensAlipayAndCancelClosesTheAsk() throws Exception {
        ThirdPartyPayBean qr = new ThirdPartyPayBean();
        qr.payUrl = "https://qr.academy.example/NO1";
        ActivityController<CallPayActivity> controller = pay(qr, CallPayActivity.PAY_TYPE_ALI, null, null);
        Intent alipay = nextStarted();
        // The QR pay URL is appended as it stands, unescaped, after qrcode= in the Alipay scheme
        // URI.
        assertEquals("alipayqr://platformapi/startapp?saId=10000007&qrcode=https://qr.academy.example/NO1", alipay.getDataString());
        Dialog asked = comeBack(controller);
        asked.findViewById(R.id.tv_btn_cancel).performClick();
        assertFalse(asked.isShowing());
        assertTrue(controller.get().isFinishing());
        assertFalse(paySuccessSent());
    }

    private boolean paySuccessSent() {
        return shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "payclasssuccess".equals(i.getAction()));
    }

    @Test
    public void weChatOrdersGoToTheMiniProgramOrToWeChatPay() throws Exception {
        ThirdPartyPayBean mini = new ThirdPartyPayBean();
        mini.payUrl = "{\"token\":\"NO2\"}";
        mini.infos = new JudgeAliPayBeanItem();
        // A pay URL with infos set makes the screen finish at once, with no return trip or
        // question dialog.
        assertTrue(pay(mini, CallPayActivity.PAY_TYPE_WE_CHAT, null, null).get().isFinishing());

        WeChatPayBean order = new Gson().fromJson("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", WeChatPayBean.class);
        assertTrue(comeBack(pay(null, CallPayActivity.PAY_TYPE_WE_CHAT, null, order)).isShowing());
    }

    @Test
    public void payUtilsTakesOnlyPaymentSchemesAndChecksTheApp() {
        agree();
        LoginActivity host = start(LoginActivity.class);
        assertFalse(PayUtils.handlePaymentUrl("https://www.academy.example/h5/", host));
        assertFalse(PayUtils.handlePaymentUrl("", host));
        assertTrue(PayUtils.handlePaymentUrl("weixin://wap/pay?prepayid=1", host));
        assertEquals("微信未安装", ((TextView) lastDialog().findViewById(R.id.tv_content)).getText().toString());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weixin);
        assertTrue(PayUtils.handlePaymentUrl("weixin://wap/pay?prepayid=1", host));
        assertEquals("weixin://wap/pay?prepayid=1", nextStarted().getDataString());

        assertTrue(PayUtils.isPaymentDomain("https://cashier.academy.example/order"));
        assertTrue(PayUtils.isPaymentDomain("https://pay.qq.com/x"));
        assertFalse(PayUtils.isPaymentDomain("https://www.qq.com/x"));
    }
}
