/*
 * Keeps the fixed web page addresses the app opens in one object, so callers read them as HttpUrl
 * members instead of repeating the strings.
 */
package com.comm.constant

object HttpUrl {
    /**
     * Unlike the others this is a plain val, so it is read through a getter rather than inlined at
     * each use as a compile-time constant.
     */
    val H5_TGZQ: String = "https://www.school.example/H5/index.html#/distribution/mineApp/"
    const val H5_KF: String = "http://live.easyliao.com/live/chat.do?c=YOUR_COMPANY_ID&g=YOUR_GROUP_ID&config=YOUR_CONFIG_ID&ref=Android_32"
    const val H5_XRLB: String = "https://www.school.example/H10/index.html#/FourNoviceGiftPack/"
    const val H5_DOWNLOAD_APP: String = "https://www.school.example/H5/index.html#/download"
    /**
     * These two are the same pages as H5_YHXY and H5_YSZC, with one extra query parameter
     * appended.
     */
    const val H5_YHXY_ONEKEY = "https://www.exam.example/h5/profile/agreementRegister?from=app"
    const val H5_YSZC_ONEKEY = "https://www.exam.example/h5/profile/agreementPrivacy?from=app"
    const val H5_YHXY = "https://www.exam.example/h5/profile/agreementRegister"
    const val H5_YSZC = "https://www.exam.example/h5/profile/agreementPrivacy"
    const val H5_YSSE = "https://www.school.example/static/yszc_sdk.html"
}
