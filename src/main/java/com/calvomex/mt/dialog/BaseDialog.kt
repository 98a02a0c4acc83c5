/*
 * Base for dialogs that need a BaseActivity: it configures the window in onCreate, then hands off
 * to the subclass's initView.
 */
package com.calvomex.mt.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.calvomex.mt.R
import com.calvomex.mt.ui.BaseActivity

abstract class BaseDialog(activityContext: Context, style: Int = R.style.tradeDialog) : Dialog(activityContext, style) {
    /**
     * The cast throws ClassCastException if the dialog is built with any context that is not a
     * BaseActivity.
     */
    var activity: BaseActivity = activityContext as BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        window!!.run {
            // Window features must be requested before content is set, so this runs ahead of
            // initView.
            requestFeature(Window.FEATURE_NO_TITLE)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(true)
        }
        initView()
    }

    protected abstract fun initView()
}
