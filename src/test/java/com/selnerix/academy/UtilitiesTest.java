/*
 * Checks the shared helpers in the app's test environment: the per-exam answer record kept in the
 * disk cache, number and time formatting, generic JSON parsing in JsonCallback, the WebView pool,
 * the image placeholder and the one-key login result messages. Each test calls a helper directly
 * with fixed inputs and compares the result with exact expected strings or values.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selnerix.img.ImgLoadUtil;
import com.selnerix.model.PublicBean;
import com.selnerix.model.UmengVerifyBean;
import com.selnerix.model.UserBean;
import com.selnerix.net.JsonCallback;
import com.selnerix.store.CacheUtils;
import com.selnerix.utils.NumberUtils;
import com.selnerix.utils.TestAnswerQuestionUtils;
import com.selnerix.utils.TimeUtil;
import com.lzy.okgo.model.Response;

import org.junit.Test;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class UtilitiesTest extends AppTestBase {

    @Test
    public void answerRecordsAreKeptAndReadBackFromTheDiskCache() {
        TestAnswerQuestionUtils utils = TestAnswerQuestionUtils.INSTANCE;
        // Creates a three-slot record for id 7. A write past the end, such as index 5, is ignored
        // and reads back as false.
        utils.initUserAnswerQuestionList(7, 3);
        utils.putAnswerQuestion(7, 1, true);
        assertTrue(utils.getAnswerQuestion(7, 1));
        assertFalse(utils.getAnswerQuestion(7, 0));
        utils.putAnswerQuestion(7, 5, true);
        assertFalse(utils.getAnswerQuestion(7, 5));
        // The record is stored as a JSON array under the id followed by TestAnswerQuestionCache,
        // which is why writing that key directly for id 8 reads back as a list.
        assertEquals("[false,true,false]", CacheUtils.Companion.get().getAsString("7TestAnswerQuestionCache"));

        CacheUtils.Companion.get().put("8TestAnswerQuestionCache", "[true,false]");
        assertEquals(Arrays.asList(true, false), utils.getUserAnswerQuestionList(8));
        utils.clearUserAnswerQuestionList(7);
        assertTrue(utils.getUserAnswerQuestionList(7).isEmpty());
    }

    @Test
    public void numbersAndTimesFormat() {
        NumberUtils n = NumberUtils.INSTANCE;
        // 2.345 rounds up to 2.35 and null gives 0.00; formatInt gives 2 for 2.5, while
        // formatIntFloor takes -1.5 down to -2.
        assertEquals("2.35", n.formatPrice(2.345));
        assertEquals("0.00", n.formatPrice(null));
        assertEquals(2, n.formatInt("2.5"));
        assertEquals(-2, n.formatIntFloor("-1.5"));
        // Negative seconds are formatted by their magnitude, and 3661 s is 1 h 1 min 1 s.
        // secondsToStrMin does not roll over into hours, so 3700 s reads 61:40, and
        // secondsToStrMin1 leaves 125 s unpadded as 2:5.
        assertEquals("01:01:01", n.secondsToStr(-3661L));
        assertEquals("61:40", n.secondsToStrMin(3700L));
        assertEquals("2:5", n.secondsToStrMin1(125L));
        assertEquals("02:05", n.formatLongToTimeMinuteStr(125_000));
        // Month 0 is January here. The expected epoch values place midnight of 2024-01-05 at
        // 1704384000000, eight hours before 1704412800000, which formats as 08:00, so these checks
        // expect a UTC+8 zone.
        assertEquals("2024-01-05", n.getTimeStrWithMonthAdd(2024, 0, 5));
        assertEquals(1704384000000L, n.getShortTime("2024-01-05"));
        assertEquals("2024-01-05 08:00:00", n.getLongTimeStr(1704412800000L));

        assertEquals("01:02:03", TimeUtil.getTimes(3_723_000));
        // 3,723,000 ms is 1 h 2 min 3 s. getFenByTime counts whole minutes, 8 × 60 + 30 = 510, and
        // drops the seconds. Input that does not match the source pattern gives an empty string.
        assertEquals(510, TimeUtil.getFenByTime("08:30:15"));
        assertEquals("2024/01/05", TimeUtil.changeTimeFormat("2024-01-05", "yyyy-MM-dd", "yyyy/MM/dd"));
        assertEquals("", TimeUtil.changeTimeFormat("05.01.2024", "yyyy-MM-dd", "yyyy/MM/dd"));
    }

    @Test
    public void jsonCallbackParsesTheDeclaredGenericType() throws Throwable {
        // The anonymous subclass keeps the generic type argument available at runtime, and
        // convertResponse parses the body into that type.
        JsonCallback<PublicBean<UserBean>> callback = new JsonCallback<PublicBean<UserBean>>() {
            @Override
            public void onSuccess(Response<PublicBean<UserBean>> response) {
            }
        };
        okhttp3.Response raw = new okhttp3.Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), "{\"success\":true,\"entity\":{\"id\":3,\"userPhone\":\"13800000040\"}}"))
                .build();
        PublicBean<UserBean> bean = callback.convertResponse(raw);
        assertTrue(bean.success);
        assertEquals(Integer.valueOf(3), bean.entity.id);
        assertEquals("13800000040", bean.entity.userPhone);
    }

    @Test
    public void webViewPoolReusesOneViewOnTheNewScreen() {
        Activity first = host();
        Activity second = host();
        WebView web = WebViewPool.acquire(new MutableContextWrapper(first));
        WebViewPool.release(web);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        WebView again = WebViewPool.acquire(new MutableContextWrapper(second));
        // Release blanks the view and keeps it, so the next acquire returns that same instance.
        // The pool held only that one view, so a further acquire gives a different one.
        assertSame(web, again);
        assertNotSame(web, WebViewPool.acquire(new MutableContextWrapper(second)));
        assertTrue(again.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void imagesShowThePlaceholderWhileThereIsNoPicture() {
        ImageView image = new ImageView(host());
        // A null picture source still leaves a drawable, the placeholder resource, on the view
        // once idle has run.
        ImgLoadUtil.INSTANCE.loadImage(image.getContext(), null, image, R.mipmap.icon_type_dowmload);
        idle();
        assertNotNull(image.getDrawable());
    }

    @Test
    public void oneKeyResultCodesReadAsMessages() {
        UmengVerifyBean bean = new UmengVerifyBean();
        bean.code = "600011";
        assertEquals("获取token失败，请切换到其他登录方式", bean.msg());
        // A code the bean does not know maps to an empty message.
        bean.code = "700000";
        assertEquals("", bean.msg());
    }
}
