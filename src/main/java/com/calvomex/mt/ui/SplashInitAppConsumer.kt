/*
 * Handles the config returned by the splash screen's init request. It stores the Config in App
 * only when the code is 200, data is non-null and features is not empty.
 */
package com.calvomex.mt.ui

import com.calvomex.mt.bean.Config
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils

internal class SplashInitAppConsumer(activity: SplashActivity) :
    SuccessConsumer<Response<Config>>(activity) {
    override fun onResult(response: Response<Config>) {
        if (response.code == 200) {
            if (response.data != null) {
                if (!CommUtils.isEmpty(response.data!!.features)) {
                    App.instance.config = response.data!!
                    // Only an exact false runs initBasicInfo, so a null isAudit skips it as true
                    // does.
                    if (response.data?.isAudit == false) {
                        App.instance.initBasicInfo()
                    }
                }
            }
        }
    }
}
