/*
 * Stores a signed-in user's id, phone, name and token through SpUtils; a null id is saved as the
 * int 0.
 */
package com.selnerix.utils

import com.selnerix.model.UserBean
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils

object LoginUtil {
    fun saveUserInfo(bean: UserBean) {
        SpUtils.save(SpType.USER_ID, bean.id ?: 0)
        SpUtils.save(SpType.USER_PHONE, bean.userPhone)
        SpUtils.save(SpType.USER_NAME, bean.userName)
        SpUtils.save(SpType.USER_TOKEN, bean.token)
    }
}
