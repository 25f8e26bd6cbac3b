/*
 * Checks the JavaScript bridge and web client that the home tabs attach to their web views. Tests
 * call bridge methods reflectively, as the page's script would, and follow what happens next. A
 * pay call goes through an order request to CallPayActivity, a pay call without login opens login,
 * a share call opens the share dialog, and a content-width report resizes the bottom bar. Other
 * tests feed the WeChat pay callbacks an order reply with no pay data, remove a tab while its
 * loading dialog shows, and hand a payment scheme link to the web client.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.selnerix.TipType;
import com.selnerix.academy.accurateprogress.MyProfieFragment;
import com.selnerix.academy.accurateprogress.MyProfieFragmentWeixinPayCallback;
import com.selnerix.academy.crazypractice.CrazyPracticeFragment;
import com.selnerix.academy.enjoystudy.GoClassFragment;
import com.selnerix.academy.enjoystudy.GoClassFragmentWeixinPayCallback;
import com.selnerix.model.JudgeAliPayBean;
import com.selnerix.model.PublicBean;
import com.selnerix.model.ThirdPartyPayBean;
import com.selnerix.model.UserLoginBean;
import com.selnerix.view.dialog.CustomTestShareDialog;

import org.junit.Test;

import kotlin.jvm.internal.Ref;

public class TabPagesTest extends AppTestBase {

    /** Calls the page's "androidHost" bridge as the page's script would. */
    private static Object callBridge(Fragment tab, String method, String... args) throws Exception {
        Object bridge = shadowOf(HomeTest.web(tab)).getJavascriptInterface("androidHost");
        // The lookup assumes the method takes one String per argument; a bridge method with other
        // parameter types needs its own lookup, as pageContentWidthSizesTheBottomBar does.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        return bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
    }

    private ThirdPartyPayBean payThrough(Fragment tab, String method) throws Exception {
        // The order request is asynchronous, so the started intent is captured inside the wait
        // rather than read straight after the call.
        callBridge(tab, method, "42");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(CallPayActivity.class.getName(), started[0].getComponent().getClassName());
        // The pay type extra must be 0 for aliPay and 1 for any other method name; the default of
        // -1 makes a missing extra fail the check.
        assertEquals(method.equals("aliPay") ? 0 : 1, started[0].getIntExtra("KEY_PAY_TYPE", -1));
        ThirdPartyPayBean pay = (ThirdPartyPayBean) started[0].getSerializableExtra("KEY_PAY_URL");
        assertEquals("gh_academy", pay.infos.getOriginal_id());
        return pay;
    }

    @Test
    public void bridgePayEndsInCallPayWithTheServersPayString() throws Exception {
        agree();
        signedIn("13800000001", "abc123");
        HomeActivity home = start(HomeActivity.class);
        // Alipay receives a QR URL on the backend's base URL, while WeChat receives a JSON token
        // string such as {"token":"NO7"}.
        assertTrue(payThrough(HomeTest.tab(home, GoClassFragment.class), "aliPay").payUrl.startsWith(backend.baseUrl() + "pay/qr/NO"));
        assertTrue(payThrough(HomeTest.tab(home, MyProfieFragment.class), "weixinPay").payUrl.matches("\\{\"token\":\"NO\\d+\"\\}"));
    }

    @Test
    public void payWithoutLoginOpensLoginAndNoOrder() throws Exception {
        agree();
        HomeActivity home = start(HomeActivity.class);
        callBridge(HomeTest.tab(home, GoClassFragment.class), "weixinPay", "42");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Finding no further start after half a second shows that no pay screen follows the login
        // screen.
        idleFor(500);
        assertNull(nextStarted());
        // With no string arguments the varargs array is empty, so checkLogin is looked up as a
        // method with no parameters.
        assertEquals(Boolean.FALSE, callBridge(HomeTest.tab(home, GoClassFragment.class), "checkLogin"));
    }

    @Test
    public void bridgeShareEndsInTheShareListenersToast() throws Exception {
        agree();
        HomeActivity home = start(HomeActivity.class);
        callBridge(HomeTest.tab(home, CrazyPracticeFragment.class), "share", "https://www.academy.example/h5/exercise/1", "试卷", "一起练习");
        CustomTestShareDialog dialog = (CustomTestShareDialog) lastDialog();
        dialog.findViewById(R.id.ll_wechat_share).performClick();
        // Before the WeChat package is installed, the share button only yields this toast. After
        // it is installed, the circle share shows a success toast and sends text made of the
        // description, a space and the URL.
        assertEquals("网络错误", lastToast());

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weixin);
        callBridge(HomeTest.tab(home, MyProfieFragment.class), "share", "https://www.academy.example/h5/profile", "我的", "学习记录");
        lastDialog().findViewById(R.id.ll_wechat_circle_share).performClick();
        assertEquals("分享成功", lastToast());
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("学习记录 https://www.academy.example/h5/profile", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weixinOrderWithoutPayDataOpensNoPayment() {
        agree();
        HomeActivity home = start(HomeActivity.class);
        PublicBean<UserLoginBean> empty = new PublicBean<>();
        empty.success = true;
        empty.message = "订单不存在";
        // The callbacks take the tab and a Kotlin Ref holder. With an empty holder and a
        // successful reply that has no entity, they must start nothing and only show the reply
        // message as a toast.
        Ref.ObjectRef<JudgeAliPayBean> judge = new Ref.ObjectRef<>();
        new GoClassFragmentWeixinPayCallback(HomeTest.tab(home, GoClassFragment.class), judge).onResult(empty);
        new MyProfieFragmentWeixinPayCallback(HomeTest.tab(home, MyProfieFragment.class), judge).onResult(empty);
        assertNull(nextStarted());
        assertEquals("订单不存在", lastToast());
    }

    @Test
    public void loadingShownJustBeforeTheTabLeavesEndsWithIt() {
        agree();
        HomeActivity home = start(HomeActivity.class);
        GoClassFragment tab = HomeTest.tab(home, GoClassFragment.class);
        tab.showTip(TipType.LOADING, "正在加载");
        Dialog loading = lastDialog();
        assertTrue(loading.isShowing());
        // commitNow removes the tab synchronously, and the idle that follows lets any posted work
        // run before the dialog is checked.
        tab.getParentFragmentManager().beginTransaction().remove(tab).commitNow();
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void pageContentWidthSizesTheBottomBar() throws Exception {
        agree();
        HomeActivity home = start(HomeActivity.class);
        Object bridge = shadowOf(HomeTest.web(HomeTest.tab(home, GoClassFragment.class))).getJavascriptInterface("androidHost");
        // Reports a content width of 360 at a density of 3f, so the bar width becomes 360 × 3 =
        // 1080 pixels.
        bridge.getClass().getMethod("onContentInfo", int.class, float.class).invoke(bridge, 360, 3f);
        idle();
        assertEquals(1080, home.findViewById(R.id.bottom_navigation).getLayoutParams().width);
    }

    @Test
    public void paymentSchemeLinksGoToThePaymentApps() {
        agree();
        HomeActivity home = start(HomeActivity.class);
        WebView web = HomeTest.web(HomeTest.tab(home, GoClassFragment.class));
        // WebResourceRequest is an interface, so an anonymous implementation supplies the alipays
        // link to the request-based shouldOverrideUrlLoading.
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("alipays://platformapi/startapp?appId=20000067"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        // Returning true means the web view does not load the link itself; with Alipay not
        // installed, a tip dialog is shown instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request));
        assertEquals("支付宝未安装", ((android.widget.TextView) lastDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
