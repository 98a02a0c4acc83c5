/*
 * Shows a consent dialog with the agreement text, in which four phrases are styled and three are
 * tappable links. Agreeing stores a flag in Cache, dismisses, and reports true to the listener.
 * Declining dismisses and finishes the activity, so the listener is never told false. initView
 * sets the labels and backgrounds, builds the spanned body, and then wraps each label in a size
 * span; the wrapping must come last because it reads each label's current text.
 */
package com.calvomex.mt.dialog

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.listener.OnCompleteListener
import com.calvomex.mt.ui.PrivateAbstractActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

/**
 * listener hears only from the confirm button, and since it is a public var it can be swapped
 * before the user taps.
 */
class PrivateDialog(context: Context, var listener: OnCompleteListener<Boolean>) :
    BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        // A tap outside the dialog does not dismiss it, so the choice is made through the buttons.
        setCanceledOnTouchOutside(false)
        binding.apply {
            title.text = "用户协议与隐私政策"
            confirm.text = "同意"
            cancel.text = "暂不使用"

            confirm.setOnClickListener {
                // The flag is written before the listener runs, so code reached from onComplete
                // already reads it as true.
                Cache.put("hasReadPrivateProtocol", true)
                dismiss()
                listener.onComplete(true)
            }

            cancel.setOnClickListener {
                dismiss()
                // Declining ends the activity instead of calling the listener, so callers waiting
                // on onComplete get no callback here.
                activity.finishAfterTransition()
            }

            confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
            cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
            root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

            // Every keyword below is looked up in this text, so edits here must keep all four
            // spelled exactly as their literals.
            val agreement = "感谢您信任并使用美兔优选！为了更好的提供服务，美兔优选会根据具体功能需要，收集必要的用户信息。请您务必审慎阅读，充分理解《用户协议》和《隐私政策》条款。\n\n点击「同意」按钮代表您已同意前述协议和以下的约定。\n\n1、为了保证您的账户安全（登录由淘宝官方提供安全保证，交易由淘宝官方App保证安全），平台仅仅保存您的用户昵称，且已经过加密处理；\n2、为了保障系统的稳定运行，系统需要您授予访问网络、相册(分享图片使用)、存储、电话状态(保证账户安全)权限，详细内容可参考《隐私政策摘要》；\n3、您可以访问、更正、删除您的个人信息，我们也为您提供删除、投诉渠道。"

            val keyword1 = "《用户协议》"
            // indexOf returns -1 when the keyword is absent, and setSpan then throws, so each
            // keyword must appear verbatim in agreement. Only its first occurrence is styled.
            val start1 = agreement.indexOf(keyword1)
            // 《用户协议》 is six UTF-16 chars, so if start1 were 40, end1 is 46 and the spans cover
            // indices 40 to 45, because setSpan's end is exclusive.
            val end1 = start1 + keyword1.length
            val span = SpannableString(agreement)
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#F2434B")),
                start1,
                end1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // The color span above and updateDrawState below both set the same red, so changing
            // the link color means editing both.
            span.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("title", "用户协议，隐私协议")
                        intent.putExtra("url", "http://support.example/support.htm")
                        context.startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Replaces the default link look (underline and link color) with plain red
                        // text.
                        ds.isUnderlineText = false
                        ds.color = Color.parseColor("#F2434B")
                    }
                },
                start1,
                end1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            val keyword2 = "《隐私政策》"
            // This literal does not match inside 《隐私政策摘要》, whose closing bracket follows different
            // characters, so it finds the first-paragraph occurrence.
            val start2 = agreement.indexOf(keyword2)
            val end2 = start2 + keyword2.length
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#F2434B")),
                start2,
                end2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            span.setSpan(
                object : ClickableSpan() {
                    // Same target as the first link, with identical title and url extras.
                    override fun onClick(widget: View) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("title", "用户协议，隐私协议")
                        intent.putExtra("url", "http://support.example/support.htm")
                        context.startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = Color.parseColor("#F2434B")
                    }
                },
                start2,
                end2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )


            val keyword3 = "《隐私政策摘要》"
            val start3 = agreement.indexOf(keyword3)
            val end3 = start3 + keyword3.length
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#F2434B")),
                start3,
                end3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            span.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Uses a scene transition built from activity, unlike the other two links,
                        // which start WebViewActivity through context with no options.
                        activity.startActivity(
                            Intent(activity, PrivateAbstractActivity::class.java),
                            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = Color.parseColor("#F2434B")
                    }
                },
                start3,
                end3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            val keyword4 = "点击「同意」按钮代表您已同意前述协议和以下的约定。"
            val start4 = agreement.indexOf(keyword4)
            val end4 = start4 + keyword4.length
            // Black, bold, and a larger size are stacked on the same range of the consent
            // sentence.
            span.setSpan(
                ForegroundColorSpan(Color.BLACK),
                start4,
                end4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            span.setSpan(
                StyleSpan(Typeface.BOLD),
                start4,
                end4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                start4,
                end4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            content.text = span
            // setTextColor colors only text without its own color span, so the four styled ranges
            // keep their colors.
            content.setTextColor(Color.parseColor("#464646"))
            // Without this movement method the ClickableSpans draw but do not respond to taps.
            content.movementMethod = LinkMovementMethod.getInstance()


            // Inside apply, title.text still reads the view's current text, which has the same
            // length as the new string, so the size span covers the whole label.
            title.text = SpannableString(title.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The button wrapping must follow the assignments at the top; otherwise it would wrap
            // whatever text the layout supplied.
            confirm.text = SpannableString(confirm.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, confirm.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            cancel.text = SpannableString(cancel.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, cancel.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
