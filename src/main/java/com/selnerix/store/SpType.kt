package com.selnerix.store

/**
 * Keys of the signed-in user's stored values.
 */
enum class SpType {
    USER_ID,
    USER_PHONE,
    USER_TOKEN,
    USER_NAME
}
