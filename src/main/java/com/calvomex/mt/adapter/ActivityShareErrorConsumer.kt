/*
 * On a request error, only hides the loading indicator of the activity passed in at construction.
 */
package com.calvomex.mt.adapter

import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.ui.BaseActivity

internal class ActivityShareErrorConsumer(private val executeActivity: BaseActivity) : ErrorConsumer(executeActivity) {
    public override fun onError() {
        executeActivity.dismissLoading()
    }
}
