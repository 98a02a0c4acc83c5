/*
 * Robolectric tests that drive the browsing screens the way a user does, against the backend at
 * Host.backend. They cover the 逛逛, 榜单 and 线报 bottom tabs, search, topics and the product-list
 * activities. The helpers start activities, select tabs, wait for lists to fill, scroll to load
 * more and pull to refresh with synthetic touches. answer() makes every RxJava Observable built
 * before RxJavaPlugins.reset return one fixed reply, and the @After step resets it after each
 * test. Every count and title checked here follows the data the backend serves.
 */
package com.calvomex.mt

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calvomex.mt.adapter.TipOffAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.bean.Product
import com.calvomex.mt.bean.Promotion
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.dialog.ImageViewDialog
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.dialog.LoginTipDialog
import com.calvomex.mt.net.NetService
import com.calvomex.mt.net.Response
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.CommonProductActivity
import com.calvomex.mt.ui.GuessProductActivity
import com.calvomex.mt.ui.HotSaleActivity
import com.calvomex.mt.ui.MainActivity
import com.calvomex.mt.ui.MainCategoryActivity
import com.calvomex.mt.ui.SearchActivity
import com.calvomex.mt.ui.TopicActivity
import com.calvomex.mt.ui.ZoneActivity
import com.calvomex.mt.ui.ZoneCategoryActivity
import com.calvomex.mt.ui.fragment.GuangFragment
import com.calvomex.mt.ui.fragment.MaterialFragment
import com.calvomex.mt.ui.fragment.PlatformRankFragment
import com.calvomex.mt.ui.fragment.PreferenceFragment
import com.calvomex.mt.ui.fragment.RankFragment
import com.calvomex.mt.ui.fragment.SearchFragment
import com.calvomex.mt.ui.fragment.TabGuangFragment
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.widget.RefreshLayout
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {

    @get:Rule
    val settled = Settled()

    /**
     * Counts MediaPlayer instances that are created; pullToRefresh expects exactly one more for
     * each refresh.
     */
    private var sounds = 0

    @Before
    fun backend() {
        Host.backend
        // Stored as true so MainActivity opens with consent already given, which openTab relies
        // on.
        Cache.put("hasReadPrivateProtocol", true)
        // Every media source reports default info so players can be created under Robolectric, and
        // each created player increases sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, _ -> sounds++ }
    }

    @After
    fun plugins() {
        // Undoes answer() so the next test's requests reach the backend again.
        RxJavaPlugins.reset()
    }

    // ---- helpers ----

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume before it is returned, so its
     * views exist at once.
     */
    private inline fun <reified A : Activity> start(extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(A::class.java, Intent(app, A::class.java).apply(extras)).setup().get()

    /** Every request made until the reset answers [reply] at once, as the server or the network would. */
    private fun answer(reply: Observable<*>) {
        // The assembly hook runs for each Observable as it is built, and its result is used
        // instead. So every request built from here on, the app's included, emits reply until
        // RxJavaPlugins.reset.
        RxJavaPlugins.setOnObservableAssembly { reply }
    }

    /** MainActivity (consent given) with the bottom tab [index] selected; that page's fragment. */
    private fun openTab(index: Int): Pair<MainActivity, Fragment> {
        val main = start<MainActivity>()
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The TabLayout is looked up among the direct children of the layout's root, not by id.
        val tabs = (0 until root.childCount).map { root.getChildAt(it) }.first { it is TabLayout } as TabLayout
        waitUntil { tabs.tabCount == 5 }
        tabs.getTabAt(index)!!.select()
        // This assumes fragments are listed in tab order, so the fragment at position index
        // belongs to the chosen tab. It waits until that fragment is resumed.
        waitUntil { main.supportFragmentManager.fragments.size > index && main.supportFragmentManager.fragments[index].isResumed }
        return main to main.supportFragmentManager.fragments[index]
    }

    private fun Fragment.resumedChild(): Fragment {
        waitUntil { childFragmentManager.fragments.any { it.isResumed } }
        // Returns the first resumed child fragment, after waiting for one to exist.
        return childFragmentManager.fragments.first { it.isResumed }
    }

    private fun count(rv: RecyclerView) = rv.adapter!!.itemCount

    /** The product titles the list shows on screen, in order. */
    private fun titles(rv: RecyclerView): List<String> {
        waitUntil { rv.childCount > 0 }
        // Only rows laid out now are read. Rows without an R.id.title view, such as headers, are
        // dropped by mapNotNull.
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString()?.trim() }
    }

    /** Scrolls the list to its end; the scroll going idle there asks for the next page. */
    private fun loadMore(rv: RecyclerView, expected: Int) {
        // 100000 pixels is far more than any page here, so the list lands at its end.
        rv.smoothScrollBy(0, 100_000)
        // expected is the count once the next page is appended, for example 4 to 6 for a page of
        // two.
        waitUntil { count(rv) == expected }
    }

    /** Pulls the RefreshLayout down past its header and lets go; the refresh plays its sound. */
    private fun pullToRefresh(refresh: RefreshLayout) {
        val before = sounds
        // Going through dispatchTouchEvent runs RefreshLayout's intercept and touch handling, as a
        // real finger would.
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // This move lies 190 pixels below the down point, past the touch slop, so the drag starts
        // if the list is at its top.
        touch(MotionEvent.ACTION_MOVE, 200f)
        // The offset becomes (900 - 10 - slop) / 2, for example 441 with a slop of 8. That is far
        // past the header height, so letting go starts a refresh.
        touch(MotionEvent.ACTION_MOVE, 900f)
        touch(MotionEvent.ACTION_UP, 900f)
        // Exactly one new player shows the release started one refresh.
        assertEquals(before + 1, sounds)
    }

    /** The device's media store, which Robolectric lacks: the album's new entries take the bytes written to them. */
    private fun albumTakesPictures() {
        // Entries 1 to 4 under the images URI get a writable stream, so up to four inserted
        // pictures can be written.
        for (i in 1..4) shadowOf(app.contentResolver)
            .registerOutputStreamSupplier(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$i")) { ByteArrayOutputStream() }
    }

    /**
     * Reads the latest toast's R.id.text view. It gives null if no toast was shown or its view has
     * no such text.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    private fun retryFailView() {
        val dialog = ShadowDialog.getLatestDialog()
        // The latest dialog must be showing before its retry text is tapped.
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.retry_text).performClick()
    }

    // ---- 1. 逛逛 tab ----

    @Test
    fun guangTabShowsForYouCategoriesEachWithRefreshAndLoadMore() {
        // Index 1 is the 逛逛 tab.
        val tab = openTab(1).second as TabGuangFragment
        val inner = tab.requireView().findViewById<TabLayout>(R.id.tab)
        waitUntil { inner.tabCount > 0 }
        // The category tab titles come from the backend's data.
        assertEquals(listOf("穿搭", "居家"), (0 until inner.tabCount).map { inner.getTabAt(it)!!.text.toString() })

        val page = tab.resumedChild() as GuangFragment
        val rv = page.requireView().findViewById<RecyclerView>(R.id.recycleview)
        // The first page holds 4 products.
        waitUntil { count(rv) == 4 }
        assertTrue(titles(rv)[0].contains("碎花雪纺连衣裙"))
        pullToRefresh(page.requireView().findViewById(R.id.refresh))
        // A refresh brings back 4, not 8, so the first page replaces the list rather than being
        // appended; load-more then reaches 6.
        waitUntil { count(rv) == 4 }
        loadMore(rv, 6)
    }

    @Test
    fun guangTabAsksForLoginOnCode700() {
        val tab = openTab(1).second as TabGuangFragment
        // With every request answering code 700, a direct startRequest must put up the login
        // dialog.
        answer(Observable.just(Response<Any>().apply { code = 700; msg = "请先登录" }))
        tab.startRequest(false)
        assertTrue(ShadowDialog.getLatestDialog() is LoginDialog)
    }

    // ---- 2. 榜单 tab ----

    @Test
    fun rankTabShowsFeaturesThenCategoriesThenRankedProducts() {
        // Index 2 is the 榜单 tab. It nests two pagers: feature titles first, then the resumed
        // PlatformRankFragment's category pages, each holding a RankFragment list.
        val tab = openTab(2).second as PreferenceFragment
        val pager = tab.requireView().findViewById<ViewPager>(R.id.viewPager)
        waitUntil { pager.adapter != null }
        assertEquals(listOf("全网热销", "好物榜"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        val platform = tab.resumedChild() as PlatformRankFragment
        val categories = platform.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!
        assertEquals(listOf("裙装", "上衣", "零食"), (0 until categories.count).map { categories.getPageTitle(it).toString() })
        val rank = platform.resumedChild() as RankFragment
        val rv = rank.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { count(rv) == 2 }
    }

    @Test
    fun platformRankWithoutFeatureToasts() {
        // With empty arguments PlatformRankFragment has no feature, so it must show the error
        // toast.
        start<MainActivity>().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PlatformRankFragment().apply { arguments = Bundle() }).commitNow()
        waitUntil { toast() == "数据异常，请退出App重试" }
    }

    // ---- 3. 线报 tab ----

    private fun openMaterial(): Pair<MainActivity, RecyclerView> {
        val (main, tab) = openTab(3)
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.recycleview)
        // The 线报 list's first page holds 4 items.
        waitUntil { count(rv) == 4 }
        return main to rv
    }

    @Test
    fun tipOffListPagesAndItsItemsOpenImagesSaveCopyAndBuy() {
        val (main, rv) = openMaterial()
        // The next page adds one item. The list then goes back to the top so the first two holders
        // are bound.
        loadMore(rv, 5)
        rv.scrollToPosition(0)
        waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView   // pm1: two images, item 610001
        val second = rv.findViewHolderForAdapterPosition(1)!!.itemView  // pm2: one image

        second.findViewById<View>(R.id.image).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ImageViewDialog)
        ShadowDialog.getLatestDialog().dismiss()

        second.findViewById<View>(R.id.save).performClick()
        val saves = shadowOf(app.contentResolver)
        // The save inserts a media-store row named after the image, pm2a.png for the second item.
        waitUntil { saves.insertStatements.any { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) == "pm2a.png" } }
        // The save's toast is awaited on its own, because the copy below may show its toast later.
        waitUntil { toast() == "保存成功" } // the save's own toast, which may come after the copy's below

        first.findViewById<View>(R.id.copy).performClick()
        // Copying while logged out asks for login.
        assertTrue(ShadowDialog.getLatestDialog() is LoginDialog)
        loginAs("browse-tipoff")
        first.findViewById<View>(R.id.copy).performClick()
        // Once logged in, a user without rid gets the tip dialog instead of a copy.
        assertTrue(ShadowDialog.getLatestDialog() is LoginTipDialog)
        App.instance.user!!.rid = "r-browse"
        first.findViewById<View>(R.id.copy).performClick()
        waitUntil { toast() == "复制成功" }
        val copied = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The copied text is the title with the coupon price, then the item link on the backend
        // carrying the user's uid.
        assertTrue(copied.startsWith("碎花雪纺连衣裙，券后69元\n\n👉  ${Host.backend.baseUrl()}item/610001?uid="))

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.taobao.taobao" })
        // The text's one ClickableSpan is the buy link. Tapping it must start an ACTION_VIEW on
        // the item's backend URL.
        val content = first.findViewById<TextView>(R.id.content)
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).single().onClick(content)
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val buy = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, buy.action)
        assertTrue(buy.dataString!!.startsWith("${Host.backend.baseUrl()}item/610001"))

        // A promotion without images, bound into pm2's holder, shows no picture and opens no viewer.
        val image = second.findViewById<ImageView>(R.id.image)
        // The test waits for pm2's picture first, so the null later shows that rebinding cleared
        // it.
        waitUntil { image.drawable != null }
        val adapter = rv.adapter as TipOffAdapter
        // addToFirst puts pm0 at position 0, and binding position 0 into pm2's holder reuses that
        // view for it.
        adapter.addToFirst(listOf(Promotion().apply { id = "pm0"; startTime = 0L }))
        adapter.bindViewHolder(rv.getChildViewHolder(second) as BindingViewHolder<*>, 0)
        assertNull(image.drawable)
        val dialogs = ShadowDialog.getShownDialogs().size
        image.performClick()
        // An unchanged count of shown dialogs means the tap opened no viewer.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun tipOffPullToRefreshShowsTheFirstPageOnce() {
        val (main, rv) = openMaterial()
        var reloaded = false
        // Any onChanged call marks that the list was reloaded as a whole.
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        pullToRefresh(main.supportFragmentManager.fragments[3].requireView().findViewById(R.id.refresh))
        waitUntil { reloaded }
        // The count stays 4, so the refreshed first page replaced the old one once instead of
        // being added to it.
        assertEquals(4, count(rv))
    }

    @Test
    fun sharePosterSavesThePictureAndOpensTheChooserOrSaysItFailed() {
        // A logged-in user and writable album entries let the poster be saved before the chooser
        // opens.
        loginAs("browse-poster")
        albumTakesPictures()
        val (main, tab) = openTab(3)
        tab.requireView().findViewById<View>(R.id.share_rebate).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)

        // The next request answers with an image URL under img-missing. The reset right after the
        // click lets the picture download go to the backend, and the save must then fail.
        answer(Observable.just(Response<String>().apply { code = 200; data = Host.backend.baseUrl() + "img-missing/x.png" }))
        tab.requireView().findViewById<View>(R.id.share_rebate).performClick()
        RxJavaPlugins.reset()
        waitUntil { toast() == "保存失败" }
    }

    // ---- 4. Search ----

    private fun SearchActivity.page(index: Int): SearchFragment {
        val pager = findViewById<ViewPager>(R.id.viewPager)
        // Pages come from SearchPageAdapter's mFragments; index 0 is the first platform tab.
        return (pager.adapter as com.calvomex.mt.adapter.SearchPageAdapter).mFragments[index]
    }

    private fun SearchFragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun searchKeyAndButtonSearchTheSelectedPlatformAndSwitchingTabsSearchesThere() {
        val search = start<SearchActivity>()
        val content = search.findViewById<EditText>(R.id.content)
        content.setText("裙")
        // The keyboard's search action on "裙" fills page 0 with 2 results.
        content.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val taobao = search.page(0).list()
        waitUntil { count(taobao) == 2 }

        content.setText("耳机")
        search.findViewById<View>(R.id.search).performClick()
        // A new keyword sent with the search button empties page 0, which finds nothing for "耳机".
        waitUntil { count(taobao) == 0 }
        search.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()   // 京东
        // Selecting tab 1 resumes that page. onResume sees the new keyword and searches it, giving
        // 1 result.
        waitUntil { search.page(1).view != null && count(search.page(1).list()) == 1 }
        assertTrue(titles(search.page(1).list())[0].contains("降噪蓝牙耳机"))
    }

    @Test
    fun searchSortsAndFiltersCoupons() {
        // The "kw" extra searches on start without typing.
        val search = start<SearchActivity> { putExtra("kw", "裙") }
        val page = search.page(0)
        waitUntil { page.view != null && count(page.list()) == 2 }
        // Each title is reduced to which of the two products it is, so orders can be compared.
        fun order() = titles(page.list()).map { if (it.contains("连衣裙")) "连衣裙" else "半身裙" }
        fun click(id: Int, expected: List<String>) {
            page.requireView().findViewById<View>(id).performClick()
            waitUntil { count(page.list()) == expected.size && order() == expected }
        }
        assertEquals(listOf("连衣裙", "半身裙"), order())
        // Sales volume swaps the two and commission restores them. The first price tap (low to
        // high) swaps them, and the second (high to low) restores them.
        click(R.id.sort_volume, listOf("半身裙", "连衣裙"))
        click(R.id.sort_commission, listOf("连衣裙", "半身裙"))
        click(R.id.price_layout, listOf("半身裙", "连衣裙"))
        click(R.id.price_layout, listOf("连衣裙", "半身裙"))
        click(R.id.sort_volume, listOf("半身裙", "连衣裙"))
        click(R.id.sort_default, listOf("连衣裙", "半身裙"))
        // Turning the coupon switch on keeps only the dress and selects the switch; turning it off
        // brings both back.
        click(R.id.coupon_layout, listOf("连衣裙"))
        assertTrue(page.requireView().findViewById<View>(R.id.coupon_switch).isSelected)
        click(R.id.coupon_layout, listOf("连衣裙", "半身裙"))
    }

    @Test
    fun searchWithoutKeywordAsksForOne() {
        val search = start<SearchActivity>()
        search.findViewById<View>(R.id.search).performClick()
        waitUntil { toast() == "请输入商品关键字" }
        // With no keyword the button only toasts, and page 0 stays empty.
        assertEquals(0, count(search.page(0).list()))
    }

    // ---- 5. Topic ----

    private fun topic(title: String?) = Product().apply {
        // The product the topic screen is opened with. Only its title varies between the tests.
        productId = "610011"; productTitle = title; count = 3; topicId = 7; topicFrom = "tb"
    }

    @Test
    fun topicPagesItsProductsUnderTheProductTitle() {
        val screen = start<TopicActivity> { putExtra("product", topic("夏日清凉专题")) }
        val rv = screen.findViewById<RecyclerView>(R.id.recycleview)
        // The topic list holds 3 products, and the screen title is the product's title.
        waitUntil { count(rv) == 3 }
        assertEquals("夏日清凉专题", screen.findViewById<TextView>(R.id.app_title).text.toString())
    }

    @Test
    fun topicTitleFallsBackToTheFirstProductAndNoProductCloses() {
        val screen = start<TopicActivity> { putExtra("product", topic("")) }
        val title = screen.findViewById<TextView>(R.id.app_title)
        // An empty productTitle makes the title come from the first product loaded.
        waitUntil { title.text.toString() == "碎花雪纺连衣裙" }
        // Started with no "product" extra, the activity finishes at once.
        assertTrue(start<TopicActivity>().isFinishing)
    }

    // ---- 6. Product lists ----

    @Test
    fun hotSaleRefreshesAndPages() {
        val screen = start<HotSaleActivity>()
        val rv = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // 4 per page: a refresh keeps 4 and load-more brings 8.
        waitUntil { count(rv) == 4 }
        assertTrue(titles(rv)[0].contains("夏季凉拖鞋"))
        pullToRefresh(screen.findViewById(R.id.refresh))
        waitUntil { count(rv) == 4 }
        loadMore(rv, 8)
    }

    @Test
    fun similarProductsPageFromTheDetailsMore() {
        val screen = start<GuessProductActivity> { putExtra("pid", "610001"); putExtra("type", 0) }
        val rv = screen.findViewById<RecyclerView>(R.id.recycleview)
        waitUntil { count(rv) == 4 }
        loadMore(rv, 8)
        // The third page adds only 2, 8 to 10.
        loadMore(rv, 10)
    }

    @Test
    fun commonProductsRefreshAndPageUnderTheirTitle() {
        val screen = start<CommonProductActivity> { putExtra("mid", "m1"); putExtra("title", "好物") }
        assertEquals("好物", screen.findViewById<TextView>(R.id.app_title).text.toString())
        val rv = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { count(rv) == 4 }
        pullToRefresh(screen.findViewById(R.id.refresh))
        waitUntil { count(rv) == 4 }
        // The refresh keeps the first page of 4; the next page adds one.
        loadMore(rv, 5)
    }

    @Test
    fun productListsFailViewRetryLoadsAgain() {
        val lists = listOf<Pair<() -> Activity, Int>>(
            { start<HotSaleActivity>() } to R.id.recycler_view,
            { start<GuessProductActivity> { putExtra("pid", "610001"); putExtra("type", 0) } } to R.id.recycleview,
            { start<CommonProductActivity> { putExtra("mid", "m1"); putExtra("title", "好物") } } to R.id.recycler_view,
        )
        for ((open, id) in lists) {
            // Each screen's first load fails with an IOException while answer() is active. After
            // the reset, the fail dialog's retry must load the backend's first page of 4.
            answer(Observable.error<Any>(IOException("offline")))
            val screen = open()
            RxJavaPlugins.reset()
            retryFailView()
            val rv = screen.findViewById<RecyclerView>(id)
            waitUntil { count(rv) == 4 }
        }
    }

    // ---- 7. Screens that nothing starts ----

    @Test
    fun mainCategoryShowsTheConfigFeaturesProducts() {
        // App.instance.config is filled here by a blocking initApp call, because this screen is
        // started directly.
        App.instance.config = NetService.instance.dataService.initApp().blockingFirst().data
        val screen = start<MainCategoryActivity> { putExtra("text", "美食") }
        assertEquals("美食", screen.findViewById<TextView>(R.id.app_title).text.toString())
        val rv = screen.findViewById<RecyclerView>(R.id.recycleview)
        waitUntil { count(rv) == 4 }
        loadMore(rv, 5)
        // A text that matches no configured feature finishes the activity.
        assertTrue(start<MainCategoryActivity> { putExtra("text", "没有这个") }.isFinishing)
    }

    @Test
    fun zoneShowsItsCoverAndProducts() {
        val screen = start<ZoneActivity> { putExtra("tid", 1L) }
        val rv = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { count(rv) == 5 }   // header + a page
        // The header's description can be read only once its row is laid out.
        waitUntil { rv.findViewById<TextView>(R.id.desc) != null }
        assertEquals("清凉好物一站购齐", rv.findViewById<TextView>(R.id.desc).text.toString())
        loadMore(rv, 6)
    }

    @Test
    fun zoneCategoryPagesItsProducts() {
        // The category's text becomes the screen title, and its id selects the products: 4 per
        // page, then 6 after load-more.
        val screen = start<ZoneCategoryActivity> { putExtra("category", Category().apply { id = 71; text = "穿搭" }) }
        assertEquals("穿搭", screen.findViewById<TextView>(R.id.app_title).text.toString())
        val rv = screen.findViewById<RecyclerView>(R.id.recycleview)
        waitUntil { count(rv) == 4 }
        loadMore(rv, 6)
    }
}
