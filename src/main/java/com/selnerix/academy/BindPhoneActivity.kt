/*
 * Collects a phone number and password to link a third-party login to an account. The phone is
 * first sent to QUERY_USER_HAS_REGISTER. A reply of exactly "true" forwards to CheckCodeActivity;
 * any other reply logs in and binds in a single request. The third-party profile arrives as the
 * "thirdInfo" bundle set by startAction, and without that bundle neither branch does anything.
 * After a successful bind, the code stores the user, broadcasts "login", posts a login record, and
 * finishes every stacked activity except HomeActivity, starting one if none was found.
 */
package com.selnerix.academy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.selnerix.base.ActivityStack
import com.selnerix.base.BaseActivity
import com.selnerix.model.PublicBean
import com.selnerix.model.UserBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.net.SimpleStringCallback
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.LoginUtil
import com.selnerix.utils.NewAPiUtils
import com.selnerix.utils.PhoneUtils
import com.selnerix.utils.ValidateUtil
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        initView()
    }

    private fun initView() {
        iv_back.setOnClickListener { finish() }

        tv_next_step.setOnClickListener {
            // Trimming with it <= ' ' strips spaces and control characters from both ends before
            // validation, so padded input is checked on its visible content.
            val phone = et_username.text.toString().trim { it <= ' ' }
            val password = et_password.text.toString().trim { it <= ' ' }

            // The checks run in order and stop at the first failure, so only one tip is shown. For
            // example, an empty phone reports only the missing number, even if the password is
            // empty too.
            if (TextUtils.isEmpty(phone)) {
                CommonUtils.showErrorTip("请输入手机号")
                return@setOnClickListener
            } else if (!ValidateUtil.isMobile(phone)) {
                CommonUtils.showErrorTip("手机号错误")
                return@setOnClickListener
            } else if (TextUtils.isEmpty(password)) {
                CommonUtils.showErrorTip("请输入密码")
                return@setOnClickListener
            } else if (password.length < 6) {
                CommonUtils.showErrorTip("密码长度过短")
                return@setOnClickListener
            }

            checkHasRegister(phone, password)
        }
    }

    private fun checkHasRegister(phone: String, password: String) {
        // The raw response text is compared with "true". Any other body, including "false" or an
        // unexpected reply, takes the loginAndBind path.
        getSimplePostRequest(Address.QUERY_USER_HAS_REGISTER, "mobile", phone)
                .execute(object : SimpleStringCallback<BindPhoneActivity>(this@BindPhoneActivity) {
                    override fun onResult(result: String) {
                        if (TextUtils.equals(result, "true")) {
                            val bundle = intent.getBundleExtra("thirdInfo")

                            // The phone and password are added to the bundle read from the intent,
                            // so CheckCodeActivity receives the third-party fields plus the
                            // credentials. If the bundle is missing, nothing happens.
                            bundle?.apply {
                                putString("phone", phone)
                                putString("password", password)

                                CheckCodeActivity.startAction(this@BindPhoneActivity, bundle)
                            }
                        } else {
                            loginAndBind(phone, password)
                        }
                    }
                })

    }

    private fun loginAndBind(phone: String, password: String) {

        val bundle = intent.getBundleExtra("thirdInfo")

        bundle?.apply {
            // Sends the bundle's mediaName, sign, nickName and avatar with the entered
            // credentials. Bundle.getString returns null for any absent key.
            getSimplePostRequest(Address.LOGIN_AND_BIND_THIRD_PARTY,
                    "regType", "mobile",
                    "appType", getString("mediaName"),
                    "appId", getString("sign"),
                    "cusName", getString("nickName"),
                    "photo", getString("avatar"),
                    "account", phone,
                    "userPassword", password)
                    .execute(object : SimpleJsonCallback<PublicBean<UserBean>, BindPhoneActivity>(this@BindPhoneActivity,
                            "正在登录", null, null) {
                        // A non-success result only shows the server message as a toast and leaves
                        // the form as it is, so the user can retry.
                        override fun onResult(result: PublicBean<UserBean>) {
                            if (result.success) {
                                finishLogin(result.entity)
                            } else {
                                CommonUtils.showToast(result.message)
                            }
                        }
                    })
        }


    }

    // addLoginRecord reads SpType.USER_ID at call time, and that happens only after
    // recordLoginInfo has saved the user.
    private fun finishLogin(bean: UserBean) {
        CommonUtils.showSuccessTip("登录成功")

        recordLoginInfo(bean)

        addLoginRecord()

        // The flag records whether a HomeActivity is already on the stack. Every other activity
        // found on the stack is finished, so home is what remains.
        var add = false
        for (activity in ActivityStack.getInstance().stack) {
            if (activity is HomeActivity) {
                add = true
            } else {
                activity.finish()
            }
        }

        // A new HomeActivity is started only when none was found, which avoids opening a second
        // home screen.
        if (!add) startActivity(Intent(this, HomeActivity::class.java))
    }

    /**
     * 保存用户信息
     */
    private fun recordLoginInfo(bean: UserBean) {

        LoginUtil.saveUserInfo(bean)
        // Sends an Intent with action "login" through NewAPiUtils, using baseContext as the
        // context.
        NewAPiUtils.sendBroadcastHandler(this.baseContext, Intent("login"))
    }

    /**
     * 增加登录记录
     */
    private fun addLoginRecord() {
        // Posts the device IP, brand, model, screen size, stored user id and an "Android_" prefix
        // plus the version name. The empty onSuccess discards the response, and no failure handler
        // is overridden.
        getSimplePostRequest(Address.ADD_LOGIN_RECORD, "websiteLogin.ip",
                PhoneUtils.GetHostIp(),
                "websiteLogin.brand", PhoneUtils.getPhoneBrand(),
                "websiteLogin.modelNumber", PhoneUtils.getPhoneModel(),
                "websiteLogin.size", PhoneUtils.getPhoneScreenSize(),
                "websiteLogin.userId", SpUtils.readInt(SpType.USER_ID),
                "websiteLogin.type", "Android_" + CommonUtils.getVersionName()).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {}
        })
    }

    companion object {
        /**
         * Stores the caller's bundle under "thirdInfo", the key that both request paths read back.
         * Callers must therefore pass the third-party profile here.
         */
        fun startAction(context: Context, bundle: Bundle) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra("thirdInfo", bundle)
            context.startActivity(intent)
        }
    }
}
