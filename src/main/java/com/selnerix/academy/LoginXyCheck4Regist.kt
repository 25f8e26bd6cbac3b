/*
 * Stores a user name, code and password, and calls LoginActivity.getRegist with all three once
 * isChecked is invoked.
 */
package com.selnerix.academy

class LoginXyCheck4Regist(private val activity:LoginActivity, private val userName:String, private val code:String, private val passWord:String) : LoginActivity.xyInterface {
    override fun isChecked() {
        activity.getRegist(userName, code, passWord)
    }

}
