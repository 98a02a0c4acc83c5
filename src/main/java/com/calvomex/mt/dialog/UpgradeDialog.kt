/*
 * Shows an upgrade prompt filled from an UpgradeInfo: its title, its content parsed as HTML, and a
 * fixed confirm label. When mustUpgrade is 1, the cancel button is hidden and the confirm button
 * widens to half the screen. Backgrounds come from CommUtils.getRoundBg. Each text view is then
 * re-wrapped at a size from CommUtils.getFontSize, so that step must stay after the texts are
 * assigned. Confirm calls CommUtils.mark and then dismisses; cancel only dismisses.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import com.calvomex.mt.bean.UpgradeInfo
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

class UpgradeDialog(context: Context, private val bean: UpgradeInfo) : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        binding.title.text = bean.title
        // Html.fromHtml turns the content's markup into styled text; the later resize step
        // rebuilds this view from text.toString(), keeping only its characters.
        binding.content.text=Html.fromHtml(bean.content)
        binding.confirm.text="立即升级"
        // Only the exact value 1 makes the upgrade mandatory; any other value leaves cancel
        // visible.
        if (bean.mustUpgrade==1){
            binding.cancel.visibility= View.GONE
            val params : ViewGroup.LayoutParams =binding.confirm.layoutParams
            // The width is the screen's x size halved and truncated to an int, e.g. 1080 px gives
            // 540 px.
            params.width=(CommUtils.screenSize.x*0.5f).toInt()
            binding.confirm.layoutParams=params
        }

        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.confirm.setOnClickListener {
            // mark runs before dismiss, so it fires while the dialog is still showing.
            CommUtils.mark()
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        // 标题
        binding.title.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            // The span runs from 0 to the text's length, covering the whole title at an absolute
            // size; the exclusive flags stop later inserts at either end from inheriting it.
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
        // 内容
        binding.content.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
        // 确定
        binding.confirm.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
        // 取消
        binding.cancel.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
    }
}
