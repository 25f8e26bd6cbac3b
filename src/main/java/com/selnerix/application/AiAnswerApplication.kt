/*
 * Sets up process-wide state when the app starts: it installs MultiDex in attachBaseContext before
 * onCreate runs, stores the instance in sInstance, and runs initSdk only if the "config"
 * preferences hold isAgree as true. initSdk sets up the fragment stack, the OkGo HTTP client with
 * common headers, the upload thread pool, and UMConfigure with the Weixin and QQ platform
 * settings. initData separately saves the screen metrics once per process, and mConnection keeps
 * mService and bound in step with a bound service.
 */
package com.selnerix.application

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import android.util.Log
import androidx.multidex.MultiDex
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.utils.PhoneUtils
import com.selnerix.utils.ScreenUtil
import com.example.screenpixellibrary.App
import com.example.screenpixellibrary.ScreenCore
import com.example.screenpixellibrary.ScreenSpUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okserver.OkUpload
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.entity.UMessage
import com.umeng.socialize.PlatformConfig
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.Fragmentation
import okhttp3.OkHttpClient

class AiAnswerApplication : Application() {
    val qudao = listOf("home", "yyb", "huawei", "xiaomi", "vivo", "oppo", "qihoo360", "meizu", "honor")
    /**
     * Index 2 of qudao gives "huawei", which is passed as the channel to both UMConfigure calls.
     */
    val channel: String = qudao[2]
    var currentUmengMessage: UMessage? = null

    var isLoginView: Boolean = false
    /**
     * Set from the binder in onServiceConnected and cleared on disconnect, so it is non-null only
     * while bound is true.
     */
    var mService: Messenger? = null
    var bound: Boolean = false
    private var onlyOneInitData = false

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = Messenger(service)
            bound = true
        }
        override fun onServiceDisconnected(className: ComponentName) {
            mService = null
            bound = false
        }
    }

    override fun onCreate() {
        super.onCreate()
        App.init(this)
        sInstance = this
        // If isAgree is missing it defaults to false, so a first launch skips initSdk and another
        // caller must run it later.
        val sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("isAgree", false)) {
            //已经同意隐私协议
            initSdk()
        }

        // Runs on every launch, whether or not the agreement was accepted.
        ScreenCore.init(this).Configure()
    }

    /**
     * UMConfigure.preInit is called directly here and may be called a second time by the coroutine
     * in initYanChi once SpUtils.isClickXy becomes true.
     */
    fun initSdk() {
        initFragmentation()
        initOkGo()
        initOkUpload()
        preInitUmeng()
        initYanChi()
        initUmeng()
        UMConfigure.setLogEnabled(true)
    }

    private fun initFragmentation() {
        Fragmentation.builder()
                // 设置 栈视图 模式为 悬浮球模式   SHAKE: 摇一摇唤出   NONE：隐藏， 仅在Debug环境生效
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(false)
                .install()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        initMultiDex()
    }

    private fun preInitUmeng() {
        UMConfigure.preInit(this, "YOUR_APP_KEY", channel)
    }

    private fun initYanChi() {
        // The wait runs on an IO thread inside waitForAgreement, so the main thread is only
        // resumed when the flag flips.
        GlobalScope.launch(Dispatchers.Main) {
            if (waitForAgreement()) {
                preInitUmeng()
            }
        }
    }

    /**
     * Loops on the IO dispatcher until SpUtils.isClickXy reads true, then always returns true. It
     * never returns false.
     */
    private suspend fun waitForAgreement(): Boolean {
        withContext(Dispatchers.IO) {
            //等待用户点击同意协议
            while (!SpUtils.isClickXy) {
            }
        }
        return true
    }

    /**
     * 友盟注册
     */
    private fun initUmeng() {
        UMConfigure.init(this, "YOUR_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_APP_KEY")
        //微信
        PlatformConfig.setWXFileProvider("com.selnerix.academy.fileprovider")
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider("com.selnerix.academy.fileprovider")
    }


    /**
     * onlyOneInitData makes only the first call store the status bar height and screen size. Later
     * calls log nothing and do nothing.
     */
    fun initData() {
        if (!onlyOneInitData) {
            onlyOneInitData = true
            Log.d("GoClassFragment", "initData")
            val screenUtil = ScreenUtil.getInstance()
            ScreenSpUtils.putStatusBarHeight(screenUtil.getStatusBarHeight())
            ScreenSpUtils.putScreenWidth(screenUtil.getScreenWidth())
            ScreenSpUtils.putScreenHeight(screenUtil.getScreenHeight())
        }
    }

    private fun initMultiDex() {
        MultiDex.install(this)
    }

    companion object {
        /**
         * Null until onCreate runs, then it holds the single Application instance.
         */
        var sInstance: AiAnswerApplication? = null
    }

    /**
     * The builder's timeouts, logging and retry only take effect once setOkHttpClient installs
     * builder.build(), which happens after OkGo is initialised with this context.
     */
    private fun initOkGo() {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("OkGo")
        loggingInterceptor.printLevel = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.setColorLevel(Level.INFO)

        // All three timeouts are 60000 ms, which is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        builder.addInterceptor(loggingInterceptor)
        builder.retryOnConnectionFailure(true)
        OkGo.getInstance().init(this)
        var  headers=HttpHeaders()
        headers.put("App-Origin","ANDROID_IT")
        // The user id is read and turned into a string once, when this method runs.
        headers.put("User-Id",SpUtils.readInt(SpType.USER_ID).toString())
        headers.put("Device-Origin",PhoneUtils.getPhoneModel())
        headers.put("X-User-Type","ht-user")
        try {//必须调用初始化
            // With REQUEST_FAILED_READ_CACHE, OkGo returns a cached response when the network
            // request fails. Any exception from this chain is only printed.
            OkGo.getInstance().setOkHttpClient(builder.build()).setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).setCacheTime(-1).addCommonHeaders(headers).setRetryCount(1)//必须调用初始化
        }catch ( e:Exception){
            e.printStackTrace()
        }
    }

    private fun initOkUpload() {
        // Keeps one core thread in the upload pool.
        OkUpload.getInstance().getThreadPool().corePoolSize = 1
    }
}
