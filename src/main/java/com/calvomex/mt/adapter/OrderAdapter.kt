/*
 * Binds an order to a list row: it derives a status label from refund and settlement codes, fills
 * the texts and image, and routes taps by the order's platform type. For type-0 lists with a tip
 * flagged, it starts a pulsing "lost rebate" badge. That animator is stored in the view's tag, so
 * a later bind or a recycle can stop it. Last, it wraps each text in a fixed-size span.
 */
package com.calvomex.mt.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvomex.mt.bean.Order
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.ItemOrderBinding
import com.calvomex.mt.dialog.FindRebateDialog
import com.calvomex.mt.dialog.TipSelfRecommendDialog
import com.calvomex.mt.ui.OrderDetailActivity
import com.calvomex.mt.utils.CommUtils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * type selects the money line: 0 shows the buyer rebate and enables the lost-rebate badge, and any
 * other value shows the commission instead.
 */
class OrderAdapter(context: Context, private val type: Int) :
    BaseAdapter<Order>(context) {

    /**
     * createTime is treated as epoch milliseconds and shown in this pattern.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun bindItem(holder: BindingViewHolder<*>, bean: Order) {
        val binding = holder.binding as ItemOrderBinding
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", null, 0f, 8f)
        //店铺名称
        if (bean.sellerShopTitle.length > 10) {
            // Titles over ten characters keep their first ten plus "...", so a 12-character name
            // shows as 13 characters.
            binding.shopTitle.text = bean.sellerShopTitle.substring(0, 10) + "..."
        } else {
            binding.shopTitle.text = bean.sellerShopTitle
        }
        //订单状态
        var status = ""

        // Refund codes take precedence, then the deposit flag, then refundTag, and only then
        // tkStatus. For example, refundStatus 3 falls past 4, 2 and 11 into "维权中...". Codes
        // matched by no branch leave the label empty.
        if (bean.refundStatus == 4) {
            status = "维权创建"
        } else if (bean.refundStatus == 2) {
            status = "维权成功"
        } else if (bean.refundStatus == 11) {
            status = "发生多次维权，待处理"
        } else if (bean.refundStatus > 0) {
            status = "维权中..."
        } else if (bean.deposit) {
            status = "预售订单"
        } else if (bean.refundTag == 1) {
            status = "维权订单"
        } else if (bean.tkStatus == 3) {
            status = "已结算"
        } else if (bean.tkStatus == 12) {
            status = "已付款"
        } else if (bean.tkStatus == 13) {
            status = "已失效"
        } else if (bean.tkStatus == 14) {
            status = "订单成功"
        } else if (bean.tkStatus == 15) {
            status = "审核失败"
        } else if (bean.tkStatus == 16) {
            status = "已处罚"
        } else if (bean.tkStatus == -100) {
            status = "无效订单"
        }
        // A non-empty flowSource is appended in brackets, for example "已付款(xx)". INVISIBLE rather
        // than GONE keeps the icon's space, so the row layout does not shift.
        if (!CommUtils.isEmpty(bean.flowSource)) {
            status = status + "(" + bean.flowSource + ")"
            binding.iconInfo.visibility = View.VISIBLE
        } else {
            binding.iconInfo.visibility = View.INVISIBLE
        }
        // The listener is cleared in the else branch because rows are reused; otherwise an invalid
        // order's dialog would stay on a later row.
        if (bean.tkStatus == -100) {
            binding.orderStatus.setOnClickListener {
                TipSelfRecommendDialog(context, bean.type).show()
            }
        } else {
            binding.orderStatus.setOnClickListener(null)
        }
        // This listener is set on every bind and returns early when flowSource is empty, although
        // the icon is then invisible anyway.
        binding.iconInfo.setOnClickListener {
            if (CommUtils.isEmpty(bean.flowSource)) {
                return@setOnClickListener
            }
            TipSelfRecommendDialog(context, bean.type).show()
        }
        binding.orderStatus.text = status
        //图片
        ImageLoader.displayImage(bean.pic, binding.image)
        //商品标题
        binding.productTitle.text = bean.productTitle
        //返利或者分佣
        if (type == 0) {
            binding.rebate.text = bean.redMoney + "元返利"
        } else {
            binding.rebate.text = bean.parentMoney + "元分佣"
        }
        //价格
        val priceText = SpannableString("合计付款￥ " + bean.payPrice)
        // Index 6 is the end of the prefix "合计付款￥ " (five characters plus a space), so the smaller
        // size covers the label and the red colour covers only the amount.
        priceText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(35)),
            0,
            6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        priceText.setSpan(
            ForegroundColorSpan(Color.parseColor("#F2434B")),
            6,
            priceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.productPrice.text = priceText
        //整项点击事件
        binding.root.setOnClickListener {
            // Types 1, 2, 5 and 6 only show a toast naming the app to use; every other type opens
            // the detail screen with the whole order as an extra.
            when (bean.type) {
                1, 2 -> CommUtils.toast("请在抖音App查看商品详情")
                5 -> CommUtils.toast("请在美团App查看商品详情")
                6 -> CommUtils.toast("请在饿了么App查看商品详情")
                else -> {
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    intent.putExtra("bean", bean)
                    context.startActivity(intent)
                }
            }
        }
        //图片点击事件
        binding.image.setOnClickListener {
            when (bean.type) {
                0, 3, 4 -> {
                    // Order types 3 and 4 become product types 5 and 6, and 0 stays 0; for
                    // example, an order of type 4 opens a product with type 6.
                    val product = Product(bean.productId)
                    product.type = if (bean.type == 3 || bean.type == 4) {
                        bean.type + 2
                    } else {
                        bean.type
                    }
                    gotoProductDetail(product)
                }
                1, 2 -> CommUtils.toast("请在抖音App查看商品详情")
                5 -> CommUtils.toast("请在美团App查看商品详情")
                6 -> CommUtils.toast("请在饿了么App查看商品详情")
                else -> {
                    CommUtils.toast("请在对应平台查看商品详情")
                }
            }
        }
        //下单时间
        binding.redInfo.text = "下单时间：" + mFormat.format(Date(bean.createTime))
        //返利损失提示
        // The pulse an earlier bind started on this view is stopped, so at most one runs.
        (binding.orderTip.tag as? AnimatorSet)?.cancel()
        // clearAnimation stops view animations, and the cancel above stops the AnimatorSet;
        // together they leave a reused row still.
        binding.orderTip.clearAnimation()
        // The badge needs both the flag and a type-0 list; otherwise it is hidden.
        if (bean.showOrderTip && type == 0) {
            binding.orderTip.visibility = View.VISIBLE
            binding.orderTip.background =
                CommUtils.getRoundBg("#FFFFFF", "#F2434B", 1f, 30f)
            // This gives 8dp of horizontal padding and 4dp of vertical padding.
            val padding = CommUtils.dp2px(8f)
            binding.orderTip.setPadding(padding, padding / 2, padding, padding / 2)
            // The loss is the expected rebate minus the real one; for example, "12.5" and "10"
            // give 2.5.
            val loss = CommUtils.safeParseFloat(bean.orderTip.expectRebate) -
                    CommUtils.safeParseFloat(bean.orderTip.realRebate)
            binding.orderTip.text = "返利损失" + CommUtils.formatMoney(loss) + "元，去找回"
            // Each axis pulses to 1.2x and back once a second, in step, until the row is bound again
            // or recycled.
            val scaleXAnim = ObjectAnimator.ofFloat(binding.orderTip, "scaleX", 1.0f, 1.2f, 1.0f)
            scaleXAnim.repeatCount = ValueAnimator.INFINITE // 设置重复次数，-1表示无限重复
            val scaleYAnim = ObjectAnimator.ofFloat(binding.orderTip, "scaleY", 1.0f, 1.2f, 1.0f)
            scaleYAnim.repeatCount = ValueAnimator.INFINITE // 设置重复次数，-1表示无限重复
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnim, scaleYAnim)
            // The 1000 ms duration is applied to both children, so each half-pulse from 1.0 to 1.2
            // takes half a second.
            animatorSet.duration = 1000
            animatorSet.start()
            // The view's tag is the only handle on the running animator, and onViewRecycled reads
            // it from here.
            binding.orderTip.tag = animatorSet
            binding.orderTip.setOnClickListener {
                FindRebateDialog(context, Product(bean.productId)).show()
            }
        } else {
            binding.orderTip.visibility = View.GONE
        }

        // From here, every text set above is rebuilt with one absolute size across its full
        // length; all of them must already be assigned, because each reads the view's current
        // text.
        binding.orderType.text = bean.orderType
        binding.orderType.background =
            CommUtils.getRoundBg("#FEEFEF", "#FEEFEF", 4f)

        var spannableString = SpannableString(binding.shopTitle.text.toString())
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0,
            binding.shopTitle.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.shopTitle.text = spannableString

        spannableString = SpannableString(binding.orderStatus.text.toString())
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderStatus.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderStatus.text = spannableString

        spannableString = SpannableString(binding.productTitle.text.toString())
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(40)), 0,
            binding.productTitle.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.productTitle.text = spannableString

        spannableString = SpannableString(binding.rebate.text.toString())
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.rebate.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.rebate.text = spannableString

        spannableString = SpannableString(binding.redInfo.text.toString())
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0,
            binding.redInfo.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.redInfo.text = spannableString

        // This also runs when the badge is GONE, and then it re-wraps whatever text the view kept
        // from an earlier bind.
        spannableString = SpannableString(binding.orderTip.text.toString())
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0,
            binding.orderTip.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderTip.text = spannableString


        spannableString = SpannableString(binding.orderType.text.toString())
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0,
            binding.orderType.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.orderType.text = spannableString

    }

    // A recycled row's pulse stops with it; the next bind starts its own.
    override fun onViewRecycled(holder: BindingViewHolder<*>) {
        ((holder.binding as ItemOrderBinding).orderTip.tag as? AnimatorSet)?.cancel()
    }
}
