/*
 * Shows a one-button notice on DialogCommonBinding. initView sets a multi-line instruction
 * message, hides the cancel button and widens confirm to half the screen width. It styles the
 * parts with rounded CommUtils backgrounds and wraps each label's text in a size span. Pressing
 * confirm runs the callback and then dismisses, and no other shown path calls the callback.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

class PinTipDialog(context: Context,private val callback : ()->Unit) : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()
    override fun initView() {
        binding.title.setText("温馨提示")
        // The parts are joined with \n, so the message shows as four separate lines in the content
        // view.
        binding.content.setText(
            "拼多多授权需要微信扫码二次确认，请按如下步骤操作：\n" +
                    "1、当出现二维码页面时，请截图保存；\n" +
                    "2、打开维信，点击“扫一扫”，从相册选择“截图图片”即可；\n" +
                    "3、如果操作中有任何问题，请我们App内联系客服，客服将指导您操作。"
        )
        binding.confirm.setText("我清楚了")


        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        binding.cancel.visibility = View.GONE

        // The width is half the screen's x size, so a 1080 px wide screen gives 0.5 * 1080 = 540
        // px. The params are assigned back so the view picks up the change.
        var layoutParams = binding.confirm.layoutParams
        layoutParams.width = (CommUtils.screenSize.x*0.5f).toInt()
        binding.confirm.layoutParams = layoutParams

        binding.confirm.setBackground( CommUtils.getRoundBg("#Fb5154","#Fb5154",50f))
        binding.cancel.setBackground( CommUtils.getRoundBg("#F2F2F2","#F2F2F2",50f))
        binding.root.setBackground( CommUtils.getRoundBg("#FFFFFF","#FFFFFF",8f))
        binding.confirm.setOnClickListener{
            callback()
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        // Sizing runs after all texts are set, because each span covers the length of the view's
        // current text. The title uses size 50 and the rest use 44, both through
        // CommUtils.getFontSize.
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
