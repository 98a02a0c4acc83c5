/*
 * Two-column product grid adapter in which an optional header view fills row 0 and every other row
 * binds one Product from beans. getItemViewType picks header, product or recommend type, and
 * onCreateViewHolder inflates an empty container for the header and a product card otherwise.
 * onBindViewHolder fills the card with its size, coupon and count label, styled price, sales
 * volume, tag and rounded background. Once addHeader sets a header, itemCount and every bound
 * position shift by one.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.ItemEmptyBinding
import com.calvomex.mt.databinding.ProductItemBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.CustomImageSpan

class CommProductAdapter(context: Context) : BaseAdapter<Product>(context) {
    private var header: ViewGroup? = null
    private val mRecommendProducts: MutableList<Product> = ArrayList()
    /**
     * Card width for two columns is screen width minus 32dp of spacing, halved; e.g. 1080px with
     * dp2px(32f)=96 gives (1080-96)/2=492px.
     */
    private val mItemWidth: Int = (CommUtils.screenSize.x - CommUtils.dp2px(32f)) / 2
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && header != null) {
            return TYPE_HEADER
        }
        // p is the product index; with no header, 5 items and a non-empty recommend list, position
        // 4 gives p=4 == itemCount-1 and becomes TYPE_RECOMMEND.
        val p = if (header != null) position - 1 else position
        return if (mRecommendProducts.size > 0 && p == itemCount - 1) {
            TYPE_RECOMMEND
        } else {
            TYPE_PRODUCT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // Any view type other than TYPE_HEADER, recommend included, gets a product card.
        return if (viewType == TYPE_HEADER) {
            val binding: ItemEmptyBinding = ItemEmptyBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            BindingViewHolder(binding)
        } else {
            val binding: ProductItemBinding = ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            BindingViewHolder(binding)
        }
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        var position = position
        if (header != null) {
            position--
        }
        // The header holder is emptied before header is added, so a rebound holder keeps only one
        // copy of it.
        if (viewHolder.binding is ItemEmptyBinding) {
            (viewHolder.binding as ItemEmptyBinding).root.removeAllViews()
            (viewHolder.binding as ItemEmptyBinding).root.addView(header)
        } else {
            val product = beans[position]
            with(viewHolder.binding as ProductItemBinding) {
                // The icon is forced square at mItemWidth so it fills the column.
                var lp = icon.layoutParams
                lp.width = mItemWidth
                lp.height = mItemWidth
                icon.layoutParams = lp
                // Coupon text shows only when there is a coupon and config is absent or not in
                // audit mode; in this branch the count label needs count > 0, while the no-coupon
                // branch needs count > 1.
                if (product.coupon > 0 && App.instance.config?.isAudit != true) {
                    coupon.text = product.coupon.toString() + "元券"
                    if (product.count <= 0) {
                        icon.setLabelVisual(false)
                    } else {
                        icon.setLabelVisual(true)
                        icon.setLabelText("共" + product.count + "件")
                        icon.setLabelTextSize(CommUtils.getFontSize(34))
                    }
                    coupon.visibility = View.VISIBLE
                } else {
                    if (product.count > 1) {
                        icon.setLabelText("共" + product.count + "件")
                        icon.setLabelTextSize(CommUtils.getFontSize(34))
                        icon.setLabelVisual(true)
                        coupon.visibility = View.GONE
                    } else {
                        icon.setLabelVisual(false)
                        coupon.visibility = View.GONE
                    }
                }
                ImageLoader.displayRoundImage(product.pic, icon)
                CustomImageSpan.setText(title, product.type, product.productTitle, 42)

                // priceStart is the length of the prefix before the amount, 4 for 到手价￥ and 3 for
                // 券后￥, so the prefix gets size 33 and the amount size 55.
                var promotionPrice: String = ""
                var priceStart: Int
                if (product.coupon == 0) {
                    tbPrice.text = if (product.volume > 100) "小编推荐" else "新品"
                    promotionPrice = "到手价￥" + CommUtils.formatMoney(product.price)
                    priceStart = 4
                } else {
                    tbPrice.visibility = View.VISIBLE
                    tbPrice.text = "原价￥" + product.price.toString()
                    // The shown amount is price minus coupon; e.g. price 50 and coupon 10 gives
                    // 券后￥ followed by formatMoney(40).
                    promotionPrice = "券后￥" + CommUtils.formatMoney(product.price - product.coupon)
                    priceStart = 3
                }
                val span = SpannableString(promotionPrice)
                span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(33)), 0, priceStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), priceStart, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Only the first character stays normal; the rest of the string is bold.
                span.setSpan(StyleSpan(Typeface.NORMAL), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(StyleSpan(Typeface.BOLD), 1, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.promotionPrice.text = span
                volume.visibility = View.VISIBLE
                volume.text = "已售" + CommUtils.formatVolume(product.volume)
                if (CommUtils.isEmpty(product.tag)) {
                    tag.visibility = View.GONE
                } else {
                    tag.visibility = View.VISIBLE
                    tag.text = product.tag
                }
                val cr = CommUtils.dp2px(8f)
                val gd = GradientDrawable()
                gd.setColor(Color.WHITE)
                // Eight radii, one x and y pair for each of the four corners, all 8dp.
                gd.cornerRadii = floatArrayOf(cr.toFloat(), cr.toFloat(), cr.toFloat(), cr.toFloat(), cr.toFloat(), cr.toFloat(), cr.toFloat(), cr.toFloat())
                root.background = gd
                // These spans re-wrap the texts set above at fixed sizes; coupon text is
                // re-wrapped even when the coupon view is gone.
                var sizedText = SpannableString(tbPrice.text.toString())
                sizedText.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0, tbPrice.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tbPrice.text = sizedText
                sizedText = SpannableString(volume.text.toString())
                sizedText.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0, volume.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                volume.text = sizedText
                sizedText = SpannableString(coupon.text.toString())
                sizedText.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(34)), 0, coupon.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                coupon.text = sizedText
                // Tapping the card opens product detail through gotoProductDetail, which needs a
                // BaseActivity context.
                root.setOnClickListener { gotoProductDetail(product) }
            }
        }
    }

    // The header, when set, is one more row before the products.
    override fun getItemCount(): Int {
        return super.getItemCount() + if (header != null) 1 else 0
    }

    /**
     * Clears products and recommendations and refreshes; the header stays set.
     */
    fun cleanData() {
        beans.clear()
        mRecommendProducts.clear()
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so the extra row appears only after the next data change
     * notification.
     */
    fun addHeader(header: ViewGroup?) {
        this.header = header
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_PRODUCT = 1
        private const val TYPE_ZONE = 2
        private const val TYPE_RECOMMEND = 3
    }
}
