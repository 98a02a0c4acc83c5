/*
 * Guides a phone top-up through WeChat. The confirm button copies the given url to the clipboard,
 * then launches WeChat's launcher activity so the user can paste the link to a contact and open
 * it. Texts and click handlers are set first, backgrounds next, and font-size spans last so they
 * wrap the final strings.
 */
package com.calvomex.mt.dialog

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

class PhoneChargeDialog(context: Context, val url: String) : BaseDialog(context) {

    private val binding: DialogCommonBinding by inflate()

    /**
     * Silences lint's SetTextI18n warning for the hard-coded strings assigned below.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.apply {
            title.text = "温馨提示"
            confirm.text = "打开微信"
            // The four numbered steps describe the flow the confirm handler starts: copy the link,
            // open WeChat, paste it to a friend, then tap it.
            content.text = "为避免下载第三方App。话费充值步骤如下：\n" +
                    "\n" +
                    "1、点击“打开微信”按钮；\n" +
                    "2、系统将为您打开微信，选择某一个好友后，粘贴剪切板内容并发送好友；\n" +
                    "3、点击链接，选择对应的商品充值；\n" +
                    "4、如果不明白操作步骤，请在「我的」页面->「联系客服」，客服将指导您完成下单。"
            confirm.setOnClickListener {
                // The copy happens before the launch, so the clipboard already holds the url when
                // WeChat comes up.
                CommUtils.copy(url)
                val intent = Intent()
                // The launcher category plus the explicit component for package com.tencent.mm
                // target WeChat's main screen. FLAG_ACTIVITY_NEW_TASK is required when context is
                // not an Activity.
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val cmp = ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI"
                )
                intent.component = cmp
                context.startActivity(intent)
                dismiss()
            }
            cancel.setOnClickListener { dismiss() }
        }
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        // This is the same resizing pass as in the sibling dialogs: plain text rebuilt with one
        // size span, 50 for the title and 44 for the content and both buttons.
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
