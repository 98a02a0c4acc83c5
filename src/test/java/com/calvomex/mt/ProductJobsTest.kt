/*
 * Robolectric tests that drive the app's product screens (detail, buy gates, share, invite poster,
 * favourites, footprints, image viewer and fast-buy) against the backend reached through
 * Host.backend. The tests check views, started intents, the latest dialog, toasts, the clipboard
 * and Cache. Each test starts from a fresh Config and builds its own state with the helpers:
 * user() logs in, install() fakes a platform app, start() and detail() launch screens, and
 * waitUntil polls for asynchronous results. Album stands in for the media store so that saved
 * images can be counted by name. Several tests depend on step order, because each step changes the
 * state that the next assertion reads.
 */
package com.calvomex.mt

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.mt.bean.Config
import com.calvomex.mt.bean.Product
import com.calvomex.mt.dialog.FastBuyDialog
import com.calvomex.mt.dialog.ImageViewDialog
import com.calvomex.mt.dialog.InstallDialog
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.dialog.LoginTipDialog
import com.calvomex.mt.dialog.MessageDialog
import com.calvomex.mt.dialog.PinAuthDialog
import com.calvomex.mt.dialog.RequestPermissionDialog
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.FavActivity
import com.calvomex.mt.ui.FooterActivity
import com.calvomex.mt.ui.PinWebViewActivity
import com.calvomex.mt.ui.PosterActivity
import com.calvomex.mt.ui.ProductDetailActivity
import com.calvomex.mt.ui.ShareActivity
import com.calvomex.mt.ui.TopicActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.Cache
import com.luck.picture.lib.photoview.PhotoView
import com.makeramen.roundedimageview.RoundedDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductJobsTest {

    @get:Rule
    val settled = Settled()

    @Before
    fun backend() {
        // The value is discarded. The property is read only so that its initialisation runs before
        // each test body.
        Host.backend
        // A new Config for every test, so that a flag set in one test (isAudit below) cannot hide
        // the coupon or rebate in a later one.
        App.instance.config = Config()
    }

    /** A fresh logged-in user with a rid (the Taobao relation the buy gates ask for). */
    private fun user(pinAuth: Int = 1) = loginAs("job8-${System.nanoTime()}").also {
        it.rid = "rid1"
        it.hasPinAuth = pinAuth
    }

    private fun product(pid: String, type: Int, count: Int = 1) = Product(pid).apply {
        this.type = type
        this.count = count
    }

    /** The platform app is on the device, with a launcher entry. */
    private fun install(pkg: String) {
        // It registers both the package and a launcher activity, so that package lookups and
        // launch-intent queries for pkg both succeed.
        val pm = shadowOf(App.instance.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
    }

    private fun grant(permission: String) = shadowOf(App.instance).grantPermissions(permission)

    /**
     * The extra is added only when a name is given, so start(cls) launches with a bare intent, as
     * shareWithoutBeanToastsAndCloses needs. setup() takes the activity through create, start and
     * resume before it is returned.
     */
    private fun <T : Activity> start(cls: Class<T>, extra: String? = null, value: Product? = null): T =
        Robolectric.buildActivity(cls, Intent(App.instance, cls).apply { if (extra != null) putExtra(extra, value) }).setup().get()

    /** The detail screen as gotoProductDetail starts it, once the detail has come in. */
    private fun detail(pid: String, type: Int): ProductDetailActivity =
        start(ProductDetailActivity::class.java, "product", product(pid, type)).also { a ->
            waitUntil { a.text(R.id.price).isNotEmpty() && a.findViewById<ViewGroup>(R.id.detail_container).childCount > 0 }
        }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next launch. The
     * waits below use peekNextStartedActivity so they don't consume the intent that is then
     * asserted.
     */
    private fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * It passes only when a custom toast showed text in its R.id.text view, so a plain system
     * toast does not count.
     */
    private fun waitToast(text: String) = waitUntil { ShadowToast.showedCustomToast(text, R.id.text) }

    /** The device's album (Robolectric has no media store): keeps the names of the images inserted into it. */
    private class Album : ContentProvider() {
        /**
         * Synchronized so the test thread can read the names while inserts arrive from whatever
         * thread performs the save.
         */
        val names: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            names.add(values!!.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
            // The new id is the count after adding: the first insert returns id 1, the second id
            // 2. Output streams are registered only for ids 1 to 9, so a tenth save in one test
            // would have nowhere to write.
            return ContentUris.withAppendedId(uri, names.size.toLong())
        }
        /**
         * No rows are ever served. Only inserts and their output streams matter to these tests.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /** The album, whose first images are written to memory. */
    private fun album(context: Context): Album = Robolectric.setupContentProvider(Album::class.java, MediaStore.AUTHORITY).also {
        // Streams are registered on both the activity's resolver and the application's resolver,
        // so a save succeeds through either context. The bytes only go to memory.
        listOf(context, App.instance).forEach { c ->
            (1L..9L).forEach { id ->
                shadowOf(c.contentResolver).registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)) { java.io.ByteArrayOutputStream() }
            }
        }
    }

    // ---- 1. product detail ----

    @Test
    fun detailLoadsDetailRebateDescriptionSimilarAndSavesFootprint() {
        user()
        val a = detail("610001", 0)
        // Waiting for the bottom bar and the description means the rebate request and the
        // description request have both come back, not only the detail.
        waitUntil { a.findViewById<View>(R.id.bottom_layout).visibility == View.VISIBLE && a.text(R.id.desc).isNotEmpty() }
        assertTrue(a.text(R.id.title).contains("碎花雪纺连衣裙"))
        assertEquals("20 元优惠券", a.text(R.id.coupon))
        assertEquals("券后价￥69", a.text(R.id.price))
        assertEquals("预估返13.80元", a.text(R.id.tip_rebate))
        assertEquals("轻薄雪纺，夏日通勤", a.text(R.id.desc))
        assertEquals("天猫", a.text(R.id.shop_type))
        waitUntil { a.findViewById<ViewGroup>(R.id.container).childCount > 0 }
        // The footprint is saved asynchronously, so it is polled rather than asserted.
        waitUntil { Cache.foots.any { it.productId == "610001" } }

        // The detail fetched again shows its images once
        val images = a.findViewById<ViewGroup>(R.id.detail_container).childCount
        // Clearing the title gives the wait below something to detect when the reload lands.
        a.findViewById<TextView>(R.id.title).text = ""
        a.requestProductDetail()
        waitUntil { a.text(R.id.title).isNotEmpty() }
        // An equal child count shows the reload replaced the detail images instead of appending a
        // second set.
        assertEquals(images, a.findViewById<ViewGroup>(R.id.detail_container).childCount)
    }

    @Test
    fun detailFailViewForCodeMinus100AndAuditHidesCouponAndRebate() {
        user()
        // An unknown pid ends in the fail view instead of a detail.
        val gone = start(ProductDetailActivity::class.java, "product", product("nope", 0))
        waitUntil { gone.findViewById<View>(R.id.fail_view).visibility == View.VISIBLE }

        // Audit mode is switched on only after the first screen, so it affects just the second
        // detail.
        App.instance.config = Config().apply { isAudit = true }
        val a = detail("610006", 0)
        waitUntil { a.text(R.id.desc).isNotEmpty() }
        assertEquals(View.GONE, a.findViewById<View>(R.id.coupon_layout).visibility)
        // assertNotEquals accepts either GONE or INVISIBLE for the hidden rebate tip and bottom
        // bar.
        assertNotEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_tip).visibility)
        assertNotEquals(View.VISIBLE, a.findViewById<View>(R.id.bottom_layout).visibility)
    }

    // ---- 2. the gates of gotoProductDetail ----

    @Test
    fun gotoProductDetailGates() {
        // With no user, the first gate is login.
        App.instance.user = null
        val host = start(FavActivity::class.java)
        host.gotoProductDetail(product("610001", 0))
        assertTrue(dialog() is LoginDialog)
        // A user without a rid is stopped by the tip dialog instead.
        App.instance.user = user().apply { rid = null }
        host.gotoProductDetail(product("610001", 0))
        assertTrue(dialog() is LoginTipDialog)

        // Type 5 is gated first on the app being installed and then on pin authorisation (pinAuth
        // 0 here).
        user(pinAuth = 0)
        host.gotoProductDetail(product("650001", 5))
        assertTrue(dialog() is InstallDialog)
        install("com.xunmeng.pinduoduo")
        host.gotoProductDetail(product("650001", 5))
        assertTrue(dialog() is PinAuthDialog)

        // A type 0 product with this user gets the permission dialog and starts nothing.
        host.gotoProductDetail(product("610001", 0))
        assertTrue(dialog() is RequestPermissionDialog)
        assertNull(host.next())
        // The second call shows no new dialog (the latest is still the same instance) and goes
        // straight to the detail, so the permission prompt appears only once.
        val shown = dialog()
        host.gotoProductDetail(product("610001", 0))
        assertTrue(dialog() === shown)
        assertEquals(ProductDetailActivity::class.java.name, host.next()!!.component!!.className)

        // A count above 1 (3 here) routes to TopicActivity instead, carrying the product as its
        // "product" extra.
        host.gotoProductDetail(product("610011", 0, count = 3))
        val topic = host.next()!!
        assertEquals(TopicActivity::class.java.name, topic.component!!.className)
        assertEquals("610011", topic.getParcelableExtra<Product>("product")!!.productId)
    }

    // ---- 3. buy / coupon ----

    @Test
    fun buyOpensTaobaoThroughTheTradeStandIn() {
        user()
        install("com.taobao.taobao")
        val a = detail("610001", 0)
        a.click(R.id.buy)
        val open = a.next()!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The buy link is the item URL carrying the user's uid.
        assertTrue(open.dataString!!.endsWith("/item/610001?uid=" + App.instance.user!!.uid))
    }

    @Test
    fun buyOpensEachPlatformByTypeAndAsksForMissingApps() {
        // Type 3 asks for its app until com.ss.android.ugc.aweme is installed. After that, the
        // same tap opens the item link.
        user()
        val dou = detail("630001", 3)
        dou.click(R.id.buy)
        assertTrue(dialog() is InstallDialog)
        install("com.ss.android.ugc.aweme")
        dou.click(R.id.buy)
        assertTrue(dou.next()!!.dataString!!.endsWith("/item/630001?uid=" + App.instance.user!!.uid))

        // Type 5 opens PinWebViewActivity with action "detail", and type 6 opens WebViewActivity.
        // Neither needs an installed app here.
        val pin = detail("650001", 5)
        pin.click(R.id.buy)
        val pinIntent = pin.next()!!
        assertEquals(PinWebViewActivity::class.java.name, pinIntent.component!!.className)
        assertEquals("detail", pinIntent.getStringExtra("action"))
        assertTrue(pinIntent.getStringExtra("url")!!.contains("/item/650001"))

        val jd = detail("660001", 6)
        jd.click(R.id.buy)
        val jdIntent = jd.next()!!
        assertEquals(WebViewActivity::class.java.name, jdIntent.component!!.className)
        assertTrue(jdIntent.getStringExtra("url")!!.contains("/item/660001"))
    }

    @Test
    fun buyNeedsLoginAndWithoutTkUrlFetchesTheRebateAgain() {
        // Buy checks login before anything else, even on a screen whose detail failed.
        App.instance.user = null
        val a = start(ProductDetailActivity::class.java, "product", product("nope", 0))
        a.click(R.id.buy)
        assertTrue(dialog() is LoginDialog)
        user()
        // Once logged in, the missing order link shows a toast and starts a new fetch instead of
        // opening anything.
        a.click(R.id.buy)
        waitToast("获取下单链接失败，重新获取中...")
        assertNull(a.next())
    }

    // ---- 4. detail actions ----

    @Test
    fun detailActionsOpenTaobaoViewShopFavouriteAndCopy() {
        user()
        install("com.taobao.taobao")
        val a = detail("610001", 0)
        a.click(R.id.open_tb)
        val tb = a.next()!!
        // Open in Taobao launches the Taobao detail activity explicitly with the public item URL.
        assertEquals("com.taobao.android.detail.wrapper.activity.DetailActivity", tb.component!!.className)
        assertEquals("https://item.taobao.com/item.htm?id=610001", tb.dataString)

        a.click(R.id.view_shop)
        // The shop link arrives asynchronously, so the test waits for the start without consuming
        // it.
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        assertTrue(a.next()!!.dataString!!.endsWith("/shop/s201"))

        a.click(R.id.fav)
        assertEquals(listOf("610001"), Cache.favs.map { it.productId })

        // A long press copies the text of the title and, once loaded, the description.
        a.findViewById<View>(R.id.title).performLongClick()
        assertEquals("碎花雪纺连衣裙", clip())
        waitUntil { a.text(R.id.desc).isNotEmpty() }
        a.findViewById<View>(R.id.desc).performLongClick()
        assertEquals("轻薄雪纺，夏日通勤", clip())
    }

    @Test
    fun favouriteIsKeptOnlyWithATkUrl() {
        user()
        val a = start(ProductDetailActivity::class.java, "product", product("nope", 0))
        // This detail failed, so it has no order link, and the fav tap stores nothing.
        a.click(R.id.fav)
        assertTrue(Cache.favs.isEmpty())
    }

    // ---- 5. share ----

    @Test
    fun shareShowsTheProductCopiesAndSharesThroughTheChooser() {
        user()
        val d = detail("610001", 0)
        waitUntil { d.findViewById<View>(R.id.bottom_layout).visibility == View.VISIBLE }
        d.click(R.id.share_friend)
        val intent = d.next()!!
        assertEquals(ShareActivity::class.java.name, intent.component!!.className)

        // ShareActivity is built from the exact intent that the detail screen started.
        val a = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        assertEquals("￥69", a.text(R.id.price))
        assertTrue(a.text(R.id.tip).contains("打开淘宝即可购买"))
        val thumbs = a.findViewById<ViewGroup>(R.id.container)
        // Three thumbnails. Tapping "selected" twice toggles the first one's mark on and then off.
        assertEquals(3, thumbs.childCount)
        val dot = thumbs.getChildAt(0).findViewById<View>(R.id.select)
        a.click(R.id.selected)
        assertEquals(View.VISIBLE, dot.visibility)
        a.click(R.id.selected)
        assertEquals(View.GONE, dot.visibility)

        a.click(R.id.copy_share_content)
        assertEquals("￥610001￥", clip())
        a.click(R.id.copy_recommend)
        assertEquals("轻薄雪纺，夏日通勤", clip())
        // Sharing waits for the QR code image, because the shared pictures need it.
        waitUntil { a.findViewById<ImageView>(R.id.code).drawable != null }
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val album = album(a)
        val platforms = a.findViewById<ViewGroup>(R.id.share_container)
        // Child 0 opens a chooser around SEND_MULTIPLE, child 1 a chooser around a single SEND,
        // and child 2 saves to the album, which ends with three inserted names.
        platforms.getChildAt(0).performClick()
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val wechat = a.next()!!
        assertEquals(Intent.ACTION_CHOOSER, wechat.action)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, wechat.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        platforms.getChildAt(1).performClick()
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_SEND, a.next()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        platforms.getChildAt(2).performClick()
        waitUntil { album.names.size == 3 }
    }

    @Test
    fun shareSavesTheSelectedImagesAndKeepsThemOnScreen() {
        val images = listOf("s1.png", "s2.png").map { Host.backend.baseUrl() + "img/" + it }
        val a = start(ShareActivity::class.java, "bean", product("610001", 0).apply { smallImages = images; shareUrl = images[0] })
        val thumbs = a.findViewById<ViewGroup>(R.id.container)
        // Returns the bitmap behind each thumbnail, or null while its RoundedDrawable has not
        // loaded yet.
        fun shown() = (0 until thumbs.childCount).map { (thumbs.getChildAt(it).findViewById<ImageView>(R.id.image).drawable as? RoundedDrawable)?.sourceBitmap }
        waitUntil { shown().all { it != null } }
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val album = album(a)
        a.click(R.id.selected)
        a.findViewById<ViewGroup>(R.id.share_container).getChildAt(2).performClick()
        waitToast("保存成功")
        // The first insert is not one of the selected images. The two inserts after it carry the
        // file names in the order they were selected.
        assertEquals(listOf("s1.png", "s2.png"), album.names.drop(1))
        // Saving must leave the on-screen thumbnails' bitmaps usable and not recycled.
        assertTrue(shown().none { it!!.isRecycled })
    }

    @Test
    fun shareWithoutBeanToastsAndCloses() {
        // Without the "bean" extra, the screen shows a toast and finishes itself.
        val a = start(ShareActivity::class.java)
        waitToast("商品信息异常，请退出重试")
        assertTrue(a.isFinishing)
    }

    // ---- 6. invite poster ----

    @Test
    fun posterCopiesLinkAndCodeAndSavesThePosterOnScreen() {
        val me = user()
        val a = start(PosterActivity::class.java)
        a.click(R.id.copy_link)
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.calvomex.mt", clip())
        a.click(R.id.copy_code)
        assertEquals(me.inviteCode, clip())
        // The poster can only be saved once the banner has its adapter, so the test waits for it.
        waitUntil { a.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner).adapter != null }
        val album = album(a)
        a.click(R.id.share_poster)
        waitToast("保存成功")
        assertEquals(listOf("poster1.png"), album.names)
    }

    // ---- 7. favourites ----

    @Test
    fun favouritesListDeleteAndTapForDetail() {
        user()
        grant(Manifest.permission.READ_PHONE_STATE)
        // 610002 is saved first and 610001 second. Deleting row 0 leaves 610002, so the newest
        // favourite is listed first.
        Cache.saveFav(product("610002", 1))
        Cache.saveFav(product("610001", 0))
        val a = start(FavActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycleview)
        waitUntil { list.childCount == 2 }
        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        assertEquals(listOf("610002"), Cache.favs.map { it.productId })
        waitUntil { list.childCount == 1 }
        // A tap on the swipe row's surface view opens the detail of the product in that row.
        list.getChildAt(0).findViewById<com.daimajia.swipe.SwipeLayout>(R.id.swipe).surfaceView.performClick()
        assertEquals("610002", a.next()!!.getParcelableExtra<Product>("product")!!.productId)
    }

    @Test
    fun favouritesEmptyView() {
        val a = start(FavActivity::class.java)
        waitUntil { a.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
    }

    // ---- 8. footprints ----

    @Test
    fun footprintsListDeleteAndEmptyFailView() {
        // The footprint write is asynchronous, so the test waits for it before opening the list.
        Cache.saveFootItem(product("610003", 1))
        waitUntil { Cache.foots.isNotEmpty() }
        val a = start(FooterActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycleview)
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        assertTrue(Cache.foots.isEmpty())

        // With no footprints left, the screen shows a dialog with the empty tip instead of a list.
        start(FooterActivity::class.java)
        waitUntil { dialog()?.findViewById<TextView>(R.id.tip)?.text?.toString() == "你还没有浏览任何商品哦" }
    }

    // ---- 9. image viewer ----

    @Test
    fun imageViewerStepsFlingsAndCloses() {
        user()
        val d = detail("610001", 0)
        // Tapping the first detail image opens the viewer at index 0, where "previous" is hidden.
        // Two steps forward reach the last image, where "next" is hidden.
        d.findViewById<ViewGroup>(R.id.detail_container).getChildAt(0).performClick()
        val v = dialog() as ImageViewDialog
        val prev = v.findViewById<View>(R.id.previous)
        val next = v.findViewById<View>(R.id.next)
        assertEquals(View.INVISIBLE, prev.visibility)
        v.findViewById<View>(R.id.next).performClick()
        assertEquals(View.VISIBLE, prev.visibility)
        next.performClick()
        assertEquals(View.INVISIBLE, next.visibility)

        val photo = v.findViewById<PhotoView>(R.id.photo_view)
        // A drawable and a layout give PhotoView something to handle the swipe with.
        photo.setImageDrawable(BitmapDrawable(d.resources, Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565)))
        photo.layout(0, 0, 600, 600)
        // The left-to-right swipe steps back one image, so "next" shows again.
        swipe(photo, 100f, 500f)
        assertEquals(View.VISIBLE, next.visibility)

        v.findViewById<View>(R.id.close).performClick()
        assertFalse(v.isShowing)
    }

    /**
     * Every event uses y = 300 and no meta state. Only x and the timing vary.
     */
    private fun touch(view: View, down: Long, at: Long, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, 300f, 0))

    /** A quick left-to-right swipe from x0 to x1. */
    private fun swipe(view: View, x0: Float, x1: Float) {
        // All events share one down time t. They move through the midpoint at 10 ms and reach x1
        // at 20 ms, and this short duration makes the gesture read as a fling.
        val t = SystemClock.uptimeMillis()
        touch(view, t, t, MotionEvent.ACTION_DOWN, x0)
        touch(view, t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2)
        touch(view, t, t + 20, MotionEvent.ACTION_MOVE, x1)
        touch(view, t, t + 20, MotionEvent.ACTION_UP, x1)
    }

    // ---- 10. fast-buy mode ----

    @Test
    fun fastBuyToggleOpensTheClipboardProductDirectly() {
        user()
        install("com.taobao.taobao")
        Cache.put("hasReadPrivateProtocol", true)
        val clipboard = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // With fast-buy off, clipboard text holding a pid leads to a MessageDialog, and no screen
        // is started.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "好物 610001"))
        val off = start(FavActivity::class.java)
        waitUntil { dialog() is MessageDialog }
        assertNull(off.next())

        // Confirming the fast-buy dialog stores show_fast_buy as true.
        FastBuyDialog(off).show()
        dialog().findViewById<View>(R.id.confirm).performClick()
        assertTrue(Cache.get("show_fast_buy", false))
        clipboard.setPrimaryClip(ClipData.newPlainText("", "好物 610001"))
        val on = start(FavActivity::class.java)
        // With the flag on, the next screen opens the clipboard product's buy link directly, with
        // no dialog first.
        waitUntil { shadowOf(on).peekNextStartedActivity() != null }
        assertTrue(on.next()!!.dataString!!.endsWith("/item/610001?uid=" + App.instance.user!!.uid))
    }
}
