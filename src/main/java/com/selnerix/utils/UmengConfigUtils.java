/*
 * Holds the constant configuration strings for the Umeng push service as public static finals; the
 * class has no methods and no state.
 */
package com.selnerix.utils;

/**
 * 友盟推送的配置文件
 */
public class UmengConfigUtils {
    /**
     * 友盟
     */
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_AUTH_SDK_INFO = "9iZYdu+MpHh8IUDOm/cO61yGEmDKm1zzXrNpYITrdGiMCChHiULwJN8hd3iFpuylsc4zfdLJ0OYW+V0azbfe1NfogLNLx77IXgOO+EdlFx0PtEHPA63+3aeLjV809KdGZZvfUo4JIjOZnqNnMqsrWoLeyamd6tAWiXqBnKHuv/D4q1D7LGSJWyIuTvvlQ7bhpnqMPiQt/qDDEsU5z+1wD50G3Hci58lsBeUXAYOocjkNgDlKAbT0OEpe/tKMBV+fy9K2vow0UsKk1nXsgwFjlL5o1aVb1IawOs6V1t2RZtfzPDgOxyt/Kd==";
}
