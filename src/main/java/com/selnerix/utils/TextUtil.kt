/*
 * True for null or zero-length text; text of only spaces counts as not empty.
 */
package com.selnerix.utils

object TextUtil {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
