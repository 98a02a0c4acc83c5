/*
 * Binds a product list to rows that each show two product cards side by side: the left card takes
 * the even index and the right card takes the next odd index. Each card gets a rounded background,
 * a today's-sales badge, an image loaded with Picasso, a title, an optional coupon tag and a price
 * with the coupon subtracted, all sized through spans. The row count is half the product count
 * rounded up, so an odd list leaves the last row with only a left card. Tapping a card passes that
 * product to gotoProductDetail from the base class.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemMainTodayItemBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

class TodayRecommendAdapter(context: Context) : BaseAdapter<Product>(context) {

    override fun onBindViewHolder(vh: BindingViewHolder<*>, i: Int) {
        val binding = vh.binding as ItemMainTodayItemBinding
        // Row i always has a left product because getItemCount rounds up; with 5 products, row 2
        // uses index 4.
        val product1 = beans[i * 2]

        binding.layout1.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 6f)
        binding.volume1.background = CommUtils.getRoundBgLTR("#F2434B","#fd7559", 50f)
        binding.volume1.text = "今日热销 ${product1.volume} 件"
        val volumeText1 = SpannableString(binding.volume1.text.toString())//今日热销几件
        volumeText1.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)), 0, binding.volume1.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.volume1.text = volumeText1

        //加载图片
        val pic1 = product1.pic
        // The image load is skipped when the field is empty, null or holds the literal text
        // "null".
        if (!TextUtils.isEmpty(pic1) && "null" != pic1) {
            // Protocol-relative addresses that begin with "//" get an "https:" prefix, and other
            // addresses load as given; RGB_565 decodes without alpha at two bytes per pixel.
            val url1 = if (pic1!!.startsWith("//")) "https:$pic1" else pic1
            Picasso.get().load(url1).config(Bitmap.Config.RGB_565).into(binding.pic1)
        }

        //商品描述
        binding.title1.text = product1.productTitle
        val titleText1 = SpannableString(binding.title1.text.toString())//商品描述
        titleText1.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.title1.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.title1.text = titleText1
        //商品优惠卷
        // Like the right-hand coupon, it also needs a loaded config that is not in audit mode.
        if (product1.coupon > 0 && App.instance.config?.isAudit == false) {
            binding.coupon1.visibility = View.VISIBLE
            binding.coupon1.text = "${product1.coupon}元券"
            val couponText1 = SpannableString(binding.coupon1.text.toString())//商品优惠卷
            couponText1.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)), 0, binding.coupon1.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.coupon1.text = couponText1
        } else {
            binding.coupon1.visibility = View.GONE
        }
        //优惠卷大小
        var couponParams1 = binding.coupon1.layoutParams
        couponParams1.width = CommUtils.dp2px(50f)
        couponParams1.height = CommUtils.dp2px(20f)
        binding.coupon1.layoutParams = couponParams1
        //商品价格
        var priceText1 = SpannableString("￥${CommUtils.formatMoney(product1.price - product1.coupon)}")//商品价格
        // The range 0..1 covers only the ￥ sign, which stays smaller and non-bold, while the
        // digits from index 1 to the end are larger and bold.
        priceText1.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(40)), 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText1.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), 1, priceText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText1.setSpan(StyleSpan(Typeface.NORMAL),0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText1.setSpan(StyleSpan(Typeface.BOLD), 1, priceText1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置显示
        binding.price1.text = priceText1

        // The listener reads beans again at tap time, so it opens whatever product sits at index
        // 2i when tapped.
        binding.layout1.setOnClickListener { gotoProductDetail(beans[i * 2]) }

        // With an odd count, the last row has no right product; with 5 products, row 2 checks 5 <=
        // 5, hides the right card and returns before index 5 is read.
        if (beans.size <= i * 2 + 1) {
            binding.layout2.visibility = View.GONE
            return
        }
        // The right card is made visible again here because a recycled row may have been hidden as
        // an odd last row.
        binding.layout2.visibility = View.VISIBLE
        val product2 = beans[i * 2 + 1]

        binding.layout2.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 6f)
        binding.volume2.background = CommUtils.getRoundBgLTR("#F2434B","#fd7559", 50f)
        binding.volume2.text = "今日热销 ${product2.volume} 件"
        val volumeText2 = SpannableString(binding.volume2.text.toString())//今日热销几件
        volumeText2.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)),  0, binding.volume2.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.volume2.text = volumeText2

        //加载图片
        val pic2 = product2.pic
        if (!TextUtils.isEmpty(pic2) && "null" != pic2) {
            val url2 = if (pic2!!.startsWith("//")) "https:$pic2" else pic2
            Picasso.get().load(url2).config(Bitmap.Config.RGB_565).into(binding.pic2)
        }

        //商品描述
        binding.title2.text = product2.productTitle
        val titleText2 = SpannableString(binding.title2.text.toString())//商品描述
        titleText2.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, binding.title2.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.title2.text = titleText2
        //商品优惠卷
        val config = App.instance.config
        // This uses the same gate as the left coupon: a positive coupon, a loaded config and audit
        // mode off.
        if (product2.coupon > 0 && config != null && !config.isAudit) {
            binding.coupon2.visibility = View.VISIBLE
            binding.coupon2.text = "${product2.coupon}元券"
            val couponText2 = SpannableString(binding.coupon2.text.toString())//商品优惠卷
            couponText2.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)), 0, binding.coupon2.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.coupon2.text = couponText2
        } else {
            binding.coupon2.visibility = View.GONE
        }
        //商品价格
        val priceText2 = SpannableString("￥${CommUtils.formatMoney(product2.price - product2.coupon)}")//商品价格
        priceText2.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(40)), 0, 1,   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText2.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), 1, priceText2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText2.setSpan(StyleSpan(Typeface.BOLD), 1, priceText2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置显示
        binding.price2.text = priceText2

        binding.layout2.setOnClickListener { gotoProductDetail(beans[i * 2 + 1]) }
    }

    /**
     * The row view is inflated without attaching it to the parent, and the RecyclerView attaches
     * it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemMainTodayItemBinding> {
        val binding = ItemMainTodayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * This halves the product count and rounds up, so 4 products give 2 rows and 5 give 2 + 1 = 3.
     */
    override fun getItemCount(): Int = beans.size / 2 + (beans.size % 2)

    /**
     * Every product is replaced and all rows are redrawn, because any change can shift how
     * products pair into rows.
     */
    fun resetDataSource(list: List<Product>) {
        beans.clear()
        beans.addAll(list)
        notifyDataSetChanged()
    }
}
