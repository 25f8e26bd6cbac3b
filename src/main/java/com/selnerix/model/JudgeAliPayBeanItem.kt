/*
 * Holds payment switch flags and app credentials as strings; each one starts empty until it is
 * set.
 */
package com.selnerix.model

import java.io.Serializable

class JudgeAliPayBeanItem : Serializable {
    var alipay_status: String = ""
    var wxpay_status: String = ""
    var wxxcx_appId: String = ""

    var wxgzhpay_status: String = ""
    var wxgzh_appId: String = ""
    var wxgzh_appSecret: String = ""

    var original_id = ""
    var wxxcx_appSecret=""
}
