/*
 * Shows a confirm/cancel prompt asking the user to install an app before ordering, with both the
 * message and the target store package chosen by type. initView fills the common dialog layout and
 * gives it rounded backgrounds. It wires confirm to open the app-store page for that package and
 * cancel to close the dialog, then wraps each label in a size span. The spans come last so that
 * they wrap the final text of each view.
 */
package com.calvomex.mt.dialog

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.utils.CommUtils

/**
 * type selects the message and the package. A value outside 0 to 3 keeps the layout's own content
 * text but still opens the type 0 package.
 */
class InstallDialog(context: Context, val type: Int) : BaseDialog(context) {

    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        binding.title.text = "温馨提示"

        // There is no else branch, so for an unknown type, content keeps whatever text the layout
        // gave it.
        when (type) {
            0 -> {
                binding.content.text = "为了保证交易资金安全，请安装淘宝官方App，只有安装App后才能下单哦！"
            }
            1 -> {
                binding.content.text = "为了保证交易资金安全，请安装抖音官方App，只有安装App后才能下单哦！"
            }
            2 -> {
                binding.content.text = "为了保证交易资金安全，请安装拼多多官方App，只有安装App后才能下单哦！"
            }
            3 -> {
                binding.content.text = "为了保证交易资金安全，请安装美团官方App，只有安装App后才能下单哦！"
            }
        }

        binding.confirm.text = "去安装"
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        binding.confirm.setOnClickListener {
            // The URI is built when confirm is tapped. Because type is a val, it always matches
            // the message that was shown.
            val uri = when (type) {
                1 -> {
                    "market://details?id=com.ss.android.ugc.aweme"
                }
                2 -> {
                    "market://details?id=com.xunmeng.pinduoduo"
                }
                3 -> {
                    "market://details?id=com.sankuai.meituan"
                }
                else -> {  // Taobao for type 0 and any other value
                    "market://details?id=com.taobao.taobao"
                }
            }

            // ACTION_VIEW on a market: URI is handled by whichever installed store claims that
            // scheme. If none does, startActivity throws ActivityNotFoundException and dismiss
            // below is not reached.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // NEW_TASK starts the store in its own task rather than on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )

            // The dialog closes only after the store launch has been requested.
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // Each label is rebuilt as a SpannableString whose span covers its whole text, at an
        // absolute size from CommUtils.getFontSize. Inside apply, binding.title.text still holds
        // the plain string, so its length is the span's end. Setting the text again after this
        // step would drop the span.
        binding.title.text = SpannableString(binding.title.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                0,
                binding.title.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.content.text = SpannableString(binding.content.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.content.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.confirm.text = SpannableString(binding.confirm.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.confirm.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.cancel.text = SpannableString(binding.cancel.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.cancel.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
