/*
 * Shows a confirm/cancel prompt on DialogCommonBinding. initView sets the title, message and
 * button labels, gives each part a rounded CommUtils background, wires the buttons, and then wraps
 * each label's current text in a size span. Only confirm reports to the listener, with true,
 * before dismissing. Cancel just dismisses, so the listener hears nothing then.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.utils.CommUtils

class PinAuthDialog(context: Context, val listener: OnResultListener<Boolean>) : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()
    override   fun initView(){
        binding.title.setText("温馨提示")
        binding.content.setText("根据拼多多官方要求，获得返利前需要先进行授权备案!")
        binding.confirm.setText("去授权")
        binding.confirm.setBackground( CommUtils.getRoundBg("#Fb5154","#Fb5154",50f))
        binding.cancel.setBackground( CommUtils.getRoundBg("#F2F2F2","#F2F2F2",50f))
        binding.root.setBackground( CommUtils.getRoundBg("#FFFFFF","#FFFFFF",8f))
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        binding.confirm.setOnClickListener{
            listener.onComplete(true)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        // The span steps read each view's text back, so they must stay after the setText calls
        // above; run earlier, they would size the old text and the new labels would lose the span.
        // SPAN_INCLUSIVE_INCLUSIVE also applies the size to text later inserted at either edge.
        val title = binding.title
        val titleText = SpannableString(title.text.toString())
        titleText.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, title.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        title.text = titleText
        val content = binding.content
        val contentText = SpannableString(content.text.toString())
        contentText.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, content.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        content.text = contentText
        val confirm = binding.confirm
        val confirmText = SpannableString(confirm.text.toString())
        confirmText.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, confirm.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        confirm.text = confirmText
        val cancel = binding.cancel
        val cancelText = SpannableString(cancel.text.toString())
        cancelText.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, cancel.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        cancel.text = cancelText
    }
}
