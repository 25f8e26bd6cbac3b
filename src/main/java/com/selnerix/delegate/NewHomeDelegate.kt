/*
 * Hosts a three-tab home screen whose children are a class page, a practice page and a profile
 * page, switched by a bottom navigation bar. initView builds the three tab fragments, loads them
 * into one container and routes bar taps through the refresh methods, which show the chosen tab,
 * hide the current one and record the new index in mCheckedIndex. The tabs call back through
 * BottomBarInterface to show, hide, resize or reselect the bar as their pages change. initData
 * registers a broadcast receiver that refreshes tabs on login, logout, payment and cancel events,
 * posts a start usage record and checks for a newer version. The update check leads to a dialog,
 * an APK download and the system installer.
 */
package com.selnerix.delegate

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.content.FileProvider

import com.selnerix.academy.BottomBarInterface
import com.selnerix.academy.BuildConfig
import com.selnerix.academy.HomeActivity
import com.selnerix.academy.R
import com.selnerix.academy.accurateprogress.MyProfieFragment
import com.selnerix.academy.crazypractice.CrazyPracticeFragment
import com.selnerix.academy.databinding.DelegateHomeBinding
import com.selnerix.academy.enjoystudy.GoClassFragment
import com.selnerix.store.CacheUtils
import com.selnerix.store.SpType
import com.selnerix.store.SpUtils
import com.selnerix.uri.Address
import com.selnerix.utils.CommonUtils
import com.selnerix.utils.FileUtil
import com.selnerix.utils.FileUtils
import com.selnerix.utils.NewAPiUtils
import com.selnerix.utils.PhoneUtils
import com.selnerix.view.BottomNavigation
import com.selnerix.view.CustomDialogUpdate
import com.selnerix.model.CheckForUpdateBean
import com.selnerix.model.PublicBean
import com.selnerix.net.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.umeng.analytics.MobclickAgent

import java.io.File

import me.yokeyword.fragmentation.ISupportFragment

/**
 * Acts as the BottomBarInterface listener for all three tab fragments, so visibility and width of
 * the shared bar are decided here.
 */
class NewHomeDelegate : BaseDelegate(), BottomBarInterface {
    /**
     * Lets showContent reveal the container and bar only once; setContentView sets it back to true
     * whenever the view is rebuilt.
     */
    private var isFirstOpen = true//是否首次打开
    /**
     * Holds the tabs in the order of the index constants below, so
     * mFragments[CRAZY_PRACTICE_FRAGMENT] is the practice tab.
     */
    private lateinit var mFragments: Array<ISupportFragment>
    private lateinit var mGoClassFragmentTab1: GoClassFragment
    private lateinit var mCrazyPracticeFragmentTab2: CrazyPracticeFragment
    private lateinit var mMyProfieFragmentTab3: MyProfieFragment
    private var mBackClickedTime: Long = 0 //记录上次点击时间
    /**
     * Index of the tab currently shown; each refresh method hides the fragment at this index
     * before overwriting it.
     */
    private var mCheckedIndex = 0 //默认在线学习
    private lateinit var binding: DelegateHomeBinding
    /**
     * Tab positions as reported by the bottom bar and used as indexes into mFragments.
     */
    companion object {
        const val ENJOY_STUDY_FRAGMENT = 0
        const val CRAZY_PRACTICE_FRAGMENT = 1
        const val ACCURATE_PROGRESS_FRAGMENT = 2
    }
    override fun setContentView(): Any {
        isFirstOpen = true
        binding = DelegateHomeBinding.inflate(layoutInflater)
        return binding.root
    }
    /**
     * Must run before any use of mFragments or the tab fields, since all of them are lateinit and
     * would throw if read first.
     */
    private fun setRootDelegate() {//线上tab
        mGoClassFragmentTab1 = GoClassFragment()
        mGoClassFragmentTab1.addBottomBarInterFace(this)
        //题库
        mCrazyPracticeFragmentTab2 = CrazyPracticeFragment()
        mCrazyPracticeFragmentTab2.addBottomBarInterFace(this)
        mMyProfieFragmentTab3 = MyProfieFragment()
        mMyProfieFragmentTab3.addBottomBarInterFace(this)
        // Array order has to match ENJOY_STUDY_FRAGMENT, CRAZY_PRACTICE_FRAGMENT and
        // ACCURATE_PROGRESS_FRAGMENT, or tab taps would show the wrong page.
        mFragments = arrayOf(mGoClassFragmentTab1, mCrazyPracticeFragmentTab2,mMyProfieFragmentTab3 )

    }

    /**
     * Selects a bar item from outside this class; whether it also fires the change listener
     * depends on BottomNavigation.
     */
    fun setSelected(position: Int){
        binding.bottomNavigation.setViewSelect(position)
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        setRootDelegate()
        binding.bottomNavigation.setViewSelect(0)
        // Adds all three fragments to fl_container at once with index 0 shown, so later switches
        // only show and hide them instead of recreating them.
        loadMultipleRootFragment(
            R.id.fl_container,
            0,
            mGoClassFragmentTab1,
            mCrazyPracticeFragmentTab2, mMyProfieFragmentTab3
        )
        binding.bottomNavigation.setOnViewChangeListener(object :
            BottomNavigation.OnViewChangeListener {
            // Each tap logs a tab event with the analytics agent, then switches pages; positions
            // outside 0 to 2 fall through and change nothing.
            override fun change(position: Int) {
                when (position) {
                    ENJOY_STUDY_FRAGMENT -> {
                        MobclickAgent.onEvent(requireActivity(), "XK-tabbar")
                        // A tap on the first tab also reloads its content through viewRefresh2;
                        // the other tabs are only shown.
                        refreshEnjoyStudyFragment(true)
                    }
                    CRAZY_PRACTICE_FRAGMENT -> {
                        MobclickAgent.onEvent(requireActivity(), "SK-tabbar")
                        refreshCrazyPracticeFragment()
                    }
                    ACCURATE_PROGRESS_FRAGMENT -> {
                        MobclickAgent.onEvent(requireActivity(), "LX-tabbar")
                        refreshAccurateProgressFragment()
                    }
                }
            }
        })
        // Passes false so the first display does not reload; with mCheckedIndex still 0 it shows
        // and hides the same fragment.
        refreshEnjoyStudyFragment(false)
    }

    private fun refreshAccurateProgressFragment() {
        // Shows the profile tab and hides the previous one; the index is updated only afterwards
        // so the hide targets the old tab.
        showHideFragment(mFragments[ACCURATE_PROGRESS_FRAGMENT], mFragments[mCheckedIndex])
        mCheckedIndex = ACCURATE_PROGRESS_FRAGMENT
    }

    private fun refreshCrazyPracticeFragment() {
        showHideFragment(mFragments[CRAZY_PRACTICE_FRAGMENT], mFragments[mCheckedIndex])
        mCheckedIndex = CRAZY_PRACTICE_FRAGMENT
    }

    fun refreshEnjoyStudyFragment(refresh: Boolean) {
        if (refresh) {
            mGoClassFragmentTab1.viewRefresh2()
        }
        //线上 主页tab
        showHideFragment(mFragments[ENJOY_STUDY_FRAGMENT], mFragments[mCheckedIndex])
        mCheckedIndex = ENJOY_STUDY_FRAGMENT

    }

    /**
     * Registration comes first so login or logout broadcasts sent while the usage record and
     * update check are in flight still reach the tabs.
     */
    override fun initData() {
        registerExitReceiver()
        addUseRecord(1)
        //版本更新
        checkForUpdate()
    }

    /**
     * 1启动请求
     * 2退出请求
     */
    private fun addUseRecord(type: Int) {
        //1启动2 结束
        val action =
            if (type == 1) "Android_" + CommonUtils.getVersionName() + "_START" else {
                "Android_" + CommonUtils.getVersionName() + "_FINISH"
            }
        // Fire-and-forget post of device and user details; for type 1 and version 3.2 the action
        // is Android_3.2_START, and the response body is ignored.
        OkGo.post<String>(Address.ADD_USE_RECORD).params(
            "websiteUse.ip",
            PhoneUtils.GetHostIp()
        ).params("websiteUse.brand", PhoneUtils.getPhoneBrand())
            .params("websiteUse.modelNumber", PhoneUtils.getPhoneModel())
            .params("websiteUse.size", PhoneUtils.getPhoneScreenSize())
            .params("websiteUse.userId", SpUtils.readInt(SpType.USER_ID))
            .params(
                "websiteUse.state", type
            )
            .params("websiteUse.type", action)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {}
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Sends the finish record, type 2, before the receiver is removed and the fragment is torn
     * down.
     */
    override fun onDestroy() {
        addUseRecord(2)
        try {
            context?.unregisterReceiver(mLoginOrLogoutReceiver)
        } catch (e: Exception) {
            // not registered when initData has not run yet
            e.printStackTrace()
        }
        super.onDestroy()

    }

    //版本管理
    private fun checkForUpdate() {
        // A version code of 0 skips the update check entirely.
        val versionCode = CommonUtils.getVersionCode()
        if (versionCode == 0) {
            return
        }
        OkGo.get<PublicBean<CheckForUpdateBean>>(Address.CHECK_VERSION_UPDATE)
            .execute(object : JsonCallback<PublicBean<CheckForUpdateBean>>() {
                override fun onSuccess(response: Response<PublicBean<CheckForUpdateBean>>?) {
                    val bean = response?.body()
                    // Any failure flag, empty body or missing entity ends the check silently, with
                    // no dialog.
                    if (bean == null || !bean.success || bean.entity == null) {
                        return
                    }
                    // All four fields must be present, because the dialog text, download address,
                    // comparison and product filter each read one of them.
                    if (bean.entity.depict == null ||
                        bean.entity.downloadUrl == null ||
                        bean.entity.versionNo == null ||
                        bean.entity.ktype == null
                    ) {
                        return
                    }
                    // Only entries whose ktype contains this product label go on to the version
                    // comparison.
                    if (!bean.entity.ktype.contains("展鸿公考AI学安卓")) {
                        return
                    }
                    // Strips every dot and reads the rest as an integer, so versionNo 3.2.1
                    // becomes 321 and shows the dialog when the local version code is 320 or
                    // lower.
                    val versionNo = bean.entity.versionNo.replace("\\.".toRegex(), "").toInt()
                    try {
                        if (versionNo > versionCode) {
                            // The second argument is true when the description contains the marker
                            // word for an important release, which the dialog receives as its
                            // flag.
                            val update = CustomDialogUpdate(
                                context,
                                bean.entity.depict.contains("重要"),
                                bean.entity.depict
                            )

                            update.setOnUpdateClickListener(object :
                                CustomDialogUpdate.OnUpdateClickListener {
                                // Confirming starts the download and keeps the dialog open, so it
                                // can show progress until the download ends.
                                override fun onSureClick() {
                                    downloadNewVersionApk(update, bean.entity.downloadUrl)
                                }

                                override fun onCancelClick() {
                                    update.dismiss()
                                }

                            })
                            update.show()

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onError(response: Response<PublicBean<CheckForUpdateBean>>?) {
                    super.onError(response)
                }
            })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }


    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Reacts to the actions registered in registerExitReceiver; actions without a branch in the
     * when below do nothing.
     */
    private val mLoginOrLogoutReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Login and logout refresh all three tabs, payment refreshes the class tab and
                // reloads profile data, and cancel drops the cached userIntent entry before
                // refreshing the class tab.
                when (intent.action) {
                    "cancel" -> {
                        CacheUtils.get().remove("userIntent")
                        mGoClassFragmentTab1.viewRefresh()
                    }
                    "logout" -> {
                        mGoClassFragmentTab1.viewRefresh()
                        mCrazyPracticeFragmentTab2.viewRefresh()
                        mMyProfieFragmentTab3.viewRefresh()
                    }
                    "payclasssuccess"->{
                        mGoClassFragmentTab1.viewRefresh()
                        mMyProfieFragmentTab3.initData()
                    }
                    "login" -> {
                        mGoClassFragmentTab1.viewRefresh()
                        mCrazyPracticeFragmentTab2.viewRefresh()
                        mMyProfieFragmentTab3.viewRefresh()
                    }
                }
            }
        }
    }


    /**
     * 注册广播接受者
     */
    private fun registerExitReceiver() {
        // Each added action must match a string in the receiver's when block to have any effect.
        val filter = IntentFilter()
        filter.addAction("logout") //退出成功
        filter.addAction("login") //登录成功
        filter.addAction("interest") //兴趣设置选置成功
        filter.addAction("payclasssuccess") //支付成功
        filter.addAction("cancel")
        // Registration goes through a helper instead of calling the Context directly; onDestroy
        // undoes it with unregisterReceiver.
        NewAPiUtils.registerReceiverTool(
            context,
            mLoginOrLogoutReceiver,
            filter
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Requests from a tab that is not the selected one are ignored, so a hidden page cannot change
     * the bar.
     */
    override fun showHideBar(isShow: Boolean, position: Int, url: String) {
       if(position == mCheckedIndex){
           if(isShow){
               // The bar is shown only after showContent has made the container visible, so it
               // never appears over an empty screen.
               if(binding.flContainer.visibility == View.VISIBLE){
                   binding.bottomNavigation.visibility = View.VISIBLE
               }

           }else {
               // When a tab reaches one of the three root page addresses, the bar returns and the
               // matching item is selected: 0 for home, 1 for exercise and 2 for profile.
               if(url == "https://www.academy.example/h5/"){
                   if(binding.flContainer.visibility == View.VISIBLE){
                       binding.bottomNavigation.visibility = View.VISIBLE
                   }
                   binding.bottomNavigation.setViewSelect(0)
               } else if(url == "https://www.academy.example/h5/exercise"){
                   if(binding.flContainer.visibility == View.VISIBLE){
                       binding.bottomNavigation.visibility = View.VISIBLE
                   }
                   binding.bottomNavigation.setViewSelect(1)
               } else if(url == "https://www.academy.example/h5/profile"){
                   if(binding.flContainer.visibility == View.VISIBLE){
                       binding.bottomNavigation.visibility = View.VISIBLE
                   }
                   binding.bottomNavigation.setViewSelect(2)
               } else{
                   // Any other page address hides the bar completely, freeing its space for the
                   // page.
                   binding.bottomNavigation.visibility = View.GONE
               }
           }
       }
    }

    override fun onContentInfoReceived(cssWidth: Int, devicePixelRatio: Float) {
        // Converts the page's CSS width to physical pixels, for example 375 times 2.5 gives 937.
        val width = (cssWidth * devicePixelRatio).toInt()
        try {
            // Posting defers the change until the bar is attached and laid out; the cast assumes
            // its parent is a RelativeLayout.
            binding.bottomNavigation.post(Runnable {
                val params = binding.bottomNavigation.layoutParams as RelativeLayout.LayoutParams
                params.width = width
               binding.bottomNavigation.setLayoutParams(params)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showContent() {
        // Only the first call after setContentView reveals the container and bar; later calls
        // change nothing.
        if (isFirstOpen) {
           binding.flContainer.visibility = View.VISIBLE
           binding.bottomNavigation.visibility = View.VISIBLE
            isFirstOpen = false
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to the profile and class tabs, and the isInitialized checks keep a
        // result that arrives before initView from reading unset lateinit fields.
        if (::mMyProfieFragmentTab3.isInitialized) {
            mMyProfieFragmentTab3.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
        if (::mGoClassFragmentTab1.isInitialized) {
            mGoClassFragmentTab1.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Keeps the screen on for the length of the download, and onFinish clears the flag whether the
     * download succeeded or failed.
     */
    @SuppressLint("SuspiciousIndentation")
    fun downloadNewVersionApk(updateDialog: CustomDialogUpdate, downloadUrl: String?) {
        try {
        (context as HomeActivity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Retries up to three times and saves to aiEdu.apk in the app's external files folder,
        // replacing any earlier file with that name.
        OkGo.get<File>(downloadUrl).retryCount(3)
            .execute(object : FileCallback(requireContext().getExternalFilesDir(null)?.absolutePath, "aiEdu.apk") {
                override fun onStart(request: Request<File, out Request<Any, Request<*, *>>>?) {
                    FileUtils.saveJsonToFile("UpdateDownloadStart","UpdateDownloadStart",SpUtils.readInt(SpType.USER_ID))
                    // Puts the dialog into its starting state before any byte count is known,
                    // passing -1 as the total size.
                    updateDialog.setDownloadProgress(0, 0, -1)
                }

                // Opens the installer only when a file was returned; the dialog is dismissed and
                // the success is logged either way.
                override fun onSuccess(response: Response<File>?) {
                    val file = response?.body()
                    if (file != null) {
                        openFile(file)
                    }
                    updateDialog.dismiss()
                    FileUtils.saveJsonToFile("UpdateDownloadSuccess","UpdateDownloadSuccess",SpUtils.readInt(SpType.USER_ID))
                }

                override fun downloadProgress(progress: Progress?) {
                    if (progress != null && progress.totalSize > 0) {
                        // Percentage of bytes received, for example 5,000,000 of 20,000,000 gives
                        // 25.
                        val downloadProgress =
                            ((progress.currentSize / progress.totalSize.toFloat()) * 100).toInt()
                        // Progress arrives from the download callback, so dialog updates are
                        // posted to the UI thread.
                        requireActivity().runOnUiThread {  updateDialog.setDownloadProgress(downloadProgress,progress.currentSize,progress.totalSize) }
                    } else {
                        // With no known total size the dialog shows 0 percent together with
                        // whatever byte counts are available, or 0 for each.
                        requireActivity().runOnUiThread {  updateDialog.setDownloadProgress(0, progress?.currentSize ?: 0,progress?.totalSize?:0) }
                     }
                }


                // On failure the dialog closes, a network error tip is shown and the error is
                // written to a local log.
                override fun onError(response: Response<File>?) {
                    updateDialog.dismiss()
                    CommonUtils.showErrorTip(CommonUtils.getStrRes(R.string.tip_net_error))
                    FileUtils.saveJsonToFile("UpdateDownloadError","UpdateDownloadError",SpUtils.readInt(SpType.USER_ID))
                }

                override fun onFinish() {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            })

    }


    /**
     * Hands the downloaded file to whichever app handles its MIME type, normally the package
     * installer for an APK.
     */
    fun openFile(file: File) {
        val intent = Intent()
        // NEW_TASK lets the viewer open as its own task, outside this fragment's activity stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        val type = FileUtil.getMimeType(file)
            //        判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI cannot be shared with other apps, so a content URI is
            // used along with a temporary read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority is the application id followed by .fileprovider and must match the
            // provider declared in the manifest, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(requireContext(), BuildConfig.APPLICATION_ID + ".fileprovider", file)
            intent.setDataAndType(uri, type)
        } else {
            intent.setDataAndType(Uri.fromFile(file), type)
        }
        startActivity(intent)

    }

    override fun gotoPayWeixin(payJson: String) {

    }

    override fun gotoPayAli(payJson: String) {

    }
}
