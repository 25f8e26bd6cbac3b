/*
 * Runs a password-recovery screen on the register layout: it checks the phone number, asks the
 * server for an SMS code, counts down 60 seconds on the send-code button, then posts the phone,
 * code and new password and closes when the server reports success. initView wires every listener.
 * A send-code click goes through getCodeData, and only a successful reply starts startCountdown. A
 * submit click passes the field checks before getPassWord runs. The countdown coroutine, the
 * mIsCountDown flag and _remainingTime are shared state, and onDestroy cancels the coroutine
 * through clear.
 */
package com.selnerix.academy

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.selnerix.academy.databinding.ActivityRegisterBinding
import com.selnerix.base.BaseActivity
import com.selnerix.model.MessageBean
import com.selnerix.model.PublicBean
import com.selnerix.model.UserLoginBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.ToastUtils
import com.selnerix.utils.ValidateUtil
import com.example.screenpixellibrary.ScreenSpUtils
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.model.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class PassWordRetrieveActivity:BaseActivity() {
    private lateinit var binding:ActivityRegisterBinding
// 定义为可空类型，延迟初始化
    private var countdownJob: Job? = null
    /**
     * -1 means idle. startCountdown sets it to the total, each tick lowers it by one down to 0,
     * and it then goes back to -1.
     */
    private val _remainingTime = MutableStateFlow(-1L)
    val remainingTime: StateFlow<Long> = _remainingTime

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        super.onCreate(savedInstanceState)
        // The binding must exist before initView runs, because every listener there reads it;
        // touching the lateinit field earlier would throw.
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onDestroy() {
        // The countdown runs in a standalone CoroutineScope that is not tied to this activity, so
        // it has to be cancelled here or it would keep writing to the views after destroy.
        clear()
        super.onDestroy()
    }

    /**
     * Both show flags start false, matching fields that begin hidden, and each click flips its
     * flag.
     */
    private var mIsPasswordShow  = false
    private var mIsPasswordShowConfirm  = false
    /**
     * True only while the countdown coroutine runs, and the send-code listener returns early while
     * it is set.
     */
    private var mIsCountDown  = false


    fun initView() {

        // The cast requires linTopRe's parent to be a LinearLayout. Setting the top margin to the
        // status bar height keeps the header below the status bar that ImmersionBar styles.
        val lp = binding.linTopRe.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = ScreenSpUtils.getStatusBarHeight()

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvTitle.setText("找回密码")
        // This screen reuses the register layout. It hides aggressView, shows the code and confirm
        // rows, and changes the title and button text.
        binding.aggressView.visibility = View.GONE
        binding.llCodeContainer.visibility = View.VISIBLE
        binding.llPasswordContainerConfirm.visibility = View.VISIBLE
        binding.tvNextStep.setText("找回密码")
        // Checks run in order (empty phone, empty password, phone format, password of 6–18 letters
        // or digits, confirmation match), and the first failure shows a tip and stops. For
        // example, "abc12" fails on length 5.
        binding.tvNextStep.setOnClickListener {
            val username =  binding.etUsername.text.toString().trim()
            val password =  binding.etPassword.text.toString().trim()
            val confirmPassword =  binding.etPasswordConfirm.text.toString().trim()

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
            if (password.length < 6 ||  password.length > 18 || !ValidateUtil.isNumberOrLetter(password)) {
                CommonUtils.showErrorTip("密码格式错误")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(confirmPassword) || password!= confirmPassword) {
                CommonUtils.showErrorTip("两次密码输入部一致")
                return@setOnClickListener
            }
            getPassWord()

        }
        // Each click switches between the password and visible-password input types and swaps the
        // icon, so the icon always shows the opposite of the current state.
        binding.imgPass.setOnClickListener {
            if (mIsPasswordShow) {
                binding.imgPass.setImageResource(R.mipmap.password_show)
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                mIsPasswordShow = false
            } else {
                binding.imgPass.setImageResource(R.mipmap.password_hide)
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                mIsPasswordShow = true
            }
        }
        binding.imgPassConfirm.setOnClickListener {
            if (mIsPasswordShowConfirm) {
                binding.imgPassConfirm.setImageResource(R.mipmap.password_show)
                binding.etPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                mIsPasswordShowConfirm = false
            } else {
                binding.imgPassConfirm.setImageResource(R.mipmap.password_hide)
                binding.etPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                mIsPasswordShowConfirm = true
            }
        }
        // A valid phone is needed here, but the password fields are not.
        binding.tvSendCode.setOnClickListener {
            if (mIsCountDown) return@setOnClickListener
            val username =  binding.etUsername.text.toString().trim()
            if (TextUtils.isEmpty(username)) {
                CommonUtils.showErrorTip("请输入手机号")
                return@setOnClickListener
            }
            if (!ValidateUtil.isMobile(username)) {
                CommonUtils.showErrorTip("手机号错误")
                return@setOnClickListener
            }

            getCodeData(username)
        }
    }

    private fun getCodeData(phone: String) {
        getSimpleGetRequest(Address.GET_LOGIN_SIGN, "mobile", phone, "type", "find_password")
            .execute(object : SimpleJsonCallback<MessageBean, PassWordRetrieveActivity>(this, true, null, null, null) {
                override fun onResult(result: MessageBean) {
                    // Only a success starts the countdown. On failure the server message is shown
                    // and the button stays clickable.
                    if (result.success) {
                        CommonUtils.showSuccessTip("验证码已发送")
                        startCountdown()
                    } else
                        CommonUtils.showToast(result.message)
                }

                override fun onError(response: Response<MessageBean>?) {
                    super.onError(response)
                    // Clears the flag so that a later send-code click is not blocked.
                    mIsCountDown = false
                }
            })


    }
    /**
     * 找回密码
     */
    private fun getPassWord() {
        // confirmPassword is filled from etPassword rather than etPasswordConfirm. The click
        // handler has already checked that the two match, and only the code is sent untrimmed.
        val jsonObject = JSONObject()
        jsonObject.put("mobile", binding.etUsername.text.toString().trim())
        jsonObject.put("code", binding.etCode.text.toString())
        jsonObject.put("operateType", "find_password")
        jsonObject.put("confirmPassword", binding.etPassword.text.toString().trim())
        jsonObject.put("password", binding.etPassword.text.toString().trim())
        getSimplePostRequest(Address.GET_PASSWORD).upJson(jsonObject.toString())
            .execute(object : SimpleJsonCallback<PublicBean<UserLoginBean>, PassWordRetrieveActivity>(this, false, null, null) {
                override fun onResult(result: PublicBean<UserLoginBean>) {
                    // On success the activity finishes and returns the user to the previous
                    // screen.
                    if (result.success) {
                        ToastUtils.showToast("密码重置成功")
                        finish()
                    } else {
                        CommonUtils.showToast(result.message)
                    }
                }

            })

    }

    /**
     * 开始倒计时
     */
    fun startCountdown(
        totalSeconds: Long = 60,
        onTick: ((Long) -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        // 取消旧任务
        stopCountdown()

        // Set before launching so that observers and onTick see the full total at once, one second
        // before the first decrement.
        _remainingTime.value = totalSeconds
        onTick?.invoke(totalSeconds)

        // Dispatchers.Main keeps the view updates on the UI thread. With 60, i runs from 60 down
        // to 1, so the button shows 59s through 1s. At 0 it restores the blue "发送验证码" text and
        // clears mIsCountDown, about 60 seconds after starting.
        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            mIsCountDown  = true
            for (i in totalSeconds downTo 1) {
                delay(1000)
                _remainingTime.value = i - 1
                onTick?.invoke(_remainingTime.value)
                binding.tvSendCode.setTextColor(resources.getColor(R.color.GrayPlus1))
                binding.tvSendCode.text = "${_remainingTime.value}s"
                if (_remainingTime.value.toInt() == 0) {
                    binding.tvSendCode.setTextColor(resources.getColor(R.color.outsideBlue))
                    binding.tvSendCode .text = "发送验证码"
                    mIsCountDown = false

                }
            }

            // Runs only when the loop finishes. Cancelling the job stops it at a delay, so
            // onFinish is skipped.
            onFinish?.invoke()
            _remainingTime.value = -1  // 重置状态
        }
    }




    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        // Only the job and the remaining time are reset here; the button text, its color and
        // mIsCountDown keep whatever values they had.
        countdownJob?.cancel()
        countdownJob = null
        _remainingTime.value = -1
    }

    /**
     * 是否正在倒计时
     */
    val isCounting: Boolean
        get() = _remainingTime.value > 0

    /**
     * 获取剩余时间（秒）
     */
    val remainingSeconds: Long
        get() = _remainingTime.value

    /**
     * Called from onDestroy, it only delegates to stopCountdown.
     */
    fun clear() {
        stopCountdown()
    }
}
