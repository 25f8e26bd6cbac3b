/*
 * Base activity with the same lifecycle as the loading-dialog base, but without a loading dialog.
 * It sets the layout from initLayout, then runs initView and initData, keeps itself in
 * ActivityStack until onDestroy, and pairs Umeng analytics calls in onResume and onPause.
 */
package com.selnerix.base

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent

/**
 * activity基类
 */
abstract class StartBaseActivity : AppCompatActivity()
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
        // The layout is set before initView so subclass setup finds its views.
        setContentView(initLayout())
        initView()
        initData()
        // 压入当前Activity到栈
        ActivityStack.getInstance().addActivity(this)
        PushAgent.getInstance(this).onAppStart()
    }

    override fun onDestroy()
    {
        // Removal mirrors the add in onCreate so a destroyed activity does not stay in the stack.
        super.onDestroy()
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

    // 隐藏软键盘
    fun hideInput()
    {
        try
        {
            val inputMethodManager =
                this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isActive)
            {
                val currentFocus = this.currentFocus
                // A null focus gives a null window token, and any failure here is only logged.
                inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

}
