/*
 * Splash screen that sets dark status bar text and shows its layout. After one second it opens
 * StartActivity and finishes itself, so it leaves the back stack.
 */
package com.selnerix.academy

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar

class FirstActivity : AppCompatActivity() {
    private lateinit var packageManager: PackageManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        setContentView(R.layout.activity_first)
        packageManager = applicationContext.packageManager
        enterHomePage()
    }

    private fun enterHomePage() {
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, StartActivity::class.java))
            finish()
        }, 1000)
    }

    /**
     * Leaving out the super call keeps the back key from closing the splash during the one-second
     * wait.
     */
    override fun onBackPressed() {
        //不执行
    }
}
