/*
 * Shows a permission prompt whose title, body, and labels are not set in code, so the size spans
 * wrap whatever text the layout inflates with. Confirm opens a LoginDialog, dismisses this dialog,
 * and notifies the optional listener with true. Cancel only dismisses, so the listener hears
 * nothing in that case.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogRequestPermissionBinding
import com.calvomex.mt.listener.OnCompleteListener
import com.calvomex.mt.utils.CommUtils

class RequestPermissionDialog(context: Context) : BaseDialog(context) {
    /**
     * Stays null until setOnCloseListener is called; while null, confirm simply skips the
     * callback.
     */
    private var mListener: OnCompleteListener<Boolean>? = null
    private val binding: DialogRequestPermissionBinding by inflate()

    override fun initView() {
        binding.apply {
            confirm.setOnClickListener {
                // LoginDialog is shown before this dialog is dismissed, and the listener runs
                // last, after both steps.
                LoginDialog(activity).show()
                dismiss()

                mListener?.onComplete(true)
            }
            cancel.setOnClickListener {
                dismiss()
            }

            confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
            cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
            root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)


            title.text = SpannableString(title.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            content.text = SpannableString(content.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, content.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            confirm.text = SpannableString(confirm.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, confirm.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            cancel.text = SpannableString(cancel.text.toString()).apply {
                setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, cancel.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }


    /**
     * Replaces any earlier listener; only confirm taps made after this call reach it.
     */
    fun setOnCloseListener(listener: OnCompleteListener<Boolean>) {
        mListener = listener
    }
}
