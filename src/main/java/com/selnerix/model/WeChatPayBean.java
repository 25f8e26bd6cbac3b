package com.selnerix.model;

import java.io.Serializable;

/**
 * A WeChat Pay order, field by field as the PayReq wants it.
 */
public class WeChatPayBean implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
