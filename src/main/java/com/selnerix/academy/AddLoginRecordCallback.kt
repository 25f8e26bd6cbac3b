/*
 * Accepts an OkGo string response and takes no action on success; other callback events keep
 * StringCallback's behaviour.
 */
package com.selnerix.academy

import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class AddLoginRecordCallback : StringCallback() {


    override fun onSuccess(response: Response<String>?) {

    }

}
