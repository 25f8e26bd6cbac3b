/*
 * Result of a one-tap login step: a request code, a result code string and a token. msg() turns
 * known result codes into user-facing Chinese text.
 */
package com.selnerix.model;

import java.io.Serializable;

/**
 * 一键登录实体类
 */
public class UmengVerifyBean implements Serializable {
    public int requestCode;
    public String code;
    public String token;

    /**
     * Matches code by string equality in a switch; for example, "600008" gives the prompt to turn
     * on cellular data. Any code not listed, such as "600003", yields an empty string. A null code
     * makes the switch throw NullPointerException.
     */
    public String msg() {
        String msg = "";
        switch (code) {
            case "600000":
                msg = "获取token成功";
                break;
            case "600001":
                msg = "唤起授权页成功";
                break;
            case "600002":
                msg = "唤起授权页失败，请切换到其他登录方式";
                break;
            case "600004":
                msg = "获取运营商配置信息失败，请切换到其它登录方式";
                break;
            case "600005":
                msg = "手机终端不安全或已被root，请切换到其他登录方式";
                break;
            case "600007":
                msg = "未检测到sim卡，请检查sim卡后重试";
                break;
            case "600008":
                msg = "蜂窝网络未开启，请开启移动网络后重试";
                break;
            case "600009":
                msg = "无法判断运营商，请切换到其它登录方式";
                break;
            case "600010":
                msg = "未知异常，请切换到其它登录方式";
                break;
            case "600011":
                msg = "获取token失败，请切换到其他登录方式";
                break;
            case "600012":
                msg = "获取预取号失败，请切换到其它登录方式";
                break;
            case "600013":
                msg = "运营商维护升级，请切换到其它登录方式";
                break;
            case "600014":
                msg = "运营商该功能已达最大调用次数，请切换到其它登录方式";
                break;
            case "600015":
                msg = "接口超时，请切换到其他登录方式";
                break;
            case "600017":
                msg = "AppID或AppKey解析失败，请切换到其它登录方式";
                break;
            case "600021":
                msg = "点击登录时检测到运营商已切换，请切换到其它登录方式";
                break;
            // An empty result tells callers there is no text to show for this code.
            default:
                msg = "";
        }
        return msg;

    }

}
