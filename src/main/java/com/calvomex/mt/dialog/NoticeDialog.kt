/*
 * Shows a notice whose HTML content, confirm label and action all come from the Notice passed in.
 * The action code decides both the layout and what confirm does: 0 hides cancel, 1 and 2 open
 * follow-up dialogs, and confirm always closes this dialog.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.calvomex.mt.bean.Notice
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

class NoticeDialog(context: Context, private val notice: Notice) : BaseDialog(context) {
    // Inflates the layout through the binding's static inflate method and makes it the content view
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        binding.title.text = "温馨提示"
        binding.content.text = Html.fromHtml(notice.content)
        binding.confirm.text = notice.confirmText
        // With action 0 only confirm remains, widened to half the screen width; for example, a
        // 1080 px wide screen gives 540 px.
        if (notice.action == 0) {
            binding.cancel.visibility = View.GONE
            val params = binding.confirm.layoutParams
            params.width = (CommUtils.screenSize.x * 0.5f).toInt()
            binding.confirm.layoutParams = params
        }
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        binding.confirm.setOnClickListener {
            if (notice.action == 1) {
                AddWechatFriendDialog(activity).show()
            } else if (notice.action == 2) {
                LoginDialog(activity).show()
            }
            // This runs after any follow-up dialog is shown; any other action value just closes
            // the dialog.
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }
        binding.title.setFontSize(50)
        binding.content.setFontSize(44)
        binding.confirm.setFontSize(44)
        binding.cancel.setFontSize(44)
    }

    // Applies an absolute text size span over the whole current text
    private fun TextView.setFontSize(size: Int) {
        // Passing the CharSequence itself keeps the spans from Html.fromHtml, so the size span is
        // added on top of the HTML styling.
        val string = SpannableString(text)
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = string
    }
}
