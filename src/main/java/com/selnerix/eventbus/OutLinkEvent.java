/*
 * Plain data holder: a URL with its type, id, title and channel id.
 */
package com.selnerix.eventbus;

public class OutLinkEvent {
    /**
     * 第三方链接跳转事件
     */
    public String urlString;
    public int type;

    public int id;
    public String title;
    public int channelId;

}
