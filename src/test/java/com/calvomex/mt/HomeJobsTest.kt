/*
 * Robolectric tests that drive the main screen through consent, config loading and retry, the home
 * and feature tabs, ad routing, order tips, notices, the store-rating prompt, clipboard lookups
 * and key handling, and check the dialogs shown and activities started. Most tests get a config
 * from seen(), which also marks the startup dialogs as already handled. They then pass it to
 * startMain(), which puts it on App.instance before building MainActivity. started() drains the
 * recorded intents, so a bare call before an action clears whatever setup launched, and the next
 * call returns only what that action started. page() and row() reach into the home fragment's
 * pages and list rows, binding rows directly so ones below the screen can be checked too.
 */
package com.calvomex.mt

import android.Manifest
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.calvomex.mt.bean.Ad
import com.calvomex.mt.bean.Config
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.bean.Notice
import com.calvomex.mt.bean.OrderTip
import com.calvomex.mt.bean.Product
import com.calvomex.mt.databinding.ItemMainTodayItemBinding
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.CommentDialog
import com.calvomex.mt.dialog.GuessSearchDialog
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.dialog.MessageDialog
import com.calvomex.mt.dialog.NoticeDialog
import com.calvomex.mt.dialog.OrderTipDialog
import com.calvomex.mt.dialog.OrderTipSingleDialog
import com.calvomex.mt.dialog.PopAdDialog
import com.calvomex.mt.dialog.PrivateDialog
import com.calvomex.mt.dialog.QuestionTipDialog
import com.calvomex.mt.net.NetService
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.CommonProductActivity
import com.calvomex.mt.ui.DouActivity
import com.calvomex.mt.ui.ElmActivity
import com.calvomex.mt.ui.HotSaleActivity
import com.calvomex.mt.ui.LiveDetailActivity
import com.calvomex.mt.ui.MTActivity
import com.calvomex.mt.ui.MainActivity
import com.calvomex.mt.ui.OrderDetailActivity
import com.calvomex.mt.ui.OrdersActivity
import com.calvomex.mt.ui.PinActivity
import com.calvomex.mt.ui.PrivateAbstractActivity
import com.calvomex.mt.ui.ProductDetailActivity
import com.calvomex.mt.ui.SearchActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.ui.fragment.MainFragment
import com.calvomex.mt.ui.fragment.TabFragment
import com.calvomex.mt.ui.fragment.TabMainFragment
import com.calvomex.mt.utils.Cache
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import com.calvomex.mt.bean.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/**
 * Robolectric provides the Android framework on the JVM, so activities, dialogs, the clipboard,
 * the package manager and the main looper here are all simulated.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * The use-site target puts the annotation on the getter, because JUnit needs a public field or
     * method and a Kotlin property's backing field is private.
     */
    @get:Rule
    val settled = Settled()

    /**
     * A getter rather than a stored value, so each test reads the application Robolectric created
     * for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        // The value is discarded; reading it only makes sure Host.backend exists before the test's
        // first request.
        Host.backend
    }

    /** The config as initApp gives it, with consent given and the welcome tip and today's pop-up ad seen. */
    private fun seen(): Config {
        // blockingFirst waits for the first emission, so the config is ready when seen() returns;
        // data is read without a null check.
        val config = NetService.instance.dataService.initApp().blockingFirst().data
        Cache.put("hasReadPrivateProtocol", true)
        Cache.put("has_tip", true)
        // The key is the pop-up ad's id followed by today's date, so it marks the ad as seen for
        // the current day only. The !! throws if the config has no popAd.
        Cache.put(config.popAd!!.id + SimpleDateFormat("yyyy-MM-dd").format(Date()), true)
        return config
    }

    /**
     * The default is evaluated per call, so each startMain() without an argument fetches a fresh
     * config. It is stored before the activity is built, so the create, start and resume steps
     * that setup() drives already find it.
     */
    private fun startMain(config: Config = seen()): ActivityController<MainActivity> {
        App.instance.config = config
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Both PackageInfo and its ApplicationInfo carry the name, so package manager lookups for it
     * report it as installed.
     */
    private fun install(vararg packages: String) = packages.forEach {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it; applicationInfo = ApplicationInfo().apply { packageName = it } })
    }

    /**
     * getShownDialogs also keeps dialogs that were later dismissed, so the isShowing filter leaves
     * only the ones still open.
     */
    private inline fun <reified D : Dialog> shown(): List<D> =
        ShadowDialog.getShownDialogs().filterIsInstance<D>().filter { it.isShowing }

    /** The activities started since the last call, oldest first. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    /**
     * Intents aimed at a class give its name; URI intents, such as item links or the store page,
     * give their data string instead.
     */
    private fun Intent.cls() = component?.className ?: data.toString()

    /**
     * Advances the main looper's clock by ms and runs every task due by then; with 0 it runs only
     * tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Throws if no MainFragment is attached, so this is used only after setup() has finished.
     */
    private fun home(main: MainActivity): MainFragment =
        main.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment

    /**
     * The type is reified, so is F can be checked at runtime. The wait requires a created view,
     * because requireView() on a page that is added but not yet laid out would throw.
     */
    private inline fun <reified F : Fragment> page(main: MainActivity): F {
        waitUntil { home(main).childFragmentManager.fragments.any { it is F && it.view != null } }
        return home(main).childFragmentManager.fragments.first { it is F } as F
    }

    /** Row [pos] of a list as the list builds it, whether on screen or not. */
    private fun row(rv: RecyclerView, pos: Int): View {
        // Every call builds and binds a new holder, so two calls for the same position give two
        // separate views. A click acts on the view it was made on.
        val adapter = rv.adapter!!
        val holder = adapter.createViewHolder(rv, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        return holder.itemView
    }

    private fun setClip(text: String) =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", text))

    @Test
    fun consentLinksOpenTheProtocolsAndDecliningClosesTheApp() {
        // No consent is cached in this test, so startup stops at PrivateDialog.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = shown<PrivateDialog>().single()
        val content = dialog.findViewById<TextView>(R.id.content)
        val text = content.text as Spanned
        // The spans are clicked in the order they appear in the text, so the launch order maps
        // onto the links: two web pages, then the abstract screen.
        text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.forEach { it.onClick(content) }
        val opened = started()
        assertEquals(listOf(WebViewActivity::class.java.name, WebViewActivity::class.java.name, PrivateAbstractActivity::class.java.name),
            opened.map { it.cls() })
        assertEquals("http://support.example/support.htm", opened[1].getStringExtra("url"))

        // Declining closes the dialog and finishes the activity. The consent flag stays unset, so
        // get falls back to its default of false.
        dialog.findViewById<View>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(main.isFinishing)
        assertFalse(Cache.get("hasReadPrivateProtocol", false))
    }

    @Test
    fun configFailuresOfferRetryUpToFiveThenTheContactWhichOpensWithoutAConfig() {
        // Consent is given first so startup goes straight to the config request.
        Cache.put("hasReadPrivateProtocol", true)
        // Every request fails as with no network; the shared stand-in keeps running for the other tests.
        val offline = Observable.error<Any>(java.io.IOException("offline"))
        // The assembly hook swaps every Observable built after this point for the failing one.
        // That holds for any request and chain the app builds, until the reset in finally.
        RxJavaPlugins.setOnObservableAssembly { offline }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Reads the latest dialog on every call, because the retry text is looked up fresh
            // after each click.
            fun retry() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.retry_text)
            // mTimes counts attempts sent. Requests 1 to 5 fail; clicks 1 to 4 start requests 2 to
            // 5. The fifth click starts no request, because the count is already 5.
            for (n in 1..5) {
                waitUntil { main.mTimes == n }
                assertEquals("点击重试", retry().text.toString())
                retry().performClick()
            }
            // The sixth try sends nothing: the fail view now offers the contact instead.
            assertEquals(5, main.mTimes)
            assertEquals("联系客服", retry().text.toString())
            // No attempt succeeded, so no config was ever stored.
            assertNull(App.instance.config)
            // The contact goes without the config's url.
            retry().performClick()
            // The contact dialog opens even though no config has been loaded.
            val contact = shown<AddWechatFriendDialog>().single()
            contact.findViewById<View>(R.id.confirm).performClick()
            assertFalse(contact.isShowing)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    /** Logs in with this code, then signs in with Taobao too, so the user has the relation id (rid) that checkLogin asks for. */
    private fun signedIn(code: String): User {
        val user = loginAs(code)
        // Fetches the user again with the same code; that result is the one stored on App.instance
        // and in the Cache under "user", so both hold the rid.
        val withRid = NetService.instance.coreService.userInfo(user.uid, code).blockingFirst().data
        App.instance.user = withRid
        Cache.put("user", withRid)
        return withRid
    }

    @Test
    fun firstConfigShowsTheWelcomeTipAndTodaysPopAdOnce() {
        // Neither has_tip nor today's pop-up key is set, so the first config brings up both
        // dialogs.
        Cache.put("hasReadPrivateProtocol", true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { App.instance.config != null }
        assertEquals("温馨提示", shown<QuestionTipDialog>().single().findViewById<TextView>(R.id.title).text.toString())
        assertEquals(1, shown<PopAdDialog>().size)
        assertTrue(Cache.get("has_tip", false))

        // After dismissing them, a second start finds both cache marks from the first run and
        // shows neither.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(0, shown<QuestionTipDialog>().size + shown<PopAdDialog>().size)
    }

    @Test
    fun homeTabShowsItsRowsAndPagesTheRecommendations() {
        signedIn("home-rows")
        // The activity ads are cut to three so the layout check on row 6 has a card alone in a
        // second line.
        val main = startMain(seen().apply { activityAdData = activityAdData.take(3) }).get()
        val config = App.instance.config!!
        val tab = page<TabMainFragment>(main)
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Eight fixed rows (0 to 7) followed by recommended products; the first page adds 4, so
        // products start at row 8.
        waitUntil { rv.adapter!!.itemCount == 8 + 4 }

        assertEquals(config.banners.size, row(rv, 0).findViewById<Banner<*, *>>(R.id.banner).realCount)
        val buttons = row(rv, 1)
        assertEquals(config.tenButtonAds.map { it.title },
            (buttons.findViewById<ViewGroup>(R.id.container)).let { c -> (0 until c.childCount).map { c.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() } })
        val bar = buttons.findViewById<ProgressBar>(R.id.progress_bar)
        assertTrue(bar.max > 0 && bar.progress == bar.max) // six buttons all fit: the bar starts full
        val today = row(rv, 2)
        assertEquals(config.todayRecommend.titles[0], today.findViewById<TextView>(R.id.today_text1).text.toString())
        assertEquals(2, today.findViewById<ViewGroup>(R.id.container).childCount) // 4 products, two a page
        // In audit mode neither product of a page shows its coupon (both have one).
        val pager = today.findViewById<ViewPager2>(R.id.viewPager)
        // isAudit is read when a page binds, so a page bound now hides its coupons. The flag is
        // cleared before the next click so later rows bind normally.
        config.isAudit = true
        // The ViewPager2's first child is used as the parent for a fresh holder for page 0, bound
        // outside the pager.
        val page = pager.adapter!!.let { a -> a.createViewHolder(pager.getChildAt(0) as ViewGroup, 0).also { a.bindViewHolder(it, 0) } }
        assertEquals(listOf(View.GONE, View.GONE), ItemMainTodayItemBinding.bind(page.itemView).let { listOf(it.coupon1.visibility, it.coupon2.visibility) })
        config.isAudit = false
        // Switches the recommendation list; 3 products in pages of two still make 2 pages.
        today.findViewById<View>(R.id.today_text2).performClick()
        assertEquals(2, today.findViewById<ViewGroup>(R.id.container).childCount) // 3 products

        // Live entries arrive after the row first binds, so this waits until the row's container
        // has its three children.
        waitUntil { row(rv, 3).findViewById<ViewGroup>(R.id.container).childCount == 3 }
        val lives = row(rv, 3).findViewById<ViewGroup>(R.id.container)
        // Row 5 holds the hot products; row 4 is the single recommendation ad that
        // homeAdsRouteByTypeAndTitle clicks.
        val hot = row(rv, 5)
        assertEquals(config.hotProducts.size, hot.findViewById<ViewGroup>(R.id.container).childCount)
        assertEquals(config.activityAdData.size, row(rv, 6).findViewById<ViewGroup>(R.id.container).childCount)
        // Three activity cards: the row is tall enough for the third, alone in the second row.
        val activities = row(rv, 6)
        val third = activities.findViewById<ViewGroup>(R.id.container).getChildAt(2)
        // The row must be at least as tall as its top padding plus the third card's top margin and
        // height.
        assertTrue(activities.layoutParams.height >= activities.paddingTop + (third.layoutParams as ViewGroup.MarginLayoutParams).topMargin + third.layoutParams.height)
        assertEquals("为 你 推 荐", (row(rv, 7) as TextView).text.toString())

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Drains the intents from setup so opened holds only the four clicks below.
        started()
        lives.getChildAt(0).performClick()
        hot.findViewById<View>(R.id.more).performClick()
        hot.findViewById<ViewGroup>(R.id.container).getChildAt(1).performClick() // [0] is a topic
        row(rv, 8).performClick()
        val opened = started()
        assertEquals(listOf(LiveDetailActivity::class.java.name, HotSaleActivity::class.java.name,
            ProductDetailActivity::class.java.name, ProductDetailActivity::class.java.name), opened.map { it.cls() })
        // Child 1 maps to hotProducts[1], and the container has one child per hot product.
        assertEquals(config.hotProducts[1].productId, opened[2].getParcelableExtra<Product>("product")!!.productId)

        // startRequest(false) loads the next page: 4 more products, so 8 + 8 rows.
        tab.startRequest(false)
        waitUntil { rv.adapter!!.itemCount == 8 + 8 }
        tab.startRequest(true)
        // Gives the refresh time to finish before the count is checked.
        idle(500)
        assertEquals(8 + 8, rv.adapter!!.itemCount) // page 0 again: moved to the top, not repeated
    }

    @Test
    fun homeAdsRouteByTypeAndTitle() {
        val config = seen()
        // The fifth ad becomes a Taobao-type ad; its expected launch is this URL with the user's
        // rid appended.
        config.tenButtonAds[4].type = 1 // one ad for the Taobao client
        config.tenButtonAds[4].url = Host.backend.baseUrl() + "item/610001"
        val main = startMain(config).get()
        val rv = page<TabMainFragment>(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val buttons = row(rv, 1).findViewById<ViewGroup>(R.id.container)

        // Signed out: the ad only asks for login.
        buttons.getChildAt(0).performClick()
        // The click is consumed by the login prompt, so nothing is launched.
        assertTrue(started().isEmpty())
        assertEquals(1, shown<LoginDialog>().size)

        val user = signedIn("home-ads")
        // With Taobao installed, the type-1 ad launches a URI intent, which cls() reports as its
        // data string.
        install("com.taobao.taobao")
        started()
        (0 until buttons.childCount).forEach { buttons.getChildAt(it).performClick() }
        row(rv, 4).performClick()
        val opened = started()
        assertEquals(listOf(DouActivity::class.java.name, PinActivity::class.java.name, ElmActivity::class.java.name,
            MTActivity::class.java.name, config.tenButtonAds[4].url + "?relationId=" + user.rid, WebViewActivity::class.java.name,
            CommonProductActivity::class.java.name), opened.map { it.cls() })
        assertEquals(config.tenButtonAds[5].url, opened[5].getStringExtra("url"))
        assertEquals(config.recommendAd!!.mid, opened[6].getStringExtra("mid"))
        assertEquals(config.recommendAd!!.title, opened[6].getStringExtra("title"))
    }

    @Test
    fun featureTabListsRefreshesPagesAndShowsTheEmptyView() {
        val main = startMain().get()
        // Page 1 of the home ViewPager holds a TabFragment.
        home(main).requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val tab = page<TabFragment>(main)
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The first page has 4 items; a next-page request adds more, and a refresh brings the
        // count back to the same total.
        waitUntil { rv.adapter!!.itemCount == 4 }
        tab.startRequest(false)
        waitUntil { rv.adapter!!.itemCount > 4 }
        val count = rv.adapter!!.itemCount
        tab.startRequest(true)
        idle(500)
        assertEquals(count, rv.adapter!!.itemCount)
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.empty_view).visibility)

        // A TabFragment built from its own argument bundle and added straight to the content view.
        // Its list comes back empty, so it ends with the empty view shown.
        val none = TabFragment().apply { arguments = android.os.Bundle().apply { putParcelable("feature", Feature("无", 999)) } }
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, none).commitNow()
        waitUntil { none.requireView().findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
    }

    @Test
    fun popAdTapRoutesLikeTheHomeAds() {
        val main = startMain().get()
        fun tap(ad: Ad) {
            val dialog = PopAdDialog(main, ad).apply { show() }
            val photo = dialog.findViewById<ImageView>(R.id.photo_view)
            // The 8×8 bitmap gives the image drawn content under the touch point at (4, 4). The
            // down and up events 20 ms apart form a tap, and idle(500) runs the delayed click
            // handling.
            photo.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
            val t = SystemClock.uptimeMillis()
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4f, 4f, 0))
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 4f, 4f, 0))
            idle(500)
        }
        fun ad(type: Int, title: String, url: String = "") = Ad().apply {
            // Every ad carries mid "m1", which the 9.9 entry passes on to CommonProductActivity.
            this.type = type; this.title = title; this.url = url; mid = "m1"; rate = 1f
        }
        tap(ad(0, "活动"))
        // Signed out, the pop-up tap only asks for login, like the home ads.
        assertTrue(started().isEmpty())
        assertEquals(1, shown<LoginDialog>().size)

        val rid = signedIn("pop-ad").rid
        install("com.taobao.taobao")
        val item = Host.backend.baseUrl() + "item/610002"
        // Type 0 with a url opens a web page, type 1 opens the Taobao link with relationId, and
        // type 2 picks its screen from the title; the launches come back in tap order.
        listOf(ad(0, "活动", Host.backend.baseUrl() + "page/newuser"), ad(1, "淘宝", item), ad(2, "抖音电商"), ad(2, "饿了么"),
            ad(2, "拼多多"), ad(2, "9.9包邮")).forEach { tap(it) }
        val opened = started()
        assertEquals(listOf(WebViewActivity::class.java.name, "$item?relationId=$rid", DouActivity::class.java.name, ElmActivity::class.java.name,
            PinActivity::class.java.name, CommonProductActivity::class.java.name), opened.map { it.cls() })
        assertEquals("m1", opened[5].getStringExtra("mid"))
    }

    @Test
    fun aTabSwitchShowsTheOrderTipThatOpensTheOrder() {
        // Plain login, without the rid step of signedIn.
        loginAs("demo")
        val main = startMain().get()
        // The TabLayout is found by type among the root's children.
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val tabs = (0 until root.childCount).map { root.getChildAt(it) }.first { it is TabLayout } as TabLayout
        tabs.getTabAt(1)!!.select()
        // Switching tabs makes a single tip appear; its confirm opens the detail of order T1001
        // from the backend data.
        waitUntil { shown<OrderTipSingleDialog>().isNotEmpty() }
        started()
        shown<OrderTipSingleDialog>().single().findViewById<View>(R.id.confirm).performClick()
        val order = started().single()
        assertEquals(OrderDetailActivity::class.java.name, order.cls())
        assertEquals("T1001", order.getStringExtra("order_id"))
    }

    private fun tip(id: String, expect: String, real: String) = OrderTip().apply {
        // The id doubles as order, product and title; only the two rebate amounts matter for the
        // dialog text.
        orderId = id; productId = id; title = id; pic = ""; expectRebate = expect; realRebate = real; payPrice = "9.90"
    }

    @Test
    fun severalOrderTipsShowTheLossAsMoneyAndOpenTheOrderList() {
        val main = startMain().get()
        // The float sum is 7.3999996: the text shows it as money, as it highlights it.
        val tips = listOf(tip("T1", "9.90", "4.50"), tip("T2", "3.00", "1.00"))
        // Two tips give the multi-order dialog, with the item count in its text: (9.90 − 4.50) +
        // (3.00 − 1.00) = 7.4.
        val dialog = OrderTipDialog(main, tips).apply { show() }
        assertEquals("系统检测到您有2件商品返利异常，预估损失7.4元返利，是否找回返利？", dialog.findViewById<TextView>(R.id.content).text.toString())
        started()
        dialog.findViewById<View>(R.id.confirm).performClick()
        // Unlike the single tip, confirm opens the whole order list.
        assertEquals(OrdersActivity::class.java.name, started().single().cls())
    }

    @Test
    fun noticeKeepsTheBoldAndLinksOfItsHtml() {
        val main = startMain().get()
        // Bold and a link in the HTML content; the text should drop the tags but keep both as
        // spans.
        val notice = Notice().apply { content = "6月1日<b>暂停提现</b>，详见<a href=\"http://shop.example/n\">公告</a>"; action = 0; confirmText = "知道了" }
        NoticeDialog(main, notice).show()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text as Spanned
        assertEquals("6月1日暂停提现，详见公告", text.toString())
        assertEquals(1, text.getSpans(0, text.length, StyleSpan::class.java).size)
        assertEquals("http://shop.example/n", text.getSpans(0, text.length, URLSpan::class.java).single().url)
        // No size tag appears in the content, so this one size span comes from the dialog's own
        // styling.
        assertEquals(1, text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).size)
    }

    @Test
    fun commentPromptShowsOnceAndOpensTheStorePage() {
        signedIn("u10003") // a user with a settled order
        val controller = startMain()
        waitUntil { shown<CommentDialog>().isNotEmpty() }
        started()
        shown<CommentDialog>().single().findViewById<View>(R.id.confirm).performClick()
        // The confirm sends a market: URI for this app's package, with no component.
        assertEquals("market://details?id=" + app.packageName, started().single().data.toString())

        controller.pause().resume() // asked once: the answer is now 0
        idle(1000)
        assertEquals(0, shown<CommentDialog>().size)
    }

    @Test
    fun copiedProductTextShowsTheProductThatOpensItsDetail() {
        signedIn("clip-product")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        setClip("【淘宝】碎花雪纺连衣裙 ￥610001￥")
        startMain()
        waitUntil { shown<MessageDialog>().isNotEmpty() }
        // The lookup leaves the clipboard empty once the dialog shows, as clip() reads it.
        assertEquals("", clip())
        started()
        shown<MessageDialog>().single().findViewById<View>(R.id.view).performClick()
        val detail = started().single()
        assertEquals(ProductDetailActivity::class.java.name, detail.cls())
        // The product opened has the same digits as the ones copied between the ￥ signs.
        assertEquals("610001", detail.getParcelableExtra<Product>("product")!!.productId)
    }

    @Test
    fun clipboardLookupBranches() {
        signedIn("clip-branches")
        // Taobao and Douyin are both installed, so item links are launched as URI intents.
        install("com.taobao.taobao", "com.ss.android.ugc.aweme")
        val controller = startMain()
        fun resumeWith(text: String) {
            setClip(text)
            // Each resume makes the app read the new clipboard text.
            controller.pause().resume()
        }
        // Douyin products ask for the rebate link, then open Douyin.
        resumeWith("丝绒哑光口红")
        waitUntil { shown<MessageDialog>().isNotEmpty() }
        started()
        shown<MessageDialog>().single().findViewById<View>(R.id.view).performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The Douyin item link carries the signed-in user's uid.
        assertEquals(Host.backend.baseUrl() + "item/630001?uid=" + App.instance.user!!.uid, started().single().data.toString())

        // Unknown text is offered as a search.
        resumeWith("随便看看的文字")
        waitUntil { shown<GuessSearchDialog>().isNotEmpty() }
        shown<GuessSearchDialog>().single().findViewById<View>(R.id.confirm).performClick()
        val search = started().single()
        assertEquals(SearchActivity::class.java.name, search.cls())
        assertEquals("随便看看的文字", search.getStringExtra("kw"))

        // The app's own texts are skipped: no lookup, the clipboard stays.
        App.instance.copyContentList.add("我复制的宽松针织开衫")
        for (own in listOf("我复制的宽松针织开衫", "宽松针织开衫 http://shop.example/1")) {
            resumeWith(own)
            idle(1000)
            assertEquals(own, clip())
        }
        assertEquals(0, shown<MessageDialog>().size)

        // Fast buy opens Taobao at once.
        Cache.put("show_fast_buy", true)
        resumeWith("宽松针织开衫")
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(Host.backend.baseUrl() + "item/610002?uid=" + App.instance.user!!.uid, started().single().data.toString())
        assertEquals(0, shown<MessageDialog>().size)
    }

    @Test
    fun mainControlsSearchBackTwiceAndVolumeKeys() {
        val main = startMain().get()
        started()
        main.findViewById<View>(R.id.search).performClick()
        assertEquals(SearchActivity::class.java.name, started().single().cls())

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press is consumed and only shows a toast; idle() lets the toast post
        // before it is read.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        idle()
        assertEquals("再按一次退出", toastText())
        assertFalse(main.isFinishing)
        // A second press right after finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)

        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The volume keys go straight to onKeyDown, and the music stream's level is read back
        // after each press.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
