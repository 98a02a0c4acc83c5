/*
 * Robolectric tests for the platform screens: the Douyin zone and its live pages, the PDD zone
 * with its web auth and polling, the Ele.me and Meituan pages, and the web page screen with its
 * JavaScript bridge. Before each test the app config is fetched from the backend and set, so the
 * screens start with it. Installed packages are faked through the shadow package manager to choose
 * between opening an app and other paths. Since answers arrive off the main thread, tests poll
 * with waitUntil and read started intents, dialogs and toasts through Robolectric shadows. The
 * tall qualifier lets long lists lay out most rows without scrolling.
 */
package com.calvomex.mt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.databinding.ItemLiveBinding
import com.calvomex.mt.databinding.ItemLiveDetailHeaderBinding
import com.calvomex.mt.databinding.ItemLiveProductBinding
import com.calvomex.mt.databinding.ItemLiveSearchHeaderBinding
import com.calvomex.mt.databinding.ProductItemBinding
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.InstallDialog
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.dialog.PhoneChargeDialog
import com.calvomex.mt.dialog.PinAuthDialog
import com.calvomex.mt.dialog.PinTipDialog
import com.calvomex.mt.ui.ElmActivity
import com.calvomex.mt.ui.MTActivity
import com.calvomex.mt.ui.PinActivity
import com.calvomex.mt.ui.PinWebViewActivity
import com.calvomex.mt.ui.fragment.PinFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.calvomex.mt.adapter.BaseAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemDouMainActivityBinding
import com.calvomex.mt.databinding.ItemDouMainProductBinding
import com.calvomex.mt.databinding.ItemDouMainLiveBinding
import com.calvomex.mt.databinding.ItemDouMainNewUserBinding
import com.calvomex.mt.net.NetService
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.DouActivity
import com.calvomex.mt.ui.LiveActivity
import com.calvomex.mt.ui.LiveDetailActivity
import com.calvomex.mt.ui.ProductDetailActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.ui.fragment.DouFragment
import com.calvomex.mt.ui.fragment.DouMainFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 11: the Douyin, PDD, Ele.me and Meituan screens and the web page screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PlatformJobsTest {

    @get:Rule
    val settled = Settled()

    @Before
    fun backend() {
        // The value is discarded; reading it only has to happen before the config request below.
        Host.backend
        // blockingFirst waits for the first answer, so App.instance.config is set before any
        // screen starts.
        App.instance.config = NetService.instance.dataService.initApp().blockingFirst().data
    }

    private fun <A : Activity> start(cls: Class<A>, intent: Intent = Intent(App.instance, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Registers a bare PackageInfo, so lookups by package name find the app as installed.
     */
    private fun install(pkg: String) = shadowOf(App.instance.packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })

    /** A user who may open products: logged in, with the channel id the login leaves to a later step. */
    private fun buyer(code: String) = loginAs(code).apply { rid = "r-$code" }.also {
        // Granted on the shadow application, so permission checks for it pass during the test.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Consumes the next started intent. If nothing was started, the null fails the non-null return
     * type with a NullPointerException.
     */
    private fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /**
     * peek leaves the intent in place while waiting, and started then consumes it.
     */
    private fun waitStarted(a: Activity): Intent {
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        return started(a)
    }

    private fun RecyclerView.row(pos: Int): ViewBinding {
        // A holder exists only once the position is laid out. The lookup is repeated after the
        // wait because a rebind can swap the holder.
        waitUntil { findViewHolderForAdapterPosition(pos) != null }
        return (findViewHolderForAdapterPosition(pos) as BindingViewHolder<*>).binding
    }

    private fun waitToast(text: String) = waitUntil { toastText() == text }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * A main-frame GET made with a gesture and carrying no headers, enough to feed the clients'
     * URL hooks.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun TabLayout.titles() = (0 until tabCount).map { getTabAt(it)!!.text.toString() }

    @Test
    fun douZoneShowsCategoryTabsAndTheMainTabOpensItsTargets() {
        buyer("job11-dou")
        // With the Douyin package present, banner and live links start an intent rather than
        // asking to install.
        install("com.ss.android.ugc.aweme")
        val dou = start(DouActivity::class.java)
        val tabs = dou.findViewById<TabLayout>(R.id.tab)
        waitUntil { tabs.tabCount > 0 }
        assertEquals(listOf("推荐", "美妆", "食品"), tabs.titles())

        val main = dou.supportFragmentManager.fragments.first { it is DouMainFragment }
        val list = main.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The main tab has 8 rows in all: new user, banners, lives, and the products after them.
        waitUntil { list.adapter!!.itemCount == 8 }
        // addLives rebinds row 2 in a new holder (notifyItemChanged): the row is looked up again once it has them.
        waitUntil { (list.row(2) as ItemDouMainLiveBinding).container.childCount > 0 }
        val lives = list.row(2) as ItemDouMainLiveBinding
        // Another category's page, before anything is started (an exit transition stops layout here).
        dou.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2, false)
        // Category 82 is the third tab, selected above.
        val food = dou.supportFragmentManager.fragments.first { it is DouFragment && it.requireArguments().getParcelable<Category>("category")!!.id == 82 }
        val foodList = food.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { foodList.adapter!!.itemCount == 2 }
        val foodRow = foodList.row(1)

        (list.row(0) as ItemDouMainNewUserBinding).root.performClick()
        started(dou).let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("http://data.shop.example/share/dy_special.html", it.getStringExtra("url"))
        }
        val banners = list.row(1) as ItemDouMainActivityBinding
        banners.subside.performClick()
        // Each banner starts a view intent for its Douyin link.
        assertEquals("snssdk1128://activity?id=1", waitStarted(dou).dataString)
        banners.hotSale.performClick()
        assertEquals("snssdk1128://activity?id=2", waitStarted(dou).dataString)
        lives.container.getChildAt(0).performClick()
        started(dou).let {
            assertEquals(LiveDetailActivity::class.java.name, it.component!!.className)
            assertEquals("b1001", it.getParcelableExtra<DAuthor>("bean")!!.buyinId)
        }
        lives.textLayout.performClick()
        assertEquals(LiveActivity::class.java.name, started(dou).component!!.className)
        list.row(4).root.performClick()
        started(dou).let {
            assertEquals(ProductDetailActivity::class.java.name, it.component!!.className)
            assertEquals("630001", it.getParcelableExtra<Product>("product")!!.productId)
        }
        foodRow.root.performClick()
        assertEquals("630004", started(dou).getParcelableExtra<Product>("product")!!.productId)

        // A refresh whose first product has no picture: its card, which showed another product's
        // picture, shows none, on the main tab and in a category.
        for ((rv, pos) in listOf(list to 4, foodList to 0)) {
            val card = rv.row(pos) as ItemDouMainProductBinding
            waitUntil { card.image.drawable != null }
            (rv.adapter as BaseAdapter<Product>).addToFirst(listOf(Product("630000").apply { pic = "" }))
            rv.adapter!!.bindViewHolder(rv.getChildViewHolder(card.root), pos)
            assertNull(card.image.drawable)
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    fun livesPageSearchAndOpenDouyinOrTheAuthor() {
        buyer("job11-live")
        install("com.ss.android.ugc.aweme")
        val live = start(LiveActivity::class.java)
        val list = live.findViewById<RecyclerView>(R.id.recycleview)
        waitUntil { list.adapter!!.itemCount == 5 }
        list.smoothScrollToPosition(4)
        waitUntil { list.adapter!!.itemCount == 6 }
        list.scrollToPosition(0)

        val search = list.row(0) as ItemLiveSearchHeaderBinding
        // Searching with an empty keyword only shows a toast.
        search.kw.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitToast("请输入搜索关键字")
        search.kw.setText("美妆")
        search.kw.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The keyword search narrows the list to 2 rows; cancel clears the field and reloads the 5
        // rows.
        waitUntil { list.adapter!!.itemCount == 2 }
        search.cancel.performClick()
        assertEquals("", search.kw.text.toString())
        waitUntil { list.adapter!!.itemCount == 5 }

        val author = list.row(1) as ItemLiveBinding
        assertEquals("美妆小鹿", author.name.text.toString())
        author.viewLive.performClick()
        assertEquals("snssdk1128://live?room_id=r1001", waitStarted(live).dataString)
        author.productContainer.getChildAt(0).performClick()
        // The product link ends with the item id and the signed-in user's uid.
        assertTrue(waitStarted(live).dataString!!.endsWith("item/630001?uid=" + App.instance.user!!.uid))
        author.root.performClick()
        started(live).let {
            assertEquals(LiveDetailActivity::class.java.name, it.component!!.className)
            assertEquals("b1001", it.getParcelableExtra<DAuthor>("bean")!!.buyinId)
        }
    }

    @Test
    fun liveDetailShowsTheAuthorAndItsProductsThenCopiesAndBuys() {
        buyer("job11-livedetail")
        install("com.ss.android.ugc.aweme")
        // The first author of the live list, passed to the detail screen as its "bean".
        val author = NetService.instance.coreService.requestlive("live", "", 0).blockingFirst().data[0]
        val intent = Intent(App.instance, LiveDetailActivity::class.java).putExtra("bean", author)
        val detail = start(LiveDetailActivity::class.java, intent)
        assertEquals("美妆小鹿", detail.findViewById<TextView>(R.id.app_title).text.toString())
        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 3 }
        val header = list.row(0) as ItemLiveDetailHeaderBinding
        assertEquals("LV5", header.level.text.toString())
        // The count label puts the number of products on a second line.
        assertEquals("直播好货\n2", header.productCount.text.toString())
        val product = list.row(1) as ItemLiveProductBinding
        assertEquals("丝绒哑光口红", product.title.text.toString())

        // The copy button puts the product's command text on the clipboard and toasts.
        product.kouling.performClick()
        waitToast("复制成功")
        assertEquals("￥630001￥", clip())
        product.buy.performClick()
        assertTrue(waitStarted(detail).dataString!!.endsWith("item/630001?uid=" + App.instance.user!!.uid))
    }

    @Test
    fun douyinRulesNotInstalledAskToInstallAndNotLiveDoesNothing() {
        buyer("job11-douyin-rules")
        // Douyin is not installed in this test. The author comes from a keyword search.
        val author = NetService.instance.coreService.requestlive("live", "穿搭", 0).blockingFirst().data[0]
        val detail = start(LiveDetailActivity::class.java, Intent(App.instance, LiveDetailActivity::class.java).putExtra("bean", author))
        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 3 }
        (list.row(0) as ItemLiveDetailHeaderBinding).viewLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Passes when there is no dialog at all or the latest one is closed, so the live button
        // does nothing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        (list.row(1) as ItemLiveProductBinding).buy.performClick()
        // Buying without the app shows InstallDialog and starts nothing.
        waitUntil { ShadowDialog.getLatestDialog() is InstallDialog }
        assertNull(shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun pinZoneShowsFeatureTabsEachWithItsProducts() {
        // No user is signed in here; the zone loads its feature tabs anyway.
        val pin = start(PinActivity::class.java)
        val tabs = pin.findViewById<TabLayout>(R.id.tab)
        waitUntil { tabs.tabCount > 0 }
        assertEquals(listOf("百亿补贴", "9块9特卖"), tabs.titles())
        fun titles(fid: Int): List<String> {
            // Pages are found by the id of their "feature" argument, so the pager's order of
            // fragments does not matter.
            val page = pin.supportFragmentManager.fragments.first { it is PinFragment && it.requireArguments().getParcelable<Feature>("feature")!!.id == fid }
            val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            waitUntil { list.adapter!!.itemCount == 2 }
            return (0..1).map { (list.row(it) as ProductItemBinding).title.text.toString().trim() }
        }
        assertEquals(listOf("抽纸24包", "洗衣凝珠"), titles(51))
        pin.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, false)
        assertEquals(listOf("夏季凉拖鞋", "不锈钢保温杯"), titles(52))
    }

    @Test
    fun pinAuthGoesThroughTheAuthPageThenPollsUntilAuthorised() {
        val user = buyer("job11-pin-auth")
        install("com.xunmeng.pinduoduo")
        val pin = start(PinActivity::class.java)
        waitUntil { pin.supportFragmentManager.fragments.any { it is PinFragment && it.isResumed } }
        val list = pin.supportFragmentManager.fragments.first { it is PinFragment && it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 2 }
        // A user without PDD auth who taps a product gets PinAuthDialog, and confirming it starts
        // the web auth page with action "login".
        list.row(0).root.performClick()
        assertTrue(dialog() is PinAuthDialog)
        dialog().findViewById<View>(R.id.confirm).performClick()
        val auth = waitStarted(pin)
        assertEquals(PinWebViewActivity::class.java.name, auth.component!!.className)
        assertEquals("login", auth.getStringExtra("action"))

        val controller = Robolectric.buildActivity(PinWebViewActivity::class.java, auth).setup()
        val page = controller.get()
        val web = page.findViewById<WebView>(R.id.web_view)
        assertEquals(auth.getStringExtra("url"), shadowOf(web).lastLoadedUrl)
        // The auth scheme is caught in shouldInterceptRequest; it shows PinTipDialog, and
        // confirming that starts the PDD intent.
        shadowOf(web).webViewClient.shouldInterceptRequest(web, request("pinduoduo://com.xunmeng.pinduoduo/auth"))
        assertTrue(dialog() is PinTipDialog)
        dialog().findViewById<View>(R.id.confirm).performClick()
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/auth", started(page).dataString)

        URL(auth.getStringExtra("url")).readText() // the user confirms in PDD: the auth page records it
        // The resume after the pause starts the checks that finish the page once the user has
        // auth.
        controller.pause().resume()
        waitUntil { page.isFinishing }
        // The signed-in user now has PDD auth and is still the same user.
        assertEquals(1, App.instance.user!!.hasPinAuth)
        assertEquals(user.uid, App.instance.user!!.uid)
    }

    @Test
    fun pinWebViewDetailOpensPddAndPollingPausesAwayAndStopsAtTwentyOrOnAFailure() {
        buyer("job11-pin-limit")
        val detail = start(PinWebViewActivity::class.java, Intent(App.instance, PinWebViewActivity::class.java)
            .putExtra("action", "detail").putExtra("url", Host.backend.baseUrl() + "item/650001"))
        val web = detail.findViewById<WebView>(R.id.web_view)
        // On a "detail" page the goods scheme starts PDD and closes the page.
        shadowOf(web).webViewClient.shouldInterceptRequest(web, request("pinduoduo://com.xunmeng.pinduoduo/goods?id=650001"))
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/goods?id=650001", started(detail).dataString)
        assertTrue(detail.isFinishing)

        val url = NetService.instance.coreService.requestPinAuth("auth").blockingFirst().data
        val controller = Robolectric.buildActivity(PinWebViewActivity::class.java,
            Intent(App.instance, PinWebViewActivity::class.java).putExtra("action", "login").putExtra("url", url)).setup()
        val page = controller.get()
        val loginWeb = page.findViewById<WebView>(R.id.web_view)
        shadowOf(loginWeb).webViewClient.shouldInterceptRequest(loginWeb, request("pinduoduo://com.xunmeng.pinduoduo/auth"))
        dialog().findViewById<View>(R.id.confirm).performClick()
        controller.pause().resume()
        // Away from the screen the checks stop; back on it they go on
        val tries = PinWebViewActivity::class.java.getDeclaredField("pinAuthTryTimes").apply { isAccessible = true }
        waitUntil { tries.getInt(page) > 2 }
        controller.pause()
        val paused = tries.getInt(page)
        // A second of wall time while paused: the counter must not move.
        val end = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(paused, tries.getInt(page))
        controller.resume()
        // Once resumed the checks go on until the limit; the page then shows the contact dialog
        // and stays open.
        waitUntil(40_000) { dialog() is AddWechatFriendDialog }
        assertFalse(page.isFinishing)

        // A check that fails (here: signed out meanwhile) takes the spinner down
        App.instance.user = null
        val failing = Robolectric.buildActivity(PinWebViewActivity::class.java,
            Intent(App.instance, PinWebViewActivity::class.java).putExtra("action", "login").putExtra("url", url)).setup()
        // Set directly here, without the auth-scheme interception used on the earlier page.
        failing.get().hasInit = true
        failing.pause().resume()
        // With no user the check fails, shows its toast and takes the loading dialog down.
        waitToast("请先登录")
        assertFalse(dialog().isShowing)
    }

    @Test
    fun elmLoadsPlatformZeroThenBuysAndSharesThePoster() {
        val elm = start(ElmActivity::class.java)
        waitUntil { elm.bean != null }
        // The page's data carries the mini program path.
        assertEquals("pages/index/index?share=elm", elm.bean!!.miniProgramPath)
        elm.findViewById<View>(R.id.buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping buy with no WeChat starts nothing, and because the data is present it does not
        // show the fetching toast.
        assertNull(shadowOf(elm).nextStartedActivity)
        assertNotEquals("正在获取饿了么数据", toastText())

        // The poster is made; saving it into the album is not checked here (see the report).
        elm.findViewById<View>(R.id.share_poster).performClick()
        // Shown, though not always the latest: the poster's own thread may toast right after it.
        waitUntil { ShadowToast.showedCustomToast("正在生成分享海报", R.id.text) }
    }

    @Test
    fun elmAndMeituanTapsBeforeTheDataArriveFetchAgainAndAFailedPosterSaysSo() {
        val elm = start(ElmActivity::class.java)
        waitUntil { elm.bean != null }
        // Clearing bean puts the screen back in the state before the first answer.
        elm.bean = null // as before the first answer: the answer comes back within the start here
        elm.findViewById<View>(R.id.buy).performClick()
        // A tap with no data shows the fetching toast and requests the data again.
        waitToast("正在获取饿了么数据")
        waitUntil { elm.bean != null }
        val mt = start(MTActivity::class.java)
        waitUntil { mt.bean != null }
        mt.bean = null
        // A long press with no data copies nothing.
        mt.binding.content.performLongClick() // nothing to copy yet
        mt.findViewById<View>(R.id.share_poster).performClick()
        waitToast("正在获取美团数据")
        waitUntil { mt.bean != null }
        assertNull(shadowOf(mt).nextStartedActivity)

        // A poster whose image can't be fetched (offline, a bad address) says so
        elm.bean!!.posterImage = Host.backend.baseUrl() + "no-image.png"
        elm.findViewById<View>(R.id.share_poster).performClick()
        waitToast("图片生成失败")
        // Reset so the next wait cannot be met by the Ele.me toast above.
        ShadowToast.reset()
        mt.bean!!.qrCodeImage = Host.backend.baseUrl() + "no-image.png"
        mt.binding.sharePoster.performClick()
        waitToast("图片生成失败")
    }

    @Test
    fun meituanShowsTheKoulingBuysAndSharesThePoster() {
        val mt = start(MTActivity::class.java)
        waitUntil { mt.bean != null }
        val kouling = "复制这段话打开美团，领外卖红包 #MT8899#"
        // The command text is shown as given and a long press copies it.
        assertEquals(kouling, mt.binding.content.text.toString())
        mt.binding.content.performLongClick()
        assertEquals(kouling, clip())

        mt.binding.buy.performClick() // no Meituan app: the WeChat mini program, nothing started here
        assertNull(shadowOf(mt).nextStartedActivity)
        // With the Meituan package present, buy opens the bean's deep link with ACTION_VIEW.
        install("com.sankuai.meituan")
        mt.binding.buy.performClick()
        started(mt).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(mt.bean!!.deepLink, it.dataString)
        }

        mt.binding.sharePoster.performClick()
        waitUntil { ShadowToast.showedCustomToast("正在生成分享海报", R.id.text) } // as Ele.me's above
    }

    private fun web(url: String, title: String?): WebViewActivity =
        start(WebViewActivity::class.java, Intent(App.instance, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))

    @Test
    fun webPageShowsItsTitleAndTheShareIconForShareTrue() {
        // share=true in the URL makes the share icon visible.
        val url = Host.backend.baseUrl() + "page/summer?share=true"
        val page = web(url, "夏日清凉节")
        assertEquals(url, shadowOf(page.mWebView).lastLoadedUrl)
        assertEquals("夏日清凉节", page.findViewById<TextView>(R.id.app_title).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.share).visibility)
        page.findViewById<View>(R.id.share).performClick()
        // Share asks the page through JavaScript rather than sharing by itself.
        assertEquals("javascript:requestShare()", shadowOf(page.mWebView).lastEvaluatedJavascript)

        val plain = web(Host.backend.baseUrl() + "page/jd", null)
        // Without a title extra the bar still shows a title, taken from outside the intent.
        assertEquals("活动专场", plain.findViewById<TextView>(R.id.app_title).text.toString())
        assertNotEquals(View.VISIBLE, plain.findViewById<View>(R.id.share).visibility)
    }

    @Test
    fun webBridgeMethodsReachTheApp() {
        val page = web(Host.backend.baseUrl() + "page/newuser", "新人福利")
        // The object the screen registered under the name "cucuNative".
        val bridge = shadowOf(page.mWebView).getJavascriptInterface("cucuNative")
        // Calls the first declared method with that name by reflection, including non-public ones;
        // the arguments must match its parameters.
        fun js(name: String, vararg args: Any): Any? = bridge.javaClass.declaredMethods.first { it.name == name }
            .apply { isAccessible = true }.invoke(bridge, *args)

        // Signed out, the token is empty and a login dialog opens.
        assertEquals("", js("getToken"))
        assertTrue(dialog() is LoginDialog)
        val user = buyer("job11-bridge")
        assertEquals(user.token, js("getToken"))
        assertEquals(user.uid, JSON.parseObject(js("getUserInfo") as String).getString("uid"))

        js("gotoProductDetail", "610001")
        assertEquals("610001", started(page).getParcelableExtra<Product>("product")!!.productId)
        install("com.ss.android.ugc.aweme")
        js("gotoDouDetail", "630003")
        assertTrue(waitStarted(page).dataString!!.endsWith("item/630003?uid=" + user.uid))
        // A non-http link starts an intent for that link; an address on the site with type 2 opens
        // another WebViewActivity.
        js("openAppByUrl", "snssdk1128://live?room_id=r1", "口令", 1)
        assertEquals("snssdk1128://live?room_id=r1", started(page).dataString)
        js("openAppByUrl", Host.backend.baseUrl() + "page/jd", "", 2)
        assertEquals(WebViewActivity::class.java.name, started(page).component!!.className)

        js("copy", "网页复制")
        assertEquals("网页复制", clip())
        js("requestClipData")
        // requestClipData answers the page through uploadUpdateSuccess with the clipboard text.
        waitUntil { shadowOf(page.mWebView).lastEvaluatedJavascript == "javascript:uploadUpdateSuccess(\"网页复制\")" }
        js("openApp", "com.not.installed")
        waitToast("App未安装")
        js("openMiniProgram", "gh_mini", "pages/index") // the WeChat SDK: no WeChat here, nothing started
        assertNull(shadowOf(page).nextStartedActivity)

        // The remaining calls show the charge dialog, reveal the share icon, and save an image
        // with a toast.
        js("requestShowPhoneCharegeDialog", Host.backend.baseUrl() + "page/contact")
        assertTrue(dialog() is PhoneChargeDialog)
        js("showShareView")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.share).visibility)
        js("requestSaveImage", Host.backend.baseUrl() + "img/web_save.png")
        waitToast("保存成功")

        js("shareImageByType", 1)
        // Share by type opens a bottom sheet; shareImage opens a dialog whose save button saves
        // the image.
        waitUntil { dialog() is BottomSheetDialog && dialog().isShowing }
        dialog().dismiss()
        js("shareImage", Host.backend.baseUrl() + "img/web_share.png")
        waitUntil { dialog().isShowing }
        dialog().findViewById<View>(R.id.save).performClick()
        waitToast("保存成功")

        // A page off the site the app opened gets no user data and opens nothing
        shadowOf(page.mWebView).webViewClient.onPageStarted(page.mWebView!!, "http://other.example/x", null)
        assertEquals("", js("getToken"))
        assertEquals("", js("getUserInfo"))
        js("openAppByUrl", Host.backend.baseUrl() + "page/jd", "", 2)
        js("openApp", "com.not.installed")
        assertNull(shadowOf(page).nextStartedActivity)
        assertEquals("保存成功", toastText())
    }

    @Test
    fun webPageOpensWeixinAndPddAndSwallowsMarket() {
        val page = web(Host.backend.baseUrl() + "page/contact", "联系客服")
        val client = shadowOf(page.mWebView).webViewClient
        // weixin and pinduoduo links are handled by starting an intent, market links are swallowed
        // without starting anything, and an address on the site returns false so the web view
        // loads it.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView!!, request("weixin://dl/business/?t=1")))
        assertEquals("weixin://dl/business/?t=1", started(page).dataString)
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView!!, request("pinduoduo://com.xunmeng.pinduoduo/goods")))
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/goods", started(page).dataString)
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView!!, request("market://details?id=x")))
        assertFalse(client.shouldOverrideUrlLoading(page.mWebView!!, request(Host.backend.baseUrl() + "page/jd")))
        assertNull(shadowOf(page).nextStartedActivity)
    }

}
