/*
 * Shows a withdrawal confirmation dialog whose body states the current user's remaining balance,
 * with the amount in red and a larger size than the text around it. initView styles the views,
 * builds the spanned message and wires the buttons: confirm calls settle and cancel only
 * dismisses. settle sends the request off the main thread and handles the result on the main
 * thread. Every outcome hides the loading indicator. Only a response with non-null data notifies
 * mListener and closes the dialog; every other outcome re-enables confirm so the user can try
 * again.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * mListener gets onComplete with an empty string only after a withdrawal returns non-null data; it
 * is never called on cancel or on any failure.
 */
class SettleDialog(context: Context, private val mListener: OnResultListener<String>) :
    BaseDialog(context) {
    // Inflates the layout on first use and sets it as the dialog content
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        // Each button and the dialog body get a rounded background built from one color passed
        // twice; the buttons use a 50f radius and the body uses 8f.
        binding.confirm.background =
            CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background =
            CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background =
            CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        // The user must be set before this dialog opens; the !! throws NullPointerException
        // otherwise.
        val user = App.instance.user
        // trimIndent removes the shared indentation and the blank first and last lines, so the
        // message is exactly two lines and the amount starts right after the prefix.
        val message = """
            你正在申请提现${user!!.remain}元
            提现将直接转账到绑定的支付宝账户
            """.trimIndent()
        // Index 7 is the length of the fixed prefix before the amount. The first "元" ends the
        // amount, so spans 7..amountEnd cover exactly the amount digits.
        val amountEnd = message.indexOf("元")
        val ss = SpannableString(message)
        // For example, with remain equal to 12.5 the amount "12.5" follows the seven-character
        // prefix, so amountEnd is 11 and both the red color and the size-62 span cover indices 7
        // to 11.
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#Fb5154")),
            7,
            amountEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The three size spans cover 0..7, 7..amountEnd and amountEnd..end with no gaps, so every
        // character gets a size.
        ss.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)),
            0,
            7,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(62)),
            7,
            amountEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(42)),
            amountEnd,
            ss.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.content.text = ss
        binding.confirm.setOnClickListener { v: View? -> settle() }
        binding.cancel.setOnClickListener { v: View? -> dismiss() }
        binding.content.gravity = Gravity.CENTER_HORIZONTAL
        binding.content.setLineSpacing(CommUtils.dp2px(2f).toFloat(), 1f)
        binding.title.text = "提现申请"
        binding.confirm.text = "继续提现"

        // These three blocks read the text already on each view, so they must run after the title
        // and confirm texts are set above; the cancel label comes from the layout. Each block
        // wraps its whole text in a single size span.
        binding.title.let {
            val ssTitle = SpannableString(it.text.toString())
            ssTitle.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(56)),
                0,
                it.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ssTitle
        }

        binding.confirm.let {
            val ss = SpannableString(it.text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                it.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }

        binding.cancel.let {
            val ss = SpannableString(it.text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                it.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }
    }

    /**
     * Runs when confirm is tapped, showing a toast and the loading indicator before the request
     * starts.
     */
    private fun settle() {
        CommUtils.toast("提现中...")
        activity.showLoading()
        // Confirm stays unclickable while the request runs so another tap cannot send a second
        // request; each failure path turns it back on, and success dismisses the dialog instead.
        binding.confirm.isClickable = false
        // This local copy of the activity property is what the consumers and callbacks below
        // capture, so they all use the same instance.
        val activity = activity
        // The request runs on a new thread and results arrive on the main thread, where the
        // callbacks update views and call dismiss.
        activity.coreService.openRedPacket("{}", "0")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SuccessConsumer<Response<String>>(activity) {
                    override fun onResult(response: Response<String>) {
                        activity.dismissLoading()
                        // Null data counts as a failure but is only logged, with no toast, so the
                        // user sees only the loading end and confirm become tappable again.
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            binding.confirm.isClickable = true
                            return
                        }
                        val money = response.data
                        CommUtils.toast("成功提现" + money + "元到支付宝")
                        mListener.onComplete("")
                        dismiss()
                    }

                    // The dialog stays open here, showing the response's msg as the toast.
                    override fun fail(response: Response<String>) {
                        activity.dismissLoading()
                        CommUtils.toast(response.msg)
                        binding.confirm.isClickable = true
                    }
                }, object : ErrorConsumer(activity) {
                    // Unlike fail, this path shows a fixed retry message, because there is no
                    // response message to display.
                    override fun onError() {
                        activity.dismissLoading()
                        CommUtils.toast("提现失败，请重试")
                        binding.confirm.isClickable = true
                    }
                })
    }
}
