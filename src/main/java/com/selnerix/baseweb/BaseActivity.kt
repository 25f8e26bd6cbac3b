/*
 * Base activity for the web package. It inflates the subclass layout, calls initView then
 * initData, keeps the activity in ActivityStack from onCreate to onDestroy, starts the push agent,
 * and pairs Umeng analytics calls in onResume and onPause.
 */
package com.selnerix.baseweb

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.selnerix.base.ActivityStack
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent

abstract class BaseActivity : AppCompatActivity()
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
        // Subclasses can reach their views in initView because the layout is set first.
        setContentView(initLayout())
        initView()
        initData()
        ActivityStack.getInstance().addActivity(this)
        PushAgent.getInstance(this).onAppStart()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Removal mirrors the add in onCreate so a destroyed activity does not stay in the stack.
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
