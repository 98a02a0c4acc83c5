/*
 * Prompts the user to log in, reusing the common dialog layout with a fixed title, message and
 * confirm label. Confirm opens LoginActivity with a scene transition and dismisses the dialog at
 * once; cancel only dismisses it. The size spans are applied after all text is set, each one
 * wrapping a label's full text.
 */
package com.calvomex.mt.dialog

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.ui.LoginActivity
import com.calvomex.mt.utils.CommUtils

class LoginTipDialog(context: Context) : BaseDialog(context) {

    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        // Cancel keeps its label from the layout; only the title, content and confirm text are set
        // here.
        binding.title.text = "温馨提示"
        binding.content.text = "根据淘宝官方要求，领取优惠券、获得返利需要使用淘宝账号登录。"
        binding.confirm.text = "去登录"
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        binding.confirm.setOnClickListener {
            activity.startActivity(
                Intent(activity, LoginActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
            // The dismiss here is immediate, right after startActivity returns, unlike the delayed
            // dismiss in LoginDialog.
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // Order matters here: each span is built from the text set above, and any later text
        // assignment would replace the spanned text.
        binding.title.text = SpannableString(binding.title.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                0,
                binding.title.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.content.text = SpannableString(binding.content.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.content.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.confirm.text = SpannableString(binding.confirm.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.confirm.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.cancel.text = SpannableString(binding.cancel.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.cancel.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

}
