/*
 * Robolectric tests of the app's start: the splash screen fetching the config and handing over to
 * MainActivity, the sign that every NetService request carries, and which config replies the
 * splash consumer keeps. Each test touches Host.backend first, so the test backend is running and
 * its base URL is set before any screen sends a request. The Settled rule drains requests, threads
 * and main-looper work afterwards. Screens are built with Robolectric.buildActivity and advanced
 * with waitUntil, which runs the main looper while answers arrive on other threads.
 */
package com.calvomex.mt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvomex.mt.bean.Config
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.net.Response
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.MainActivity
import com.calvomex.mt.ui.SplashActivity
import com.calvomex.mt.ui.SplashInitAppConsumer
import com.calvomex.mt.ui.fragment.MainFragment
import com.calvomex.mt.utils.Cache
import com.google.android.material.tabs.TabLayout
import okhttp3.HttpUrl
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.ConcurrentLinkedQueue

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * After each test this waits for that test's requests, Rx new threads and posted work, so a
     * late answer cannot change App.instance in the next test.
     */
    @get:Rule
    val settled = Settled()

    @Before
    fun backend() {
        // Reading the lazy property starts the backend once per JVM and sets the base-URL
        // property; doing it here keeps that ahead of every activity the test builds.
        Host.backend
    }

    @Test
    fun splashLoadsConfigThenMainShowsTheTabsAfterConsent() {
        // setup() takes the activity through create, start and resume, so its first request is
        // already sent.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNotNull(splash.findViewById<View>(R.id.remain_time)) // shown before the countdown's first second
        // Both conditions are awaited, so the hand-over is only checked once the config reply has
        // been stored and the splash has asked for the next screen.
        waitUntil { App.instance.config != null && shadowOf(splash).peekNextStartedActivity() != null }
        // Unlike the peek above, this consumes the recorded intent.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // MainActivity is built from the splash's own intent, so any extras it carries reach it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Confirming the consent dialog lets MainActivity go on to add its fragments, which the
        // next wait needs.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirm).performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is MainFragment && it.view != null } }

        // The bottom bar is the activity's own TabLayout; the home page's feature tabs sit inside the pager.
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The first TabLayout directly under the layout root is the bottom bar, not the one nested
        // in the home page.
        val tabs = (0 until root.childCount).map { root.getChildAt(it) }.first { it is TabLayout } as TabLayout
        assertEquals(listOf("首页", "逛逛", "榜单", "线报", "我的"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text.toString() })
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }
        val featureTabs = home.requireView().findViewById<TabLayout>(R.id.tab)
        // The home tabs are one fixed first tab, then one tab per config feature in config order;
        // with two features there are three tabs.
        assertEquals(listOf("今日推荐") + App.instance.config!!.features.map { it.text },
            (0 until featureTabs.tabCount).map { featureTabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun requestsAreSignedWithTheWholeMd5OfTheirDeviceAndTime() {
        // The consent flag is stored in Cache before the device id and the requests below.
        Cache.put("hasReadPrivateProtocol", true)
        // This id's MD5 starts with zeros, which the sign must keep.
        App.instance.getSharedPreferences("utdid", Context.MODE_PRIVATE).edit().putString("utdid", "device-75").commit()
        val sent = ConcurrentLinkedQueue<HttpUrl>()
        // The interceptor is appended after the client's existing ones, so the recorded URL
        // already carries the time and sign parameters the assertions read.
        val client = netClient().newBuilder().addInterceptor { sent.add(it.request().url()); it.proceed(it.request()) }.build()
        // Several screens send at once: each request is signed with its own time.
        val senders = (1..8).map { Thread { repeat(100) { client.newCall(Request.Builder().url(Host.backend.baseUrl() + "mdata/api/tao/v1/init").build()).execute().close() } } }
        // All senders start before any is joined, so their calls overlap.
        senders.forEach { it.start() }
        senders.forEach { it.join() }
        // BigInteger drops leading zero bytes; %032x pads the result back to 32 hex digits, so a
        // digest starting 00 1f prints as 001f… rather than 1f….
        fun md5(s: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))
        // 8 threads × 100 calls = 800, so no request went unrecorded.
        assertEquals(800, sent.size)
        // For each URL the sign must equal md5(md5(device) + md5(time) + time), using the time
        // that URL itself carries.
        sent.forEach { val time = it.queryParameter("time")!!; assertEquals(md5(md5("device-75") + md5(time) + time), it.queryParameter("sign")) }
    }

    @Test
    fun splashKeepsTheConfigOnlyForCode200WithFeatures() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash's own config reply is awaited first, so it cannot arrive after the replies
        // below and overwrite them.
        waitUntil { App.instance.config != null }
        // This reference is kept so the later checks are about identity, not equal contents.
        val kept = App.instance.config
        // A second consumer bound to the same splash is fed replies directly, with no network
        // involved.
        val consumer = SplashInitAppConsumer(splash)
        fun reply(code: Int, features: List<Feature>) = Response<Config>().apply {
            this.code = code
            data = Config().apply { this.features = features }
        }
        // A code other than 200 is refused even when it has features.
        consumer.accept(reply(500, listOf(Feature("淘宝", 1))))
        // Code 200 with an empty feature list is refused too.
        consumer.accept(reply(200, emptyList()))
        assertSame(kept, App.instance.config)
        val fresh = reply(200, listOf(Feature("京东", 4)))
        // Only code 200 with at least one feature is accepted, and its data object itself becomes
        // App.instance.config.
        consumer.accept(fresh)
        assertSame(fresh.data, App.instance.config)
    }
}
