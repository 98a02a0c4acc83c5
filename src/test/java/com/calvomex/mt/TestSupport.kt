package com.calvomex.mt

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.calvomex.mt.bean.User
import com.calvomex.mt.net.NetService
import com.calvomex.mt.stub.StubBackend
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.Cache
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the device gives the app here: the stand-in backend (started once) and the manifest's provider. */
object Host {
    val backend: StubBackend by lazy {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        StubBackend.start(0).also { System.setProperty("mt.baseUrl", it.baseUrl()) }
    }
}

/** Runs the main looper (and its delayed messages) until [done] holds; requests answer on other threads. */
fun waitUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** Logs the stand-in's user with this login code in, as the login screens leave it: in App and in Cache. */
fun loginAs(code: String = "demo"): User {
    Host.backend
    val user = NetService.instance.coreService.requestLogin(code).blockingFirst().data
    App.instance.user = user
    Cache.put("user", user)
    return user
}

/** The text on the clipboard, or null. */
fun clip() = (App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

/** The text of the latest toast (the app's toasts carry their own layout with a TextView `text`). */
fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
