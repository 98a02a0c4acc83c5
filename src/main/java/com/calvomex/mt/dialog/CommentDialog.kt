/*
 * Prompts the user to leave a review for a small cash reward. Confirm calls CommUtils.mark() and
 * dismisses the dialog; cancel only dismisses it. The dialog reuses the common dialog binding.
 * After the text and clicks are set, initView gives the buttons and root rounded backgrounds and
 * applies a fixed text size to every label.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

class CommentDialog(context: Context) : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        binding.title.text = "评论有奖"
        binding.confirm.text = "去评论"
        binding.content.text = "好评将获得支付宝现金红包(1~3元)。步骤如下：\n1、点击“去评论”按钮；\n2、系统将跳转到应用市场，5星好评(字数不低于20字,走心的评论红包更大哦)并截图；\n3、在\"我的\"页面点击联系客服，发送好评截图即可获取红包。"

        binding.confirm.setOnClickListener {
            CommUtils.mark()
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        //处理UI
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        // The title uses size 50 and the other labels use 44 through CommUtils.getFontSize; each
        // span runs from 0 to the full text length, so the whole label gets one size.
        val title = SpannableString(binding.title.text.toString())
        title.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, binding.title.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.title.text = title

        val content = SpannableString(binding.content.text.toString())
        content.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.content.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.content.text = content

        val confirm = SpannableString(binding.confirm.text.toString())
        confirm.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.confirm.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.confirm.text = confirm

        val cancel = SpannableString(binding.cancel.text.toString())
        cancel.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.cancel.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cancel.text = cancel
    }
}
