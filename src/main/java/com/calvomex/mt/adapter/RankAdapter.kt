/*
 * Binds one ranked product per list row. It loads the product picture with Picasso and shows the
 * title through CustomImageSpan. It then builds the coupon badge, the price line and the sales
 * line as spanned text, using fixed font sizes from CommUtils.getFontSize. The coupon amount
 * decides both whether the badge is visible and which price is shown, so the badge and the price
 * label agree. Rows are recycled, so each bind resets the image, visibility and text it touches.
 * Tapping a row hands the product to gotoProductDetail.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemRankBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.CustomImageSpan
import com.squareup.picasso.Picasso

class RankAdapter(context: Context) : BaseAdapter<Product>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // Inflate through the generated binding's static inflate method
        val binding = ItemRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun bindItem(holder: BindingViewHolder<*>, bean: Product) {
        val binding = holder.binding as ItemRankBinding
        val image = binding.image

        var imgUrl = bean.pic
        if (!imgUrl.isNullOrEmpty() && "null" != imgUrl) {
            if (imgUrl.startsWith("//")) imgUrl = "https:$imgUrl"
            Picasso.get().load(imgUrl).config(Bitmap.Config.RGB_565).into(image)
        } else {
            // Cancelling the pending load and clearing the drawable keeps a recycled row from
            // showing the previous product's picture or receiving its late download.
            Picasso.get().cancelRequest(image)
            image.setImageDrawable(null)
        }
        CustomImageSpan.setText(binding.title, bean.type, bean.productTitle, 45)

        if (bean.coupon > 0) {
            binding.coupon.visibility = View.VISIBLE
            binding.coupon.text = "${bean.coupon}元券"
        } else {
            binding.coupon.visibility = View.INVISIBLE
        }

        // With a coupon, the price shown is price minus coupon under the "券后" label. Otherwise the
        // full price is shown under "热销价".
        val desc = if (bean.coupon > 0)
            "券后￥" + CommUtils.formatMoney(bean.price - bean.coupon) else
            "热销价￥" + CommUtils.formatMoney(bean.price)
        val priceStr = SpannableString(desc)
        // The amount starts just after the yen sign. In "券后￥…" the sign is at index 2, so
        // amountStart is 3; in "热销价￥…" it is 4. The label keeps size 35 and the amount gets size
        // 50 in bold.
        val amountStart = desc.indexOf("￥") + 1
        priceStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0, amountStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), amountStart, desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceStr.setSpan(StyleSpan(Typeface.BOLD), amountStart, desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.price.text = priceStr

        binding.volume.background = CommUtils.getRoundBg("#F9EEE6", "#F9EEE6", 3f)
        if (bean.volume > 0) {
            val volumeStr = SpannableString("全网热销 " + CommUtils.formatVolume(bean.volume) + " 件")
            // "全网热销 " is five characters. So 0..5 colors the label, 5..length-1 colors the number
            // and its trailing space red, and the last character, "件", goes back to the label
            // color.
            volumeStr.setSpan(ForegroundColorSpan(Color.parseColor("#7d3e31")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            volumeStr.setSpan(ForegroundColorSpan(Color.parseColor("#F2434B")), 5, volumeStr.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            volumeStr.setSpan(ForegroundColorSpan(Color.parseColor("#7d3e31")), volumeStr.length - 1, volumeStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            volumeStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(34)), 0, volumeStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.volume.text = volumeStr
        } else {
            // This branch sets a plain color and text first, then rewraps that text to add the
            // size span.
            binding.volume.setTextColor(Color.parseColor("#783E21"))
            binding.volume.text = "新品上架"
            val volumeStr = SpannableString(binding.volume.text.toString())
            volumeStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(34)), 0, binding.volume.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.volume.text = volumeStr
        }

        // The coupon text is resized even when the badge is hidden; in that case it holds whatever
        // text the view already had.
        val couponStr = SpannableString(binding.coupon.text.toString())
        couponStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(32)), 0, binding.coupon.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.coupon.text = couponStr

        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.root.setOnClickListener { gotoProductDetail(bean) }
    }

}
