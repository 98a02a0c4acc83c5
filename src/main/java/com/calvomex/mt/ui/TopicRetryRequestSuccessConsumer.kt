/*
 * Handles one page of topic products. It hides the loading view, and it logs and stops when data
 * is null. Otherwise, for a non-empty list, it advances TopicActivity's mPage and appends the
 * products to the adapter. It also takes the title from the first product when the topic has none.
 * fail hides loading and toasts the response message.
 */
package com.calvomex.mt.ui

import android.text.TextUtils
import com.calvomex.mt.bean.Product
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils

internal class TopicRetryRequestSuccessConsumer(
    private val activity: BaseActivity,
    private val topicActivity: TopicActivity
) :
    SuccessConsumer<Response<List<Product>>>(activity) {
    override fun onResult(response: Response<List<Product>>) {
        activity.dismissLoading()
        if (response.data == null) {
            CommUtils.log("return data is null")
            return
        }
        val list: List<Product> = response.data!!
        // An empty list leaves mPage unchanged, so the next load-more asks for the same page
        // again.
        if (list.isNotEmpty()) {
            ++topicActivity.mPage
            val product = topicActivity.mBean
            if (TextUtils.isEmpty(product.productTitle)) {
                topicActivity.binding.title.appTitle.text = list[0].productTitle
            }
            topicActivity.mAdapter.addToLast(list)
        }
    }

    override fun fail(response: Response<List<Product>>) {
        activity.dismissLoading()
        CommUtils.toast(response.msg)
    }
}
