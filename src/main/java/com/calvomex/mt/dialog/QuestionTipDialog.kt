/*
 * Shows a message dialog whose title and body come from the constructor and whose single confirm
 * button only dismisses it. After setting the texts and backgrounds, it wraps each text in a
 * SpannableString with a size span, with the title larger than the body and the button.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogQuestionBinding
import com.calvomex.mt.utils.CommUtils

class  QuestionTipDialog(context: Context , private val mTitle: String, private val message: String) :
    BaseDialog(context) {

    private val binding: DialogQuestionBinding by inflate()

    override fun initView() {
        binding.apply {
            title.text = mTitle
            content.text = message
            confirm.setOnClickListener {
                dismiss()
            }

            root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
            confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)

            // The wrap reads the text set just above, so it must stay after those assignments;
            // each span runs from 0 to the full text length.
            title.text = SpannableString(title.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            content.text = SpannableString(content.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, content.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            confirm.text = SpannableString(confirm.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, confirm.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
