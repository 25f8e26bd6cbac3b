/*
 * Stores a user name and code, and calls LoginActivity.getCodeLogin with them once isChecked is
 * invoked.
 */
package com.selnerix.academy

class LoginXyCheck3Code(private val activity:LoginActivity, private val userName:String, private val code:String) : LoginActivity.xyInterface {
    override fun isChecked() {
        activity.getCodeLogin(userName, code)
    }

}
