/*
 * Starts a third-party payment chosen by intent extras, then asks the user to confirm the outcome
 * on return. startAction packs a ThirdPartyPayBean, a pay type and Alipay or WeChat beans as
 * extras, and onCreate picks one route: an Alipay QR deep link, the Alipay SDK on a worker thread,
 * a WeChat mini program launch, or a WeChat app pay request on a worker thread. Each route that
 * starts clears mIsFirstLoad. onResume reads that flag to show a non-cancelable dialog whose
 * confirm button sends a payclasssuccess Intent and whose cancel button just closes the activity.
 */
package com.selnerix.academy;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.selnerix.model.AliPayBean;
import com.selnerix.model.ThirdPartyPayBean;
import com.selnerix.model.WeChatPayBean;
import com.selnerix.utils.CommonUtils;
import com.selnerix.utils.NewAPiUtils;
import com.selnerix.utils.ThreadUtils;
import com.selnerix.utils.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CallPayActivity extends AppCompatActivity {
    /**
     * Extra keys shared by startAction and onCreate; KEY_PAY_URL carries the whole
     * ThirdPartyPayBean, not a URL string.
     */
    private static final String KEY_ALIPAY_MODEL = "KEY_ALIPAY_MODEL";
    private static final String KEY_PAY_TYPE = "KEY_PAY_TYPE";
    private static final String KEY_PAY_URL = "KEY_PAY_URL";
    private static final String KEY_WEIXINPAY_MODEL = "KEY_WEIXINPAY_MODEL";
    /**
     * Values of the pay-type extra; onCreate treats any value other than PAY_TYPE_ALI as WeChat.
     */
    public static final int PAY_TYPE_ALI = 0;
    public static final int PAY_TYPE_WE_CHAT = 1;
    /**
     * Built afresh in each qualifying onResume and dismissed in onPause or by the cancel button.
     */
    private Dialog payDialog;
    private AliPayBean mAliPayBean;
    private WeChatPayBean mWeChatPayBean;
    /**
     * Both are created by initWeChatPay just before the worker thread fills and sends the request;
     * they stay null on the other routes.
     */
    private IWXAPI mWeChatMsgApi = null;
    private PayReq mWeChatReq = null;
    private int mPayType = 0;
    /**
     * Stays true until a payment route has started; volatile because two routes clear it on a
     * worker thread while onResume reads it on the main thread.
     */
    private volatile boolean mIsFirstLoad = true;

    /**
     * Each bean must be Serializable, since onCreate reads it back with getSerializableExtra; any
     * bean may be null and onCreate checks before use.
     */
    public static void startAction(Context context, ThirdPartyPayBean thirdPartyPayBean, int payType, AliPayBean aliPayBean, WeChatPayBean weChatPayBean) {
        Intent intent = new Intent(context, CallPayActivity.class);
        intent.putExtra(KEY_PAY_URL, thirdPartyPayBean);
        intent.putExtra(KEY_PAY_TYPE, payType);
        intent.putExtra(KEY_ALIPAY_MODEL, aliPayBean);
        intent.putExtra(KEY_WEIXINPAY_MODEL, weChatPayBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets keep free rotation, phones are locked to portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setStatusBarColor();
        setContentView(R.layout.activity_call_pay);
        this.mAliPayBean = (AliPayBean) getIntent().getSerializableExtra(KEY_ALIPAY_MODEL);
        this.mWeChatPayBean = (WeChatPayBean) getIntent().getSerializableExtra(KEY_WEIXINPAY_MODEL);
        // A missing pay-type extra falls back to Alipay.
        this.mPayType = getIntent().getIntExtra(KEY_PAY_TYPE, PAY_TYPE_ALI);
        final ThirdPartyPayBean thirdPartyPayBean = (ThirdPartyPayBean) getIntent().getSerializableExtra(KEY_PAY_URL);
        // For Alipay a ThirdPartyPayBean wins over an AliPayBean; with both null nothing starts
        // and the flag stays true, so no dialog appears. E.g. pay type 1 with only a WeChatPayBean
        // reaches the last branch.
        if (this.mPayType == PAY_TYPE_ALI) {
            if (thirdPartyPayBean != null) {
                try {
                    // Opens the Alipay app by URL scheme with payUrl as the QR code; if no app
                    // handles it, the toast shows and mIsFirstLoad stays true. The flag is cleared
                    // inside onCreate, so the dialog is built on the very first onResume.
                    String alipayqr = "alipayqr://platformapi/startapp?saId=10000007&qrcode=" + thirdPartyPayBean.payUrl;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayqr));
                    startActivity(intent);
                    this.mIsFirstLoad = false;
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast("未检测到支付宝客户端，请安装后重试。");
                }
            } else if (this.mAliPayBean != null) {
                ThreadUtils.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the Alipay flow ends, which is why it runs off
                        // the main thread and the flag is cleared only after it returns.
                        PayTask alipay = new PayTask(CallPayActivity.this);
                        alipay.pay(mAliPayBean.getParameter(), true);
                        mIsFirstLoad = false;
                    }
                });
            }
        } else if (thirdPartyPayBean != null) {
            // Launches the mini program named by the bean's original id, with payUrl passed as
            // rc_result in the page path; the helper finishes this activity once the request is
            // sent.
            goToWeChatMiniProgramPay("pages/payIndex/payIndex?rc_result=" + thirdPartyPayBean.payUrl, thirdPartyPayBean.infos.getOriginal_id());
            this.mIsFirstLoad = false;
        } else if (this.mWeChatPayBean != null) {
            // Must run before the worker thread starts, because the runnable dereferences
            // mWeChatReq and mWeChatMsgApi.
            initWeChatPay();
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    mWeChatReq.appId = mWeChatPayBean.appid;
                    mWeChatReq.partnerId = mWeChatPayBean.partnerid;
                    mWeChatReq.prepayId = mWeChatPayBean.prepayid;
                    // Fixed package value; every other field is copied from the WeChatPayBean.
                    mWeChatReq.packageValue = "Sign=WXPay";
                    mWeChatReq.nonceStr = mWeChatPayBean.noncestr;
                    mWeChatReq.timeStamp = mWeChatPayBean.timestamp;
                    mWeChatReq.sign = mWeChatPayBean.sign;
                    // The API was created with a null app id, so it is registered with the bean's
                    // appid here, before sendReq.
                    mWeChatMsgApi.registerApp(mWeChatPayBean.appid);
                    mWeChatMsgApi.sendReq(mWeChatReq);
                    mIsFirstLoad = false;
                }
            });
        }
    }

    /**
     * Each call creates a new API handle and an empty PayReq; the request fields are filled later
     * on the worker thread.
     */
    private void initWeChatPay() {
        this.mWeChatMsgApi = WXAPIFactory.createWXAPI(this, null);
        this.mWeChatReq = new PayReq();
    }

    public void setStatusBarColor() {
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.White));
        // The light-status-bar flag exists only from API 23 (M), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // dark status bar icons, layout drawn behind the status bar
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Dismisses the dialog when the screen is left; the next qualifying onResume builds a new one,
     * and any error is only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (this.payDialog != null && this.payDialog.isShowing()) {
                this.payDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog appears on every resume once a route has cleared the flag, including each
        // return from the payment app.
        if (!this.mIsFirstLoad) {
            try {
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
                this.payDialog = new Dialog(this, R.style.CustomDialog);
                this.payDialog.setContentView(dialogView);
                // Not cancelable, so the user must pick one of the two buttons.
                this.payDialog.setCancelable(false);
                this.payDialog.show();
                dialogView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            payDialog.dismiss();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialogView.findViewById(R.id.tv_btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Sends a payclasssuccess Intent through
                            // NewAPiUtils.sendBroadcastHandler and then closes the activity.
                            NewAPiUtils.INSTANCE.sendBroadcastHandler(CallPayActivity.this, new Intent("payclasssuccess"));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a launch request for the release build of the mini program, with id as its user name
     * and path as its page. finish() runs only if nothing throws; on any exception a toast is
     * shown and the activity stays open.
     */
    private void goToWeChatMiniProgramPay(String path, String id) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
            finish();
        } catch (Exception e) {
            CommonUtils.INSTANCE.showToast("支付异常，请联系客服");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
