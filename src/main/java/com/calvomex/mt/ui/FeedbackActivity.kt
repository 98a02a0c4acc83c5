/*
 * Collects free-text feedback and sends it with coreService.requestFeedback. initView styles the
 * title, the input box and the submit button, and wires the button to requestSubmit. requestSubmit
 * rejects empty input with a toast. Otherwise it hides the keyboard, shows loading and subscribes
 * on a new thread, with results delivered on the main thread. There the server's data string or
 * its message is toasted.
 */
package com.calvomex.mt.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityFeedbackBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FeedbackActivity : BaseActivity() {
    
    // Inflated on first access, which also sets it as the content view
    private val binding: ActivityFeedbackBinding by inflate()

    override fun initView() {
        binding.titleLayout.back.visibility = View.VISIBLE
        binding.titleLayout.back.setOnClickListener { finishAfterTransition() }
        binding.titleLayout.appTitle.text = "意见反馈"
        binding.titleLayout.appTitle.also {
            val spanStr = SpannableString(it.text.toString())
            spanStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spanStr
        }
        // getRoundBg builds a rounded background from two colour strings and a corner value; the
        // input gets 8f and the button 50f.
        binding.content.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.submit.background = CommUtils.getRoundBg("#F2434B", "#F2434B", 50f)
        binding.submit.setOnClickListener { requestSubmit() }

        // COMPLEX_UNIT_PX matches the pixel AbsoluteSizeSpans used on the labels, so the input
        // text is sized in the same units as the other getFontSize results.
        binding.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommUtils.getFontSize(42).toFloat())
        binding.textFeedback.also {
            val spanStr = SpannableString(it.text.toString())
            spanStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spanStr
        }

        binding.submit.also {
            val spanStr = SpannableString(it.text.toString())
            spanStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(45)), 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spanStr
        }
    }

    private fun requestSubmit() {
        // Read from the input when the button is pressed; the text is left in place after sending.
        val content = binding.content.text.toString()
        // Stops here with a toast before any loading is shown, so there is nothing to dismiss.
        if (CommUtils.isEmpty(content)) {
            CommUtils.toast("请输入内容")
            return
        }

        CommUtils.hideSoftKeyboard(binding.content)
        showLoading()

        val activity = this
        coreService.requestFeedback(content)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SuccessConsumer<Response<String>>(activity) {
                    override fun onResult(response: Response<String>) {
                        // Loading is dismissed first on every path, including the null-data return
                        // just below.
                        dismissLoading()

                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val data = response.data!!
                        // The data string returned by the server is shown as the success message.
                        CommUtils.toast(data)
                    }

                    override fun fail(response: Response<String>) {
                        dismissLoading()
                        // On fail, response.msg is toasted; onError below only dismisses loading
                        // and shows no message.
                        CommUtils.toast(response.msg)
                    }
                }, object : ErrorConsumer(activity) {
                    override fun onError() {
                        dismissLoading()
                    }
                })
    }

}
