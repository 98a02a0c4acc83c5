package com.calvomex.mt.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.calvomex.mt.R
import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.bean.DLiveShare
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.ItemLiveDetailHeaderBinding
import com.calvomex.mt.databinding.ItemLiveProductBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Row 0 is a header built from the author bean, and the products from getBeans() follow it in a
 * two-column grid. Every network action needs the context to be a BaseActivity.
 */
class LiveDetailAdapter(context: Context, val bean: DAuthor) : BaseAdapter<Product>(context) {

    /**
     * Width of one grid cell: screen width minus the dp2px(24f) margin, split in two with integer
     * division. If dp2px(24f) is 72 on a 1080px screen, each cell is (1080 - 72) / 2 = 504px.
     */
    private val mItemWidth = (CommUtils.getScreenSize().x - CommUtils.dp2px(24f)) / 2


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        if (viewType == 0) {
            // The generated inflate(LayoutInflater, ViewGroup, boolean) is found by reflection.
            // Kotlin's Boolean::class.java is the primitive boolean class, so it matches that
            // signature. Renaming the layout or changing the signature only fails at runtime.
            return BindingViewHolder<ItemLiveDetailHeaderBinding>(
                ItemLiveDetailHeaderBinding::class.java.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
                ).invoke(
                    null, LayoutInflater.from(parent.context), parent, false
                ) as ItemLiveDetailHeaderBinding
            )
        }
        // Any viewType other than 0 is inflated as a product cell.
        return BindingViewHolder<ItemLiveProductBinding>(
            ItemLiveProductBinding::class.java.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
            ).invoke(
                null, LayoutInflater.from(parent.context), parent, false
            ) as ItemLiveProductBinding
        )
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        // The row kind is decided by the binding's type, not by position.
        if (viewHolder.binding is ItemLiveDetailHeaderBinding) {
            val binding = viewHolder.binding as ItemLiveDetailHeaderBinding
            // The text is rebuilt from toString(), which drops earlier spans, so rebinding does
            // not stack size spans.
            val textString = SpannableString(binding.textLiving.text.toString())
            textString.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(15 * 2)),
                0,
                binding.textLiving.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textLiving.text = textString


            ImageLoader.displayBlurImage(bean.pic, binding.bg)
            ImageLoader.displayBlurImage(R.drawable.bg_black, binding.blackBg)
            val profilePic = bean.pic
            // A blank pic or the literal string "null" skips loading. The ImageView then keeps
            // whatever it showed before.
            if (!TextUtils.isEmpty(profilePic) && "null" != profilePic) {
                // protocol-relative urls get an https scheme
                val profileUrl = if (profilePic.startsWith("//")) "https:$profilePic" else profilePic
                Picasso.get().load(profileUrl).config(Bitmap.Config.RGB_565).into(binding.profile)
            }
            binding.layoutLiveText.background =
                CommUtils.getRoundBg("#F2434B", "#F2434B", radius = 4f)
            binding.name.text = this.bean.name
            binding.layoutLevel.background =
                CommUtils.getRoundBg("#50e9967a", "#50e9967a", radius = 30f)
            binding.level.text = "LV" + this.bean.level

            addTags(binding.tagContainer, this.bean.category)
            // getBeans().size is the product count without the header, so an empty list shows 0.
            val productCount = "直播好货\n${getBeans().size}"
            val productCountString = SpannableString(productCount)
            val colorGray = Color.parseColor("#a3a3a3")
            // Offsets 0..4 cover the four-character label. Index 4 is the newline, so the second
            // style block starts there and runs through the number.
            productCountString.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(7 * 5)), 0, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            productCountString.setSpan(ForegroundColorSpan(colorGray), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            productCountString.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(10 * 5)),
                4,
                productCountString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            productCountString.setSpan(
                ForegroundColorSpan(Color.WHITE),
                4,
                productCountString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            productCountString.setSpan(
                StyleSpan(Typeface.BOLD), 4,
                productCountString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.productCount.text = productCountString

            // Same layout as the product count, but the label is five characters long, so the
            // split is at 5.
            val gmv = "场均销售额\n${this.bean.gmv}"
            val gmvSpan = SpannableString(gmv)
            gmvSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(7 * 5)), 0, 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            gmvSpan.setSpan(ForegroundColorSpan(colorGray), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            gmvSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(10 * 5)),
                5,
                gmvSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            gmvSpan.setSpan(
                ForegroundColorSpan(Color.WHITE),
                5,
                gmvSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            gmvSpan.setSpan(
                StyleSpan(Typeface.BOLD), 5,
                gmvSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.gmv.text = gmvSpan

            // Here the label is three characters long, so the split is at 3.
            val fanscount = "粉丝数\n${CommUtils.formatVolume(this.bean.fans.toInt())}"
            val fansSpan = SpannableString(fanscount)
            fansSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(7 * 5)), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fansSpan.setSpan(
                ForegroundColorSpan(colorGray), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fansSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(10 * 5)),
                3,
                fansSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fansSpan.setSpan(
                ForegroundColorSpan(Color.WHITE), 3,
                fansSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fansSpan.setSpan(
                StyleSpan(Typeface.BOLD), 3,
                fansSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.fansCount.text = fansSpan

            if (bean.isLive) {
                binding.viewLive.background =
                    CommUtils.getRoundBg("#F2434B", "#F2434B", radius = 48f)
            } else {
                binding.viewLive.background =
                    CommUtils.getRoundBg("#e3e3e3", "#e3e3e3", radius = 48f)
            }
            // The listener checks isLive when clicked. A non-live author gets the grey button, and
            // tapping it does nothing.
            binding.viewLive.setOnClickListener {
                if (bean.isLive) {
                    requestLiveShare(bean.buyinId)
                }
            }
            // This must run after name and level are assigned above, because it reads back the
            // text that is currently in the view.
            val nameSpan = SpannableString(binding.name.text.toString())
            nameSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(52)), 0, binding.name.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.name.text = nameSpan
            val levelSpan = SpannableString(binding.level.text.toString())
            levelSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, binding.level.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.level.text = levelSpan
            val viewLiveSpan = SpannableString(binding.viewLive.text.toString())
            viewLiveSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(52)), 0, binding.viewLive.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.viewLive.text = viewLiveSpan
            val goodProductSpan = SpannableString(binding.textGoodProduct.text.toString())
            goodProductSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(35 * 3 / 2)), 0, binding.textGoodProduct.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textGoodProduct.text = goodProductSpan
        } else {
            val binding = viewHolder.binding as ItemLiveProductBinding
            // The cell is forced to mItemWidth, and the image is made square at the same size.
            var layoutParams = binding.root.layoutParams
            layoutParams.width = mItemWidth
            binding.root.layoutParams = layoutParams
            layoutParams = binding.image.layoutParams
            layoutParams.width = mItemWidth
            layoutParams.height = mItemWidth
            binding.image.layoutParams = layoutParams
            binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", radius = 8f)
            // position 0 is the header
            val product = this.getBeans()[position - 1]
            // customParams is later passed to requestRebate from the click listeners, so it is set
            // to "" here to never send null.
            if (product.customParams == null) {
                product.customParams = ""
            }
            binding.title.text = product.productTitle
            val productPic = product.pic
            if (!TextUtils.isEmpty(productPic) && "null" != productPic) {
                val productUrl = if (productPic.startsWith("//")) "https:$productPic" else productPic
                Picasso.get().load(productUrl).config(Bitmap.Config.RGB_565).into(binding.image)
            } else {
                Picasso.get().cancelRequest(binding.image)
                binding.image.setImageDrawable(null)
            }

            val rebate = SpannableString("￥" + product.rebate)
            rebate.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(30)), 0, rebate.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.rebate.text = rebate

            // "直播间价￥" is five characters long, so 0..5 styles the label and the currency sign, and
            // 5..length styles the amount. For example, "直播间价￥12.50" has its amount in 5..10.
            val price = SpannableString("直播间价￥" + CommUtils.formatMoney(product.price))
            price.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0, 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            price.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(55)), 5, price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            price.setSpan(
                StyleSpan(Typeface.BOLD), 5,
                price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.price.text = price
            binding.kouling.background =
                CommUtils.getRoundBg("#FFFFFF", "#F2434B", 1f, 4f)
            binding.buy.background = CommUtils.getRoundBg("#F2434B", "#F2434B", radius = 4f)

            val koulingSpan = SpannableString(binding.kouling.text.toString())
            koulingSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0,
                binding.kouling.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.kouling.text = koulingSpan
            val buySpan = SpannableString(binding.buy.text.toString())
            buySpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0,
                binding.buy.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.buy.text = buySpan
            val textRebateSpan = SpannableString(binding.textRebate.text.toString())
            textRebateSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(62 / 2)), 0, binding.textRebate.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textRebate.text = textRebateSpan
            val titleSpan = SpannableString(binding.title.text.toString())
            titleSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, binding.title.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.title.text = titleSpan


            // Both buttons fetch fresh product details. The copy button puts the kouling on the
            // clipboard, and the buy button opens the returned tkUrl.
            binding.kouling.setOnClickListener {
                requestProductDetail(product, true)
            }
            binding.buy.setOnClickListener {
                requestProductDetail(product, false)
            }
        }
    }


    private fun addTags(container: LinearLayout, tags: List<String>) {
        // Tags are cleared first because recycled header views still hold the tags from an earlier
        // bind.
        container.removeAllViews()
        val spaceLen = CommUtils.dp2px(16f)
        for (i in 0 until tags.size) {
            val textView: TextView = TextView(App.instance)
            textView.setTextColor(context.getColor(R.color.gray_color))
            textView.textSize = CommUtils.getFontSize(10).toFloat()
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only tags after the first get a left margin, so the row starts flush.
            if (i != 0) {
                params.leftMargin = spaceLen
            }
            textView.text = tags[i]
            val tagSpan = SpannableString(textView.text.toString())
            tagSpan.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(36)), 0, textView.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = tagSpan
            textView.layoutParams = params
            // The padding is spaceLen / 2 horizontally and spaceLen / 5 vertically, both
            // truncated. If spaceLen is 48px, that gives 24px and 9px.
            textView.setPadding(spaceLen / 2, spaceLen / 5, spaceLen / 2, spaceLen / 5)
            textView.background =
                CommUtils.getRoundBg("#00000000", "#a3a3a3", 0.5f, 30f)
            container.addView(textView)
        }
    }


    /**
     * The loading indicator is dismissed on success, on a failed response and on error, so it
     * never stays visible. A success with null data only logs, and the user sees no message.
     */
    private fun requestLiveShare(buyinId: String) {
        val activity = context as BaseActivity
        activity.showLoading()
        activity.coreService
            .requestDouLiveShare(1, buyinId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SuccessConsumer<Response<DLiveShare>>(activity) {
                override fun onResult(t: Response<DLiveShare>) {
                    activity.dismissLoading()
                    if (t.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val ds = t.data as DLiveShare
                    CommUtils.openDouYin(activity, ds.deepLink, ds.kouLing)
                }

                override fun fail(t: Response<DLiveShare>) {
                    activity.dismissLoading()
                    CommUtils.toast(t.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }

    /**
     * isCopy selects between copying the kouling and opening the tkUrl. The loading indicator is
     * dismissed on every result path, just as in requestLiveShare.
     */
    private fun requestProductDetail(product: Product, isCopy: Boolean) {
        val activity = context as BaseActivity
        activity.showLoading()
        activity.coreService
            .requestRebate(product.productId, product.type, product.customParams, "hasDesc")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SuccessConsumer<Response<Product>>(activity) {
                override fun onResult(t: Response<Product>) {
                    activity.dismissLoading()
                    if (t.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val data = t.data as Product
                    if (isCopy) {
                        CommUtils.copy(data.kouling)
                        CommUtils.toast("复制成功")
                    } else {
                        CommUtils.openDouYin(activity, data.tkUrl, data.kouling)
                    }
                }

                override fun fail(t: Response<Product>) {
                    activity.dismissLoading()
                    CommUtils.toast(t.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }


    // one extra row for the header
    override fun getItemCount(): Int {
        // Adds the header row, so the list is never empty even when there are no products.
        return super.getItemCount() + 1
    }

}
