/*
 * Handles the reply to an activity share request. Either outcome first hides the loading
 * indicator. A reply with data passes its deep link and kouLing to CommUtils.openDouYin. A failed
 * reply shows its message as a toast.
 */
package com.calvomex.mt.adapter

import com.calvomex.mt.bean.DActivityShare
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.utils.CommUtils

/**
 * executeActivity owns the loading indicator, and withActivity is the one handed to openDouYin;
 * DouMainAdapter passes the same activity for both.
 */
internal class ActivityShareSuccessConsumer(private val executeActivity: BaseActivity, private val withActivity: BaseActivity) : SuccessConsumer<Response<DActivityShare>>(executeActivity) {
    override fun onResult(response: Response<DActivityShare>) {
        executeActivity.dismissLoading()
        // With no data there is nothing to open, so the reply is only logged and no message is
        // shown.
        if (response.data == null) {
            CommUtils.log("return data is null")
            return
        }
        val share = response.data
        val deepLink = share!!.deepLink
        val kouling = share.kouLing
        CommUtils.openDouYin(withActivity, deepLink, kouling)
    }
    
    override fun fail(response: Response<DActivityShare>) {
        executeActivity.dismissLoading()
        CommUtils.toast(response.msg)
    }
}
