package com.calvomex.mt.ui

import android.view.View
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.inflate
import com.calvomex.mt.common.setCustomFontSize
import com.calvomex.mt.databinding.ActivityCodeBinding
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

/**
 * 填写邀请码：binds the user to the inviter whose code is entered, for a user with no parentId.
 */
class CodeActivity : BaseActivity() {

    // The first read in initView inflates the layout and sets it as the content view.
    private val binding: ActivityCodeBinding by inflate()

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener { finishAfterTransition() }
        binding.title.appTitle.text = "加入团队"
        binding.title.appTitle.setCustomFontSize(56)
        binding.submit.background = CommUtils.getRoundBg("#F42F19", "#F42F19", 60f)
        binding.submit.setOnClickListener {
            val code = binding.code.text.toString().trim()
            if (CommUtils.isEmpty(code)) {
                CommUtils.toast("请输入邀请码")
                return@setOnClickListener
            }
            showLoading()
            executeRequest(coreService.requestMaster(code), { message ->
                CommUtils.toast(message)
                // The answer is a text for the user; the user, now with a parentId, is fetched
                // again and saved in memory and under "user" before the screen closes.
                executeRequest(coreService.userInfo(), { user ->
                    App.instance.user = user
                    Cache.put("user", user)
                    finish()
                })
            })
        }
    }
}
