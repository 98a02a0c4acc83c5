package com.calvomex.mt.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.displayImage
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.databinding.ItemEmptyBinding
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.utils.CommUtils

/**
 * The avatars offered by the server, one image URL per cell. A tap sets that avatar as the user's
 * and toasts the server's answer.
 */
class ProfileAdapter(context: Context) : BaseAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemEmptyBinding> {
        // The empty row's FrameLayout holds one centred square image.
        val binding = ItemEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val size = CommUtils.dp2px(64f)
        binding.root.addView(ImageView(parent.context), FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        return BindingViewHolder(binding)
    }

    override fun bindItem(holder: BindingViewHolder<*>, bean: String) {
        val binding = holder.binding as ItemEmptyBinding
        val image = binding.root.getChildAt(0) as ImageView
        image.displayImage(bean)
        image.setOnClickListener {
            val activity = context as BaseActivity
            activity.showLoading()
            // Type 0 is the avatar list that ProfileActivity requests.
            activity.executeRequest(activity.coreService.requestUpdateProfile(0, bean), { CommUtils.toast(it) })
        }
    }
}
