/*
 * Stores a user name and password, and calls LoginActivity.getLogin with them once isChecked is
 * invoked.
 */
package com.selnerix.academy

class LoginXyCheck7Password(private val activity:LoginActivity, private val userName:String, private val passWord:String) : LoginActivity.xyInterface {
    override fun isChecked() {
        activity.getLogin(userName, passWord)
    }

}
