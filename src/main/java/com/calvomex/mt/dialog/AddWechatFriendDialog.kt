/*
 * Shows a contact-customer-service prompt with confirm and cancel buttons. On confirm, it asks the
 * WeChat open SDK to open a customer-service chat with the contact URL from the app config, then
 * dismisses the dialog. The body shows built-in step-by-step text unless a non-empty showContent
 * is passed, which replaces it. After wiring the clicks, initView gives the dialog rounded
 * backgrounds and re-wraps each label's final text in a fixed size span, so any text change must
 * come before that styling block.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AddWechatFriendDialog(context: Context, private val showContent: String = "") : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()
    /**
     * Assigned at the start of initView and used only in the confirm click; initView runs from
     * BaseDialog.onCreate, so it is set before any click can happen.
     */
    private lateinit var mAPI: IWXAPI
    override fun initView() {
        mAPI = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID")
        binding.title.text = "联系客服"
        binding.confirm.text = "去咨询"
        binding.content.text = "添加美兔优选官方客服，咨询相关问题。步骤如下：\n1、点击“去咨询”按钮；\n2、系统将为您打开微信，即可与官方客服联系；\n3、如果无法联系客服，请通过\"我的\" -> \"意见反馈\"功能反馈问题，同时请提供微信号，方便客服联系您。"
        // The default "" keeps the built-in instructions; any non-empty text replaces them
        // entirely.
        if (!CommUtils.isEmpty(showContent)) {
            binding.content.text = showContent
        }
        binding.confirm.setOnClickListener {

            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = "WECHAT_CORP_ID"
            // The safe call leaves url null when the app has no config loaded.
            req.url = App.instance.config?.contactUrl
            mAPI.sendReq(req)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        //处理UI
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        // Each span is built from the text already set, so the override from showContent is what
        // gets sized; each span covers index 0 to the full length.
        val title = SpannableString(binding.title.text.toString())
        title.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, binding.title.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.title.text = title

        val content = SpannableString(binding.content.text.toString())
        content.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.content.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.content.text = content

        val confirm = SpannableString(binding.confirm.text.toString())
        confirm.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.confirm.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.confirm.text = confirm

        val cancel = SpannableString(binding.cancel.text.toString())
        cancel.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.cancel.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cancel.text = cancel
    }
}
