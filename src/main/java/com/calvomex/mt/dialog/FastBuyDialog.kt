/*
 * Lets the user toggle a fast-buy mode stored in Cache under "show_fast_buy". initView reads the
 * flag once and uses it to pick the confirm label and the status line. It then builds the
 * instructions as HTML so that key phrases show in red. Confirm writes back the negated flag and
 * toasts the new state. Because the flag is captured when the view is built, each showing flips it
 * at most once.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

class FastBuyDialog(context: Context) : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        // Defaults to false when nothing is stored, so the first showing offers to switch the mode
        // on.
        val switch = Cache.get("show_fast_buy",false)
        binding.title.text = "温馨提示"
        var content: String
        if (switch){
            binding.confirm.text = "去关闭"
            content = "抢购模式状态：<font color=\"#F2434B\">已打开</font><br>"
        }else{
            binding.confirm.text = "去打开"
            content = "抢购模式状态：<font color=\"#F2434B\">已关闭</font><br>"
        }
        // Html.fromHtml treats the "\n" characters as plain whitespace; only the <br> tags produce
        // line breaks.
        content += "为了方便直播商品抢购，开启“抢购模式”可" +
                "以更快的跳转淘宝完成下单。步骤如下：<br>\n" +
                "1：点击直播间商品，跳转到商品详情页；<br>\n" +
                "2：<font color=\"#F2434B\">「长按商品标题」</font>，选择<font color=\"#F2434B\">「复制链接」</font>；<br>\n" +
                "3：打开<font color=\"#F2434B\">「美兔优选App」</font>，此时将识别链接并跳转至淘宝页面，点击购买即可完成商品抢购。"
        binding.content.text = Html.fromHtml(content)
        // Adds extra spacing of getFontSize(12) between lines, with the multiplier left at 1.
        binding.content.setLineSpacing(CommUtils.getFontSize(12).toFloat(),1f)

        //处理UI
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        binding.confirm.setOnClickListener {
            // For example, if switch was true, this stores false and toasts the closed message.
            Cache.put("show_fast_buy",!switch)
            if (switch){
                CommUtils.toast("已关闭")
            }else{
                CommUtils.toast("已打开")
            }
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // Only the title and the buttons get a size span here; the content keeps its HTML color
        // spans, which a toString() copy like these would drop.
        val title = SpannableString(binding.title.text.toString())
        title.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, binding.title.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.title.text = title

        val confirm = SpannableString(binding.confirm.text.toString())
        confirm.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.confirm.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.confirm.text = confirm

        val cancel = SpannableString(binding.cancel.text.toString())
        cancel.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.cancel.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cancel.text = cancel
    }
}
