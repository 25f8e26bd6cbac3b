/*
 * Shows the launch screen, makes the user accept the agreement, and then moves to HomeActivity.
 * initView sets the status bar style, calls init, and then asks the application to load its data.
 * init sizes the ad image, wires the skip button and runs the agreement check. Once the agreement
 * is accepted, now or on an earlier launch, the home page opens after mStartImageDuration or
 * sooner if skip is tapped. mEnterHomePage lets only the first of those two paths start
 * HomeActivity. On pause, the visible status bar height is handed to the screen library.
 */
package com.selnerix.academy

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View

import com.selnerix.academy.databinding.ActivityStartBinding
import com.selnerix.application.AiAnswerApplication
import com.selnerix.base.StartBaseActivity
import com.selnerix.store.SpUtils
import com.selnerix.utils.ThreadUtils
import com.selnerix.view.dialog.UserAgreementDialog
import com.example.screenpixellibrary.ScreenPixelTool
import com.example.screenpixellibrary.ScreenSpUtils
import com.gyf.immersionbar.ImmersionBar

import pub.devrel.easypermissions.EasyPermissions

/**
 * App启动页
 */
class StartActivity : StartBaseActivity() {


    /*变量*/
    //Activity启动时间点
    var startTime = 0L

    //启动图展示的时长
    private val mStartImageDuration = 1000L
    //启动广告展示的时长
    private val mStartAdDuration = 2000L


    /**
     * Set in initLayout and read by initAdView and the skip listener, so initLayout has to run
     * before initView.
     */
    private lateinit var binding: ActivityStartBinding
    override fun initLayout(): View {
        binding = ActivityStartBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        init()
        if (application is AiAnswerApplication) {
            (application as AiAnswerApplication).initData()
        }

    }


    /**
     * 检查是否是第一次启动
     */
    private fun checkFirstInto() {
        // The agreement flag is saved only on acceptance, so a user who cancels sees the dialog
        // again at the next launch.
        if (!SpUtils.getIsClickXy()) {

            val dialog = UserAgreementDialog(this, object : UserAgreementDialog.ResultListener {
                override fun result(value: Int) {
                    // 0 means the user declined and the launch ends here; any other value counts
                    // as acceptance.
                    if (value == 0) {
                        //取消
                        finish()
                    } else {
                        //确定
                        SpUtils.putIsClickXy(true)
                        SpUtils.putIsAgree(true)
                        // The SDK is started here only after both consent flags are saved.
                        AiAnswerApplication.sInstance?.initSdk()
                        doAnyAfterHavePermission()
                    }
                }
            })

            dialog.show()

        } else {
            // Agreement already accepted earlier, so go straight to the timed move to the home
            // page.
            doAnyAfterHavePermission()
        }

    }

    /**
     * 初始化广告等数据
     */
    fun init() {
        initAdView()
        checkFirstInto()

        startTime = System.currentTimeMillis()
        judgeScreenOrientation()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /*初始化广告部分的控件*/
    private fun initAdView() {
        val params = binding.ivAd.layoutParams
        // Height is twice the x540 dimension; if that dimension resolves to 540 px, the image is
        // 1080 px tall.
        params.height = (resources.getDimension(R.dimen.x540) + resources.getDimension(R.dimen.x540)).toInt()
        binding.ivAd.layoutParams = params

        binding.tvSkip.setOnClickListener { view ->
            enterHomePage()
        }

    }

    //获取权限完毕后需要做的事情，跳到首页。
    private fun doAnyAfterHavePermission() {
        ThreadUtils.runOnUIThreadDelay(Runnable {
            enterHomePage()
        },mStartImageDuration)
    }

    //进入首页
    var mEnterHomePage: Boolean = false
    private fun enterHomePage() {
        // Both the skip button and the delayed runnable call this; the flag turns the second call
        // into a no-op, so HomeActivity is not started twice.
        if (!mEnterHomePage) {
            mEnterHomePage = true
            startActivity(Intent(this, HomeActivity::class.java))
            // Zero animations make the switch to the home page immediate.
            overridePendingTransition(0, 0)
            finish()
        }
    }

    /**
     * 启动页面屏蔽返回手势。
     */
    override fun onBackPressed() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so EasyPermissions can deliver them to this activity's callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }



    override fun onPause() {
        // 获取状态栏高度
        val frame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(frame)
        // The top of the visible display frame is the space the status bar takes, so it serves as
        // its height and is stored in both ScreenSpUtils and ScreenPixelTool.
        val statusBarHeight: Int = frame.top
        ScreenSpUtils.SetStatusBar2(statusBarHeight)
        ScreenPixelTool.statusBar2=statusBarHeight
        super.onPause()
    }
    /**
     * 判断屏幕旋转状态。
     */
    private fun judgeScreenOrientation() {

    }
}
