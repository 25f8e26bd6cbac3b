/*
 * Response wrapper whose joinpay field holds the payment settings.
 */
package com.selnerix.model

import java.io.Serializable

class JudgeAliPayBean : Serializable {
    var joinpay: JudgeAliPayBeanItem? = null
}
