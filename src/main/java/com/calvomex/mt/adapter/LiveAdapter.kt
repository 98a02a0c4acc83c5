package com.calvomex.mt.adapter

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import com.calvomex.mt.R
import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.bean.DLiveShare
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemLiveBinding
import com.calvomex.mt.databinding.ItemLiveSampleProductBinding
import com.calvomex.mt.databinding.ItemLiveSearchHeaderBinding
import com.calvomex.mt.listener.OnCompleteListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.LiveDetailActivity
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Search list of authors. Position 0 is always the search header and each later position shows one
 * DAuthor. The listener gets the typed keyword on search, or an empty string when the search is
 * cancelled.
 */
class LiveAdapter(context: Context, val listener: OnCompleteListener<String>) : BaseAdapter<DAuthor>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        when (viewType) {
            0 -> return BindingViewHolder(
                    ItemLiveSearchHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> return BindingViewHolder(ItemLiveBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        if (viewHolder.binding is ItemLiveSearchHeaderBinding) {
            val binding = viewHolder.binding as ItemLiveSearchHeaderBinding?
            binding!!.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 50f)
            binding.kw.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // IME_ACTION_UNSPECIFIED is accepted too, so an Enter key that reports no
                    // specific action still triggers the search. Returning true consumes the
                    // action in both the empty and non-empty cases.
                    if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val keyword: String = binding.kw!!.getText().toString()
                        // An empty keyword only shows a toast. The listener is not called.
                        if (CommUtils.isEmpty(keyword)) {
                            CommUtils.toast("请输入搜索关键字")
                        } else {
                            listener.onComplete(keyword)
                        }
                        return true
                    }
                    return false
                }
            })
            binding.kw!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommUtils.getFontSize(38).toFloat())
            // The span is rebuilt from the current text and covers all of it, so the sized text
            // replaces what is shown.
            run {
                val tv: TextView = binding.cancel
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            // Cancel clears the field and reports an empty string, which the listener receives
            // instead of a keyword.
            binding.cancel!!.setOnClickListener {
                binding.kw!!.setText("")
                listener.onComplete("")
            }
        } else {
            val binding = viewHolder.binding as ItemLiveBinding?
            val bean: DAuthor = getBeans().get(position - 1)
            binding!!.root.setBackground(CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f))
            binding.viewLive!!.background = CommUtils.getRoundBg("#F2434B", "#F2434B", 4f)
            binding.viewMore!!.background = CommUtils.getRoundBg("#FFFFFF", "#F2434B", 1f, 4f)
            run {
                val picPath = bean.pic
                // The literal string "null" is skipped along with empty paths, and no image is
                // loaded for either.
                if (!TextUtils.isEmpty(picPath) && !"null".equals(picPath)) {
                    var picPath = picPath
                    // Protocol-relative URLs get an https scheme because Picasso needs a full URL.
                    if (picPath.startsWith("//")) {
                        picPath = "https:$picPath"
                    }
                    // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
                    Picasso.get().load(picPath).config(Bitmap.Config.RGB_565).into(binding.profile)
                }
            }
            binding.name.setText(bean.name)
            binding.fans.setText("粉丝 | " + CommUtils.formatVolume(bean.fans!!.toInt()))
            addTags(binding.tagContainer, bean.category)
            addProducts(binding.productContainer, bean.products)
            run {
                val tv: TextView = binding.textLiving
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(30)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            // This runs after setText, so the span wraps the bound name. If it ran before, setText
            // would drop the sizing. The same applies to fans.
            run {
                val tv: TextView = binding.name
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            run {
                val tv: TextView = binding.viewLive
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(40)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            run {
                val tv: TextView = binding.viewMore
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(40)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            run {
                val tv: TextView = binding.fans
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            binding.viewLive.setOnClickListener {
                val buyinId: String = bean.buyinId
                requestLiveShare(buyinId)
            }
            binding.viewMore.setOnClickListener {
                // The bean goes in as the "bean" extra. The item root opens the same screen with
                // the same data.
                val it = Intent(context, LiveDetailActivity::class.java)
                it.putExtra("bean", bean)
                context.startActivity(it, ActivityOptions.makeSceneTransitionAnimation((context as BaseActivity)).toBundle())
            }
            binding.root.setOnClickListener {
                val it = Intent(context, LiveDetailActivity::class.java)
                it.putExtra("bean", bean)
                context.startActivity(it, ActivityOptions.makeSceneTransitionAnimation((context as BaseActivity)).toBundle())
            }
        }
    }

    private fun addProducts(container: LinearLayout, products: List<Product?>) {
        // Views are cleared first because recycled holders would otherwise keep the previous
        // author's items.
        container.removeAllViews()
        val space: Int = CommUtils.dp2px(8f)
        // Six 8dp gaps are taken from the screen width and the rest is split three ways. For
        // example, a 1080px screen at density 3 gives space = 24, totalWidth = 1080 - 144 = 936
        // and itemWidth = 312.
        val totalWidth: Int = CommUtils.getScreenSize().x - space * 6
        val itemWidth = totalWidth / 3
        for (i in products.indices) {
            val bean: Product = products.get(i)!!
            if (bean.customParams == null) // the rebate request needs a non-null customParams
            {
                bean.customParams = ""
            }
            val binding = ItemLiveSampleProductBinding.inflate(LayoutInflater.from(context))
            run {
                val picPath = bean.pic
                if (!TextUtils.isEmpty(picPath) && !"null".equals(picPath)) {
                    var picPath = picPath
                    if (picPath.startsWith("//")) {
                        picPath = "https:$picPath"
                    }
                    Picasso.get().load(picPath).config(Bitmap.Config.RGB_565).into(binding.image)
                }
            }
            binding.title.setSingleLine()
            binding.title.setText(bean.productTitle)
            val rebateString = SpannableString("￥" + bean.rebate)
            rebateString.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(30)),
                    0,
                    rebateString.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.rebate.setText(rebateString)
            val descString: String
            // The label depends on the price. |price| < 0.001 gets the first label, values up to
            // 0.01 get the second, and anything larger gets the third. For example, 0.0 gives the
            // first, 0.01 the second and 0.02 the third.
            descString = if (Math.abs(bean.price) < 0.001f) {
                "超级福袋￥"
            } else if (Math.abs(bean.price) <= 0.01f) {
                "福利价￥"
            } else {
                "直播价￥"
            }
            val priceString = SpannableString(descString + CommUtils.formatMoney(bean.price))
            // The label part is drawn at size 35. The amount after descString.length is drawn bold
            // at size 55, so the split index must stay the label length.
            priceString.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(35)),
                    0,
                    descString.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE)
            priceString.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(55)),
                    descString.length,
                    priceString.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE)
            priceString.setSpan(
                    StyleSpan(Typeface.BOLD), descString.length, priceString.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.price.setText(priceString)
            run {
                val tv: TextView = binding.title
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            run {
                val tv: TextView = binding.textRebate
                val str = SpannableString(tv.text.toString())
                str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(34)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = str
            }
            val lp = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.leftMargin = space
            binding.root.layoutParams = lp
            container.addView(binding.root)
            // The captured bean already has customParams set to a non-null value.
            binding.root.setOnClickListener { requestProductDetail(bean) }
        }
    }

    private fun addTags(container: LinearLayout, vec: List<String?>) {
        container.removeAllViews()
        val space: Int = CommUtils.dp2px(12f)
        for (i in vec.indices) {
            val tv = TextView(App.instance)
            tv.setTextColor(context.getColor(R.color.gray_color))
            tv.textSize =
                    CommUtils.getFontSize(10).toFloat()
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only the first tag has no left margin. Later tags are spaced by space / 2, which is
            // 6dp.
            if (i != 0) {
                lp.leftMargin = space / 2
            }
            tv.text = vec.get(i)
            val str = SpannableString(tv.text.toString())
            // This AbsoluteSizeSpan covers the whole text, so it sets the rendered size instead of
            // the textSize set above.
            str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)), 0, tv.text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = str
            tv.setMaxLines(1)
            tv.layoutParams = lp
            // The padding is 6dp horizontally and 2dp vertically, taken from the 12dp space.
            tv.setPadding(space / 2, space / 6, space / 2, space / 6)
            tv.background = CommUtils.getRoundBg("#00000000", "#a3a3a3", 0.5f, 30f)
            container.addView(tv)
        }
    }

    /**
     * The lint suppression covers the Disposable returned by subscribe, which is not kept.
     */
    @SuppressLint("CheckResult")
    private fun requestLiveShare(buyinId: String) {
        // The adapter context must be a BaseActivity or this cast throws. The detail clicks rely
        // on the same cast.
        val activity: BaseActivity = context as BaseActivity
        activity.showLoading()
        activity.coreService
                .requestDouLiveShare(1, buyinId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<DLiveShare>>(activity) {
                    override fun onResult(response: Response<DLiveShare>) {
                        // The loading dialog is dismissed on every path (result, fail and error),
                        // so it is never left showing. With null data the result path only logs.
                        activity.dismissLoading()
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val item: DLiveShare = response.data as DLiveShare
                        val tkUrl: String = item.deepLink
                        val koulin: String = item.kouLing
                        CommUtils.openDouYin(activity, tkUrl, koulin)
                    }

                    protected override fun fail(response: Response<DLiveShare>) {
                        activity.dismissLoading()
                        CommUtils.toast(response.msg)
                        val code: Int = response.code
                        val msg: String? = response.msg
                    }
                }, object : ErrorConsumer(activity) {
                    override fun onError() {
                        activity.dismissLoading()
                    }
                })
    }

    @SuppressLint("CheckResult")
    private fun requestProductDetail(bean: Product) {
        // This works like requestLiveShare: showLoading is matched by dismissLoading on the
        // result, fail and error paths.
        val activity: BaseActivity = context as BaseActivity
        activity.showLoading()
        activity.coreService
                .requestRebate(bean.productId, bean.type, bean.customParams, "hasDesc")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<Product>>(activity) {
                    override fun onResult(response: Response<Product>) {
                        activity.dismissLoading()
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val item: Product = response.data as Product
                        val tkUrl: String = item.tkUrl
                        val koulin: String = item.kouling
                        CommUtils.openDouYin(activity, tkUrl, koulin)
                    }

                    protected override fun fail(response: Response<Product>) {
                        activity.dismissLoading()
                        CommUtils.toast(response.msg)
                        val code: Int = response.code
                        val msg: String? = response.msg
                    }
                }, object : ErrorConsumer(activity) {
                    override fun onError() {
                        activity.dismissLoading()
                    }
                })
    }

    override fun getItemCount(): Int {
        // The extra slot is the search header, so an empty bean list still shows the header.
        return super.getItemCount() + 1
    }

    fun cleanData() {
        // Only the beans are cleared. The header stays because getItemCount adds one.
        getBeans().clear()
        notifyDataSetChanged()
    }
}
