/*
 * Shows the signed-in user's income: a balance header, three header figures and two white 2×2 card
 * grids, all built from the `User` held in `App.instance`. `initView` reads that user and lays out
 * every view in code. `requestUserInfo` (run from `onResume` and after a settlement) fetches a
 * fresh user, stores it in `App.instance` and `Cache`, then calls `initView` again. `initView` can
 * run many times because `setContainerParams` first clears each grid, restyling starts from plain
 * text, and each click listener is replaced. `mItemHeight` must be set before any grid helper
 * runs, and dividers are added after the cards.
 */
package com.calvomex.mt.ui

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.calvomex.mt.R
import com.calvomex.mt.bean.User
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityIncomeBinding
import com.calvomex.mt.dialog.QuestionTipDialog
import com.calvomex.mt.dialog.SettleDialog
import com.calvomex.mt.dialog.WechatBindDialog
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.NetService
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class IncomeActivity : BaseActivity() {

    // 通过反射调用 inflate 创建绑定，并设置为页面内容
    // This runs on the first access of binding, so setContentView happens once, even though
    // initView is called repeatedly.
    private val binding: ActivityIncomeBinding by inflate()

    /**
     * Row height in pixels for one card. It stays 0 until `initView` sets it, and `addItem`,
     * `addDividers` and `setContainerParams` all size or place views from it.
     */
    private var mItemHeight = 0

    override fun initView() {
        // Each grid has two rows, so a grid container ends up 160dp tall.
        mItemHeight = CommUtils.dp2px(80f)
        with(binding.title) {
            back.visibility = View.VISIBLE
            appTitle.text = "我的收益"
            // Rebuilding from `text.toString()` drops spans left by an earlier `initView` run, so
            // size spans never stack.
            val builder = SpannableString(appTitle.text.toString())
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(56)),
                0,
                appTitle.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            appTitle.text = builder
            back.setOnClickListener { finishAfterTransition() }
        }

        // 头部背景色
        binding.layoutHeader.background =
            CommUtils.getRoundBg("#Fb5154", "#fa383b", 0f)

        // `!!` throws `NullPointerException` if no user is stored in `App.instance` when
        // `initView` runs.
        val user = App.instance.user!!

        // 账户余额
        val htmlMain = """
    账户余额(元)
    ${user.remain}
    """.trimIndent()
        // `trimIndent` drops the blank first and last lines and the common 4-space indent, which
        // leaves "账户余额(元)\n" followed by the balance. For example, "12.50" gives a 13-character
        // string.
        val builder = SpannableString(htmlMain)
        // The fixed offset 7 is the length of the label "账户余额(元)". So [0,7) styles the label, and
        // [7,end) styles the newline and amount. Editing the label text means changing these
        // offsets too.
        builder.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(40)),
            0,
            7,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#f2f2f2")),
            0,
            7,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(70)),
            7,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(Color.WHITE),
            7,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.remain.text = builder

        // 累计到账
        addHeaderItemData("累计到账(元)", user.totalMoney, binding.totalMoney)
        // 等待期金额
        addHeaderItemData("等待期金额(元)", user.waitMoney, binding.totalOrders)
        // 待收货返利
        addHeaderItemData("待收货返利(元)", user.waitReceiveMoney, binding.totalFans)

        // 今日数据
        setContainerParams(binding.layoutBorderToday)
        // 今日付款预估收入
        addItem(
            binding.layoutBorderToday,
            "今日付款预估收入",
            user.todayMoney,
            "今日付款预估收入=今日已付款预估收入",
            0
        )
        // 今日订单数
        addItem(
            binding.layoutBorderToday,
            "今日订单数",
            user.todayOrders.toString(),
            "今日订单数=今日0点~当前时间的订单数，包括失效订单在内",
            1
        )
        // 今日团队预估收入
        addItem(
            binding.layoutBorderToday,
            "今日团队预估收入",
            user.todayFansMoney,
            "今日团队预估收入=今日团队所有成员下单，你的提成收入",
            2
        )
        // 今日团队订单数
        addItem(
            binding.layoutBorderToday,
            "今日团队订单数",
            user.todayFansOrder.toString(),
            "今日团队订单数=今日0点~当前时间，你的粉丝在所有平台的订单数（包括失效订单在内）",
            3
        )
        // Dividers are added after the cards, so they are drawn above them.
        addDividers(binding.layoutBorderToday)

        // 上月数据
        setContainerParams(binding.layoutBorderLastMonth)
        // Uses the same four-slot layout as the today grid.
        addItem(
            binding.layoutBorderLastMonth,
            "累计结算收入",
            user.totalMoney,
            "累计结算收入=累计自己的结算收入+累计团队带来的结算收入",
            0
        )
        addItem(
            binding.layoutBorderLastMonth,
            "累计订单数",
            user.totalOrders.toString(),
            "累计订单数=累计自己的订单数，包括失效订单",
            1
        )
        addItem(
            binding.layoutBorderLastMonth,
            "团队总收益",
            user.totalFansMoney,
            "团队总收益=团队所有成员下单后，所有有效订单中你提成的收入",
            2
        )
        addItem(
            binding.layoutBorderLastMonth,
            "团队总订单数",
            user.fansOrder.toString(),
            "团队总单数=团队所有成员，拥有提成的所有订单数(包括失效订单)",
            3
        )
        addDividers(binding.layoutBorderLastMonth)


        // Checks run in this order: a minimum balance, then an Alipay id, then a WeChat binding.
        // Only when all three pass does `SettleDialog` open. The `user` used here is the one
        // captured when this `initView` ran; a later refresh sets a new listener with the new
        // user.
        binding.settle.setOnClickListener {
            // Example: a balance of "0.05" parses to 0.05, which is below 0.1, so a toast is shown
            // and nothing else happens.
            if (CommUtils.safeParseFloat(user.remain) < 0.1f) {
                CommUtils.toast("提现金额不能低于0.1元")
                return@setOnClickListener
            }

            // With no Alipay id, `requestAuthInfo` is called instead of any dialog.
            if (CommUtils.isEmpty(user.alipayId)) {
                requestAuthInfo()
                return@setOnClickListener
            }

            // A literal "null" string counts as unbound, the same as an empty id.
            if (CommUtils.isEmpty(user.unionID) || "null" == user.unionID) {
                WechatBindDialog(this).show()

            } else {
                SettleDialog(this, object : OnResultListener<String> {
                    override fun onComplete(t: String) {
                        // After the settle dialog reports completion, the user is fetched again so
                        // the balance and grids are rebuilt.
                        requestUserInfo()
                    }

                }).show()
            }
        }

        binding.question.setOnClickListener {
            QuestionTipDialog(
                this,
                "账户余额",
                "可提现金额。用户在确认收货后10天且没有退款(仅限淘宝)，佣金进入可提现余额；退款订单扣除退款金额佣金后，剩余佣金进入可提现金额。"
            ).show()
        }

        // The text defined in the layout is re-wrapped at a given size. Converting with `toString`
        // first keeps repeated runs from adding spans on top of old ones.
        with(binding.textSettleTime) {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = ss
        }

        with(binding.settle) {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = ss
        }

        with(binding.todayBorderText) {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(55)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = ss
        }

        with(binding.lastMonthBorderText) {
            val builder = SpannableString(text.toString())
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(55)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = builder
        }

        with(binding.textMoneyDesc) {
            val builder = SpannableString(text.toString())
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(38)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = builder
        }
    }

    /**
     * 请求用户信息，成功后缓存并刷新界面
     */
    fun requestUserInfo() {
        // If `checkLogin` returns false, no request is made and the screen keeps its current data.
        if (!CommUtils.checkLogin(this)) return

        // The request runs on a new thread, and results come back on the main thread because the
        // callbacks rebuild views.
        NetService.instance.coreService.userInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<User>>(this) {
                override fun onResult(response: Response<User>) {
                    // The result, failure and error callbacks all call `dismissLoading`, so each
                    // outcome ends the same way.
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }

                    // A successful response replaces the in-memory user and the cached "user"
                    // entry before the rebuild, so `initView` reads the new values.
                    val user = response.data!!
                    App.instance.user = user
                    Cache.put("user", user)

                    // The binding is not inflated again on this call. Only the grids, spans and
                    // listeners are rebuilt.
                    initView()
                }

                override fun fail(response: Response<User>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)
                }

            }, object : ErrorConsumer(this) {
                override fun onError() {
                    dismissLoading()
                }

            })
    }

    /**
     * Builds "label\namount". The label must be at least 3 characters, or `str.length - 3` is
     * negative and `setSpan` throws. Example: "累计到账(元)" has length 7. That gives size-40 spans on
     * [0,4) and [4,7), and a size-70 span on [7,end) covering the newline and amount. The label is
     * tinted #f2f2f2 and the rest white.
     */
    private fun addHeaderItemData(str: String, data: String, v: TextView) {
        val htmlStr = "$str\n$data"

        val span = SpannableString(htmlStr)
        span.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(40)),
            0,
            str.length - 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(40)),
            str.length - 3,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(70)),
            str.length,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#f2f2f2")),
            0,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(Color.WHITE),
            str.length,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        v.text = span

        // The cast requires the view's parent to be a `RelativeLayout`. Otherwise it throws
        // `ClassCastException`. On a 1080-px-wide screen, the width becomes 360.
        val params = v.layoutParams as RelativeLayout.LayoutParams
        params.width = CommUtils.screenSize.x / 3;
        v.layoutParams = params

    }

    /**
     * Places one card in the 2×2 grid. The column is `pos % 2` and the row is `pos / 2`. Example:
     * on a 1080-px screen where `dp2px(24f)` returns 72, `w` is 504. Slot 3 then gets `left` 504
     * and `top` equal to one `mItemHeight`.
     */
    private fun addItem(
        container: RelativeLayout,
        title: String,
        data: String,
        desc: String,
        pos: Int
    ) {
        // 每个框的宽高
        val w = (CommUtils.screenSize.x - CommUtils.dp2px(24f)) / 2;
        val left = pos % 2 * w
        val top = pos / 2 * mItemHeight
        // With a null parent, the XML root's layout params are not applied, so explicit params are
        // set just below.
        val layout =
            LayoutInflater.from(this).inflate(R.layout.item_border, null)

        val params = RelativeLayout.LayoutParams(w, mItemHeight)
        params.topMargin = top
        params.leftMargin = left
        layout.layoutParams = params

        val titleV = layout.findViewById<TextView>(R.id.text)
        titleV.text = title
        val builder1 = SpannableString(titleV.text.toString())
        builder1.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)),
            0,
            titleV.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleV.text = builder1

        val dataV = layout.findViewById<TextView>(R.id.value)
        dataV.text = data
        val builder2 = SpannableString(dataV.text.toString())
        builder2.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(55)),
            0,
            dataV.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dataV.text = builder2

        // Tapping the card's `desc` view opens a tip dialog with the card's title and explanation
        // text.
        layout.findViewById<View>(R.id.desc).setOnClickListener {
            QuestionTipDialog(this, title, desc).show()
        }

        container.addView(layout)

        // Navigation is chosen by title text. Only the two order-count cards open
        // `OrdersActivity`, so renaming either title removes its click-through.
        if (title.contains("今日订单数") || title.contains("累计订单数")) {
            layout.setOnClickListener {
                startActivity(
                    Intent(this, OrdersActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
                )
            }
        }
    }

    /**
     * Adds two horizontal lines at one and two row heights, plus one vertical line. The line at
     * one row height separates the two rows of cards.
     */
    private fun addDividers(container: RelativeLayout) {
        // The vertical line sits on the seam between the two card columns, each (screen - 24dp) / 2 wide.
        val centerX = (CommUtils.screenSize.x - CommUtils.dp2px(24f)) / 2
        val centerDivider = CommUtils.dp2px(1f)

        // 横向分割线
        for (i in 1..2) {
            val divider = View(this)
            val params =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommUtils.dp2px(1f))
            params.topMargin = i * mItemHeight
            divider.layoutParams = params
            divider.setBackgroundColor(resources.getColor(R.color.divider_color))
            container.addView(divider)
        }

        // 中间纵向分割线
        val divider = View(this)
        // The vertical line is 1dp wide and spans the container's full height.
        val params = RelativeLayout.LayoutParams(centerDivider, ViewGroup.LayoutParams.MATCH_PARENT)
        params.leftMargin = centerX
        divider.layoutParams = params
        divider.setBackgroundColor(resources.getColor(R.color.divider_color))
        container.addView(divider)
    }

    private fun setContainerParams(container: RelativeLayout) {
        // Removing children first lets `initView` rebuild the grid on every refresh without
        // duplicating cards or dividers.
        container.removeAllViews()
        val params = container.layoutParams as RelativeLayout.LayoutParams
        // The height fits exactly two rows of cards.
        params.height = 2 * mItemHeight
        container.layoutParams = params
        container.background =
            CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 12f)
    }

    override fun onResume() {
        super.onResume()
        // Data is fetched again each time the screen returns to the foreground, for example after
        // coming back from `OrdersActivity`.
        requestUserInfo()
    }
}
