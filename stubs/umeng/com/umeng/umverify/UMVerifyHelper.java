/*
 * Stand-in for Umeng one-key login, a carrier sign-in service that can't be had here. It can only
 * answer for the device's own number (the telephony line number): with none it answers the no-SIM
 * code 600007. Otherwise it shows an auth page (the masked number, a login button and the app's
 * custom layout), answers 600001 when the page is up and 600000 with a token when the button is
 * tapped, and 700000 when the user leaves the page with back. The token carries the number
 * itself, since no carrier is here to exchange it.
 */
package com.umeng.umverify;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {
    public static final String TOKEN_PREFIX = "umverify:";
    private final UMTokenResultListener listener;
    private String authSDKInfo;
    private UMAuthRegisterXmlConfig xmlConfig;
    private Dialog authPage;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void getLoginToken(Context context, int timeout) {
        if (TextUtils.isEmpty(authSDKInfo)) {
            listener.onTokenFailed(result("600017", null));
            return;
        }
        final String number = lineNumber(context);
        if (TextUtils.isEmpty(number)) {
            listener.onTokenFailed(result("600007", null));
            return;
        }
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView masked = new TextView(context);
        masked.setText(number.length() == 11 ? number.substring(0, 3) + "****" + number.substring(7) : number);
        masked.setTextSize(24);
        page.addView(masked);
        Button login = new Button(context);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> listener.onTokenSuccess(result("600000", TOKEN_PREFIX + number)));
        page.addView(login);
        if (xmlConfig != null) {
            View custom = LayoutInflater.from(context).inflate(xmlConfig.layoutId, page, false);
            page.addView(custom);
            xmlConfig.delegate.setRootView(custom);
        }
        authPage = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        authPage.setContentView(page);
        // back on the page: the user gave up one-key login
        authPage.setOnCancelListener(d -> listener.onTokenFailed(result("700000", null)));
        authPage.show();
        listener.onTokenSuccess(result("600001", null));
    }

    public void quitLoginPage() {
        if (authPage != null && authPage.isShowing()) authPage.dismiss();
    }

    private static String lineNumber(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String result(String code, String token) {
        try {
            JSONObject json = new JSONObject().put("code", code);
            if (token != null) json.put("token", token);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
