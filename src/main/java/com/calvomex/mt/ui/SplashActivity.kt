/*
 * Shows a splash screen that counts down and then opens the main page, while it asks the server
 * for the app config in the background. onCreate closes the splash at once if the main activity
 * has already started. Otherwise it posts the first countdown message and calls initApp, whose
 * result goes to SplashInitAppConsumer or ErrorConsumer. Each message's what field holds the
 * seconds left. onDestroy drops pending messages so the countdown cannot reach gotoMainPage after
 * the activity is gone.
 */
package com.calvomex.mt.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivitySplashBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.NetService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SplashActivity : BaseActivity() {
    private var mConsumeTime = 0
    private val binding: ActivitySplashBinding by inflate()

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            mConsumeTime++
            binding.remainTime.text = "${msg.what}秒跳过"
            // Trace: onCreate posts what=3. After 1s it shows 3 and posts 3-1=2. After another
            // second it shows 2 and posts 1. On the third message it opens the main page, whatever
            // initApp returned.
            if (msg.what == 1) {
                gotoMainPage()
            } else {
                sendEmptyMessageDelayed(3 - mConsumeTime, 1000)
            }
        }
    }

    // Reading the binding inflates it and sets the content view, so the splash shows from the start.
    override fun initView() {
        binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        // If the main activity was already started, the splash finishes without posting the
        // countdown or requesting the config.
        if (App.instance.isStartMainActivity) {
            finishAfterTransition()
            return
        }
        mHandler.sendEmptyMessageDelayed(3 - mConsumeTime, 1000)
        initApp()
    }

    private fun initApp() {
        NetService.instance.dataService
                .initApp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        SplashInitAppConsumer(this),
                        ErrorConsumer(this)
                )
    }

    private fun gotoMainPage() {
        startActivity(Intent(this, MainActivity::class.java))
        finishAfterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every message stops a delayed countdown step from starting MainActivity after
        // destroy.
        mHandler.removeCallbacksAndMessages(null)
    }
}
