/*
 * Subclasses Gson's TypeToken so the UmengVerifyBean type can be passed to Gson.
 */
package com.selnerix.academy

import com.selnerix.model.UmengVerifyBean
import com.google.gson.reflect.TypeToken

class UmengVerifyBeanType : TypeToken<UmengVerifyBean>()
