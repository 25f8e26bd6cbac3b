/*
 * Runs the login screen, where one layout serves three ways in: password login, SMS-code login and
 * registration. showMode switches the fields and buttons and stores the choice in mMode, which
 * also sets the code type that sendCode asks for and the screen that comes back after the auth
 * page. Each submit button checks the phone and its own fields, then hands an action to xyCheck,
 * which runs it only once the agreement holds. The password, code and register requests share
 * LoginCallback. The one-key path goes from the verify helper's listener to a token login, and a
 * successful login ends in finishLogin.
 */
package com.selnerix.academy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.selnerix.academy.databinding.ActivityLoginBinding
import com.selnerix.base.BaseActivityTwo
import com.selnerix.delegate.UMAuthRegisterDelegate
import com.selnerix.model.MessageBean
import com.selnerix.model.PublicBean
import com.selnerix.model.UmengVerifyBean
import com.selnerix.model.UserBean
import com.selnerix.net.ZhLoadingCallBack
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.LoginUtil
import com.selnerix.utils.NewAPiUtils
import com.selnerix.utils.PhoneUtils
import com.selnerix.utils.RsaUk
import com.selnerix.utils.UmengConfigUtils
import com.selnerix.utils.ValidateUtil
import com.selnerix.utils.ViewJump
import com.selnerix.view.dialog.BaseTipDialog
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Login by password, by SMS code or by the device's own number (one-key login), and register with
 * a code. Every action waits for the agreement to be ticked.
 */
class LoginActivity : BaseActivityTwo() {

    /**
     * Set in initLayout. Every use below asserts it non-null, so initLayout must have run before
     * initView or any listener touches it.
     */
    var binding: ActivityLoginBinding? = null
    /**
     * Flipped by the checkXy image and read by xyCheck. It starts false, so the first submit
     * always goes through the dialog unless the box was tapped.
     */
    var mIsComChecked = false
    /**
     * Holds MODE_PASSWORD, MODE_CODE or MODE_REGISTER. showMode uses it as an index into its
     * arrays, so only 0 to 2 are valid.
     */
    private var mMode = MODE_PASSWORD
    private var mIsPasswordShow = false
    /**
     * True for the 60 seconds after a code was sent. sendCode ignores taps while it is set.
     */
    private var mIsCountDown = false
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Kept so that leaveAuthPage, onTokenResult and onDestroy can close the auth page that
     * oneKeyLogin opened.
     */
    private var mVerifyHelper: UMVerifyHelper? = null

    /** An action that waits for the agreement to be ticked. */
    interface xyInterface {
        /**
         * Called once the agreement is ticked, either at once or after the dialog's confirm
         * button.
         */
        fun isChecked()
    }

    /**
     * The binding is stored before its root is returned, so later calls can reach the views
     * through it.
     */
    override fun initLayout(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun initView() {
        val b = binding!!
        // These extras are only put there by the three-argument startAction. Opened any other way,
        // getStringExtra gives null for both.
        b.etUsername.setText(intent.getStringExtra("username"))
        b.etPassword.setText(intent.getStringExtra("password"))
        b.ivBack.setOnClickListener { finish() }
        b.checkXy.setOnClickListener {
            mIsComChecked = !mIsComChecked
            // The image follows the new value, so the box and mIsComChecked stay in step.
            b.checkXy.setImageResource(if (mIsComChecked) R.mipmap.login_checked else R.mipmap.sl_un_checked)
        }
        b.tvXy.setOnClickListener { ViewJump.toYhxyActivity(this) }
        b.tvZc.setOnClickListener { ViewJump.toYszcActivity(this) }
        b.tvForgetPassword.setOnClickListener { startActivity(Intent(this, PassWordRetrieveActivity::class.java)) }
        b.imgPassLogin.setOnClickListener {
            mIsPasswordShow = !mIsPasswordShow
            b.imgPassLogin.setImageResource(if (mIsPasswordShow) R.mipmap.password_hide else R.mipmap.password_show)
            // TYPE_CLASS_TEXT is kept in both states. Only the variation flag switches between a
            // masked field and a visible one.
            b.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    if (mIsPasswordShow) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        b.tvSendCode.setOnClickListener { sendCode() }
        b.tvLogin.setOnClickListener {
            // checkedPhone has already shown a tip when it returns null, so the listener just
            // leaves.
            val userName = checkedPhone() ?: return@setOnClickListener
            val passWord = b.etPassword.text.toString().trim()
            // Login only needs a non-empty password. The length and character rules apply to
            // registration alone.
            if (passWord.isEmpty()) CommonUtils.showErrorTip("请输入密码")
            else xyCheck(LoginXyCheck4Password(this, userName, passWord))
        }
        b.tvLoginCode.setOnClickListener {
            val userName = checkedPhone() ?: return@setOnClickListener
            val code = b.etCode.text.toString().trim()
            if (code.isEmpty()) CommonUtils.showErrorTip("请输入验证码")
            else xyCheck(LoginXyCheck4Code(this, userName, code))
        }
        b.tvLoginRegister.setOnClickListener {
            val userName = checkedPhone() ?: return@setOnClickListener
            val code = b.etCode.text.toString().trim()
            val passWord = b.etPassword.text.toString().trim()
            when {
                code.isEmpty() -> CommonUtils.showErrorTip("请输入验证码")
                // A password of 5 or 19 characters fails on length alone. One of 6 to 18
                // characters must also pass ValidateUtil.isNumberOrLetter, or the same format tip
                // shows.
                passWord.length < 6 || passWord.length > 18 || !ValidateUtil.isNumberOrLetter(passWord) ->
                    CommonUtils.showErrorTip("密码格式错误")
                else -> xyCheck(LoginXyCheck4Regist(this, userName, code, passWord))
            }
        }
        // view1 opens the one-key auth page. view2 to view4 switch to the matching mode through
        // the same showMode.
        b.view1.setOnClickListener { oneKeyLogin() }
        b.view2.setOnClickListener { showMode(MODE_PASSWORD) }
        b.view3.setOnClickListener { showMode(MODE_CODE) }
        b.view4.setOnClickListener { showMode(MODE_REGISTER) }
        // The screen always opens in password mode, whatever extras it got.
        showMode(MODE_PASSWORD)
    }

    /** Shows the fields and the button of one way in, and the options for the others. */
    private fun showMode(mode: Int) {
        val b = binding!!
        mMode = mode
        b.llLoginContent.visibility = View.VISIBLE
        // mode picks the title by index. For example, MODE_CODE (1) shows the second title.
        b.tipTitleTxt.text = arrayOf("账号密码登录", "短信验证码登录", "注册账号")[mode]
        // The password row shows in password and register mode, and the code row in code and
        // register mode. Registration therefore shows both.
        b.llPasswordContainer.visibility = if (mode == MODE_CODE) View.GONE else View.VISIBLE
        b.llCodeContainer.visibility = if (mode == MODE_PASSWORD) View.GONE else View.VISIBLE
        b.tvForgetPassword.visibility = if (mode == MODE_PASSWORD) View.VISIBLE else View.GONE
        // The image buttons carry their word in the frame around them.
        arrayOf(b.tvLogin, b.tvLoginCode, b.tvLoginRegister).forEachIndexed { i, button ->
            (button.parent as View).visibility = if (i == mode) View.VISIBLE else View.GONE
        }
        // The option for the current mode is hidden and the other two are shown. In MODE_REGISTER,
        // view4 goes and view2 and view3 stay. view1 is not touched here.
        arrayOf(b.view2, b.view3, b.view4).forEachIndexed { i, option ->
            option.visibility = if (i == mode) View.GONE else View.VISIBLE
        }
    }

    private fun checkedPhone(): String? {
        val userName = binding!!.etUsername.text.toString().trim()
        // An empty field is checked first, so it gets the "enter phone" tip rather than the "wrong
        // number" tip. A valid number comes back trimmed.
        return when {
            TextUtils.isEmpty(userName) -> null.also { CommonUtils.showErrorTip("请输入手机号") }
            !ValidateUtil.isMobile(userName) -> null.also { CommonUtils.showErrorTip("手机号错误") }
            else -> userName
        }
    }

    /** Runs the action at once when the agreement is ticked; else asks first, and ticks it on go. */
    private fun xyCheck(action: xyInterface) {
        if (mIsComChecked) {
            action.isChecked()
            return
        }
        // The dialog sits in a Ref.ObjectRef holder, and that holder goes to XyCheckGoListener
        // with this activity and the pending action.
        val dialog = Ref.ObjectRef<BaseTipDialog?>()
        dialog.element = BaseTipDialog(this, BaseTipDialog.DOUBLE)
        dialog.element!!.show()
        dialog.element!!.setCon("请先阅读并同意《用户协议》和《隐私政策》")
        dialog.element!!.setGoTxt("同意")
        dialog.element!!.setOnBtnClickListener(XyCheckGoListener(dialog, this, action))
    }

    private fun sendCode() {
        // The guard comes before any check, so taps during the countdown do nothing, not even the
        // phone tips.
        if (mIsCountDown) return
        val userName = checkedPhone() ?: return
        // Password and code mode both ask for a "login" code; only register mode asks for
        // "register". tag(this) lets onDestroy cancel the request.
        OkGo.get<MessageBean>(Address.GET_LOGIN_SIGN).tag(this)
            .params("mobile", userName).params("type", if (mMode == MODE_REGISTER) "register" else "login")
            .execute(object : ZhLoadingCallBack<MessageBean>(this, true) {
                override fun onResult(result: MessageBean) {
                    if (result.success) {
                        CommonUtils.showSuccessTip("验证码已发送")
                        // The countdown starts only on success, so after a failure the user can
                        // ask again right away.
                        startCount()
                    } else {
                        CommonUtils.showToast(result.message)
                    }
                }
            })
    }

    private fun startCount() {
        mIsCountDown = true
        // The timer runs for 60,000 ms and ticks every 1,000 ms. Integer division gives the label,
        // so 59,400 ms left shows "59s". onFinish restores the button text and clears the guard.
        mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding!!.tvSendCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                binding!!.tvSendCode.text = "发送验证码"
                mIsCountDown = false
            }
        }.start()
    }

    fun getLogin(userName: String, passWord: String) {
        OkGo.post<PublicBean<UserBean>>(Address.LOGIN).tag(this)
            .params("account", userName).params("userPassword", RsaUk.encrypt(passWord, RsaUk.publicKey))
            .execute(LoginCallback())
    }

    /**
     * Sends the phone and the code as form fields to CODE_LOGIN, with the same result handling as
     * password login.
     */
    fun getCodeLogin(userName: String, code: String) {
        OkGo.post<PublicBean<UserBean>>(Address.CODE_LOGIN).tag(this)
            .params("mobile", userName).params("code", code)
            .execute(LoginCallback())
    }

    /** Registers with the code; the new account is signed in at once. */
    fun getRegist(userName: String, code: String, passWord: String) {
        // The body is JSON and carries the one password as both password and confirmPassword, with
        // operateType REGISTER. It goes to the same LOGIN address as getLogin, but through upJson
        // instead of form params.
        val json = JSONObject().put("mobile", userName).put("code", code).put("operateType", "REGISTER")
            .put("confirmPassword", passWord).put("password", passWord)
        OkGo.post<PublicBean<UserBean>>(Address.LOGIN).tag(this).upJson(json.toString())
            .execute(LoginCallback())
    }

    /**
     * Shared by password, code and register requests. Success goes to finishLogin with the normal
     * record callback; failure shows the server's message and leaves the screen open.
     */
    private inner class LoginCallback : ZhLoadingCallBack<PublicBean<UserBean>>(this, true) {
        override fun onResult(result: PublicBean<UserBean>) {
            if (result.success) finishLogin(result.entity, AddLoginRecordCallback())
            else CommonUtils.showToast(result.message)
        }
    }

    /** One-key login: the verify service's auth page, with this screen's options on it. */
    private fun oneKeyLogin() {
        // Both listener methods hop to the UI thread before onTokenResult, which touches views.
        // That method sorts success from failure by the returned code.
        val helper = UMVerifyHelper.getInstance(this, object : UMTokenResultListener {
            override fun onTokenSuccess(ret: String) = runOnUiThread { onTokenResult(ret) }
            override fun onTokenFailed(ret: String) = runOnUiThread { onTokenResult(ret) }
        })
        mVerifyHelper = helper
        helper.setAuthSDKInfo(UmengConfigUtils.UMENG_AUTH_SDK_INFO)
        val delegate = UMAuthRegisterDelegate()
        // Each option on the auth page closes it and opens the matching mode here. Back returns to
        // whatever mode was showing before.
        delegate.setOnBackClickListener(object : UMAuthRegisterDelegate.OnBackClickListener {
            override fun onViewLoginAccountClick() = leaveAuthPage(MODE_PASSWORD)
            override fun onViewLoginMsgClick() = leaveAuthPage(MODE_CODE)
            override fun onViewRegisterClick() = leaveAuthPage(MODE_REGISTER)
            override fun onBackClick() = leaveAuthPage(mMode)
        })
        helper.addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig.Builder().setLayout(R.layout.view_one_key_login, delegate).build())
        // The normal form is hidden while the auth page is up. It comes back through showMode in
        // leaveAuthPage or in onTokenResult's failure branch.
        binding!!.llLoginContent.visibility = View.GONE
        helper.getLoginToken(this, 5000)
    }

    private fun leaveAuthPage(mode: Int) {
        mVerifyHelper?.quitLoginPage()
        showMode(mode)
    }

    private fun onTokenResult(ret: String) {
        // The JSON result is read with Gson into UmengVerifyBean, using the type from
        // UmengVerifyBeanType.
        val bean: UmengVerifyBean = Gson().fromJson(ret, UmengVerifyBeanType().type)
        when (bean.code) {
            "600001" -> Unit // the auth page is up
            "600000" -> {
                // The auth page is closed before the token goes to TOKEN_LOGIN.
                // TokenSuccessCallBack receives this activity.
                mVerifyHelper?.quitLoginPage()
                OkGo.post<PublicBean<UserBean>>(Address.TOKEN_LOGIN).tag(this).params("token", bean.token)
                    .execute(TokenSuccessCallBack(this))
            }
            else -> {
                // Any other code closes the auth page and shows the normal form again, so the user
                // can still log in by password or code.
                mVerifyHelper?.quitLoginPage()
                binding!!.llLoginContent.visibility = View.VISIBLE
                // codes without a message (leaving the page) need no explanation
                if (bean.msg().isNotEmpty()) {
                    val dialog = BaseTipDialog(this, BaseTipDialog.SINGLE)
                    dialog.show()
                    dialog.setCon(bean.msg())
                    dialog.setOnBtnClickListener(StartUmVerifyListener(dialog))
                }
            }
        }
    }

    /**
     * Public, unlike finishLogin. It runs the same steps but posts the record with the Umeng
     * record callback.
     */
    fun finishLoginForUmeng(bean: UserBean) = finishLogin(bean, AddLoginRecordForUmengCallback())

    /** Saves the user, tells the open screens, posts the login record and closes. */
    private fun finishLogin(bean: UserBean, recordCallback: StringCallback) {
        // The steps run in this order: tip, save the user, send the "login" broadcast, post the
        // record, close.
        CommonUtils.showSuccessTip("登录成功")
        LoginUtil.saveUserInfo(bean)
        NewAPiUtils.sendBroadcastHandler(this, Intent("login"))
        // This post has no tag(this), unlike the others here, so the cancelTag in onDestroy does
        // not target it while finish() closes the screen.
        OkGo.post<String>(Address.ADD_LOGIN_RECORD)
            .params("websiteLogin.ip", PhoneUtils.GetHostIp())
            .params("websiteLogin.brand", PhoneUtils.getPhoneBrand())
            .params("websiteLogin.modelNumber", PhoneUtils.getPhoneModel())
            .params("websiteLogin.size", PhoneUtils.getPhoneScreenSize())
            .params("websiteLogin.userId", bean.id ?: 0)
            .params("websiteLogin.type", "Android_" + CommonUtils.getVersionName())
            .execute(recordCallback)
        // The screen closes right after the record post is queued, without waiting for its answer.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the tagged requests, stops the timer and closes the auth page, so no late result
        // or tick reaches this closed screen.
        OkGo.getInstance().cancelTag(this)
        mCountDownTimer?.cancel()
        mVerifyHelper?.quitLoginPage()
    }

    companion object {
        /**
         * These values double as indexes into showMode's title, button and option arrays, in this
         * order.
         */
        private const val MODE_PASSWORD = 0
        private const val MODE_CODE = 1
        private const val MODE_REGISTER = 2

        fun startAction(activity: Activity?) {
            // A null activity opens nothing.
            activity?.startActivity(Intent(activity, LoginActivity::class.java))
        }

        /** Opens pre-filled, as after registering or resetting the password. */
        fun startAction(context: Context, username: String, password: String) {
            // Puts the two extras that initView copies into the phone and password fields.
            context.startActivity(Intent(context, LoginActivity::class.java)
                .putExtra("username", username).putExtra("password", password))
        }
    }
}
