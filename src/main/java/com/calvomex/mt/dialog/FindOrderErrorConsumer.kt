/*
 * Hides the loading indicator shown for an order lookup when its request errors out.
 */
package com.calvomex.mt.dialog

import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.ui.BaseActivity

class FindOrderErrorConsumer(
    private val baseActivity: BaseActivity
) : ErrorConsumer(baseActivity) {
    override fun onError() {
        baseActivity.dismissLoading()
    }
}
