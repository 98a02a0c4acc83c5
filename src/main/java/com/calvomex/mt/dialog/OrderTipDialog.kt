/*
 * Warns the user that some items' rebates came in below expectation and offers to open
 * OrdersActivity. initView builds the message from the item count and the summed shortfall, then
 * highlights both numbers with size, bold and colour spans. It then applies the shared round
 * backgrounds, click handlers and label sizes. The title and confirm labels are set in code before
 * their size spans are applied, so the spans wrap the new text, while the cancel label keeps its
 * layout text.
 */
package com.calvomex.mt.dialog

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.calvomex.mt.bean.OrderTip
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.ui.OrdersActivity
import com.calvomex.mt.utils.CommUtils

class OrderTipDialog(
    context: Context,
    val beans: List<OrderTip>
) : BaseDialog(context) {

    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        with(binding) {
            title.text = "温馨提示"
            confirm.text = "去查看"
            // money is the total shortfall: each item adds its parsed expectRebate minus its
            // parsed realRebate. For example, items with 10.5/3 and 4/4 give 7.5 + 0 = 7.5, and an
            // item paid above expectation lowers the total.
            var money = 0F
            beans.forEach { money += CommUtils.safeParseFloat(it.expectRebate) - CommUtils.safeParseFloat(it.realRebate) }

            val message =
                "系统检测到您有" + beans.size + "件商品返利异常，预估损失" + CommUtils.formatMoney(money) + "元返利，是否找回返利？"
            // The count and the formatted total go into the message as plain text, and each is
            // found again with indexOf, which returns the first match, to decide where its spans
            // go.
            content.text = message.let {
                SpannableString(it).apply {

                    // With 3 items, the first "3" in the message is the count, because the text
                    // before it holds no digits. Its three spans enlarge, bold and recolour just
                    // that substring.
                    val size = beans.size
                    var str = size.toString()
                    var start = it.indexOf(str)
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(55)),
                        start, start + str.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start, start + str.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#F2434B")),
                        start, start + str.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // formatMoney is called again with the same value, so the searched text equals
                    // what was inserted into the message.
                    str = CommUtils.formatMoney(money)
                    start = it.indexOf(str)
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(55)),
                        start, start + str.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start, start + str.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#F2434B")),
                        start, start + str.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // 确认
            confirm.background =
                CommUtils.getRoundBg(
                    "#Fb5154",
                    "#Fb5154",
                    50F
                )
            // 取消
            cancel.background =
                CommUtils.getRoundBg(
                    "#F2F2F2",
                    "#F2F2F2",
                    50F
                )
            root.background =
                CommUtils.getRoundBg(
                    "#FFFFFF",
                    "#FFFFFF", 8F
                )

            // Opens the orders list with a scene transition and then closes the dialog; no item
            // data is passed to the new screen.
            confirm.setOnClickListener {
                activity.startActivity(
                    Intent(activity, OrdersActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
                dismiss()
            }

            cancel.setOnClickListener {
                dismiss()
            }

            // Sizes are applied after the texts are set: the title at 50 and the buttons at 44.
            // Each size goes through getFontSize and is applied as pixels over the whole label.
            title.text = title.text.toString().let {
                SpannableString(it).apply {
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                        0, title.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            confirm.text = confirm.text.toString().let {
                SpannableString(it).apply {
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                        0, confirm.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            cancel.text = cancel.text.toString().let {
                SpannableString(it).apply {
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                        0, cancel.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
