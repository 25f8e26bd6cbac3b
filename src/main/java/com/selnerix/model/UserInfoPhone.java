/*
 * Holds a single otherInfo string and nothing else.
 */
package com.selnerix.model;

import java.io.Serializable;

/**
 * Description:第三方登录，获取用户手机号信息
 */
public class UserInfoPhone implements Serializable {
    public String otherInfo;
}
