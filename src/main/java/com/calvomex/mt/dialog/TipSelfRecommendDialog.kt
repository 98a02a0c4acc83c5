/*
 * Shows an informational dialog with a title and a single confirm button that only dismisses it.
 * The body text depends on orderType. The value 3 selects one plain-text explanation, and every
 * other value selects a second text whose parenthesized part is shown in the app's main color. The
 * method then sets left alignment and rounded backgrounds, and finally applies a size span to the
 * title and confirm texts.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import com.calvomex.mt.R
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogQuestionBinding
import com.calvomex.mt.utils.CommUtils

class TipSelfRecommendDialog(context: Context, private val orderType: Int) : BaseDialog(context) {

    // Inflates the layout on first use and sets it as the dialog content
    private val binding: DialogQuestionBinding by inflate()

    override fun initView() {
        binding.title.text = "温馨提示"
        binding.confirm.setOnClickListener { dismiss() }
        // Only the value 3 is checked, so any other orderType, including unexpected ones, gets the
        // second text.
        if (orderType == 3) {
            binding.content.text =
                "该订单为比价订单。当您在拼多多有该商品的浏览行为，再跳转到“美兔优选”下单，此时拼多多会将该订单作为「比价订单」结算（佣金为0）。为了避免出现比价订单，可以按照如下方式来规避：\n" +
                        "\n" +
                        "1：从美兔优选App上面搜索商品下单；\n" +
                        "2：在拼多多的一个账号浏览商品，然后复制「商品标题」在美兔App上搜索该商品并下单；\n" +
                        "3：已经被判定为比价订单，可以直接在美兔App分享商品，然后再另一个账号下单。"
        } else {
            val text =
                "当您在淘宝有该商品的浏览行为，再跳转到“美兔优选”下单，淘宝会将该订单作为「比价订单」结算，此时佣金将与页面上的不一致（佣金预估减少1/3左右）。正确下单方式如下：\n" +
                        "1、从淘宝复制链接后打开美兔优选添加到收藏(收藏位于产品详情页左下角)，然后关闭淘宝App，等待5~10分钟后在收藏夹点击商品并完成下单即可；\n" +
                        "2、直接在美兔优选首页上方搜索功能搜索想要的商品，跳转淘宝下单。"
            val ss = SpannableString(text)
            // The span starts one index past the first "(" and ends at the first ")", so only the
            // text inside the parentheses is colored. For example, with "(" at index 10 and ")" at
            // index 20, indices 11 to 19 are colored. Both characters occur in the literal, so
            // neither indexOf call returns -1.
            val highlightStart = text.indexOf("(") + 1
            val highlightEnd = text.indexOf(")")
            ss.setSpan(
                ForegroundColorSpan(context.getColor(R.color.main_color)),
                highlightStart,
                highlightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.content.text = ss
        }

        binding.content.gravity = Gravity.LEFT //水平左对齐
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.confirm.background =
            CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)

        // This block reads the title text set at the top of initView, so it has to run after that
        // assignment; the confirm block below instead wraps whatever label the layout supplies.
        binding.title.let {
            val ss = SpannableString(it.text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                0,
                it.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }

        binding.confirm.let {
            val ss = SpannableString(it.text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                it.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }
    }

}
