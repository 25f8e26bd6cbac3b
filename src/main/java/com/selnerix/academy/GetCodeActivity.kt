/*
 * Collects a verification code and completes one of three flows chosen by an integer in the
 * launching Intent: registration, password reset, or account cancellation. onCreate reads the
 * extras, builds a row of single-character boxes that mirror a hidden input field, and starts a
 * 60-second resend countdown without sending any request. When the countdown ends, tapping the
 * timer label requests a new code. The cancellation flow calls one endpoint directly. The other
 * two flows first fetch a sign value and then request the code with it. mIsCountDown is the shared
 * guard across all of this: it is set before a request and cleared on failure or when the timer
 * finishes.
 */
package com.selnerix.academy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.ArrayMap
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.selnerix.academy.databinding.ActivityGetCodeBinding
import com.selnerix.adapter.TextAdapter
import com.selnerix.base.ActivityStack
import com.selnerix.base.BaseActivity
import com.selnerix.model.MessageBean
import com.selnerix.model.PublicBean
import com.selnerix.model.UserLoginBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.ViewJump
import com.lzy.okgo.model.Response
import org.json.JSONObject

class GetCodeActivity : BaseActivity() {

    private lateinit var binding: ActivityGetCodeBinding
    /**
     * Kept so a running timer can be cancelled when a new countdown starts and in onDestroy.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * 是否已经开始倒计时了
     */
    private var mIsCountDown = false

    /**
     * 验证码输入框个数
     */
    private var mEditTextCount = 6

    /**
     * 验证码输入框容器
     */

    private val mTextViewContainer = ArrayMap<Int, TextView>()

    /**
     * These defaults are overwritten by getIntentData before any other method reads them.
     */
    private var mType = TYPE_REGIST
    private var mUsername = ""
    private var mPassword = ""

    companion object {
        val TYPE_REGIST = 1
        val TYPE_RETRIEVE = 2
        val TYPE_ZHUXIAO = 3

        @SuppressLint("SuspiciousIndentation")
        fun startAction(context: Context?, type: Int, username: String, password: String) {
            // The extra keys must match the ones getIntentData reads. If context is null, nothing
            // is started because of the safe call.
            val intent = Intent(context, GetCodeActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("username", username)
                intent.putExtra("password", password)
            context?.startActivity(intent)
        }
    }

    /**
     * getIntentData must run before initView, because initView uses mType to pick the box count,
     * the button label and the submit branch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGetCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntentData()
        initView()
        initData()
    }

    private fun initData() {
        // Marks the countdown as running so the label cannot trigger a second request during the
        // first 60 seconds. No code request is sent here.
        mIsCountDown = true
        startCountTimeThread()
    }

    /**
     * 获取验证码
     */
    private fun getCodeData(){
        // Cancellation asks the cancel-code endpoint directly and starts the countdown only after
        // it succeeds.
        if (mType == TYPE_ZHUXIAO){
            getSimplePostRequest(Address.CANCEL_MOBILE_CODE, "mobileType", "Android", "mobile", mUsername)
                .execute(object : SimpleJsonCallback<MessageBean, GetCodeActivity>(
                    this@GetCodeActivity
                ) {
                    override fun onResult(result: MessageBean) {
                        if (result.success) {
                            CommonUtils.showSuccessTip("验证码已发送")
                            startCountTimeThread()
                        } else {
                            CommonUtils.showToast(result.message)
                            mIsCountDown = false
                        }
                    }

                    override fun onError(response: Response<MessageBean?>?) {
                        super.onError(response)
                        mIsCountDown = false
                    }
                })
        }else {
            // Other flows take two steps. The sign request's entity is turned into a string and
            // passed to getVerificationCode. Any failure clears mIsCountDown so the label can be
            // tapped again.
            getSimplePostRequest(Address.GET_SIGN, "mobileType", "Android", "mobile", mUsername)
                .execute(object : SimpleJsonCallback<MessageBean, GetCodeActivity>(
                    this@GetCodeActivity
                ) {
                    override fun onResult(result: MessageBean) {
                        if (result.success) {
                            getVerificationCode(result.entity.toString())
                        } else {
                            CommonUtils.showToast(result.message)
                            mIsCountDown = false
                        }
                    }

                    override fun onError(response: Response<MessageBean?>?) {
                        super.onError(response)
                        mIsCountDown = false
                    }
                })

        }
    }

    /**
     * 发送验证码
     */
    private fun getVerificationCode(signData :String) {
        // Only reached when mType is not TYPE_ZHUXIAO, so TYPE_REGIST maps to "register" and every
        // other value maps to "retrieve".
        val type = if (mType == TYPE_REGIST) "register" else "retrieve"

        // Parameters are passed as alternating key/value pairs. The sign string goes under the
        // "sgin" key.
        getSimplePostRequest(Address.GET_VERIFICATION_CODE, "sendType", type, "mobile", mUsername,
            "mobileType", "Android", "sgin", signData)
            .execute(object : SimpleJsonCallback<MessageBean, GetCodeActivity>(this@GetCodeActivity) {
                override fun onResult(result: MessageBean) {
                    if (result.success) {
                        CommonUtils.showSuccessTip("验证码已发送")
                        startCountTimeThread()
                    } else {
                        CommonUtils.showToast(result.message)
                        mIsCountDown = false
                    }
                }

                override fun onError(response: Response<MessageBean?>?) {
                    super.onError(response)
                    mIsCountDown = false
                }
            })
    }
    /**
     * 注销账户
     */
    @SuppressLint("SuspiciousIndentation")
    private fun cancelAccount(code:String){
        // The user id comes from the stored preference, not from the intent extras.
        getSimplePostRequest(Address.CANCEL_ACCOUNT, "mobileType", "Android", "mobileCode", code,
            "userId", SpUtils.readInt(SpType.USER_ID))
            .execute(object : SimpleJsonCallback<MessageBean, GetCodeActivity>(this@GetCodeActivity) {
                override fun onResult(result: MessageBean) {
                    if (result.success) {
                        CommonUtils.showToast("注销成功")
                        // On success the screen calls CommonUtils.cancel, opens HomeActivity with
                        // the "cancelAccount" extra set to "9", and finishes itself. A failure
                        // only shows the server message.
                        CommonUtils.cancel(this@GetCodeActivity)
                            val intent = Intent(this@GetCodeActivity, HomeActivity::class.java)
                            intent.putExtra("cancelAccount","9")
                            startActivity(intent)
                            finish()
                    } else {
                        CommonUtils.showToast(result.message)

                    }
                }

                override fun onError(response: Response<MessageBean?>?) {
                    super.onError(response)
                    mIsCountDown = false
                }
            })
    }

    /**
     * Called on entry and again after each successful code request.
     */
    private fun startCountTimeThread() {
        // Sixty seconds, ticking once per second. At 59999 ms left the label shows 59 (59999 /
        // 1000, truncated). A timer still running is cancelled first, so only one counts down.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvTimeTip.text = "已发送 " + millisUntilFinished / 1000 + " 秒"
                binding.tvTimeTip.setTextColor(CommonUtils.getColor(R.color.TextLite))
            }

            override fun onFinish() {
                binding.tvTimeTip.text = "重新发送"
                // Clearing the flag here is what re-enables the "重新发送" label.
                mIsCountDown = false
                binding.tvTimeTip.setTextColor(CommonUtils.getColor(R.color.ColorMain))
            }
        }.start()
    }

    private fun getIntentData() {
        // A missing type falls back to TYPE_REGIST.
        mType = intent.getIntExtra("type", TYPE_REGIST)
        // If an extra is missing, toString() on the null string yields the text "null", which is
        // then sent as the mobile number.
        mUsername = intent.getStringExtra("username").toString()
        mPassword = intent.getStringExtra("password").toString()
    }

    private fun initView() {
        binding.apply {

            ivBack.setOnClickListener{ finish() }

            // Cancellation uses 4 boxes and every other type uses 6. This must be set before
            // initInputCodeView, which loops over mEditTextCount.
            mEditTextCount = if (mType == TYPE_ZHUXIAO) 4 else 6
            initInputCodeView()


            tvSendTip.text = "验证码己发送至 $mUsername"

            tvTimeTip.setOnClickListener {
                // Ignores taps while a countdown or a request is in progress.
                if (!mIsCountDown) {
                    mIsCountDown = true
                    getCodeData()
                }
            }

            tvNoCodeTip.setOnClickListener{
                ViewJump.toKfActivity(this@GetCodeActivity)
            }

            tvRegist.setOnClickListener {
                // The code is read from the hidden input, not the boxes. Only emptiness is
                // checked, not whether the length matches the box count.
                val code = binding.etInput.text.toString().trim()
                if (TextUtils.isEmpty(code)) {
                    CommonUtils.showToast("请输入验证码")
                    return@setOnClickListener
                }

                // The else branch covers TYPE_ZHUXIAO and any unrecognised type value.
                when (mType) {
                    TYPE_REGIST -> getRegist(code)

                    TYPE_RETRIEVE -> getPassWord(code, mPassword)

                    else -> cancelAccount(code)
                }
            }

            tvRegist.text = when (mType) {
                TYPE_ZHUXIAO -> "确认注销"

                TYPE_REGIST -> "注册"

                else -> "重置密码"
            }
        }
    }

    /**
     * 注册
     */
    private fun getRegist(code: String) {
        // Both password fields carry the password passed in by the caller, so the server receives
        // identical values.
        val json = JSONObject()
        json.put("mobile", mUsername)
        json.put("code", code)
        json.put("operateType", "REGISTER")
        json.put("confirmPassword", mPassword)
        json.put("password", mPassword)

        getSimplePostRequest(Address.LOGIN)
            .upJson(json.toString())

            .execute(object : SimpleJsonCallback<PublicBean<UserLoginBean>,GetCodeActivity>(this@GetCodeActivity, "正在登录") {
                override fun onResult(result: PublicBean<UserLoginBean>) {
                    if (result.success) {
                        CommonUtils.showSuccessTip("注册成功")
                        // Finishes every activity held by ActivityStack except HomeActivity
                        // instances. Then it opens the login screen with the same credentials and
                        // finishes this one.
                        for (activity in ActivityStack.getInstance().stack) {
                            if (activity is HomeActivity) continue
                            activity.finish()
                        }

                        LoginActivity.startAction(this@GetCodeActivity, mUsername, mPassword)
                        finish()
                    } else {
                        CommonUtils.showToast(result.message)
                    }
                }
            })
    }

    /**
     * 重取回密码
     */
    private fun getPassWord(code: String, retryPassword: String) {
        // The body is built exactly as in getRegist, including operateType "REGISTER". Only the
        // endpoint differs.
        val json = JSONObject()
        json.put("mobile", mUsername)
        json.put("code", code)
        json.put("operateType", "REGISTER")
        json.put("confirmPassword", mPassword)
        json.put("password", mPassword)

        getSimplePostRequest(Address.GET_PASSWORD)
            .upJson(json.toString())
            .execute(object : SimpleJsonCallback<PublicBean<UserLoginBean>,GetCodeActivity>(this@GetCodeActivity, "正在登录") {
                override fun onResult(result: PublicBean<UserLoginBean>) {
                    if (result.success) {
                        CommonUtils.showSuccessTip("重置成功")
                        // Same cleanup as registration: every stacked activity except HomeActivity
                        // is finished before moving to the login screen.
                        for (activity in ActivityStack.getInstance().stack) {
                            if (activity is HomeActivity) continue
                            activity.finish()
                        }

                        LoginActivity.startAction(this@GetCodeActivity, mUsername, mPassword)
                        finish()
                    } else {
                        CommonUtils.showToast(result.message)
                    }
                }
            })
    }

    private fun initInputCodeView(){// 用户输入框
        // getDimension returns pixels. All boxes share one square LayoutParams of itemWidth on
        // each side, with horizontal margins only.
        val itemWidth = resources.getDimension(R.dimen.x90).toInt()
        val itemMargin = resources.getDimension(R.dimen.x10).toInt()
        val itemTextSize = resources.getDimension(R.dimen.x30)
        val itemParams = LinearLayout.LayoutParams(itemWidth, itemWidth)

        itemParams.setMargins(itemMargin, 0, itemMargin, 0)

        for (i in 0 until mEditTextCount) {
            val itemTextView = TextView(this)
            itemTextView.maxLines = 1
            // Each box shows at most one character. All input goes into the hidden etInput.
            itemTextView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            itemTextView.layoutParams = itemParams
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize)
            itemTextView.gravity = Gravity.CENTER
            itemTextView.setTextColor(CommonUtils.getColor(R.color.TextPlus))
            itemTextView.setBackgroundResource(R.drawable.input_code_item_bg)
            // The first box starts selected, marking where the next character will appear.
            itemTextView.isSelected = i == 0
            binding.llInputContainer.addView(itemTextView)
            mTextViewContainer[i] = itemTextView
        }

        // Copies the hidden text into the boxes. For example, with 6 boxes and text "12", boxes 0
        // and 1 show 1 and 2, boxes 2 to 5 are cleared, and box 2 is selected. When the text fills
        // every box, no box is selected.
        binding.etInput.addTextChangedListener(object : TextAdapter() {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                s?.let { text ->
                    for ((key, value) in mTextViewContainer) {
                        if (key < text.length) {
                            value.text = text[key].toString()
                        } else {
                            value.text = ""
                        }
                        value.isSelected = key == text.length
                    }
                }
            }
        })
        // Focus goes to the hidden input so typed characters land there and are mirrored into the
        // boxes.
        binding.etInput.requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so onTick and onFinish do not update views after the activity is
        // destroyed.
        mCountDownTimer?.cancel()
    }

}
