/*
 * Runs a two-stage phone number change screen, chosen by the "isFirst" intent extra. When the
 * extra is false, the stored phone is shown locked and the second field takes a password, which is
 * posted to the login address. On success the returned token is saved and the activity relaunches
 * itself with the extra set to true. In that stage the user types a new number and requests a
 * code, which starts a 60-second countdown that blocks repeat requests, then posts the number and
 * code to the bind address. Both text fields re-run the same check that gates the confirm button.
 */
package com.selnerix.academy

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.selnerix.academy.databinding.ActivityBindingPhoneBinding
import com.selnerix.adapter.TextAdapter
import com.selnerix.base.BaseActivity
import com.selnerix.model.PublicBean
import com.selnerix.model.UserLoginBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.net.SimpleStringCallback
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.RsaUk
import com.selnerix.utils.ToastUtils
import com.selnerix.utils.ValidateUtil
import com.example.screenpixellibrary.ScreenSpUtils
import com.gyf.immersionbar.ImmersionBar

class BindingPhoneActivity : BaseActivity() {
    private lateinit var binding: ActivityBindingPhoneBinding

    /**
     * Stored user phone read from SpUtils, placed into the locked number field only in the
     * password stage.
     */
    private var mPhone: String? = null
    /**
     * True selects the bind stage; false, which is also the default when the extra is absent,
     * selects the password stage.
     */
    private var mIsFirst = false
    private var mCanBind = false
    /**
     * Set only after the server accepts a code request and cleared in the timer's onFinish; while
     * true, taps on the get-code button do nothing.
     */
    private var mIsCounting = false
    /**
     * Kept so onDestroy can cancel a running countdown, whose callbacks write to the views.
     */
    private var mCountDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindingPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTopMargin()
        // Must run before initView, which branches on mIsFirst and fills the field from mPhone.
        getIntentMessage()
        initView()
    }

    private fun setTopMargin() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.White)
                .statusBarDarkFont(true).init()
        // The cast requires the title layout to sit in a LinearLayout; the margin is 1.2 times the
        // status bar height, so a 50 px bar gives 60 px.
        val layoutParams = binding.titleLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = (ScreenSpUtils.getStatusBarHeight() * 1.2).toInt()
    }

    fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvGetCode.setOnClickListener {
            if (!mIsCounting) {
                val phoneNum = binding.etPhoneNum.text.toString().trim()
                if (TextUtils.isEmpty(phoneNum)) {
                    CommonUtils.showErrorTip("请输入手机号")
                    return@setOnClickListener
                }
                if (!ValidateUtil.isMobile(phoneNum)) {
                    CommonUtils.showErrorTip("手机号不正确")
                    return@setOnClickListener
                }
                sendCode(phoneNum)
            }
        }

        // First step verifies the current password; the second step binds the new number
        if (mIsFirst) {
            binding.tvTitle.text = "修改手机号"
            binding.etPhoneNum.hint = "请输入新手机号"
            binding.etCode.hint = "请输入验证码"
            binding.tvConfirm.text = "确认更换"
            binding.tvGetCode.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = "修改手机号"
            // The field is locked so the password check always uses the stored number as the login
            // account.
            binding.etPhoneNum.setText(mPhone)
            binding.etPhoneNum.isEnabled = false
            binding.etCode.hint = "请输入密码"
            binding.tvConfirm.text = "下一步"
            binding.tvGetCode.visibility = View.GONE
        }

        // Both listeners call checkConfirmEnable only for its background change; the returned
        // value is ignored here.
        binding.etPhoneNum.addTextChangedListener(object : TextAdapter() {
            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        binding.etCode.addTextChangedListener(object : TextAdapter() {
            override fun afterTextChanged(s: Editable?) {
                checkConfirmEnable()
            }
        })
        binding.tvConfirm.setOnClickListener {
            // The check runs again on click because the disabled background alone does not stop
            // the button from being tapped.
            if (checkConfirmEnable()) {
                if (mIsFirst) {
                    val phone = binding.etPhoneNum.text.toString().trim()
                    val code = binding.etCode.text.toString().trim()
                    bindPhone(phone, code)
                } else {
                    // The password is passed through RsaUk.encrypt with RsaUk.publicKey before it
                    // is sent.
                    val password = RsaUk.encrypt(binding.etCode.text.toString().trim(), RsaUk.publicKey)
                    val phone = binding.etPhoneNum.text.toString().trim()
                    checkPassword(phone, password)
                }
            }
        }
    }

    /**
     * Returns true only when both trimmed fields are non-empty and the number passes
     * ValidateUtil.isMobile, and updates the button background on every call; in the password
     * stage the result also depends on the stored number being a valid mobile.
     */
    private fun checkConfirmEnable(): Boolean {
        if (!TextUtils.isEmpty(binding.etPhoneNum.text.toString().trim())) {
            if (!TextUtils.isEmpty(binding.etCode.text.toString().trim())) {
                if (ValidateUtil.isMobile(binding.etPhoneNum.text.toString().trim())) {
                    binding.tvConfirm.setBackgroundResource(R.drawable.binding_bg_enable)
                    return true
                }
            }
        }
        binding.tvConfirm.setBackgroundResource(R.drawable.binding_btn_unable)
        return false
    }

    private fun getIntentMessage() {
        mIsFirst = intent.getBooleanExtra("isFirst", false)
        mPhone = SpUtils.readString(SpType.USER_PHONE)
    }

    private fun bindPhone(mobile: String, code: String) {
        // Posts the user id, the new number as "bind", the code as "captcha" and bindType "2"; the
        // screen closes only on success, otherwise the server message is shown.
        val request = getSimplePostRequest(Address.BIND_MOBILE, "userId", SpUtils.readInt(SpType.USER_ID), "bind", mobile, "captcha", code, "bindType", "2")
        request.execute(object : SimpleJsonCallback<PublicBean<Any>, BindingPhoneActivity>(this@BindingPhoneActivity) {
            override fun onResult(result: PublicBean<Any>) {
                if (result.success) {
                    CommonUtils.showSuccessTip("绑定成功")
                    finish()
                } else {
                    ToastUtils.showToast(result.message)
                }
            }
        })
    }

    private fun checkPassword(mobile: String, password: String) {
        // The password is verified by calling the login address with the stored phone as the
        // account.
        val request = getSimplePostRequest(Address.LOGIN, "account", mobile, "userPassword", password)
        request.execute(object : SimpleJsonCallback<PublicBean<UserLoginBean>, BindingPhoneActivity>(this@BindingPhoneActivity) {
            override fun onResult(result: PublicBean<UserLoginBean>) {
                if (result.success) {
                    CommonUtils.showSuccessTip("验证成功")
                    val token = result.entity.token
                    // The token is saved only when non-empty, so an empty token leaves the
                    // previously stored one in place.
                    if (token.isNotEmpty()) {
                        SpUtils.save(SpType.USER_TOKEN, token)
                    }
                    // The relaunch moves to the bind stage, and finish removes the password stage
                    // from the back stack.
                    val intent = Intent(this@BindingPhoneActivity, BindingPhoneActivity::class.java)
                    intent.putExtra("isFirst", true)
                    intent.putExtra("mobile", mPhone)
                    startActivity(intent)
                    finish()
                } else {
                    CommonUtils.showToast("校验失败，请检查密码是否正确")
                }
            }
        })
    }

    private fun sendCode(mobile: String) {
        val request = getSimplePostRequest(Address.GET_BIND_CODE, "bind", mobile, "bindType", "2")
        request.execute(object : SimpleStringCallback<BindingPhoneActivity>(this@BindingPhoneActivity) {
            override fun onResult(result: String) {
                // Success is decided by the substring "true" anywhere in the raw response; any
                // other reply shows the too-frequent message and starts no countdown.
                if (result.contains("true")) {
                    CommonUtils.showSuccessTip("发送成功")
                    mIsCounting = true
                    startCount()
                } else {
                    ToastUtils.showToast("发送过于频繁，请稍后再试")
                }
            }
        })
    }

    private fun startCount() {
        // Runs 60000 ms with 1000 ms ticks; integer division shows whole seconds left, so 59500 ms
        // displays 59.
        mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvGetCode.text = "重新获取" + millisUntilFinished / 1000 + "秒"
            }

            override fun onFinish() {
                binding.tvGetCode.text = "获取验证码"
                mIsCounting = false
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks and onFinish from touching the views after the activity is
        // destroyed.
        mCountDownTimer?.cancel()
    }
}
