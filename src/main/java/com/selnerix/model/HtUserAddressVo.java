/*
 * Serializable record of one user address. Every field is private and no accessors are declared,
 * so only reflection, such as Gson binding JSON by field name, can reach them. The plain province,
 * city and town fields are separate from the userAddress-prefixed ones.
 */
package com.selnerix.model;

import java.io.Serializable;

public class HtUserAddressVo implements Serializable {

    private Long id;
    private String createTime;
    /**
     * 状态
     */
    private String delFlag;
    /**
     * 用户id
     */
    private Long fkUserId;
    private String userAddressAddress;
    /**
     * 城市
     */
    private String userAddressCity;
    private Integer userAddressIsDefault;
    /**
     * 用户手机号
     */
    private String userAddressMobile;
    /**
     * 邮政编码
     */
    private String userAddressPostCode;
    /**
     * 省
     */
    private String userAddressProvince;
    private String userAddressReceiver;
    /**
     * 县
     */
    private String userAddressTown;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 县
     */
    private String town;

}
