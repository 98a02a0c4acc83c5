/*
 * Lets the user change their nickname. initView styles the shared layout, fills in its texts and
 * wires the buttons, and confirm sends the entered name through requestUpdateNickName. The request
 * runs off the main thread while a loading indicator shows. Only a response that carries a User
 * updates the app-wide user, caches it, reports true to mListener and closes the dialog; every
 * other outcome leaves the dialog open.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.widget.TextView
import com.calvomex.mt.bean.User
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogFindOrderBinding
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class NickNameDialog(context: Context, val mListener: OnResultListener<Boolean>) : BaseDialog(context) {
    // Inflates the layout through the binding's static inflate method and makes it the content view
    private val binding: DialogFindOrderBinding by inflate()

    override fun initView() {
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.title.text = "修改昵称"
        binding.content.text = "昵称长度为1~8个字符，请使用合法昵称。禁止使用「国家禁止」相关词汇，否则平台将直接封号处理，并将保留追究法律责任的权利。"
        binding.confirm.text = "修改"


        binding.orderId.hint = "请输入昵称"
        binding.orderId.setSingleLine()
        binding.confirm.setOnClickListener {
            val content = binding.orderId.text.toString()
            // Only empty input is rejected locally; any other value is sent exactly as typed,
            // without trimming.
            if (CommUtils.isEmpty(content)) {
                CommUtils.toast("请输入昵称")
                return@setOnClickListener
            }
            requestUpdateNickName(content)
        }
        binding.cancel.setOnClickListener { dismiss() }
        // The sizes are applied after the texts are set because setFontSize wraps the current
        // text; setting text afterwards would drop the span.
        binding.title.setFontSize(50)
        binding.content.setFontSize(44)
        binding.confirm.setFontSize(44)
        binding.cancel.setFontSize(44)
        // getFontSize is used as a pixel value here, which matches AbsoluteSizeSpan, whose int
        // constructor also takes pixels.
        binding.orderId.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommUtils.getFontSize(40).toFloat())
    }

    // Applies an absolute text size span over the whole current text
    private fun TextView.setFontSize(size: Int) {
        // toString() discards any existing spans, so only the new size span remains.
        val string = SpannableString(text.toString())
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = string
    }

    private fun requestUpdateNickName(name: String) {
        // Each callback path below calls dismissLoading to close this indicator.
        activity.showLoading()
        activity.coreService.requestUpdateNickName(name)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<User>>(activity) {
                override fun onResult(t: Response<User>) {
                    activity.dismissLoading()
                    // A success response without data leaves the dialog open and does not notify
                    // mListener.
                    if (t.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val user = t.data!!
                    // Both the in-memory user and the cached copy are replaced, so later reads of
                    // either one see the new nickname.
                    App.instance.user = user
                    Cache.put("user", user)
                    mListener.onComplete(true)
                    dismiss()
                }

                // A server-side rejection shows the response message and keeps the dialog open for
                // another try.
                override fun fail(t: Response<User>) {
                    activity.dismissLoading()
                    CommUtils.toast(t.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }
}
