/*
 * Builds an account-deletion notice dialog whose body text has one clickable phrase; tapping it
 * opens AddWechatFriendDialog and closes this dialog. The confirm button only shows a toast that
 * points to customer service and then dismisses, so nothing here deletes data. The cancel button
 * just dismisses. At the end, the title and both buttons have their current text rewrapped in size
 * spans, so that text must already be set before those blocks run.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View

import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

class LogoutDialog(context: Context) : BaseDialog(context) {
    /**
     * Layout binding from the inflate() delegate; every view touched in initView comes from it.
     */
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        binding.title.text = "注销账户"
        binding.confirm.text = "去注销"

        val content = "\"注销账号\"将删除您在平台的所有数据，包括您的个人数据、订单数据、返利数据、日志数据等。数据一旦删除后将无法恢复，请您一定谨慎操作，否则相关损失由您全部承担。" +
                "如果您的账户有未确认返利订单，我们建议您领取返利后再注销账户；否则我们视为您放弃这些订单返利。为了确保注销账户是您本人操作，注销账号请联系官方微信客服(联系客服)，客服在核实您的身份信息后将通过公司安全管理人员删除您的相关数据，注销过程预计耗时1~15个工作日。" +
                "对于App未能满足您的需求，我们表示深深的歉意，期望我们在不断努力后能再次与您相遇。"
        val ssb = SpannableString(content)
        // The link range depends on this phrase being in content. If the text is edited to drop
        // it, linkStart becomes -1 and setSpan throws. Only its first occurrence becomes a link.
        val linkStart = content.indexOf("联系客服")
        // Sizes the whole body with getFontSize(44); the link span added next only adds color and
        // underline over part of it.
        ssb.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(44)),
            0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            object : ClickableSpan() {
                // 显示样式样式
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true      // 使用下划线
                    ds.color = Color.parseColor("#F2434B")
                }

                // Opens the contact dialog from the hosting activity first, then closes this one.
                override fun onClick(widget: View) {
                    AddWechatFriendDialog(activity).show()
                    dismiss()
                }
            },
            linkStart,
            linkStart + "联系客服".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass touches to a ClickableSpan, so the
        // link would not respond.
        binding.content.movementMethod = LinkMovementMethod.getInstance() // 设置事件可点击
        binding.content.text = ssb

        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        // Confirm does not start deletion; it only tells the user to contact support and closes.
        binding.confirm.setOnClickListener {
            CommUtils.toast("请联系客服完成注销账户哦~")
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }

        // Rewraps the title assigned above as a SpannableString with size 55, so it must stay
        // after that assignment.
        binding.title.run {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(55)),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(ss)
        }
        binding.confirm.run {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(ss)
        }
        // Cancel's text is never set in this class, so this wraps whatever text the view already
        // holds.
        binding.cancel.run {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(ss)
        }

    }

}
