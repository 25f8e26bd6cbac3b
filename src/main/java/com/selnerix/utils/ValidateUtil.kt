package com.selnerix.utils

object ValidateUtil {
    /** A mainland mobile number: 11 digits starting 13 to 19. */
    fun isMobile(text: String): Boolean = Regex("1[3-9]\\d{9}").matches(text)

    fun isNumberOrLetter(text: String): Boolean = Regex("[A-Za-z0-9]+").matches(text)
}
