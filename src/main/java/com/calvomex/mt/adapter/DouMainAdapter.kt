package com.calvomex.mt.adapter

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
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
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.viewbinding.ViewBinding

import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemDouMainActivityBinding
import com.calvomex.mt.databinding.ItemDouMainLiveBinding
import com.calvomex.mt.databinding.ItemDouMainNewUserBinding
import com.calvomex.mt.databinding.ItemDouMainProductBinding
import com.calvomex.mt.databinding.ItemMainDouItemBinding
import com.calvomex.mt.databinding.ItemMainRecommendTextBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.LiveActivity
import com.calvomex.mt.ui.LiveDetailActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class DouMainAdapter(context: Context) : BaseAdapter<Product>(context) {
    private val mLives = ArrayList<DAuthor>()
    /**
     * Two columns share the screen width minus 24dp of total horizontal spacing. For example, a
     * 1080px screen at density 3 gives (1080 - 72) / 2 = 504px per card.
     */
    private val mItemWidth = (CommUtils.getScreenSize().x - CommUtils.dp2px(24f)) / 2
    
    /**
     * View types 0 to 3 are the four header rows. Every other type inflates a product card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding: ViewBinding = when(viewType) {
            0->ItemDouMainNewUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            1->ItemDouMainActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            2->ItemDouMainLiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            3->ItemMainRecommendTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            else->ItemDouMainProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return BindingViewHolder(binding)
    }
    
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        val binding = viewHolder.binding
        if (binding is ItemDouMainNewUserBinding) {// pos = 0
            val config = App.instance.config!!
            // In audit mode the row is collapsed to zero height. The early return means no click
            // listener is attached.
            if (config.isAudit) {
                val layoutParams = binding.getRoot().getLayoutParams()
                layoutParams.height = 0
                binding.getRoot().setLayoutParams(layoutParams)
                return
            }
            binding.getRoot().setOnClickListener { v: View ->
                val activity = context as BaseActivity
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", "抖音支付新人专享福利")
                intent.putExtra("url", "http://data.shop.example/share/dy_special.html")
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }
        } else if (binding is ItemDouMainActivityBinding) {// pos = 1
            // Each of the two banners takes half the width, the same split as mItemWidth.
            val itemWidth = (CommUtils.getScreenSize().x - CommUtils.dp2px(24f)) / 2
            val subsideParams = binding.subside.getLayoutParams()
            subsideParams.width = itemWidth
            binding.subside.setLayoutParams(subsideParams)
            val hotSaleParams = binding.hotSale.getLayoutParams()
            hotSaleParams.width = itemWidth
            binding.hotSale.setLayoutParams(hotSaleParams)
            binding.subside.setOnClickListener { v: View? -> requestActivity(false) }
            binding.hotSale.setOnClickListener { v: View? -> requestActivity(true) }
        } else if (binding is ItemDouMainLiveBinding) {// pos = 2
            binding.root.background =
                CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8F)
            val container = binding.container
            addLiveViews(container)
            binding.textLayout.setOnClickListener { v: View? ->
                val activity = context as BaseActivity
                val intent = Intent(activity, LiveActivity::class.java)
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }
            // The span covers the layout's own text, so it only overrides the size and leaves the
            // wording alone.
            var spannable = SpannableString(binding.textLive.text.toString())
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(58)), 0, binding.textLive.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textLive.text = spannable
            
            spannable = SpannableString(binding.textMore.text.toString())
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, binding.textMore.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textMore.text = spannable
        } else if (binding is ItemMainRecommendTextBinding) {// pos = 3
            val spannable = SpannableString("抖 音 好 物")
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(70)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // "抖 音 好 物" has 7 chars. Range 0..3 ("抖 音") is black and 3..7 is red.
            spannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#F2434B")), 3, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.root.text = spannable
        } else if (binding is ItemDouMainProductBinding) {// pos >= 4
            val rootLayoutParams = binding.root.layoutParams
            rootLayoutParams.width = mItemWidth
            binding.root.layoutParams = rootLayoutParams
            val imageLayoutParams = binding.image.layoutParams
            imageLayoutParams.width = mItemWidth
            imageLayoutParams.height = mItemWidth
            binding.image.layoutParams = imageLayoutParams
            binding.root.background =
                CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8F)
            // The four header rows come first, so adapter position 4 maps to bean 0.
            val product = getBeans()[position - 4]
            binding.title.text = product.productTitle
            val image = binding.image
            var url = product.pic
            // Skips an empty pic and the literal string "null". A protocol-relative "//..." URL
            // gets an https scheme.
            if (!TextUtils.isEmpty(url) && "null" != url) {
                if (url!!.startsWith("//")) url = "https:$url"
                Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(image)
            } else {
                Picasso.get().cancelRequest(image)
                image.setImageDrawable(null)
            }
            var spannable = SpannableString("￥" + product.rebate)
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(30)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.rebate.text = spannable
            // The "￥" sign is drawn smaller, and the amount from index 1 onward is larger and
            // bold.
            spannable = SpannableString("￥" + CommUtils.formatMoney(product.price))
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(35)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.price.text = spannable
            binding.volume.text = CommUtils.formatVolume(product.volume) + "人已抢购"
            binding.shopName.text = product.shopName
            
            // Re-wraps text that was assigned above. These spans must come after the plain text
            // has been set.
            spannable = SpannableString(binding.title.text.toString())
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, binding.title.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.title.text = spannable
            spannable = SpannableString(binding.shopName.text.toString())
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0, binding.shopName.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.shopName.text = spannable
            spannable = SpannableString(binding.textRebate.text.toString())
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(32)), 0, binding.textRebate.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textRebate.text = spannable
            spannable = SpannableString(binding.volume.text.toString())
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0, binding.volume.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.volume.text = spannable
            
            binding.root.setOnClickListener { v: View? -> gotoProductDetail(product) }
        }
    }
    
    private fun addLiveViews(container: RelativeLayout) {
        // The live row is rebound on notifyItemChanged(2). Clearing it first keeps cards from
        // piling up.
        container.removeAllViews()
        val margin = CommUtils.dp2px(8f)
        // Three columns with a margin on each side of every card. For example, with a 1080px width
        // and 24px margin: (1080 - 144) / 3 = 312 wide and 405 tall. Left edges fall at 24, 360
        // and 696.
        val itemWidth = (CommUtils.getScreenSize().x - margin * 6) / 3
        val itemHeight = (itemWidth * 1.3f).toInt()
        val size = mLives.size
        for (i in 0 until size) {
            // at most three rows of three
            if (i > 8) {
                break
            }
            val live = mLives[i]
            val binding = ItemMainDouItemBinding.inflate(LayoutInflater.from(context))
            val image = binding.image
            var url = live.pic
            if (!TextUtils.isEmpty(url) && "null" != url) {
                if (url!!.startsWith("//")) url = "https:$url"
                Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(image)
            }
            
            binding.fans.text = "粉丝 | " + CommUtils.formatVolume(live.fans.toInt())
            val layoutParams = RelativeLayout.LayoutParams(itemWidth, itemHeight)
            // The column is i % 3 and the row is i / 3. Cards are placed by absolute margins
            // inside the RelativeLayout.
            layoutParams.leftMargin = i % 3 * (itemWidth + margin) + margin
            layoutParams.topMargin = i / 3 * (itemHeight + margin)
            binding.root.layoutParams = layoutParams
            
            val imageLayoutParams = binding.image.layoutParams
            imageLayoutParams.width = itemWidth
            imageLayoutParams.height = itemWidth
            binding.image.layoutParams = imageLayoutParams
            
            binding.liveName.text = live.name
            val spannable = SpannableString(binding.fans.text.toString())
            spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(29)), 0, binding.fans.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.fans.text = spannable
            val spannable1 = SpannableString(binding.textLiving.text.toString())
            spannable1.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(30)), 0, binding.textLiving.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textLiving.text = spannable1
            val spannable2 = SpannableString(binding.liveName.text.toString())
            spannable2.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, binding.liveName.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.liveName.text = spannable2
            
            container.addView(binding.root)
            binding.root.setOnClickListener { v: View? ->
                val activity = context as BaseActivity
                val intent = Intent(activity, LiveDetailActivity::class.java)
                // The author is passed whole, so DAuthor must stay usable as an Intent extra.
                intent.putExtra("bean", live)
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }
        }
    }
    
    private fun requestActivity(isHotSale: Boolean) {
        val activity = context as BaseActivity
        val platformType = 2
        // The hot-sale banner sends issType 2 and the subsidy banner sends 1.
        val issType = if (isHotSale) 2 else 1
        activity.showLoading()
        // The request runs off the main thread. Results come back on the main thread because both
        // consumers dismiss the loading view.
        activity.coreService.requestDouActivityShare(platformType, issType)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityShareSuccessConsumer(activity, activity), ActivityShareErrorConsumer(activity))
    }
    
    fun addLives(lives: List<DAuthor>) {
        // An empty list keeps the lives already shown instead of clearing the row.
        if (lives.isEmpty()) {
            return
        }
        mLives.clear()
        mLives.addAll(lives)
        // Only row 2 displays lives, so only that row is rebound.
        notifyItemChanged(2)
    }
    
    // four header rows come before the products
    override fun getItemCount(): Int {
        return super.getItemCount() + 4
    }
}
