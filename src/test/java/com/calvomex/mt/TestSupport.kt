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
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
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

/** NetService's OkHttp client, which sends every request of the app. */
fun netClient(): OkHttpClient {
    val retrofit = NetService::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(NetService.instance)
    return (retrofit as Retrofit).callFactory() as OkHttpClient
}

/**
 * Each test's rule: when the test ends, it waits until the requests the test started have answered and the
 * app's own threads have ended, and runs on the main looper what they posted, so that nothing of one test
 * reaches the next. A request is subscribed on an Rx new thread (io ones are sent there too), which ends
 * once OkHttp has it; OkHttp counts it as running until its answer is posted.
 */
class Settled : TestWatcher() {
    override fun starting(description: Description) = ioOnNewThreads()

    override fun finished(description: Description) {
        ioOnNewThreads() // again: a test's RxJavaPlugins.reset() drops it
        Host.backend
        val calls = netClient().dispatcher()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            looper.idle()
            val threads = Thread.getAllStackTraces().keys.filter { it.name.startsWith("RxNewThreadScheduler") || it.name.matches(Regex("Thread-\\d+")) }
            val requests = calls.runningCallsCount() + calls.queuedCallsCount()
            if (threads.isEmpty() && requests == 0 && looper.isIdle) return
            if (System.currentTimeMillis() > end) throw AssertionError("still working after the test: $threads, $requests requests")
            Thread.sleep(10)
        }
    }

    private fun ioOnNewThreads() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.newThread() }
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
