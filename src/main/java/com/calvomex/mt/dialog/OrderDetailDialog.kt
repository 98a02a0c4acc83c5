/*
 * Shows a styled prompt where the user types an order number, then either hands that number to a
 * caller-supplied listener or, with no listener, looks the order up itself. The lookup runs on a
 * new thread and reports back on the main thread through FindOrderSuccessConsumer and
 * FindOrderErrorConsumer, which end the loading state this class starts. show and dismiss toggle
 * App.instance.hasReadClipData, and dismiss also clears the clipboard, so every opening and
 * closing of the dialog updates that shared state.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue

import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogFindOrderBinding
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OrderDetailDialog(
    context: Context,
    private val mListener: OnResultListener<String>?
) : BaseDialog(context) {

    private val binding: DialogFindOrderBinding by inflate()

    override fun initView() {
        with(binding) {
            // 确认
            confirm.background = CommUtils.getRoundBg(
                "#Fb5154", "#Fb5154", 50F
            )
            // 取消
            cancel.background = CommUtils.getRoundBg(
                "#F2F2F2", "#F2F2F2", 50F
            )
            root.background = CommUtils.getRoundBg(
                "#FFFFFF", "#FFFFFF", 8F
            )

            // An empty entry only shows a toast and keeps the dialog open. Otherwise the dialog
            // closes right after it starts the lookup or calls the listener, so on the lookup path
            // the success consumer's later dismiss runs this override a second time and clears the
            // clipboard again.
            confirm.setOnClickListener {
                val orderId = orderId.text.toString()
                if (CommUtils.isEmpty(orderId)) {
                    CommUtils.toast("请输入订单号")
                    return@setOnClickListener
                }
                if (mListener == null) {
                    findOrder(orderId)
                } else {
                    mListener.onComplete(orderId)
                }
                dismiss()
            }

            cancel.setOnClickListener {
                dismiss()
            }

            // Each label keeps its layout text but is wrapped in a size span over its full length;
            // AbsoluteSizeSpan with a single int treats the size as pixels, matching the pixel
            // unit used for the input field below.
            title.text = title.text.toString().let {
                SpannableString(it).apply {
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                        0, title.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            content.text = content.text.toString().let {
                SpannableString(it).apply {
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                        0, content.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            confirm.text = confirm.text.toString().let {
                SpannableString(it).apply {
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                        0, confirm.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            cancel.text = cancel.text.toString().let {
                SpannableString(it).apply {
                    setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                        0, cancel.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            orderId.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommUtils.getFontSize(40).toFloat())
        }
    }

    override fun show() {
        super.show()
        // While the dialog is showing, this dialog leaves the flag false; dismiss sets it back to
        // true after clearing the clipboard.
        App.instance.hasReadClipData = false
    }

    override fun dismiss() {
        CommUtils.cleanClipboard()
        App.instance.hasReadClipData = true
        super.dismiss()
    }

    /**
     * showLoading here is undone only by the two consumers, on success, on failure and on error,
     * so both must stay attached to this subscription.
     */
    private fun findOrder(orderId: String) {
        activity.showLoading()
        activity.coreService.getOrderDetail(orderId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FindOrderSuccessConsumer(activity, this, orderId),
                FindOrderErrorConsumer(activity)
            )
    }
}
