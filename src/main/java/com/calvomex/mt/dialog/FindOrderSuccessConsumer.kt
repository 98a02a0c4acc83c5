/*
 * Handles the server reply to an order lookup started from OrderDetailDialog. Every outcome hides
 * the loading indicator. A reply with data opens OrderDetailActivity for the looked-up id and
 * closes the dialog, and a failed reply shows the server's message as a toast.
 */
package com.calvomex.mt.dialog

import android.app.ActivityOptions
import android.content.Intent

import com.calvomex.mt.bean.Order
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.OrderDetailActivity
import com.calvomex.mt.utils.CommUtils

class FindOrderSuccessConsumer(
    private val baseActivity: BaseActivity,
    private val dialog: OrderDetailDialog,
    private val orderId: String
) : SuccessConsumer<Response<Order>>(baseActivity) {
    override fun onResult(response: Response<Order>) {
        baseActivity.dismissLoading()
        // Only the presence of data is checked; the Order itself is not passed on, so the detail
        // screen receives just the id under the "order_id" extra.
        if (response.data == null) {
            CommUtils.log("return data is null")
            return
        }
        val activity = dialog.activity
        activity.startActivity(
            Intent(activity, OrderDetailActivity::class.java)
                .apply {
                    putExtra("order_id", orderId)
                },
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        )
        dialog.dismiss()
    }

    override fun fail(response: Response<Order>) {
        baseActivity.dismissLoading()
        CommUtils.toast(response.msg)
    }
}
