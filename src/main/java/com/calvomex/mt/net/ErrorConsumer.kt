/*
 * RxJava error handler tied to either a BaseActivity or a BaseFragment. When a stream fails,
 * accept closes that owner's resources, prints the trace, runs the overridable onError hook, then
 * reports the throwable to Bugly.
 */
package com.calvomex.mt.net

import android.content.Context
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.fragment.BaseFragment
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.rxjava3.functions.Consumer

open class ErrorConsumer : Consumer<Throwable> {

    private var mActivity: BaseActivity? = null
    private var mFragment: BaseFragment? = null

    constructor(fragment: BaseFragment?) {
        mFragment = fragment
    }

    /**
     * Any Context that is not a BaseActivity is rejected here with a RuntimeException, so the
     * problem shows up where the consumer is built rather than when an error arrives.
     */
    constructor(context: Context) {
        if (context is BaseActivity) {
            mActivity = context
        } else {
            throw RuntimeException("context type error!!")
        }
    }


    override fun accept(throwable: Throwable) {
        closeResource()
        throwable.printStackTrace()
        onError()
        CrashReport.postCatchedException(throwable)
    }

    open fun onError() {

    }

    fun closeResource() {
        mActivity?.closeResource()
        mFragment?.closeResource()
    }

}
