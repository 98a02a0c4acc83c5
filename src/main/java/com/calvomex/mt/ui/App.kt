package com.calvomex.mt.ui

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.calvomex.mt.bean.Config
import com.calvomex.mt.bean.User
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import com.orhanobut.hawk.Hawk
import com.umeng.commonsdk.UMConfigure

/**
 * The application: holds the config from the server, the logged-in user (restored from Cache) and the
 * main-thread handler.
 */
class App : Application() {

    var config: Config? = null

    var user: User? = null

    val handler = Handler(Looper.getMainLooper())

    var hasReadClipData = true

    /** Texts the app copied itself, which the clipboard lookup skips. */
    val copyContentList: MutableList<String> = ArrayList()

    var isStartMainActivity = false

    /** The installed apps, sent with every request. */
    var appListCache = ""

    override fun onCreate() {
        super.onCreate()
        instance = this
        Hawk.init(this).build()
        user = Cache["user"]
    }

    /**
     * Starts the SDKs once the user agreed to the privacy protocol and the app is not under audit.
     */
    fun initBasicInfo() {
        UMConfigure.init(this, "umeng", CommUtils.channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        refreshTrace()
    }

    /** Reads the installed apps again, off the main thread. */
    fun refreshTrace() {
        Thread { appListCache = CommUtils.installApp.joinToString(",") }.start()
    }

    companion object {
        lateinit var instance: App
    }
}
