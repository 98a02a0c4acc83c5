/*
 * Asks the user to bind WeChat, using the same common layout with fixed title, message and confirm
 * texts. Confirm sends a WeChat authorization request through the SDK and dismisses the dialog two
 * seconds later via the App handler; cancel dismisses at once. Backgrounds and per-view text sizes
 * are applied as in the other dialogs, after the texts are set, because each size step reads the
 * text already in its view.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatBindDialog(context: Context) : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        binding.title.text = "温馨提示"
        binding.content.text = "为了保证账户的安全性，请绑定微信。绑定后可以使用微信登录，解锁更多省钱、赚钱功能。"
        binding.confirm.text="去绑定"
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.confirm.setOnClickListener {
            // The API object is created anew on every tap, bound to this dialog's activity and the
            // given app id.
            val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
            // 发送授权登陆信息
            val req = SendAuth.Req()
            // snsapi_userinfo asks WeChat for user-info authorization; the state value is returned
            // in WeChat's response so its handler can recognise this request.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_app"
            api.sendReq(req)
            // Dismissal is posted to the App's shared handler 2000 ms later rather than done at
            // once, so the dialog stays visible after the request is sent.
            App.instance.handler.postDelayed({
                dismiss()
            }, 2000)
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        // 标题
        binding.title.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            // The title gets size 50, and the content and both buttons get 44, matching the
            // upgrade dialog.
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
        // 内容
        binding.content.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
        // 确定
        binding.confirm.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
        // 取消
        binding.cancel.apply {
            val s = SpannableString(text.toString()) // 转换为SpannableString对象
            s.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置字体大小
            text = s
        }
    }
}
