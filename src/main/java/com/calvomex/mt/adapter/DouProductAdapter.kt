/*
 * Binds products into a two-column grid of cards. Each card is half the screen width less a
 * margin, with a white rounded background, a square image, the title, a styled rebate and price, a
 * sales count and the shop name. Tapping a card opens the product detail. Items come from
 * BaseAdapter's beans, and taps go through its gotoProductDetail.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemDouMainProductBinding
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

class DouProductAdapter(context: Context) : BaseAdapter<Product>(context) {
    /**
     * Computed once per adapter with integer division; for example, on a 1080 px screen where
     * dp2px(24f) returns 72, each card is (1080 - 72) / 2 = 504 px wide.
     */
    private val mItemWidth = (CommUtils.screenSize.x - CommUtils.dp2px(24f)) / 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return BindingViewHolder(ItemDouMainProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        val binding = viewHolder.binding as ItemDouMainProductBinding

        val lp = binding.root.layoutParams
        lp.width = mItemWidth
        binding.root.layoutParams = lp

        val lpImage = binding.image.layoutParams
        lpImage.width = mItemWidth
        // Height equals width, so the image is square whatever the source proportions.
        lpImage.height = mItemWidth
        binding.image.layoutParams = lpImage
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        val product = beans[position]
        binding.title.text = product.productTitle
        val pic = product.pic
        // Both an empty value and the literal text "null" count as no picture.
        if (!TextUtils.isEmpty(pic) && "null" != pic) {
            // Protocol-relative URLs are loaded over https
            val url = if (pic!!.startsWith("//")) "https:$pic" else pic
            // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha.
            Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(binding.image)
        } else {
            // Cancelling and clearing stops a recycled view from showing the previous product's
            // picture or receiving its pending load.
            Picasso.get().cancelRequest(binding.image)
            binding.image.setImageDrawable(null)
        }

        val ss = SpannableString("￥" + product.rebate)
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(30)), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.rebate.text = ss

        var ssPrice = SpannableString("￥" + CommUtils.formatMoney(product.price))
        // The currency sign at index 0 takes the smaller size, and the amount from index 1 to the
        // end takes the larger bold size.
        ssPrice.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssPrice.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), 1, ssPrice.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssPrice.setSpan(StyleSpan(Typeface.BOLD), 1, ssPrice.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.price.text = ssPrice

        binding.volume.text = CommUtils.formatVolume(product.volume) + "人已抢购"

        binding.shopName.text = product.shopName

        binding.root.setOnClickListener {
            gotoProductDetail(product)
        }
    }
}
