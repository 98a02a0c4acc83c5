/*
 * RxJava success handler for Response results, tied to a BaseActivity or BaseFragment. accept
 * first closes the owner's resources. It then routes an unsuccessful response to fail, which
 * toasts and logs the message, and a successful one to the overridable onResult.
 */
package com.calvomex.mt.net

import android.content.Context
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.fragment.BaseFragment
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.functions.Consumer

open class SuccessConsumer<T : Response<*>> : Consumer<T> {
    private var mActivity: BaseActivity? = null
    private var mFragment: BaseFragment? = null

    constructor(fragment: BaseFragment?) {
        this.mFragment = fragment
    }

    constructor(context: Context) {
        if (context is BaseActivity) {
            mActivity = context
        } else {
            throw RuntimeException("context type error!!")
        }
    }

    override fun accept(response: T) {
        closeResource()
        if (!response.success()) {
            fail(response)
            val msg = response.msg
            if (msg != null) {
                CommUtils.log(msg)
            }
        } else {
            onResult(response)
        }
    }

    /**
     * A message containing this phrase also opens AddWechatFriendDialog on the UI thread, but only
     * for an activity-bound consumer; a fragment-bound one just shows the toast.
     */
    protected open fun fail(response: T) {
        if (response != null && !CommUtils.isEmpty(response.msg)) {
            if (response.msg.contains("联系客服")) {
                if (mActivity != null) {
                    mActivity!!.runOnUiThread { AddWechatFriendDialog(mActivity!!, response.msg).show() }
                }
            }
        }
        CommUtils.toast(response.msg)

    }

    fun onError(response: T?) {

    }

    open fun onResult(response: T) {


    }

    fun closeResource() {
        mFragment?.closeResource()
        mActivity?.closeResource()
    }
}
