package com.selnerix.uri

/**
 * The backend's endpoints. They hang off one base URL, read from the system property
 * "academy.api.base" on every use, so that a run can point the app at another server.
 */
object Address {
    private val BASE: String
        get() = System.getProperty("academy.api.base", "https://www.academy.example/api/")

    val GET_SIGN get() = BASE + "user/sign"
    val GET_VERIFICATION_CODE get() = BASE + "user/sendCode"
    val GET_LOGIN_SIGN get() = BASE + "user/loginCode"
    val CANCEL_MOBILE_CODE get() = BASE + "user/cancelCode"
    val GET_BIND_CODE get() = BASE + "user/bindCode"
    val LOGIN get() = BASE + "user/login"
    val CODE_LOGIN get() = BASE + "user/codeLogin"
    val TOKEN_LOGIN get() = BASE + "user/tokenLogin"
    val GET_PASSWORD get() = BASE + "user/resetPassword"
    val UPDATE_PASSWORD get() = BASE + "user/updatePassword"
    val QUERY_USER_HAS_REGISTER get() = BASE + "user/canRegister"
    val REGISTER_AND_BIND_THIRD_PARTY get() = BASE + "user/registerAndBind"
    val LOGIN_AND_BIND_THIRD_PARTY get() = BASE + "user/loginAndBind"
    val BIND_MOBILE get() = BASE + "user/bindMobile"
    val CANCEL_ACCOUNT get() = BASE + "user/cancel"
    val ADD_LOGIN_RECORD get() = BASE + "record/login"
    val ADD_USE_RECORD get() = BASE + "record/use"
    val CHECK_VERSION_UPDATE get() = BASE + "app/version"
    val JUDGE_PAY get() = BASE + "pay/judge"
    val ALI_PAY get() = BASE + "pay/alipay"
    val WEIXIN_PAY get() = BASE + "pay/weixin"

    /** A page, not an API call. */
    val USER_AGREEMENT get() = BASE + "page/agreement"
}
