/*
 * Hides the activity's loading view when the topic product request fails.
 */
package com.calvomex.mt.ui

import com.calvomex.mt.net.ErrorConsumer

internal class TopicRetryRequestErrorConsumer(private val activity: BaseActivity) :
    ErrorConsumer(activity) {
    override fun onError() {
        activity.dismissLoading()
    }
}
