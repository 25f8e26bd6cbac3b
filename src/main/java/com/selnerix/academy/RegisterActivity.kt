/*
 * Runs a phone-number registration screen that checks the agreement box, validates the phone and
 * password, sends a request keyed on the phone, and on success opens GetCodeActivity with both
 * values. mIsComChecked is changed only by the agreement icon and is read by xyIsCheck before any
 * field is checked. mIsPasswordShow tracks which input type the password field uses. A tap on
 * tvNextStep runs xyIsCheck, then the field checks, then getCodeData, whose callback starts the
 * next screen or shows the server's message.
 */
package com.selnerix.academy

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.widget.LinearLayout
import com.selnerix.academy.databinding.ActivityRegisterBinding
import com.selnerix.application.AiAnswerApplication
import com.selnerix.base.BaseActivity
import com.selnerix.baseweb.BaseWebActivity
import com.selnerix.model.MessageBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.ValidateUtil
import com.selnerix.view.dialog.BaseTipDialog
import com.example.screenpixellibrary.ScreenSpUtils
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class RegisterActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs, because every listener set up in initView reads
     * views through it.
     */
    private lateinit var binding: ActivityRegisterBinding

    /**
     * Starts false, so each new screen needs a tick before the next step can go on. The checkXy
     * listener flips it together with the icon.
     */
    private var mIsComChecked = false
    /**
     * False while the password field uses the hidden password variation. The imgPass listener
     * flips it.
     */
    private var mIsPasswordShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * Returns true at once when the box is ticked. Otherwise it shows a single-button dialog
     * asking the user to tick and read the agreement, and returns false so the caller stops. The
     * dialog's confirm only dismisses it.
     */
    private fun xyIsCheck(): Boolean {
        if (mIsComChecked) {
            return true
        }
        val baseTipDialog = BaseTipDialog(this, BaseTipDialog.SINGLE)
        baseTipDialog.show()
        baseTipDialog.setCon("请勾选并阅读协议")
        baseTipDialog.setOnBtnClickListener(object : BaseTipDialog.OnBtnClickListener {
            override fun go() {
                baseTipDialog.dismiss()
            }

            override fun cancel() {}
        })
        return false
    }

    private fun initXy() {
        binding.checkXy.setOnClickListener {
            if (mIsComChecked) {
                binding.checkXy.setImageResource(R.mipmap.sl_un_checked)
                mIsComChecked = false
            } else {
                binding.checkXy.setImageResource(R.mipmap.login_checked)
                mIsComChecked = true
            }
        }
        // Both agreement links open a web page with the same empty title and flags. Only the URL
        // differs.
        binding.tvXy.setOnClickListener {
            BaseWebActivity.startAction(
                this@RegisterActivity,
                "https://app.example/h5/profile/agreementRegister?from=app",
                "",
                0,
                false
            )
        }
        binding.tvZc.setOnClickListener {
            BaseWebActivity.startAction(
                this@RegisterActivity,
                "https://app.example/h5/profile/agreementPrivacy?from=app",
                "",
                0,
                false
            )
        }
    }


    private fun initView() {
        ImmersionBar.with(this).transparentStatusBar()
            .navigationBarColor(R.color.White)
            .statusBarDarkFont(true)
            .init()
        val linTopRe = binding.linTopRe //返回键布局
        // This cast assumes the row's parent is a LinearLayout. Any other parent type throws
        // ClassCastException.
        val linTopReParams = linTopRe.layoutParams as LinearLayout.LayoutParams //布局params
        // Sets the margin on the existing params object so the back row sits below the transparent
        // status bar.
        linTopReParams.topMargin = ScreenSpUtils.getStatusBarHeight() //顶部间距
        initXy()
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvTitle.text = "用户注册"
        //下一步事件监听
        binding.tvNextStep.setOnClickListener {
            // The agreement check comes first, so with the box unticked no field error is shown.
            if (xyIsCheck()) {
                val username = binding.etUsername.text.toString().trim()
                val password = binding.etPassword.text.toString().trim()
                // Checks run in order: empty phone, empty password, phone format, password format.
                // The first failure shows a tip and returns from the listener.
                if (TextUtils.isEmpty(username)) {
                    CommonUtils.showErrorTip("请输入手机号")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showErrorTip("请输入密码")
                    return@setOnClickListener
                }
                if (!ValidateUtil.isMobile(username)) {
                    CommonUtils.showErrorTip("手机号错误")
                    return@setOnClickListener
                }
                // Counted after trim. For example, "abc123" with 6 characters passes, 5 characters
                // fail, and 19 characters fail, so 6 to 18 letters or digits are accepted.
                val length = password.length
                if (length < 6 || length >= 19 || !ValidateUtil.isNumberOrLetter(password)) {
                    CommonUtils.showErrorTip("密码格式错误")
                    return@setOnClickListener
                }
                getCodeData(username, password)
            }
        }
        binding.imgPass.setOnClickListener { // 密码
            // Switches between the hidden and visible password variations and records the new
            // state in the flag.
            if (mIsPasswordShow) {
                binding.imgPass.setImageResource(R.mipmap.password_show)
                binding.etPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD // 隐藏密码
                mIsPasswordShow = false
            } else {
                binding.imgPass.setImageResource(R.mipmap.password_hide)
                binding.etPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // 显示密码
                mIsPasswordShow = true
            }
        }

    }
   private fun getCodeData(
        phone: String,password: String) {
        // Sets up OkGo with the application instance on every call, before the request is built.
        OkGo.getInstance().init(AiAnswerApplication.sInstance)
        // GET request whose parameters are given as name and value pairs: mobile is the phone and
        // type is register.
        getSimpleGetRequest(
            Address.GET_LOGIN_SIGN,
            "mobile",
            phone,
            "type",
            "register"
        )
            .execute(object : SimpleJsonCallback<MessageBean, RegisterActivity>(
                this,
                true,
                null,
                null,
                null
            ) {
                // On success it shows a sent tip and opens GetCodeActivity in TYPE_REGIST mode
                // with the phone and password. This screen stays open. On failure it shows the
                // server's message.
                override fun onResult(result: MessageBean) {
                    if (result.success) {
                        CommonUtils.showSuccessTip("验证码已发送")
                        GetCodeActivity.startAction(
                            this@RegisterActivity,
                            GetCodeActivity.TYPE_REGIST,
                            phone,
                            password
                        )
                    } else {
                        CommonUtils.showToast(result.message)
                    }
                }

                // Runs the base error handling first, then shows a general network error tip.
                override fun onError(response: Response<MessageBean>?) {
                    super.onError(response)
                    CommonUtils.showErrorTip("网络错误")
                }
            })
    }

    /**
     * Sends a POST with sendType register, the phone, mobileType Android and signData under the
     * key "sgin". The result is handled as in getCodeData, and no onError override is added.
     */
    private fun getVerificationCode(
        phone: String,password: String, signData: String) {
        getSimplePostRequest(
            Address.GET_VERIFICATION_CODE,
            "sendType",
            "register",
            "mobile",
            phone,
            "mobileType",
            "Android",
            "sgin",
            signData
        )
            .execute(object : SimpleJsonCallback<MessageBean, RegisterActivity>(
                this,
                true,
                null,
                null,
                null
            ) {
                override fun onResult(result: MessageBean) {
                    if (result.success) {
                        CommonUtils.showSuccessTip("验证码已发送")
                        GetCodeActivity.startAction(
                            this@RegisterActivity,
                            GetCodeActivity.TYPE_REGIST,
                            phone,
                            password
                        )
                    } else {
                        CommonUtils.showToast(result.message)
                    }
                }
            })
    }

}
