/*
 * Shows a swipeable list of saved products. In each row, the surface opens the product detail and
 * the delete button drops the item. The type given at construction picks which Cache store a
 * deletion updates, so one adapter serves both lists. The adapter keeps its own list, filled
 * through addToLast, and redraws everything after each change.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.calvomex.mt.R
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.FavItemBinding
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

/**
 * mContext must be a BaseActivity, because row taps cast it to reach gotoProductDetail.
 */
class FavAdapter(private val mContext: Context, private val type: Int) : RecyclerSwipeAdapter<BindingViewHolder<*>>() {

    private val mBeans = mutableListOf<Product>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = FavItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val bean = mBeans[position]
        val binding = holder.binding as FavItemBinding
        ImageLoader.displayImage(bean.pic,binding.productImage)
        binding.productTitle.text = bean.productTitle
        val ss = SpannableString("￥" + CommUtils.formatMoney(bean.price))
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), 1, ss.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.price.text = ss

        binding.volume.text = "已售" + CommUtils.formatVolume(bean.volume) + "件"

        // type 0 lists favourites, otherwise browsing history
        binding.delete.setOnClickListener {
            // The item leaves both the shown list and the cache, and a full redraw keeps positions
            // in step.
            mBeans.remove(bean)
            if (type == 0) {
                Cache.removeFav(bean)
            } else {
                Cache.removeFoot(bean)
            }
            notifyDataSetChanged()
        }

        binding.swipe.surfaceView.setOnClickListener {
            (mContext as BaseActivity).gotoProductDetail(bean)
        }

        // Title and volume are restyled after assignment by reading their text back, so each span
        // covers the full string.
        var sp = SpannableString(binding.productTitle.text.toString())
        sp.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(45)), 0, binding.productTitle.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.productTitle.text = sp

        sp = SpannableString(binding.volume.text.toString())
        sp.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(40)), 0, binding.volume.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.volume.text = sp
    }

    override fun getItemCount() = mBeans.size

    /**
     * Every row uses the same swipe layout id from the item layout.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe
    }

    fun addToLast(list: List<Product>) {
        // An empty list returns early without a redraw.
        if (CommUtils.isEmpty(list)) {
            return
        }
        // Items equal to ones already held are removed first, so a re-added product moves to the
        // end instead of appearing twice.
        mBeans.removeAll(list)
        mBeans.addAll(list)
        notifyDataSetChanged()
    }
}
