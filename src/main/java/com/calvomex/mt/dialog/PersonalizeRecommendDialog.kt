/*
 * Tells the user whether personalized recommendation is on, based on the cached
 * "show_personalize_recommend" flag (true when nothing is stored), and offers to flip it. The
 * message and the confirm label depend on that flag. Confirm writes the opposite value, shows a
 * toast and dismisses; cancel only dismisses. Font sizes are applied last, after every text has
 * been set.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

/**
 * 个性化推荐
 */
class PersonalizeRecommendDialog(context: Context) : BaseDialog(context) {

    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        val isOpen = Cache.get("show_personalize_recommend", true)
        binding.title.text = "温馨提示"
        if (isOpen) {
            binding.content.text = "您当前正在使用「个性化推荐」功能，系统将为您推荐适合您的内容，如需关闭，请点击「去关闭」按钮。"
            binding.confirm.text = "去关闭"
        } else {
            binding.content.text =
                "当前已关闭「个性化推荐」功能，「个性化推荐」功能将为您推荐适合您的内容，如需打开，请点击「去打开」按钮。"
            binding.confirm.text = "去打开"
        }
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.confirm.setOnClickListener {
            // isOpen was read once when the view was built, so confirm stores the inverse of that
            // snapshot. A true flag is written as false with the "closed" toast, and otherwise
            // true with the "opened" toast.
            Cache.put("show_personalize_recommend", !isOpen)
            if (isOpen) {
                CommUtils.toast("已关闭")
            } else {
                CommUtils.toast("已打开")
            }
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }
        // This block must run after the texts above are assigned; if it ran earlier, those
        // assignments would replace the sized text. Each view's text is rebuilt from its plain
        // string with one size span over its full length: 50 for the title and 44 for the content
        // and both buttons.
        binding.apply {
            title.text = SpannableString(title.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                    0,
                    title.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            content.text = SpannableString(content.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                    0,
                    content.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            confirm.text = SpannableString(confirm.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                    0,
                    confirm.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            cancel.text = SpannableString(cancel.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                    0,
                    cancel.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
