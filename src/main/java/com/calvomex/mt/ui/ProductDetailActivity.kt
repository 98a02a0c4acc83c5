/*
 * Shows one product's detail screen and the actions on it. The product arrives as a parcelable
 * extra and is kept in mBean, the state that every click handler reads at tap time. Network
 * requests run on a new thread and deliver their results on the main thread. A successful detail
 * fetch replaces mBean, re-renders images, title, shop block and prices, stores the product
 * through Cache.saveFootItem, and chains a similar-products fetch that lays out a two-column grid.
 * The rebate fetch also replaces mBean and fills in the rebate labels, the bottom bar and the
 * notice, so buy and share taps made after it use the refreshed tkUrl and kouling.
 */
package com.calvomex.mt.ui

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.ActivityDetailBinding
import com.calvomex.mt.databinding.ProductItemBinding
import com.calvomex.mt.dialog.ImageViewDialog
import com.calvomex.mt.dialog.TipSelfRecommendDialog
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.CustomImageSpan
import com.squareup.picasso.Picasso
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * initView and retryRequest override hooks declared by BaseActivity, and the code shown here calls
 * initView nowhere itself.
 */
class ProductDetailActivity : BaseActivity() {
    /**
     * Inflation happens on first access, and the also block installs the root as the content view
     * at that moment. The first binding use in initView, through initTitle, therefore triggers
     * setContentView.
     */
    private val binding by lazy { ActivityDetailBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    /**
     * Detail and rebate responses overwrite this whole object. Handlers read the property when
     * they run, so they see the latest product rather than a captured copy.
     */
    private lateinit var mBean: Product
    /**
     * Counts detail retries after failures whose code is not -100. It is never reset, so at most
     * three retries happen over the activity's lifetime: the values 0, 1 and 2 each allow one
     * more, and 3 stops them.
     */
    private var mFailTimes = 0

    override fun initView() {
        // The launching intent must carry a Product under "product". The !! throws if that extra
        // is missing.
        mBean = intent.getParcelableExtra("product")!!
        // customParams is sent with both the detail and the rebate request, so a null value is
        // turned into an empty string before any request is made.
        if (mBean.customParams == null) {
            mBean.customParams = ""
        }
        initTitle()
        val activity = this
        binding.let {
            it.fav.setOnClickListener {
                // A favourite is saved only once the product has a non-empty tkUrl; before that
                // the tap does nothing.
                if (!CommUtils.isEmpty(mBean.tkUrl)) {
                    Cache.saveFav(mBean)
                    CommUtils.toast("收藏成功")
                }
            }
            // The coupon button and the buy button both go through buy(), which handles the login
            // check and a missing link.
            it.goCoupon.setOnClickListener {
                activity.buy()
            }
            it.openTb.setOnClickListener {
                CommUtils.openById(activity, mBean.productId)
            }
            it.shareFriend.setOnClickListener {
                activity.share()
            }
            it.buy.setOnClickListener {
                activity.buy()
            }
            it.title.setOnLongClickListener {
                CommUtils.copy(mBean.productTitle)
                CommUtils.toast("复制成功")
                // Returning false leaves the long press unconsumed, so the view's normal
                // long-press handling can still run after the copy.
                false
            }
            it.desc.setOnLongClickListener {
                CommUtils.copy(mBean.desc)
                CommUtils.toast("复制成功")
                false
            }
            it.tipShare.background =
                CommUtils.getRoundBg("#FFFFFFFF", "#82292B", 0.5f, 6f)
            it.tipShare.setOnClickListener {
                // This handler requires a logged-in user, and the !! throws if App.instance.user
                // is null. An empty parentId opens the poster screen, which matches the invite
                // text that showProductRebate sets for the same case; otherwise the tap shares.
                val currentUser = App.instance.user!!
                if(CommUtils.isEmpty(currentUser.parentId)) {
                    activity.startActivity(Intent(activity, PosterActivity::class.java),
                        ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
                } else {
                    activity.share()
                }
            }
            it.descText.background =
                CommUtils.getRoundBg("#Fb5154", "#Fb5154", 4f)

            // Each label keeps its text from the layout and only gains one size span covering the
            // whole string. The numbers are what gets passed to CommUtils.getFontSize.
            it.locationText.text = getSpan(it.locationText.text.toString(),CommUtils.getFontSize(38), 0, it.locationText.text.length)
            it.promiseText.text = getSpan(it.promiseText.text.toString(),CommUtils.getFontSize(38), 0, it.promiseText.text.length)
            it.refundProduct.text = getSpan(it.refundProduct.text.toString(),CommUtils.getFontSize(38), 0, it.refundProduct.text.length)
            it.refundMoney.text = getSpan(it.refundMoney.text.toString(),CommUtils.getFontSize(38), 0, it.refundMoney.text.length)
            it.recommendText.text = getSpan(it.recommendText.text.toString(),CommUtils.getFontSize(50), 0, it.recommendText.text.length)
            it.descText.text = getSpan(it.descText.text.toString(),CommUtils.getFontSize(38), 0, it.descText.text.length)

            it.fav.text = getSpan(it.fav.text.toString(),CommUtils.getFontSize(44), 0, it.fav.text.length)
            it.more.text = getSpan(it.more.text.toString(),CommUtils.getFontSize(50),0, it.more.text.length)
        }
    }

    private fun initTitle() {
        val activity = this
        binding.layoutTitle.apply {
            back.visibility = View.VISIBLE
            back.setOnClickListener {
                activity.finish()
            }
            appTitle.text = "宝贝详情"
            appTitle.text = getSpan(appTitle.text.toString(), CommUtils.getFontSize(56), 0, appTitle.text.length)
            // The detail request makes this share button visible when it succeeds.
            share.setOnClickListener {
                activity.share()
            }
        }
    }

    // 给整段文字设置字号
    private fun getSpan(text: String, fontSize: Int, start: Int, end: Int): SpannableString {
        // Every caller passes 0 and the text's own length, so the span always covers the full
        // string. Start and end must lie inside the text.
        val span = SpannableString(text)
        span.setSpan(AbsoluteSizeSpan(fontSize), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    override fun onResume() {
        super.onResume()

        // The detail is fetched on resume only when all of these hold: a user with a non-empty rid
        // is logged in, the product has a tkUrl that does not contain "relationId", and mBean has
        // no kouling yet. While these hold, every resume refetches.
        if(App.instance.user!=null && !CommUtils.isEmpty(App.instance.user!!.rid)) {
            val tkUrl = mBean.tkUrl
            if (!CommUtils.isEmpty(tkUrl) && !tkUrl.contains("relationId")) {
                if (CommUtils.isEmpty(mBean.kouling)) {
                    requestProductDetail()
                }
            }
        }
    }

    private fun buy() {
        // If checkLogin returns false, the action ends here.
        if(!CommUtils.checkLogin(this)) {
            return
        }
        // Without a tkUrl nothing opens. The rebate request is started to refill mBean, and the
        // user has to tap again once it arrives.
        if (CommUtils.isEmpty(mBean.tkUrl)) {
            CommUtils.toast("获取下单链接失败，重新获取中...")
            requestProductRebate()
            return
        }

        // 内部代下单记录
        requestBuyRecord(mBean.productId)
        // The buy record is sent without waiting for its result. The link then opens by type:
        // types 3 and 4 go through CommUtils.openDouYin with the kouling, type 5 opens in
        // PinWebViewActivity with action "detail", type 6 opens in WebViewActivity, and any other
        // type goes through openByUrl.
        when(mBean.type) {
            3,4 -> CommUtils.openDouYin(this, mBean.tkUrl, mBean.kouling)
            5 -> {
                val intent = Intent(this, PinWebViewActivity::class.java)
                intent.putExtra("action", "detail")
                intent.putExtra("url", mBean.tkUrl)
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            }
            6 -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("title", "商品详情")
                intent.putExtra("url", mBean.tkUrl)
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            }
            else -> CommUtils.openByUrl(this, mBean.tkUrl, mBean.kouling)
        }
    }

    private fun requestBuyRecord(productId: String) {
        val activity = this@ProductDetailActivity
        // Like every request here, it subscribes on a fresh thread and observes on the main thread
        // so the callbacks can touch views. Only a null data field is checked, the returned string
        // is otherwise unused, and a failed response shows the server message.
        coreService.requestBuyRecord(productId).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<String>>(activity) {
                override fun onResult(response: Response<String>) {
                    activity.dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                }

                override fun fail(response: Response<String>) {
                    activity.dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }

    @SuppressLint("CheckResult")
    internal fun requestSimilarProduct() {
        val activity = this@ProductDetailActivity
        // Sends the product id as a string, 0 and the type. A null data field leaves the grid
        // untouched; otherwise the list goes to addSimilarProducts.
        dataService.requestGuessProduct(mBean.productId.toString(), 0, mBean.type).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<List<Product>>>(activity) {
                override fun onResult(response: Response<List<Product>>) {
                    activity.dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val data = response.data!!
                    addSimilarProducts(data)
                }

                override fun fail(response: Response<List<Product>>) {
                    activity.dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }

    @SuppressLint("CheckResult")
    internal fun requestProductDetail() {
        // The scroll view is made visible before the call because the error path hides it. A retry
        // after a failed response passes through here again.
        showLoading()
        binding.scrollView.visibility = View.VISIBLE
        val activity = this
        coreService.requestDetail(mBean.productId,mBean.type, mBean.customParams)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<Product>>(activity) {
                override fun onResult(response: Response<Product>) {
                    activity.dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    // The response replaces mBean entirely. All rendering below, and every later
                    // click, reads the new object.
                    mBean = response.data!!
                    initProductInfo()
                    renderCouponText(mBean.coupon)
                    Cache.saveFootItem(mBean)
                    binding.layoutTitle.share.visibility = View.VISIBLE

                    // Similar products are requested only after a successful detail fetch, so the
                    // request uses the refreshed id and type.
                    requestSimilarProduct()
                    // For type 5 the description comes from this response itself. Newlines are
                    // removed before the text is resized.
                    if(mBean.type==5) {
                        // 拼多多不支持获取描述
                        binding.descLayout.visibility = View.VISIBLE
                        binding.desc.text = mBean.desc.replace("\n", "")
                        binding.desc.text =
                            getSpan(binding.desc.text.toString(), CommUtils.getFontSize(42), 0, binding.desc.text.length)
                    }
                }

                override fun fail(response: Response<Product>) {
                    activity.dismissLoading()
                    CommUtils.toast(response.msg)
                    val code = response.code
                    activity.dismissLoading()
                    // Code -100 shows the fail view with its image moved toward the middle of the
                    // screen. Any other failed response retries the detail while mFailTimes is
                    // below 3.
                    if(code==-100) {
                        binding.failView.visibility = View.VISIBLE
                        val params = binding.failImage.layoutParams as RelativeLayout.LayoutParams
                        // The top margin is half the screen height minus 180dp. On a 2000px-tall
                        // screen where 180dp is 540px, the image sits 460px from the top.
                        params.topMargin = CommUtils.screenSize.y / 2 - CommUtils.dp2px(180f)
                        binding.failImage.layoutParams = params
                    } else if(mFailTimes<3) {
                        mFailTimes++
                        requestProductDetail()
                    }
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                    // A transport error hides the content and shows the default fail view. Nothing
                    // in this path retries on its own.
                    binding.scrollView.visibility = View.INVISIBLE
                    showDefaultFailView()
                }
            })
    }

    private fun requestProductRebate() {
        val activity = this
        // buy and share call this when tkUrl or kouling is missing, and retryRequest calls it too.
        // The response replaces mBean so the next tap can proceed. No loading indicator is started
        // here, although every callback dismisses one.
        coreService.requestRebate(mBean.productId, mBean.type, mBean.customParams, "hasDesc")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<Product>>(activity) {
                override fun onResult(response: Response<Product>) {
                    activity.dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val data = response.data!!
                    mBean = data
                    // Fills in the rebate-dependent labels, the bottom bar and the notice from the
                    // new mBean.
                    showProductRebate()
                }

                override fun fail(response: Response<Product>) {
                    activity.dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun requestShopUrl() {
        showLoading()
        val activity = this
        // Resolves a shop link from sellerId and opens it with an empty kouling. It is reachable
        // only from the shop button, which stays visible only for types other than 3 to 6.
        coreService.requestShopUrl(mBean.sellerId).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<String>>(activity) {
                override fun onResult(response: Response<String>) {
                    activity.dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val data = response.data!!
                    CommUtils.openByUrl(this@ProductDetailActivity, data, "")
                }

                override fun fail(response: Response<String>) {
                    activity.dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun requestProductDesc() {
        // Types 3 and above return at once; type 5 takes its description from the detail response
        // instead. Within this class the method is reached only through retryRequest.
        if(mBean.type>=3) {
            return
        }
        val activity = this
        coreService.requestProductDesc(mBean.productId, mBean.type).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<String>>(activity) {
                override fun onResult(response: Response<String>) {
                    activity.dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val data = response.data!!
                    // An empty description hides the block. Otherwise the text is set and then
                    // resized to 42.
                    if (CommUtils.isEmpty(data)) {
                        binding.descLayout.visibility = View.GONE
                    } else {
                        binding.descLayout.visibility = View.VISIBLE
                        binding.desc.text = data
                        binding.desc.text =
                            getSpan(binding.desc.text.toString(), CommUtils.getFontSize(42), 0, binding.desc.text.length)
                    }
                }

                override fun fail(response: Response<String>) {
                    activity.dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(activity) {
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }

    internal fun initProductInfo() {
        // The banner is tied to this activity's lifecycle and pages through smallImages, binding
        // each one through ImageLoader.
        binding.banner.addBannerLifecycleObserver(this)
            .setAdapter(object : BannerImageAdapter<String>(mBean.smallImages) {
                override fun onBindView(holder: BannerImageHolder, url: String, position: Int, size: Int) {
                    ImageLoader.displayImage(url, holder.imageView)
                }
            }).setIndicator(CircleIndicator(this))
        CustomImageSpan.setText(binding.title, mBean.type, mBean.productTitle, 52)
        // provcity may be null and then falls back to an empty string.
        binding.location.text = mBean.provcity ?: ""
        binding.volumn.text = CommUtils.formatVolume(mBean.volume) + "人已购"
        binding.more.setOnClickListener {
            val intent = Intent(this, GuessProductActivity::class.java)
            intent.putExtra("pid", mBean.productId.toString())
            intent.putExtra("type", mBean.type)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        }

        // 加载详情大图，详情图不足3张时加载小图
        val sw = CommUtils.screenSize.x
        var images = mBean.detailImages
        // For example, a product with two detail images shows its small images instead, while
        // three or more detail images are used as they are.
        if(CommUtils.isEmpty(images) || images.size<3) {
            images = mBean.smallImages
        }
        // A detail fetched again (on resume, or a retry) replaces the images shown before.
        binding.detailContainer.removeAllViews()
        for(path in images) {
            val   image   =   ImageView(applicationContext);
            image.scaleType  =  ImageView.ScaleType.CENTER_CROP
            // Each image is a square as wide as the screen, cropped to fill it.
            image.layoutParams = LinearLayout.LayoutParams(sw, sw)
            var url = path
            // Empty paths and the literal "null" still add a blank square. Scheme-relative "//"
            // paths get https prepended. RGB_565 decodes at two bytes per pixel instead of four,
            // which halves the bitmap memory for these full-width images.
            if(!TextUtils.isEmpty(url) && "null"!=url) {
                if(url.startsWith("//")) {
                    url = "https:$url"
                }
                Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(image)
            }
            binding.detailContainer.addView(image)
            image.setOnClickListener {
                // The dialog receives the whole list and the tapped path.
                ImageViewDialog(this, images, path).show()
            }
        }

        // For types 3 and 4, the shop block and its divider collapse by being given a height of 0,
        // not by being hidden.
        if(mBean.type==3 || mBean.type==4) {
            val shopParams = binding.layoutShop.layoutParams
            shopParams.height = 0
            binding.layoutShop.layoutParams = shopParams
            val dividerParams = binding.dividerShop.layoutParams
            dividerParams.height = 0
            binding.dividerShop.layoutParams = dividerParams
        } else {
            binding.shopName.text = mBean.shopName
            binding.shopType.background =
                CommUtils.getRoundBg("#FEEFEF", "#FEEFEF", 4f)
            if (mBean.type == 5) {
                // For type 5, shopType values 1 to 6 map to labels. Any other value leaves the
                // label text that was already there.
                when (mBean.shopType) {
                    1  -> binding.shopType.text = "个人"
                    2  -> binding.shopType.text = "企业"
                    3  -> binding.shopType.text = "旗舰店"
                    4  -> binding.shopType.text = "专卖店"
                    5  -> binding.shopType.text = "专营店"
                    6  -> binding.shopType.text = "普通店"
                }
                // Types 5 and 6 hide the shop button and its arrow, so requestShopUrl cannot be
                // reached for them.
                binding.viewShop.visibility = View.GONE
                binding.shopMoreIcon.visibility = View.GONE
            } else if (mBean.type == 6) {
                if (mBean.shopType == 1) {
                    binding.shopType.text = "京东自营"
                } else {
                    binding.shopType.text = "京东"
                }
                binding.viewShop.visibility = View.GONE
                binding.shopMoreIcon.visibility = View.GONE
            } else {
                if (mBean.shopType == 1) {
                    binding.shopType.text = "天猫"
                } else {
                    binding.shopType.text = "淘宝"
                }
            }
            // Sizes are applied only after the label texts are final, because getSpan wraps
            // whatever text is current.
            binding.shopType.text =
                getSpan(binding.shopType.text.toString(), CommUtils.getFontSize(34), 0, binding.shopType.text.length)
            binding.shopName.text =
                getSpan(binding.shopName.text.toString(), CommUtils.getFontSize(44), 0, binding.shopName.text.length)
            binding.viewShop.text =
                getSpan(binding.viewShop.text.toString(), CommUtils.getFontSize(40), 0, binding.viewShop.text.length)
            binding.viewShop.setOnClickListener {
                requestShopUrl()
            }
        }

        binding.location.text = getSpan(binding.location.text.toString(), CommUtils.getFontSize(38), 0, binding.location.text.length)
        binding.volumn.text = getSpan(binding.volumn.text.toString(), CommUtils.getFontSize(38), 0, binding.volumn.text.length)
    }

    @SuppressLint("SetTextI18n")
    internal fun addSimilarProducts(products: List<Product>) {
        // An empty list shrinks the block to 1px and hides it, without clearing any cards added
        // earlier.
        if(CommUtils.isEmpty(products)) {
            val params = binding.guessLayout.layoutParams
            params.height = 1
            binding.guessLayout.layoutParams = params
            binding.guessLayout.visibility = View.GONE
            return
        }

        // Earlier cards are removed so that a repeated detail fetch does not stack a second grid.
        binding.container.removeAllViews()
        val dividerWidth = CommUtils.dp2px(12f)
        // This gives two columns with three gaps. On a 1080px screen where 12dp is 36px, the width
        // is (1080 - 108) / 2 = 486 and the height is 777, from 777.6 truncated.
        val width = (CommUtils.screenSize.x - dividerWidth * 3) / 2
        val height = (width * 1.6f).toInt()
        products.forEachIndexed { i, p ->
            val itemBinding = ProductItemBinding.inflate(layoutInflater)
            val params = RelativeLayout.LayoutParams(width, height)
            // Even indexes form the left column with a 36px left margin. Odd indexes start at 2 ×
            // 36 + 486 = 558px, so cards are placed by margins alone.
            if (i % 2 == 0) {
                params.leftMargin = dividerWidth
                params.rightMargin = dividerWidth / 2
            } else {
                params.leftMargin = dividerWidth * 2 + width
                params.rightMargin = dividerWidth
            }
            // The row is i / 2, and each row adds one card height plus one gap. For i = 3 the top
            // margin is 36 + 777 + 36 = 849.
            params.topMargin = dividerWidth + i / 2 * height + i / 2 * dividerWidth
            itemBinding.root.layoutParams = params

            // The picture is a square as wide as the card.
            val layoutParams = itemBinding.icon.layoutParams
            layoutParams.width = width
            layoutParams.height = width
            itemBinding.icon.layoutParams = layoutParams

            CustomImageSpan.setText(itemBinding.title, p.type, p.productTitle, 43)

            val promotionPrice: String
            val spanLength: Int
            // The integer 4 and 3 are the character counts of the two price prefixes, so the small
            // size covers only the prefix. With a coupon, the price shown is price minus coupon.
            if (p.coupon == 0) {
                promotionPrice = "到手价￥" + CommUtils.formatMoney(p.price)
                spanLength = 4
            } else {
                promotionPrice = "券后￥" + CommUtils.formatMoney(p.price - p.coupon)
                spanLength = 3
            }
            val span = SpannableString(promotionPrice)
            // The prefix is drawn at 33 and the amount at 55. The first character is normal weight
            // and the rest is bold.
            span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(33)), 0,spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), spanLength, promotionPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD), 1, promotionPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemBinding.promotionPrice.text = span

            // A coupon of zero or less hides the coupon label.
            if (p.coupon > 0) {
                itemBinding.coupon.text = "${p.coupon}元券"
            } else {
                itemBinding.coupon.visibility = View.GONE
            }

            var url = p.pic
            if(!TextUtils.isEmpty(url) && "null"!=url) {
                if(url.startsWith("//")) {
                    url = "https:$url"
                }
                Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(itemBinding.icon)
            }
            itemBinding.icon.setLabelVisual(false)
            // The original-price and volume views collapse to height 0 on these cards.
            val params1 = itemBinding.tbPrice.layoutParams
            params1.height = 0
            itemBinding.tbPrice.layoutParams = params1

            val params2 = itemBinding.volume.layoutParams
            params2.height = 0
            itemBinding.volume.layoutParams = params2

            binding.container.addView(itemBinding.root)
            // A tap hands the tapped product to gotoProductDetail.
            itemBinding.root.setOnClickListener {
                gotoProductDetail(p)
            }
            itemBinding.root.background = CommUtils.getRoundBg("#FFFFFF", "#F8F8F8", 0.5f, 6f)
        }
    }

    private fun share() {
        if(!CommUtils.checkLogin(this)) {
            return
        }
        // Without a kouling, the rebate request is started to fetch one, and the user has to tap
        // again once it arrives. Otherwise ShareActivity receives the whole product.
        if(CommUtils.isEmpty(mBean.kouling)) {
            CommUtils.toast("正在获取分享口令")
            requestProductRebate()
        } else {
            val intent = Intent(this, ShareActivity::class.java)
            intent.putExtra("bean", mBean)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        }
    }

    internal fun renderCouponText(coupon: Int) {
        if(coupon>0) {
            // When the config is marked isAudit, the coupon block stays hidden even when a coupon
            // exists.
            if(App.instance.config != null && App.instance.config!!.isAudit) {
                binding.couponLayout.visibility = View.GONE
            } else {
                val text = "$coupon 元优惠券"
                // For a coupon of 20 the text is "20 元优惠券" and index is 3. So "20 " is drawn bold
                // at 80 and the rest at 46.
                val index = text.indexOf("元")
                val span = SpannableString(text)
                span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(80)), 0, index, SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), index, text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(StyleSpan(Typeface.BOLD), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(StyleSpan(Typeface.NORMAL), index, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.couponLayout.visibility = View.VISIBLE
                binding.coupon.text = span
                binding.goCoupon.text = getSpan(binding.goCoupon.text.toString(), CommUtils.getFontSize(60), 0, binding.goCoupon.text.length)
            }
        } else {
            binding.couponLayout.visibility = View.GONE
        }

        // This reads mBean.coupon, not the parameter; the only caller passes mBean.coupon, so the
        // two agree.
        val text = if(mBean.coupon > 0) {
            "券后价￥" + CommUtils.formatMoney(mBean.price - mBean.coupon)
        } else {
            "优惠价￥${CommUtils.formatMoney(mBean.price)}"
        }
        val span = SpannableString(text)
        // Both prefixes are four characters long, so the fixed 0 to 4 range fits either branch.
        span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(45)), 0, 4, SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(70)), 4, text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.price.text = span
    }

    internal fun showProductRebate() {
        if(App.instance.config!=null && App.instance.config!!.isAudit) {
            // 审核版不显示返利
            return
        }
        if(!CommUtils.isEmpty(mBean.rebate)) {
            // The amount is appended before trimIndent. The blank first line and the shared
            // indentation are then stripped, leaving the three-character label, a newline and "￥"
            // followed by the amount.
            val builder = StringBuilder("""
                分享赚
                ￥""")
            builder.append(mBean.rebate)
            renderRebateText(binding.shareFriend, builder.toString().trimIndent())

            val buyBuilder = StringBuilder("""
                自购返
                ￥""")
            buyBuilder.append(mBean.rebate)
            var span = buyBuilder.toString().trimIndent()
            // A preSale value above 1 replaces the buy button label with the deposit text and
            // amount.
            if(CommUtils.safeParseFloat(mBean.preSale)>1) {
                val builder1 = StringBuilder("""
                    付定金
                    ￥""")
                builder1.append(mBean.preSale)
                span = builder1.toString().trimIndent()
            }
            renderRebateText(binding.buy, span)

            binding.tipRebate.text = "预估返${mBean.rebate}元"
            binding.tipRebate.text =
                getSpan(binding.tipRebate.text.toString(), CommUtils.getFontSize(38), 0, binding.tipRebate.text.length)

            binding.layoutTip.visibility = View.VISIBLE
        }

        // This line is reached whether or not a rebate exists, and it throws if no user is logged
        // in.
        val currentUser = App.instance.user!!
        if(CommUtils.isEmpty(currentUser.parentId)) {
            binding.invite.text = "邀请好友,最高锁定好友80%收益"
            binding.tipShare.text = "去邀请"
        } else {
            binding.invite.text = "分享预估赚${mBean.rebate}元"
            binding.tipShare.text = "去分享"
        }

        binding.invite.text = getSpan(binding.invite.text.toString(), CommUtils.getFontSize(38), 0, binding.invite.text.length)
        binding.tipShare.text = getSpan(binding.tipShare.text.toString(), CommUtils.getFontSize(36), 0, binding.tipShare.text.length)


        // The bottom bar and the title become visible here. In audit mode the early return skips
        // this.
        binding.bottomLayout.visibility = View.VISIBLE
        binding.layoutTitle.appTitle.visibility = View.VISIBLE

        // Types below 3 get one fixed notice. Type 5 gets another notice whose tap opens
        // TipSelfRecommendDialog with 3. Other types get no notice.
        if(mBean.type<3) {
            binding.notice.text = "【温馨提示】当你在淘宝有该商品的浏览行为，再跳转到“美兔优选”下单，" +
                    "淘宝会将该订单作为比价订单，此时佣金将与页面上的不一致"
            binding.notice.text = getSpan(binding.notice.text.toString(), CommUtils.getFontSize(36), 0, binding.notice.text.length)
            binding.noticeLayout.visibility = View.VISIBLE
            binding.notice.requestFocus()
            binding.notice.didTouchFocusSelect()
        } else if(mBean.type==5) {
            binding.notice.text = "【温馨提示】拼多多官方规定比价订单返利为0，点击可查看比价订单判定规则。"
            binding.notice.text = getSpan(binding.notice.text.toString(), CommUtils.getFontSize(36), 0, binding.notice.text.length)
            binding.noticeLayout.visibility = View.VISIBLE
            binding.notice.requestFocus()
            binding.notice.didTouchFocusSelect()
            binding.notice.setOnClickListener {
                TipSelfRecommendDialog(this, 3).show()
            }
        }
    }

    private fun renderRebateText(textView:TextView, text: String) {
        // 前3个字使用大号字体
        val span = SpannableString(text)
        // The text must be at least three characters long, or setSpan rejects the range. The
        // current callers always start with a three-character label.
        span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(45)), 0, 3, SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)), 3, text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = span
    }

    override fun onStart() {
        super.onStart()
        // The banner's auto-play follows onStart and onStop.
        binding.banner.start()
    }

    override fun onStop() {
        super.onStop()
        binding.banner.stop()
    }

    override fun onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        binding.banner.destroy()
        super.onDestroy()
    }

    override fun retryRequest() {
        // Re-issues the detail, rebate and description requests together. The description request
        // returns at once for types 3 and above.
        requestProductDetail()
        requestProductRebate()
        requestProductDesc()
    }
}
