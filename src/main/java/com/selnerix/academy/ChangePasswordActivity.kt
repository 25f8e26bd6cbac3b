/*
 * Lets a signed-in user change their password from three text fields, and shows problems inline in
 * tvErrorTip. A tap on tvSave checks the fields in a fixed order. When all checks pass, it sends
 * both passwords through RsaUk.encrypt and calls updatePassword. That method posts them to
 * Address.UPDATE_PASSWORD. On success it logs the user out and returns RESULT_OK to the caller; on
 * failure it shows a server or generic error tip.
 */
package com.selnerix.academy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selnerix.academy.databinding.ActivityChangePasswordBinding
import com.selnerix.base.BaseActivity
import com.selnerix.net.SimpleStringCallback
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.RsaUk
import org.json.JSONObject

class ChangePasswordActivity  : BaseActivity() {

    private lateinit var binding: ActivityChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * Must run after binding is assigned in onCreate, because every listener here reads binding
     * fields.
     */
    fun initView(){
        binding.tvSave.setOnClickListener{
            val oldPassword = binding.etOldPassword.text.toString()
            val newPassword = binding.etNewPassword.text.toString()
            val confirmPassword = binding.etConfirmPassword.text.toString()

            // Only the first problem found is shown, checked as old, new, then confirm; for
            // example old "a", new "b" and an empty confirm shows only the re-enter prompt.
            if (TextUtils.isEmpty(oldPassword)) {
                binding.tvErrorTip.text = "请输入旧密码"
                binding.tvErrorTip.visibility = View.VISIBLE
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(newPassword)) {
                binding.tvErrorTip.text = "请输入新密码"
                binding.tvErrorTip.visibility = View.VISIBLE
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                binding.tvErrorTip.text = "请再输入一次密码"
                binding.tvErrorTip.visibility = View.VISIBLE
                return@setOnClickListener
            }

            // Matching is checked only once all three fields are non-empty; on a mismatch nothing
            // is sent.
            if (!TextUtils.equals(newPassword, confirmPassword)) {
                binding.tvErrorTip.text = "两次新密码不一致"
                binding.tvErrorTip.visibility = View.VISIBLE
            } else {
                // Only the outputs of RsaUk.encrypt with RsaUk.publicKey reach updatePassword, and
                // they go in the order new, then old, to match its parameters.
                val oldEncrypt = RsaUk.encrypt(oldPassword, RsaUk.publicKey)
                val newEncrypt = RsaUk.encrypt(newPassword, RsaUk.publicKey)
                updatePassword(newEncrypt, oldEncrypt)
            }
        }

        binding.ivBack.setOnClickListener{
            finish()
        }

        // When any of the three fields gains focus, the tip is hidden and cleared, so a stale
        // message disappears as soon as the user starts correcting input.
        binding.etOldPassword.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                binding.tvErrorTip.visibility = View.GONE
                binding.tvErrorTip.text = ""
            }
        }
        binding.etNewPassword.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                binding.tvErrorTip.visibility = View.GONE
                binding.tvErrorTip.text = ""
            }
        }
        binding.etConfirmPassword.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                binding.tvErrorTip.visibility = View.GONE
                binding.tvErrorTip.text = ""
            }
        }
    }

    private fun updatePassword(newPwd: String, oldPwd: String) {
        // The user id is read from SpUtils under SpType.USER_ID and sent with the encrypted values
        // under the keys "newpwd" and "oldpwd".
        getSimplePostRequest(Address.UPDATE_PASSWORD,
            "userId", SpUtils.readInt(SpType.USER_ID),
            "newpwd", newPwd,
            "oldpwd", oldPwd).execute(object : SimpleStringCallback<ChangePasswordActivity>(this) {
            override fun onResult(result: String) {
                // Any response whose text contains "true" anywhere counts as success.
                if (result.contains("true")) {
                    CommonUtils.showSuccessTip(CommonUtils.getStrRes(R.string.tip_saving_success))
                    // After a successful change the user is logged out, and RESULT_OK is set
                    // before finish so the caller receives it.
                    CommonUtils.logout(this@ChangePasswordActivity)
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                } else {
                    // A non-success body is parsed as JSON; its "message" field is shown if
                    // present, and a missing field or a parse failure falls back to the generic
                    // saving-error tip.
                    try {
                        val jsonObject = JSONObject(result)
                        if (jsonObject.has("message")) {
                            CommonUtils.showErrorTip(jsonObject.get("message").toString())
                        } else {
                            CommonUtils.showErrorTip(CommonUtils.getStrRes(R.string.tip_saving_error))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CommonUtils.showErrorTip(CommonUtils.getStrRes(R.string.tip_saving_error))
                    }
                }
            }
        })
    }
}
