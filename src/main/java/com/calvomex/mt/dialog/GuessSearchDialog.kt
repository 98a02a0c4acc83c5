/*
 * Offers the search term passed in as a suggestion, in the common dialog layout. Confirm opens
 * SearchActivity with the term under the "kw" extra, cancel just closes, and both buttons clear
 * the clipboard first. Texts are assigned before the size spans, since each span reads its view's
 * current text back.
 */
package com.calvomex.mt.dialog

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogCommonBinding
import com.calvomex.mt.ui.SearchActivity
import com.calvomex.mt.utils.CommUtils

/**
 * 弹窗提示搜索
 */
class GuessSearchDialog(context: Context, private val mContent:String) : BaseDialog(context) {
    private val binding: DialogCommonBinding by inflate()

    override fun initView() {
        // 圆角
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        // 设置标题
        binding.title.text = "猜你想搜"
        binding.confirm.text = "搜索"
        // 设置内容
        binding.content.text = mContent
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        // 设置点击事件
        binding.confirm.setOnClickListener {
            CommUtils.cleanClipboard()
            activity.apply {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("kw", mContent)
                // Passing this requires activity to be an Activity; no shared elements are given,
                // so only the window's own transitions apply.
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            }
            // Dismissed after startActivity, so the dialog is gone when the user comes back to
            // this screen.
            dismiss()
        }
        binding.cancel.setOnClickListener {
            CommUtils.cleanClipboard()
            dismiss()
        }
        // 设置字体大小
        binding.title.text = SpannableString(binding.title.text.toString()).apply {
            setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50), false), 0, binding.title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Wraps the suggestion itself, so the whole content gets the buttons' size whatever its
        // length; an empty term gives a zero-length span.
        binding.content.text = SpannableString(binding.content.text.toString()).apply {
            setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44), false), 0, binding.content.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.confirm.text = SpannableString(binding.confirm.text.toString()).apply {
            setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44), false), 0, binding.confirm.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.cancel.text = SpannableString(binding.cancel.text.toString()).apply {
            setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44), false), 0, binding.cancel.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
