/*
 * Callback contract: start Alipay or WeChat payment, report a typed value, show content, toggle a
 * bar.
 */
package com.selnerix.academy;

public interface BottomBarInterface {
    void gotoPayAli(String payInfo);

    void gotoPayWeixin(String payInfo);

    void onContentInfoReceived(int type, float value);

    void showContent();

    void showHideBar(boolean show, int height, String text);
}
