/*
 * Base activity that sets its content view from the subclass, runs the subclass setup hooks, and
 * registers itself in ActivityStack while it lives. It also reports resume and pause to Umeng
 * analytics and owns one loading dialog that is created on first use. onCreate fixes the order
 * initLayout, initView, initData.
 */
package com.selnerix.base

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.selnerix.view.loading.ZHLoadingDialog
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent

/**
 * 描述：activity 基类
 */
abstract class BaseActivityTwo : AppCompatActivity()
{

    abstract fun initLayout(): View

    abstract fun initView()

    open fun initData()
    {
        // 子类按需实现
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // initLayout must return the root view here, and initView runs afterwards, so subclasses
        // can bind to the views it created.
        setContentView(initLayout())
        initView()
        initData()

        // 压入当前Activity到栈
        ActivityStack.getInstance().addActivity(this)

        PushAgent.getInstance(this).onAppStart()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Dismisses any loading dialog so it is not left showing on a destroyed activity.
        hideZhLoading()
        // 移除Activity从栈
        ActivityStack.getInstance().removeActivity(this)
    }

    override fun onResume()
    {
        MobclickAgent.onResume(this)
        super.onResume()
    }

    override fun onPause()
    {
        MobclickAgent.onPause(this)
        super.onPause()
    }

    fun hideInput()
    {
        try
        {
            val inputMethodManager =
                this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isActive)
            {
                val currentFocus = this.currentFocus
                // With no focused view the window token is null; flags 0 adds no extra condition
                // for hiding.
                inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * 描述：加载提示框
     */
    private var mZHLoadingDialog: ZHLoadingDialog? = null

    // 显示提示框
    open fun showZhLoading()
    {
        try
        {
            // Only one dialog is created per activity, and later calls reuse it.
            if (mZHLoadingDialog == null)
            {
                mZHLoadingDialog = ZHLoadingDialog(this)
            }
            mZHLoadingDialog?.let {
                it.show()
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
            // If showing throws, the dialog is dismissed rather than left open.
            mZHLoadingDialog?.dismiss()
        }
    }

    open fun hideZhLoading()
    {
        try
        {
            mZHLoadingDialog?.dismiss()
        } catch (e: Exception)
        {
            e.printStackTrace()
            // Dropping the reference makes the next showZhLoading build a new dialog.
            mZHLoadingDialog = null
        }
    }

}
