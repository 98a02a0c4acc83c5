package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.utils.CommUtils

/**
 * Permission prompt where confirm reports true and cancel reports false, each before the dialog
 * closes.
 */
class NoBasePermissionDialog(context: Context, val listener: OnResultListener<Boolean>) : BaseDialog(context) {
    // Inflates the layout through the binding's static inflate method and makes it the content view
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        binding.title.text = "温馨提示"
        binding.content.text = "为了保证程序的正常运行，系统将获取存储、设备ID(保证账号安全)权限。"
        binding.confirm.text = "去授权"
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        binding.confirm.setOnClickListener {
            listener.onComplete(true)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            listener.onComplete(false)
            dismiss()
        }
        // Sizes come after the texts, since setFontSize spans only the text present when it runs.
        binding.title.setFontSize(50)
        binding.content.setFontSize(44)
        binding.confirm.setFontSize(44)
        binding.cancel.setFontSize(44)
    }

    // Applies an absolute text size span over the whole current text
    private fun TextView.setFontSize(size: Int) {
        val string = SpannableString(text.toString())
        // The span covers index 0 to the full length.
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = string
    }
}
