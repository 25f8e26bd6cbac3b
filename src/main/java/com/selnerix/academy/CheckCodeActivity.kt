/*
 * Finishes a third-party sign-up by verifying a phone number with an SMS code and then registering
 * and binding the account. Callers pass the user's details as a "thirdInfo" bundle with phone,
 * password, mediaName, sign, nickName and avatar. On load, initData takes the phone and requests a
 * sign from Address.GET_SIGN, then uses that result to request the code. A 60-second countdown
 * blocks repeated requests. mIsFirstLoad decides whether results drive BaseNetActivity's page
 * state through onNetNext/setNetComplete. On a successful registration, finishLogin saves the
 * user, broadcasts "login", posts a login record and clears every stacked activity except
 * HomeActivity.
 */
package com.selnerix.academy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.selnerix.academy.databinding.ActivityCheckCodeBinding
import com.selnerix.base.ActivityStack
import com.selnerix.base.BaseNetActivity
import com.selnerix.model.MessageBean
import com.selnerix.model.PublicBean
import com.selnerix.model.UserBean
import com.selnerix.net.SimpleJsonCallback
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.LoginUtil
import com.selnerix.utils.NewAPiUtils
import com.selnerix.utils.PhoneUtils
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class CheckCodeActivity : BaseNetActivity() {

    private lateinit var binding: ActivityCheckCodeBinding

    /**
     * True from a successful code send until the timer's onFinish; while true, taps on
     * tvGetVerificationCode are ignored.
     */
    private var mIsCountDown = false
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * Stays true until the first code request ends, and onReload sets it back. It is also passed
     * inverted as the second argument of each code-flow callback.
     */
    private var mIsFirstLoad = true

    override fun onCreateSuccessView(): View {
        binding = ActivityCheckCodeBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun onReload(view: View) {
        mIsFirstLoad = true
        initData()
    }

    companion object {
        /**
         * The bundle is stored under "thirdInfo", the key that initData, the resend handler and
         * registerAndBind all read.
         */
        fun startAction(context: Context, bundle: Bundle) {
            val intent = Intent(context, CheckCodeActivity::class.java)
            intent.putExtra("thirdInfo", bundle)
            context.startActivity(intent)
        }
    }

    override fun initView(){
        binding.ivBack.setOnClickListener{
            finish()
        }
        binding.tvGetVerificationCode.setOnClickListener{
            if(!mIsCountDown){
                // If there is no bundle or no phone, the safe-call chain stops and no request is
                // made.
                intent.getBundleExtra("thirdInfo")?.getString("phone")?.let { getSignData(it) }
            }
        }
        binding.tvComplete.setOnClickListener{
            val verificationCode: String = binding.etVerificationCode.text.toString().trim()
            if (TextUtils.isEmpty(verificationCode)) {
                CommonUtils.showErrorTip("请输入验证码")
            } else {
                registerAndBind(verificationCode)
            }
        }
        binding.tvAgreement.text = Html.fromHtml("点击“完成”表示已阅读并同意<font color='#44b5fb'>《星河AI课堂软件注册协议》</font>")
        binding.tvAgreement.setOnClickListener{
            startActivity(Intent(this, AgreementActivity::class.java))
        }
    }

    /**
     * isEmpty is true for null as well, so the phone!! below runs only on a non-empty value; a
     * missing phone shows a network error tip and closes the screen.
     */
    override fun initData() {
        val bundle = intent.getBundleExtra("thirdInfo")
        val phone: String? = bundle?.getString("phone", "")
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showErrorTip(CommonUtils.getStrRes(R.string.tip_net_error))
            finish()
            return
        }
        getSignData(phone!!)
    }


    // Requests a signature first; it is required to ask the server for the SMS code.
    private fun getSignData(mobile: String) {
        getSimplePostRequest(Address.GET_SIGN,
            "mobileType", "Android",
            "mobile", mobile
        ).execute(object : SimpleJsonCallback<MessageBean, CheckCodeActivity>(this, !mIsFirstLoad, null, null, null) {
            // When the sign request fails on first load, setNetComplete is called here, because no
            // code request will follow to end the page state.
            override fun onResult(result: MessageBean) {
                if (mIsFirstLoad) {
                    onNetNext(result)
                }
                if (result.success) {
                    // The sign passed on is entity.toString(), so whatever type entity holds is
                    // turned into text first.
                    getVerificationCode(mobile, result.entity.toString())
                } else {
                    CommonUtils.showToast(result.message)
                    if (mIsFirstLoad) {
                        setNetComplete()
                    }
                }
            }
        })
    }


    private fun getVerificationCode(mobile: String, sign: String) {
        getSimplePostRequest(Address.GET_VERIFICATION_CODE,
            "sendType", "normal",
            "mobile", mobile, "mobileType", "Android",
            "sgin", sign).execute(
            object: SimpleJsonCallback<MessageBean, CheckCodeActivity>(this, !mIsFirstLoad, null, null, null) {
            override fun onResult(result: MessageBean) {
                // On first load one result both advances and completes the page state, since this
                // is the last request in the initial chain.
                if (mIsFirstLoad) {
                    onNetNext(result).setNetComplete()
                }
                if (result.success) {
                    CommonUtils.showSuccessTip("发送成功")
                    mIsCountDown = true
                    startCountTimeThread()
                } else {
                    CommonUtils.showToast(result.message)
                }
            }

            // This is the only place mIsFirstLoad is cleared, so after a failed sign request on
            // first load it stays true and the next tap still uses the first-load path.
            override fun onFinish() {
                mIsFirstLoad = false
            }
        })
    }


    private fun startCountTimeThread() {
        // The timer runs 60000 ms with 1000 ms ticks; for example, millisUntilFinished = 45300
        // gives 45300 / 1000 = 45 by integer division, so the label shows 45 seconds.
        mCountDownTimer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                binding.tvGetVerificationCode.setText("重新获取" + millisUntilFinished / 1000 + "秒")
            }

            override fun onFinish() {
                binding.tvGetVerificationCode.setText("获取验证码")
                mIsCountDown = false
            }
        }.start()
    }

    private fun registerAndBind(verificationCode: String) {
        val bundle = intent.getBundleExtra("thirdInfo")
        // If the bundle is missing, no request is sent. The bundle's password is sent as both
        // userPassword and confirmPwd.
        bundle?.let {
            getSimplePostRequest(Address.REGISTER_AND_BIND_THIRD_PARTY,
                "regType", "mobile",
                "appType", it.getString("mediaName"),
                "appId", it.getString("sign"),
                "cusName", it.getString("nickName"),
                "photo", it.getString("avatar"),
                "mobile", it.getString("phone"),
                "userPassword", it.getString("password"),
                "confirmPwd", it.getString("password"),
                "checkCode", verificationCode).execute(object : SimpleJsonCallback<PublicBean<UserBean>, CheckCodeActivity>(
                this, true, "正在登录", null, null) {
                override fun onResult(result: PublicBean<UserBean>) {
                    Log.d("123456", "111111111registerAndBind__________" + result.success + "_______________test:" + result.success)
                    if (result.success) {
                        finishLogin(result.entity)
                    } else {
                        // Failure closes the "正在登录" loading shown by this callback, then shows a
                        // fixed login-failed toast.
                        endLoading()
                        CommonUtils.showToast("登录失败，请检查用户名和密码")
                    }
                }
            })
        }
    }


    private fun finishLogin(bean: UserBean) {
        CommonUtils.showSuccessTip("登录成功")
        recordLoginInfo(bean)
        addLoginRecord()
        var isHome = false
        // Every stacked activity that is not a HomeActivity is finished, and the loop only records
        // whether one exists.
        for (activity in ActivityStack.getInstance().getStack()) {
            if (activity is HomeActivity) {
                isHome = true
            } else {
                activity.finish()
            }
        }
        // HomeActivity is started only when none was found on the stack.
        if (!isHome) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }


    /**
     * User info is saved before the "login" broadcast, so receivers run after the save has been
     * called.
     */
    private fun recordLoginInfo(bean: UserBean) {
        LoginUtil.saveUserInfo(bean)
        NewAPiUtils.sendBroadcastHandler(baseContext, Intent("login"))
    }

    private fun addLoginRecord() {
        // Sent after recordLoginInfo in finishLogin, so the user id is read from SpUtils after
        // LoginUtil.saveUserInfo. The response is ignored because onSuccess is empty.
        getSimplePostRequest(Address.ADD_LOGIN_RECORD,
            "websiteLogin.ip", PhoneUtils.GetHostIp(),
            "websiteLogin.brand", PhoneUtils.getPhoneBrand(),
            "websiteLogin.modelNumber", PhoneUtils.getPhoneModel(),
            "websiteLogin.size", PhoneUtils.getPhoneScreenSize(),
            "websiteLogin.userId",  SpUtils.readInt(SpType.USER_ID).toString(),
            "websiteLogin.type", "Android_" + CommonUtils.getVersionName()
        ).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String?>) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick/onFinish calls from updating the view after the activity
        // is destroyed.
        mCountDownTimer?.cancel()
    }
}
