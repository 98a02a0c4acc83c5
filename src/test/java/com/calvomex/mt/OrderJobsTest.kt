/*
 * Robolectric tests for the order screens: the order center tiles, the paged orders list with its
 * two tabs, row and image taps, the lost-rebate and self-recommend tips, the order detail screen
 * opened from an Order or an order number, its fail views, and the find-order dialog. Each test
 * signs in through demo() except where a failure is wanted, builds an activity with Robolectric,
 * then polls with waitUntil until the server's answer has bound before it reads views or started
 * intents. Toasts and dialogs are read through ShadowToast and ShadowDialog, and the main looper
 * is idled first so anything posted to it has run. Cache and App.instance state set in one step
 * carries into the next.
 */
package com.calvomex.mt

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.mt.adapter.OrderAdapter
import com.calvomex.mt.bean.Order
import com.calvomex.mt.bean.Product
import com.calvomex.mt.databinding.ItemOrderBinding
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.FindRebateDialog
import com.calvomex.mt.dialog.OrderDetailDialog
import com.calvomex.mt.dialog.TipSelfRecommendDialog
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.OrderDetailActivity
import com.calvomex.mt.ui.OrderPlatformActivity
import com.calvomex.mt.ui.OrdersActivity
import com.calvomex.mt.ui.ProductDetailActivity
import com.calvomex.mt.ui.fragment.OrderFragment
import com.calvomex.mt.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {

    @get:Rule
    val settled = Settled()

    @Before
    fun backend() {
        // The value is discarded, so only the side effects of reading Host.backend matter, and
        // they happen before any screen is built.
        Host.backend
    }

    /** The stand-in's demo user (uid 10001, owner of the seeded orders) with a Taobao relation and PDD auth. */
    private fun demo() = loginAs("demo").apply { rid = "r-demo"; hasPinAuth = 1 }

    /**
     * Runs every task already due on the paused main looper, so clicks and posted callbacks finish
     * before the test reads their effects.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the text of the R.id.text view inside the latest custom toast, or null when no toast
     * has been shown or its view has no such child.
     */
    private fun toast(): String? {
        idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next started
     * screen, and null means nothing more was started.
     */
    private fun Activity.next(): Intent? {
        idle()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Throws when the intent carries no "product" extra. For example, a product 610001 of type 0
     * gives the pair "610001" to 0.
     */
    private fun Intent.product() = getParcelableExtra<Product>("product")!!.let { it.productId to it.type }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A depth-first search in child order that returns the first TextView whose text matches
     * exactly. The team tab is found this way by its label, with no view id needed.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** The orders screen as the order center starts it (no extras, as the income screen does). */
    private fun orders(platform: Int? = null, title: String? = null): OrdersActivity {
        // Extras are added only when given, so orders() starts the screen with neither "platform"
        // nor "title".
        val intent = Intent(App.instance, OrdersActivity::class.java)
        platform?.let { intent.putExtra("platform", it) }
        title?.let { intent.putExtra("title", it) }
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup().get()
    }

    /** The list of the page with this "type" (0 my orders, 1 team orders), once its first load has [rows] rows. */
    private fun OrdersActivity.page(type: Int, rows: Int): RecyclerView {
        var list: RecyclerView? = null
        // The fragment is looked up again on each poll because the pager may create its view
        // later, and a page is only taken once its view exists. The >= lets a page that already
        // has more rows pass.
        waitUntil {
            list = supportFragmentManager.fragments.filterIsInstance<OrderFragment>()
                .firstOrNull { it.requireArguments().getInt("type") == type && it.view != null }
                ?.requireView()?.findViewById(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) >= rows
        }
        // Safe only once the wait has ended with a list holding at least [rows] rows.
        return list!!
    }

    /** A finger drags the list up to its end and lets go. */
    private fun RecyclerView.swipeUp() {
        // All four events share the down time t and are stamped 100 ms apart. The y value goes
        // 2000, 1000, 0, 0 at x 100, so the content moves up past the end and the list asks for
        // its next page.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 2000f, MotionEvent.ACTION_MOVE to 1000f, MotionEvent.ACTION_MOVE to 0f,
            MotionEvent.ACTION_UP to 0f).forEachIndexed { i, (action, y) ->
            dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, 100f, y, 0))
        }
    }

    /** Each row as the list binds it when it comes into view. */
    private fun RecyclerView.rows(): List<ItemOrderBinding> {
        // Every position gets a new holder that is bound but never attached, so rows that are off
        // screen are included too.
        val adapter = adapter as OrderAdapter
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(this, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.binding as ItemOrderBinding
        }
    }

    /** How many animator sets are running on [view] now (the main thread's AnimationHandler drives them). */
    private fun pulses(view: View): Int {
        // AnimationHandler is a hidden framework class, reached by reflection. Its
        // mAnimationCallbacks list holds the animators currently receiving frames.
        val handler = Class.forName("android.animation.AnimationHandler").getMethod("getInstance").invoke(null)
        val running = handler.javaClass.getDeclaredField("mAnimationCallbacks").apply { isAccessible = true }.get(handler) as List<*>
        // Only AnimatorSets count. A set holding a child that is not an ObjectAnimator would make
        // the cast throw.
        return running.count { set -> set is AnimatorSet && set.childAnimations.any { (it as ObjectAnimator).target === view } }
    }

    /** The order detail screen started with "bean" (an Order) or "order_id" (a String). */
    private fun detail(extra: String, value: Any): OrderDetailActivity {
        val intent = Intent(App.instance, OrderDetailActivity::class.java)
        // Anything other than an Order must be a String, or the cast throws.
        if (value is Order) intent.putExtra(extra, value) else intent.putExtra(extra, value as String)
        return Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the same activity once its order id view shows [orderId], so the loaded screen can
     * be chained.
     */
    private fun OrderDetailActivity.shows(orderId: String) =
        also { waitUntil { findViewById<TextView>(R.id.order_id)?.text?.toString() == orderId } }

    /**
     * Fixed field values come first, then type and tkStatus, then [more]. Because [more] runs last
     * it can override either one, as the status cases below do with tkStatus.
     */
    private fun order(type: Int = 0, tkStatus: Int = 12, more: Order.() -> Unit = {}) = Order().apply {
        tradeParentId = "L1"; tradeId = "L1"; productId = "610001"; productTitle = "本地订单"; price = "10.00"
        payPrice = "9.00"; itemNum = 1; redMoney = "0.50"; orderType = "淘宝"; createTime = 1717200000000
        this.type = type; this.tkStatus = tkStatus
    }.apply(more)

    /**
     * Uses the JVM default time zone and locale, so the expected times are built in the same zone
     * the screen formats in during the run.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    // ---- jobs ----

    @Test
    fun orderCenterTilesOpenTheOrdersOfTheirPlatform() {
        // Built with no extras, so the center's own layout supplies every tile.
        val center = Robolectric.buildActivity(OrderPlatformActivity::class.java).setup().get()
        assertEquals("订单中心", center.text(R.id.app_title))
        // The tiles are taken in child order, first from the shop box and then from the life box,
        // and this fixes the order of the expected list.
        val tiles = listOf(R.id.shop_container, R.id.life_container).flatMap { id ->
            center.findViewById<ViewGroup>(id).let { box -> (0 until box.childCount).map { box.getChildAt(it) } }
        }
        val opened = tiles.map {
            it.performClick()
            val next = center.next()!!
            assertEquals(OrdersActivity::class.java.name, next.component!!.className)
            // 99 is only a default that shows up if a tile sends no platform.
            next.getStringExtra("title") to next.getIntExtra("platform", 99)
        }
        // Each tile starts OrdersActivity once, with its title and platform code; the all-orders
        // tile uses -1.
        assertEquals(listOf("全部订单" to -1, "淘宝天猫订单" to 0, "京东订单" to 4, "拼多多订单" to 3, "抖音电商订单" to 1,
            "美团外卖订单" to 5, "饿了么订单" to 6), opened)
    }

    @Test
    fun ordersMyAndTeamTabsShowPagedOrdersWithTheirStatus() {
        demo()
        val screen = orders(-1, "全部订单")
        assertEquals("全部订单", screen.text(R.id.app_title))
        // The first page holds 4 rows and the swipe loads the second, for 8 in all.
        val mine = screen.page(0, 4)
        assertEquals(4, mine.adapter!!.itemCount)
        mine.swipeUp()
        waitUntil { mine.adapter!!.itemCount == 8 }
        val rows = mine.rows()
        assertEquals(listOf("已付款", "维权创建", "已付款", "已结算", "已付款(直播间)", "已失效", "订单成功", "已结算"),
            rows.map { it.orderStatus.text.toString() })
        assertEquals("碎花雪纺连衣裙" to "3.20元返利", rows[0].productTitle.text.toString() to rows[0].rebate.text.toString())

        // The team tab is tapped through its label, which makes the pager create the page whose
        // "type" is 1.
        screen.window.decorView.withText("团队订单")!!.performClick()
        // Team rows show the commission amount where own orders show the rebate.
        val team = screen.page(1, 2).rows()
        assertEquals(listOf("宽松针织开衫" to "0.80元分佣", "洗衣凝珠" to "0.30元分佣"),
            team.map { it.productTitle.text.toString() to it.rebate.text.toString() })
        assertEquals(listOf("已付款", "已结算"), team.map { it.orderStatus.text.toString() })
    }

    @Test
    fun ordersRowTapOpensTheDetailOrTellsWhereAndImageTapOpensTheProduct() {
        demo()
        val screen = orders(-1, "全部订单")
        val list = screen.page(0, 4)
        list.swipeUp()
        waitUntil { list.adapter!!.itemCount == 8 }
        // Keyed by title, so each row below is picked by what it shows rather than by its
        // position.
        val rows = list.rows().associateBy { it.productTitle.text.toString() }

        rows.getValue("碎花雪纺连衣裙").root.performClick()
        // Rows of order type 0 and 3 open the detail screen, passing the whole Order as "bean".
        val detail = screen.next()!!
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("T1001", detail.getParcelableExtra<Order>("bean")!!.tradeId)
        rows.getValue("抽纸24包").root.performClick()
        assertEquals("P2001", screen.next()!!.getParcelableExtra<Order>("bean")!!.tradeId)
        // For these three platforms both the row and its image only show a toast, and no screen is
        // started.
        for ((title, where) in listOf("丝绒哑光口红" to "抖音", "外卖红包订单" to "美团", "饿了么外卖订单" to "饿了么")) {
            rows.getValue(title).root.performClick()
            assertEquals("请在${where}App查看商品详情", toast())
            rows.getValue(title).image.performClick()
            assertEquals("请在${where}App查看商品详情", toast())
            assertNull(screen.next())
        }

        // Order types 0, 3 (PDD) and 4 (JD) open the product as product types 0, 5 and 6.
        val products = listOf("碎花雪纺连衣裙", "抽纸24包", "纯牛奶整箱").map {
            rows.getValue(it).image.performClick()
            screen.next()!!.also { next -> assertEquals(ProductDetailActivity::class.java.name, next.component!!.className) }.product()
        }
        assertEquals(listOf("610001" to 0, "650001" to 5, "660001" to 6), products)
    }

    @Test
    fun ordersLostRebateTipOpensFindRebateWhichLeadsToTheProduct() {
        demo()
        val screen = orders(0, "淘宝天猫订单")
        val rows = screen.page(0, 3).rows()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.orderTip.visibility })
        assertEquals("返利损失2元，去找回", rows[0].orderTip.text.toString())
        // Its row bound again (as when the list is notified): one pulse runs on the tip, not two.
        val list = screen.page(0, 3)
        val adapter = list.adapter as OrderAdapter
        // View type 0 is assumed for position 0. The second bind reuses the same holder and must
        // not add another pulse.
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 0)
        assertEquals(1, pulses((holder.binding as ItemOrderBinding).orderTip))
        adapter.onViewRecycled(holder) // and none once the row is recycled
        assertEquals(0, pulses((holder.binding as ItemOrderBinding).orderTip))

        // The tip opens FindRebateDialog; its confirm button dismisses it and starts the product
        // screen for the order's product.
        rows[0].orderTip.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FindRebateDialog)
        assertEquals("温馨提示", dialog.text(R.id.title))
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("610001" to 0, screen.next()!!.product())
    }

    @Test
    fun ordersSelfRecommendInfoOpensItsTip() {
        demo()
        val row = orders(1, "抖音电商订单").page(0, 1).rows().single()
        assertEquals("已付款(直播间)", row.orderStatus.text.toString())
        assertEquals(View.VISIBLE, row.iconInfo.visibility)
        row.iconInfo.performClick()
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip is TipSelfRecommendDialog)
        assertTrue(tip.text(R.id.content).startsWith("当您在淘宝有该商品的浏览行为"))
        tip.findViewById<View>(R.id.confirm).performClick()
        assertFalse(tip.isShowing)
    }

    @Test
    fun detailShowsTheBeanWithoutARequestAndAsksForAnOrderId() {
        demo()
        // The server knows no order LOCAL-1: the screen shows it at once, from the bean alone, with no
        // loading dialog (every request for the detail shows one first).
        val fromBean = detail("bean", order { tradeId = "LOCAL-1" })
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        assertEquals("LOCAL-1", fromBean.text(R.id.order_id))
        assertEquals("订单详情", fromBean.text(R.id.app_title))
        assertEquals("本地订单", fromBean.text(R.id.title))

        // With "order_id" the screen has to ask the server, so the wait lasts until the id is
        // shown.
        val asked = detail("order_id", "T1002").shows("T1002")
        assertEquals("每日坚果礼盒", asked.text(R.id.title))
    }

    @Test
    fun detailFieldsAndRowsShow() {
        demo()
        val settled = detail("order_id", "T1002").shows("T1002")
        // Settled order T1002: prices, platform, counts, times and rebate state, read view by view
        // in the order given in the second list.
        assertEquals(listOf("原价￥128.00", "天猫", "订单结算", "￥88.00", "X 1", format.format(Date(1715800000000)), "2024-05-25",
            "有效订单", "￥2.60", "已领取", format.format(Date(1716100000000)) + " 已领取"),
            listOf(R.id.price, R.id.order_type, R.id.order_status, R.id.order_pay_price, R.id.order_num, R.id.order_create_time,
                R.id.order_earn_time, R.id.order_refund, R.id.rebate, R.id.rebate_receive_status, R.id.rebate_receive_time)
                .map { settled.text(it) })
        assertEquals(View.GONE, settled.findViewById<View>(R.id.order_refund_money).visibility)
        // A zero height for tip_layout is how this order keeps the tip area hidden.
        assertEquals(0, settled.findViewById<View>(R.id.tip_layout).layoutParams.height)

        // T1004 is under refund: the refund amount row becomes visible and the rebate has not been
        // received.
        val refunded = detail("order_id", "T1004").shows("T1004")
        assertEquals(listOf("维权创建", "订单维权", "￥15.90", "￥0.00", "未结算", "未领取", "确认收货后10天领取"),
            listOf(R.id.order_status, R.id.order_refund, R.id.order_refund_money, R.id.order_refund_rebate_money,
                R.id.order_earn_time, R.id.rebate_receive_status, R.id.rebate_receive_time).map { refunded.text(it) })
        assertEquals(View.VISIBLE, refunded.findViewById<View>(R.id.order_refund_money).visibility)

        val withTip = detail("order_id", "T1001").shows("T1001")
        assertEquals("佣金损失2元，去找回", withTip.text(R.id.order_tip))
        withTip.findViewById<View>(R.id.order_tip).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is FindRebateDialog)
    }

    @Test
    fun detailShowsThePddSelfRecommendTipOnce() {
        demo()
        // Clears the shown-once flag so the first PDD detail below shows the tip.
        Cache.put("isShowPinSelf", false)
        // Order type 3 with tkStatus -100.
        val pdd = order(3, -100)
        detail("bean", pdd)
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip is TipSelfRecommendDialog)
        assertTrue(tip.text(R.id.content).startsWith("该订单为比价订单"))
        tip.dismiss()
        detail("bean", pdd)
        // The second screen shows no new dialog, so the latest one is still the dismissed tip.
        assertSame(tip, ShadowDialog.getLatestDialog())
    }

    @Test
    fun detailProductTapActsByType() {
        demo()
        // Each call builds a new detail screen for an order of [type] and taps its product area.
        fun tap(type: Int) = detail("bean", order(type)).apply { findViewById<View>(R.id.product_layout).performClick() }
        // Order types 0, 3 and 4 start the product screen as product types 0, 5 and 6.
        assertEquals(listOf("610001" to 0, "610001" to 5, "610001" to 6), listOf(0, 3, 4).map { tap(it).next()!!.product() })
        for ((type, where) in listOf(1 to "抖音", 2 to "抖音", 5 to "美团", 6 to "饿了么")) {
            val screen = tap(type)
            assertEquals("请在${where}App查看商品详情", toast())
            assertNull(screen.next())
        }
    }

    /** Runs [block] with new connections sent to a proxy that isn't there: requests fail as on a lost network. */
    private fun offline(block: () -> Unit) {
        // Evicting pooled connections makes the next request open a new one, which reads the proxy
        // properties below.
        netClient().connectionPool().evictAll()
        // ServerSocket(0) takes a free port and use closes it at once, so nothing listens there
        // and every connection is refused. The empty nonProxyHosts routes even local hosts through
        // that proxy.
        val proxy = mapOf("http.proxyHost" to "127.0.0.1", "http.proxyPort" to ServerSocket(0).use { it.localPort }.toString(),
            "http.nonProxyHosts" to "")
        proxy.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            block()
        } finally {
            // Cleared in finally so later requests in the same test go direct again.
            proxy.keys.forEach { System.clearProperty(it) }
        }
    }

    @Test
    fun detailNetworkErrorShowsTheFailViewWhoseRetryAsksAgain() {
        demo()
        // lateinit because the activity is assigned inside the lambda but used after it.
        lateinit var screen: OrderDetailActivity
        offline {
            screen = detail("order_id", "T1002")
            // Waiting inside offline keeps the proxy in place until the request has failed and the
            // fail view is up.
            waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tip) != null }
        }
        val fail = ShadowDialog.getLatestDialog()
        assertEquals("亲，网络似乎有点小异常", fail.text(R.id.tip))
        assertEquals("点击重试", fail.text(R.id.retry_text))

        // The proxy is gone by now, so the retry reaches the server and the screen shows the
        // order.
        fail.findViewById<View>(R.id.retry_text).performClick()
        assertFalse(fail.isShowing)
        screen.shows("T1002")
    }

    @Test
    fun findOrderOpensTheDetailOfTheNumber() {
        demo()
        val host = Robolectric.buildActivity(OrderPlatformActivity::class.java).setup().get()
        // The dialog is confirmed with T1002; the detail screen starts only after the server has
        // answered.
        val dialog = findOrder(host, "T1002")
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val next = host.next()!!
        assertEquals(OrderDetailActivity::class.java.name, next.component!!.className)
        assertEquals("T1002", next.getStringExtra("order_id"))
        assertFalse(dialog.isShowing)
        // Confirming with a number sets the app's hasReadClipData flag.
        assertTrue(App.instance.hasReadClipData)
    }

    /** The user center's 订单找回: the dialog with no listener, a number typed and confirmed. */
    private fun findOrder(host: Activity, number: String) = OrderDetailDialog(host, null).apply {
        show()
        findViewById<EditText>(R.id.order_id).setText(number)
        findViewById<View>(R.id.confirm).performClick()
    }

    // ---- rules ----

    @Test
    fun findOrderWantsANumberAndShowsTheServersMessageForAnUnknownOne() {
        demo()
        val host = Robolectric.buildActivity(OrderPlatformActivity::class.java).setup().get()
        // An empty number gives a toast, leaves the dialog open and does not set hasReadClipData.
        val empty = findOrder(host, "")
        assertEquals("请输入订单号", toast())
        assertTrue(empty.isShowing)
        assertFalse(App.instance.hasReadClipData)
        empty.dismiss()

        findOrder(host, "NOPE-404")
        // The server's message for an unknown number is shown as a toast and nothing is started.
        waitUntil { toast() == "未找到该订单信息" }
        assertNull(host.next())
    }

    @Test
    fun detailOfAnUnknownNumberShowsItWithTheServiceContact() {
        demo()
        detail("order_id", "NOPE-404")
        // The fail view and the contact dialog are both shown, so the wait is for the contact
        // dialog. The fail view is then found as the last shown dialog that has a tip view.
        waitUntil { ShadowDialog.getShownDialogs().any { it is AddWechatFriendDialog } }
        val fail = ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(R.id.tip) != null }
        assertEquals("未找到该订单信息\n当前订单号为：NOPE-404", fail.text(R.id.tip))
        assertEquals("重新输入订单号", fail.text(R.id.retry_text))
    }

    @Test
    fun detailStatusFollowsRefundThenPresaleThenSettlement() {
        demo()
        // The base order has tkStatus 12, so every case that sets a refund or presale field shows
        // that field's status in place of the payment status. tkStatus 99 gives an empty status.
        val cases = listOf<Pair<String, Order.() -> Unit>>(
            "维权成功" to { refundStatus = 2 }, "发生多次维权，待处理" to { refundStatus = 11 },
            "维权中..." to { refundStatus = 1; deposit = true }, "预售订单" to { deposit = true; refundTag = 1 },
            "维权订单" to { refundTag = 1 }, "订单付款" to { tkStatus = 12 }, "订单失效" to { tkStatus = 13 },
            "订单成功" to { tkStatus = 14 }, "" to { tkStatus = 99 }, "订单付款(直播间)" to { flowSource = "直播间" })
        // Each case builds its own screen from the bean, and no request is made.
        assertEquals(cases.map { it.first }, cases.map { (_, more) -> detail("bean", order(more = more)).text(R.id.order_status) })

        // An invalid order hides its refund rows; only a PDD one gets the self-recommend tip.
        Cache.put("isShowPinSelf", false)
        val before = ShadowDialog.getLatestDialog()
        // Order type 0 with tkStatus -100 is invalid but not PDD, so no tip dialog appears even
        // with the flag cleared.
        val invalid = detail("bean", order(0, -100))
        assertEquals("无效订单", invalid.text(R.id.order_status))
        assertEquals(View.GONE, invalid.findViewById<View>(R.id.order_refund).visibility)
        assertSame(before, ShadowDialog.getLatestDialog())
    }

    @Test
    fun ordersFailureShowsTheFailViewWhoseRetryLoadsThePage() {
        // With no user the first page request fails and shows the load fail view.
        App.instance.user = null
        val screen = orders(-1, "全部订单")
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tip) != null }
        val fail = ShadowDialog.getLatestDialog()
        assertEquals("加载遇到了一丢丢问题", fail.text(R.id.tip))

        // Signing in before tapping retry lets the reload succeed with the first page of 4 rows.
        demo()
        fail.findViewById<View>(R.id.retry_text).performClick()
        assertFalse(fail.isShowing)
        assertEquals(4, screen.page(0, 4).adapter!!.itemCount)
    }

    @Test
    fun ordersWithoutExtrasShowTheTaobaoOrders() {
        demo()
        // Without extras the title is empty and the list holds this user's Taobao orders.
        val screen = orders()
        assertEquals("", screen.text(R.id.app_title))
        assertEquals(listOf("碎花雪纺连衣裙", "快充数据线", "每日坚果礼盒"), screen.page(0, 3).rows().map { it.productTitle.text.toString() })
    }
}
