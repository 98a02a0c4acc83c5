/*
 * Shows a tips dialog, in the common dialog layout, with the steps for getting a rebate order
 * tracked again for the given product. A link in the steps text opens the add-friend dialog.
 * Confirm opens the product's detail page and cancel just closes; every path dismisses this
 * dialog. Texts are set first and styled last, because each size span is built from the text
 * already on its view.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

/**
 * 提示找回订单
 */
class FindRebateDialog(context: Context, val product: Product) : BaseDialog(context) {
    /**
     * Inflating lazily means setContentView runs on the first read of binding, so that
     * first read must come after any window setup.
     */
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {

        binding.title.text = "温馨提示"
        binding.confirm.text = "去找回"
        val content =
            """
步骤如下：
1、点击「去找回」按钮将跳转到商品详情页；
2、添加到收藏夹(收藏位于产品详情页左下角)，然后关闭淘宝App；
3、等待5~10分钟后在收藏夹点击商品并完成下单。
4、比较佣金是否比之前高。如果该笔订单返利高，则对之前的订单做退款处理；否则退掉该笔订单，然后等待1小时后再下单观察。
5、如果返利仍然低，则联系客服解决。
            """.trimIndent()
        val spannableString = SpannableString(content)
        // The link starts at the first occurrence of the contact phrase and ends at the fixed
        // offset 163, so both must stay within the content text or setSpan throws.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 联系客服
                AddWechatFriendDialog(activity).show()
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                // 去掉下划线
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#F2434B")
            }
        }, content.indexOf("联系客服"), 163, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.content.text = spannableString
        // Without LinkMovementMethod the TextView never routes touches to the ClickableSpan, so
        // the link would not respond.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        binding.confirm.setOnClickListener {
            activity.gotoProductDetail(product)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // 设置字体大小
        binding.title.text = SpannableString(binding.title.text.toString()).apply {
            // The span covers the whole title, and false makes the getFontSize value count as
            // pixels, not dips; a later plain assignment to title.text would drop it.
            setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50), false), 0, binding.title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.confirm.text = SpannableString(binding.confirm.text.toString()).apply {
            setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44), false), 0, binding.confirm.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.cancel.text = SpannableString(binding.cancel.text.toString()).apply {
            setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44), false), 0, binding.cancel.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
