/*
 * Shows one order's details. initData either renders an Order passed in the intent at once, or
 * fetches the order by id from the network service and renders it when the answer arrives. init()
 * is the single renderer: it reads mOrder throughout, picks status and rebate texts from the
 * order's codes, wires the click handlers and, when showOrderTip is set, starts a pulsing tip
 * animation kept in mTipAnimator. A failed fetch shows a fail view, and retryRequest repeats the
 * request with the same mOrderId. onDestroy cancels the animation, and init() may only run once
 * mOrder is non-null, since every read of it uses !!.
 */
package com.calvomex.mt.ui

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.LinearLayout

import com.calvomex.mt.R
import com.calvomex.mt.bean.Order
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityOrderDetailBinding
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.FindRebateDialog
import com.calvomex.mt.dialog.TipSelfRecommendDialog
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.NetService
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Overrides initData and retryRequest from BaseActivity. showLoading, showFailView and
 * gotoProductDetail are called unqualified and are not declared in this class.
 */
open class OrderDetailActivity : BaseActivity() {

    // Inflates the layout through the binding's static inflate method and installs it as the content view.
    // The layout is installed only when the binding is first read, which happens inside init().
    // While the detail request is still running, none of these views have been set as the content
    // view yet.
    private val binding: ActivityOrderDetailBinding by inflate()

    /**
     * Set to false on a not-found answer and to true on a network error. The code shown here only
     * writes it and never reads it.
     */
    private var mNetWorkError: Boolean = false
    /**
     * The order on screen. It stays null until it comes from the intent extra or a successful
     * response, and init() dereferences it with !! everywhere.
     */
    private var mOrder: Order? = null
    /**
     * Id sent to getOrderDetail. It starts as the order_id extra and is replaced by the passed
     * order's tradeId when a bean is given.
     */
    private var mOrderId: String? = null
    /**
     * Holds the pulse animation so onDestroy can cancel it. It stays null unless init() ran with
     * showOrderTip true.
     */
    private var mTipAnimator: AnimatorSet? = null

    /**
     * Formats createTime, receiveTime and confirmTime, each read as epoch milliseconds through
     * Date(long). SimpleDateFormat keeps mutable state, so it should be used from one thread; the
     * request path reaches init() on the main thread because of observeOn.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


    /**
     * Picks the start path. A Parcelable "bean" extra wins over "order_id", so when both are
     * present no network request is made.
     */
    override fun initData() {
        mOrder = intent.getParcelableExtra("bean")
        mOrderId = intent.getStringExtra("order_id")
        if (mOrder != null) {
            // The passed order's tradeId overwrites any order_id extra, so a later retry would ask
            // for this order.
            mOrderId = mOrder!!.tradeId
            // Renders at once; the layout is inflated here, on the first read of binding inside
            // init().
            init()
        } else {
            // With no bean, mOrderId comes only from order_id, and the request dereferences it
            // with !!.
            requestOrderDetail()
        }
    }

    /**
     * Fills every view from mOrder in one pass. The font-size block at the end must stay last,
     * because it re-wraps whatever text each view holds at that moment.
     */
    @SuppressLint("SetTextI18n")
    protected fun init() {
        // Only this pair of codes triggers the one-time dialog. Once the cache flag is stored as
        // true, later openings skip it.
        if (mOrder!!.type == 3 && mOrder!!.tkStatus == -100) {
            if (!Cache.get("isShowPinSelf", false)) {
                TipSelfRecommendDialog(this, 3).show()
                Cache.put("isShowPinSelf", true)
            }
        }
        // The back arrow ends the activity with finishAfterTransition, so any shared-element exit
        // transition plays.
        binding.layoutTitle.back.visibility = View.VISIBLE
        binding.layoutTitle.back.setOnClickListener { finishAfterTransition() }
        binding.scrollView.visibility = View.VISIBLE
        binding.layoutTitle.appTitle.text = "订单详情"
        // The span covers the whole title. AbsoluteSizeSpan takes the size CommUtils.getFontSize
        // returns for 56.
        var titleText = SpannableString(binding.layoutTitle.appTitle.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0,
            binding.layoutTitle.appTitle.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.layoutTitle.appTitle.text = titleText

        // ImageLoader loads the order's pic URL into the image view.
        ImageLoader.displayImage(mOrder!!.pic, binding.image)
        binding.title.text = mOrder!!.productTitle

        // The label before the price is three characters. With price 19.9 the string is 7 long:
        // span 0..3 gets size 35 and span 3..7, the number, gets size 50.
        val priceText = SpannableString("原价￥" + mOrder!!.price)
        priceText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0,
            3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        priceText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(50)), 3,
            priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.price.text = priceText

        // The first matching branch wins. refundStatus 4, 2 and 11 are tested before the catch-all
        // refundStatus > 0, so moving that test up would hide their labels. deposit and refundTag
        // are consulted only when refundStatus is 0 or below, and tkStatus only when none of the
        // earlier branches matched.
        val orderStatus = when {
            mOrder!!.refundStatus == 4 -> {
                "维权创建"
            }
            mOrder!!.refundStatus == 2 -> {
                "维权成功"
            }
            mOrder!!.refundStatus == 11 -> {
                "发生多次维权，待处理"
            }
            // Any positive refundStatus other than 4, 2 or 11 lands here; for example, 5 gives
            // this label.
            mOrder!!.refundStatus > 0 -> {
                "维权中..."
            }
            mOrder!!.deposit -> {
                "预售订单"
            }
            mOrder!!.refundTag == 1 -> {
                "维权订单"
            }
            else -> {
                // tkStatus values outside 3, 12, 13, 14 and -100 give an empty label, so the
                // status row can be blank.
                when (mOrder!!.tkStatus) {
                    3 -> {
                        "订单结算"
                    }

                    12 -> {
                        "订单付款"
                    }

                    13 -> {
                        "订单失效"
                    }

                    14 -> {
                        "订单成功"
                    }

                    -100 -> {
                        "无效订单"
                    }

                    else -> {
                        ""
                    }
                }
            }
        }

        // A non-empty flowSource is appended in parentheses and marked with an info icon. The
        // click handler below uses the same emptiness test, so the icon appears exactly when a
        // click opens the dialog.
        val status = if (!CommUtils.isEmpty(mOrder!!.flowSource)) {

            // For example, with flowSource "abc" the label becomes "<status>(abc)". If the status
            // is empty, only "(abc)" shows.
            val outStatus = "$orderStatus(${mOrder!!.flowSource})"

            // The icon is set on the right. Setting all four to null in the other branch clears an
            // icon left from an earlier render.
            binding.orderStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_info),
                null)
            outStatus
        } else {
            binding.orderStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            orderStatus
        }
        binding.orderStatus.text = status
        binding.orderStatus.setOnClickListener {
            if (CommUtils.isEmpty(mOrder!!.flowSource)) {
                return@setOnClickListener
            }
            // This dialog takes the order's own type, while the one-time dialog above always
            // passes 3.
            TipSelfRecommendDialog(this, mOrder!!.type).show()
        }

        // tradeId also supplies mOrderId when the order came from the intent.
        binding.orderId.text = mOrder!!.tradeId
        // createTime is treated as milliseconds since the epoch and shown as yyyy-MM-dd HH:mm:ss
        // in the device's default time zone.
        binding.orderCreateTime.text = mFormat.format(Date(mOrder!!.createTime))
        binding.orderPayPrice.text = "￥" + mOrder!!.payPrice

        // Both an empty earningTime and the literal text "null" fall back to the unsettled label.
        if (!CommUtils.isEmpty(mOrder!!.earningTime) && "null" != mOrder!!.earningTime) {
            binding.orderEarnTime.text = mOrder!!.earningTime
        } else {
            binding.orderEarnTime.text = "未结算"
        }
        // Orders with tkStatus -100 hide both refund rows. The text assigned below is
        // still set but not shown.
        if (mOrder!!.tkStatus == -100) {
            binding.textOrderRefund.visibility = View.GONE
            binding.orderRefund.visibility = View.GONE
        }

        // For example, itemNum 2 shows as "X 2".
        binding.orderNum.text = "X " + mOrder!!.itemNum

        // Only refundTag 0 counts as valid; any other value shows the two refund-amount rows.
        // Nothing here hides them again, so in the 0 case they keep the visibility the layout
        // gives them.
        if (mOrder!!.refundTag == 0) {
            binding.orderRefund.text = "有效订单"
        } else {
            binding.orderRefund.text = "订单维权"
            binding.orderRefundMoneyDivider.visibility = View.VISIBLE
            binding.orderRefundMoneyText.visibility = View.VISIBLE
            binding.orderRefundMoney.visibility = View.VISIBLE
            // refundMoney fills the first row and refund fills the second.
            binding.orderRefundMoney.text = "￥" + mOrder!!.refundMoney

            binding.orderRefundRebateDivider.visibility = View.VISIBLE
            binding.orderRefundRebateText.visibility = View.VISIBLE
            binding.orderRefundRebateMoney.visibility = View.VISIBLE
            binding.orderRefundRebateMoney.text = "￥" + mOrder!!.refund
        }

        // redMoney is shown after a currency sign with no formatting, so its string form is used
        // as is.
        binding.rebate.text = "￥" + mOrder!!.redMoney
        // A receiveTime of 0 means no date is shown, only a fixed waiting text.
        if (mOrder!!.receiveTime == 0L) {
            binding.rebateReceiveTime.text = "确认收货后10天领取"
        } else {
            val time = mOrder!!.receiveTime
            // With flag 1 or more, confirmTime is formatted instead of receiveTime. The
            // receiveTime check above still decides whether either date is shown at all.
            if (mOrder!!.flag >= 1) {
                binding.rebateReceiveTime.text = mFormat.format(Date(mOrder!!.confirmTime)) + " 已领取"
            } else {
                binding.rebateReceiveTime.text = mFormat.format(Date(time)) + " 可领取"
            }
        }
        // The claim status uses the same flag threshold as the receive time above. Values of 0 and below count as
        // unclaimed.
        if (mOrder!!.flag <= 0) {
            binding.rebateReceiveStatus.text = "未领取"
        } else {
            binding.rebateReceiveStatus.text = "已领取"
        }

        // The listener reads mOrder when clicked, so it uses whatever order is current then.
        binding.productLayout.setOnClickListener { gotoDetailPage(mOrder!!) }

        // The tip area is collapsed by setting its height to 0, not by visibility. The params are
        // assigned back after the branches so the changed height takes effect in both branches.
        val layoutParams = binding.tipLayout.layoutParams
        // Expanding to WRAP_CONTENT and collapsing to 0 both depend on the params being written
        // back at the end of this block.
        if (mOrder!!.showOrderTip) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // The tip gets a rounded background built by getRoundBg from the two colours and the
            // two numbers given.
            binding.orderTip.background = CommUtils.getRoundBg("#FFFFFF", "#F2434B", 1.0f, 30.0f)
            // setPadding takes pixels, so the vertical padding is half the horizontal one by
            // integer division. For example, 25 px becomes 12 px on top and bottom.
            val padding = CommUtils.dp2px(8f)
            binding.orderTip.setPadding(padding, padding / 2, padding, padding / 2)
            // Expected minus real rebate, each parsed by safeParseFloat. For example, "5.00" and
            // "3.50" give 1.5, which formatMoney turns into the shown amount.
            val diffRebate =
                CommUtils.safeParseFloat(mOrder!!.orderTip.expectRebate) - CommUtils.safeParseFloat(mOrder!!.orderTip.realRebate)
            binding.orderTip.text = "佣金损失" + (CommUtils.formatMoney(diffRebate)) + "元，去找回"
            // Each axis repeats forever (INFINITE), scaling 1.0 to 1.2 and back
            // again, with the two running together. The set's duration of 1000 ms applies to each
            // child animator, so the tip pulses once per second for as long as it runs.
            val xAnimator = ObjectAnimator.ofFloat(binding.orderTip, "scaleX", 1.0f, 1.2f, 1.0f)
            xAnimator.repeatCount = ObjectAnimator.INFINITE
            val yAnimator = ObjectAnimator.ofFloat(binding.orderTip, "scaleY", 1.0f, 1.2f, 1.0f)
            yAnimator.repeatCount = ObjectAnimator.INFINITE

            // duration is set before start(), so both child animators run at 1000 ms.
            mTipAnimator = AnimatorSet().apply {
                playTogether(xAnimator, yAnimator)
                duration = 1000
                start()
            }

            binding.orderTip.setOnClickListener {
                // The dialog gets a Product built only from productId.
                FindRebateDialog(this, Product(mOrder!!.productId)).show()
            }
        } else {
            layoutParams.height = 0
        }
        binding.tipLayout.layoutParams = layoutParams

        binding.orderType.text = mOrder!!.orderType
        // Unlike the tip, this background uses one colour for fill and border and passes only a
        // corner radius.
        binding.orderType.background = CommUtils.getRoundBg("#FEEFEF", "#FEEFEF", 4.0f)

        // Every block from here on copies a view's current text into a SpannableString and sizes
        // the whole string. These blocks must run after the final text of each view is assigned. A
        // later assignment to a view such as orderStatus or orderTip would replace the sized
        // text and lose the span.
        titleText = SpannableString(binding.title.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.title.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = titleText

        // orderText and rebateText get size 50 and orderType gets 35; every other label and value
        // here gets 42.
        titleText = SpannableString(binding.orderText.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0,
            binding.orderText.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderText.text = titleText

        titleText = SpannableString(binding.textOrderStatus.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textOrderStatus.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textOrderStatus.text = titleText

        // Only the text is replaced, so the info icon set on orderStatus earlier stays in place.
        titleText = SpannableString(binding.orderStatus.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderStatus.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderStatus.text = titleText

        titleText = SpannableString(binding.textOrderPayPrice.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textOrderPayPrice.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textOrderPayPrice.text = titleText

        titleText = SpannableString(binding.orderPayPrice.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderPayPrice.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderPayPrice.text = titleText

        titleText = SpannableString(binding.orderNum.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderNum.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderNum.text = titleText

        titleText = SpannableString(binding.textOrderNum.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textOrderNum.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textOrderNum.text = titleText

        titleText = SpannableString(binding.textOrderId.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textOrderId.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textOrderId.text = titleText

        titleText = SpannableString(binding.orderId.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderId.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderId.text = titleText

        titleText = SpannableString(binding.textOrderCreateTime.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textOrderCreateTime.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textOrderCreateTime.text = titleText

        titleText = SpannableString(binding.orderCreateTime.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderCreateTime.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderCreateTime.text = titleText

        titleText = SpannableString(binding.textOrderEarnTime.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textOrderEarnTime.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textOrderEarnTime.text = titleText

        titleText = SpannableString(binding.orderEarnTime.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderEarnTime.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderEarnTime.text = titleText

        // The two refund rows are re-sized even when the tkStatus -100 branch has hidden them.
        titleText = SpannableString(binding.textOrderRefund.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textOrderRefund.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textOrderRefund.text = titleText

        titleText = SpannableString(binding.orderRefund.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderRefund.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderRefund.text = titleText

        // These refund-amount views are sized whether or not refundTag made them visible.
        titleText = SpannableString(binding.orderRefundMoney.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderRefundMoney.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderRefundMoney.text = titleText

        titleText = SpannableString(binding.orderRefundMoneyText.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderRefundMoneyText.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderRefundMoneyText.text = titleText

        titleText = SpannableString(binding.orderRefundRebateText.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderRefundRebateText.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderRefundRebateText.text = titleText

        titleText = SpannableString(binding.orderRefundRebateMoney.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderRefundRebateMoney.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderRefundRebateMoney.text = titleText

        titleText = SpannableString(binding.rebateText.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0,
            binding.rebateText.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.rebateText.text = titleText

        titleText = SpannableString(binding.textRebate.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textRebate.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textRebate.text = titleText

        titleText = SpannableString(binding.rebate.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.rebate.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.rebate.text = titleText

        titleText = SpannableString(binding.textRebateReceiveStatus.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textRebateReceiveStatus.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textRebateReceiveStatus.text = titleText

        titleText = SpannableString(binding.rebateReceiveStatus.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.rebateReceiveStatus.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.rebateReceiveStatus.text = titleText

        titleText = SpannableString(binding.textRebateReceiveTime.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.textRebateReceiveTime.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textRebateReceiveTime.text = titleText

        titleText = SpannableString(binding.rebateReceiveTime.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.rebateReceiveTime.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.rebateReceiveTime.text = titleText

        // The tip's text is sized even when its height is 0; in that case it is whatever text the
        // layout gave it.
        titleText = SpannableString(binding.orderTip.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderTip.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderTip.text = titleText

        titleText = SpannableString(binding.orderType.text.toString())
        titleText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0,
            binding.orderType.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderType.text = titleText
    }


    /**
     * Routes a tap on the product area by order type. Only type 0 and types outside 1, 2, 5 and 6
     * open a product page; 1, 2, 5 and 6 only show a toast naming another app.
     */
    private fun gotoDetailPage(order: Order) {
        if (order.type == 0) {
            // gotoProductDetail is not declared in this class; it is called with a Product built
            // from productId.
            gotoProductDetail(Product(order.productId))
            return
        }
        // Types 1 and 2 share one message; 5 and 6 each have their own.
        when (order.type) {
            1, 2 -> CommUtils.toast("请在抖音App查看商品详情")
            5 -> {
                CommUtils.toast("请在美团App查看商品详情")
            }
            6 -> {
                CommUtils.toast("请在饿了么App查看商品详情")
            }
            else -> {
                // Type 3 maps to product type 5 and type 4 to product type 6. Any other type keeps
                // the Product constructor's own value.
                val intent = Intent(this, ProductDetailActivity::class.java)
                val product = Product(order.productId)
                if (order.type == 0) {
                    product.type = 0
                } else if (order.type == 3) {
                    product.type = 5
                } else if (order.type == 4) {
                    product.type = 6
                }
                // The product is passed under the "product" key, which ProductDetailActivity must
                // read.
                intent.putExtra("product", product)
                startActivity(intent)
            }
        }
    }

    /**
     * Shows loading, then fetches the order on a new thread. The result is delivered on the main
     * thread, so the callbacks can touch views and call init().
     */
    private fun requestOrderDetail() {
        showLoading()
        // mOrderId is the id from the intent extra, or the tradeId of a passed order when called
        // through retry.
        NetService.instance.coreService.getOrderDetail(mOrderId!!)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SuccessConsumer<Response<Order>>(this) {
                    // The base hands a failed answer to fail(); its not-found view is in onResult.
                    override fun fail(response: Response<Order>) = onResult(response)

                    // A successful answer stores its data and renders it. Any other answer shows
                    // the not-found view and the friend dialog.
                    override fun onResult(response: Response<Order>) {
                        if (response.success()) {
                            // response.data becomes mOrder, which init() then dereferences.
                            mOrder = response.data
                            init()
                        } else {
                            // mNetWorkError separates this not-found case (false) from the network
                            // failure in onError (true).
                            mNetWorkError = false
                            // The order number is added to the message only when mOrder is null,
                            // which is the case when no bean was passed.
                            val msg = if (mOrder != null) {
                                "未找到该订单信息"
                            } else {
                                "未找到该订单信息\n当前订单号为：$mOrderId"
                            }
                            // The button text of the fail view differs from the network case
                            // below, which offers a plain retry.
                            showFailView(R.mipmap.icon_no_data, msg, "重新输入订单号", 0)
                            // The dialog is shown again on each not-found answer, including after
                            // a retry.
                            AddWechatFriendDialog(this@OrderDetailActivity).show()
                        }
                    }

                },
                object : ErrorConsumer(this) {
                    // Network failures share the same icon as not-found but use a retry text
                    // instead.
                    override fun onError() {
                        mNetWorkError = true
                        showFailView(R.mipmap.icon_no_data, "亲，网络似乎有点小异常", "点击重试", 0)
                    }
                }
            )
    }

    /**
     * Repeats the same request with the stored mOrderId; nothing is reset first.
     */
    override fun retryRequest() {
        requestOrderDetail()
    }

    /**
     * mTipAnimator is null when the tip was never shown, and the safe call then skips the cancel.
     */
    override fun onDestroy() {
        // The tip's animation repeats forever until it is cancelled here.
        mTipAnimator?.cancel()
        super.onDestroy()
    }
}
