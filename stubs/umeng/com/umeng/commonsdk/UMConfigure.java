/* Stand-in for Umeng's common SDK set-up (see MobclickAgent.java): it records the app key and channel only. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String sAppKey;
    private static String sChannel;
    private static boolean sInited;

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        sInited = true;
    }

    public static boolean isInit() {
        return sInited;
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
