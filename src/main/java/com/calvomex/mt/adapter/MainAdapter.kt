/*
 * Feeds a home screen list in which eight fixed header rows come before a growing list of
 * products. getItemCount adds 8, product rows read mProducts[position - 8], and onCreateViewHolder
 * maps view types 0 to 7 to the header layouts. The public add methods replace one block of state
 * and refresh its slot: banners at 0, live authors at 3, the single ad at 4 and activity ads at 6;
 * products refresh the whole list. onBindViewHolder picks a branch by binding class, sizes views
 * from the screen width and reads shared config from App.instance. The today block keeps its tab
 * selection in view tags and runs a page-advancing loop on the app handler, started once and
 * paused through isShow.
 */
package com.calvomex.mt.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.makeramen.roundedimageview.RoundedImageView
import com.calvomex.mt.R
import com.calvomex.mt.bean.Ad
import com.calvomex.mt.bean.Banner
import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.CommonContainerBinding
import com.calvomex.mt.databinding.ItemMainActivityAdBinding
import com.calvomex.mt.databinding.ItemMainAdRecommendBinding
import com.calvomex.mt.databinding.ItemMainBannerBinding
import com.calvomex.mt.databinding.ItemMainButtonBinding
import com.calvomex.mt.databinding.ItemMainDouBinding
import com.calvomex.mt.databinding.ItemMainDouItemBinding
import com.calvomex.mt.databinding.ItemMainHotBinding
import com.calvomex.mt.databinding.ItemMainHotItemBinding
import com.calvomex.mt.databinding.ItemMainOtherPlatformBinding
import com.calvomex.mt.databinding.ItemMainRecommendTextBinding
import com.calvomex.mt.databinding.ItemMainTodayBinding
import com.calvomex.mt.databinding.ItemProductBinding
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.CommonProductActivity
import com.calvomex.mt.ui.DouActivity
import com.calvomex.mt.ui.ElmActivity
import com.calvomex.mt.ui.HotSaleActivity
import com.calvomex.mt.ui.LiveDetailActivity
import com.calvomex.mt.ui.MTActivity
import com.calvomex.mt.ui.PinActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.DepthPageTransformer
import com.youth.banner.transformer.ScaleInTransformer
import com.youth.banner.transformer.ZoomOutPageTransformer

/**
 * 首页数据适配器
 */
class MainAdapter(private val mContext: Context) : BaseAdapter<Product>(mContext) {

    /**
     * Data for the banner slot. Only a non-empty addBanners call replaces it, and the rate of the
     * first entry sets the height of the whole banner.
     */
    private val mBanners: MutableList<Banner> = ArrayList()

    /**
     * Cards for the activity slot. addActivityData replaces them even with an empty list, and an
     * empty list makes that slot collapse to zero height.
     */
    private val mActivityData: MutableList<Ad> = ArrayList()

    /**
     * Products shown from position 8 onward, in display order. addRecommend first removes entries
     * equal to the incoming ones, so products that are sent again move instead of repeating.
     */
    private val mProducts: MutableList<Product> = ArrayList()

    /**
     * The single ad for slot 4. When it is null, that row is drawn with zero height.
     */
    private var mAd: Ad? = null

    /**
     * Side of the square product image: half of the screen width after 24dp of spacing. It is
     * computed once, when the adapter is created. Example: a 1080 px screen with 24dp = 72 px
     * gives (1080 - 72) / 2 = 504 px.
     */
    private val mItemWidth = (CommUtils.screenSize.x - CommUtils.dp2px(24f)) / 2

    /**
     * Adapter of the today pager. It is kept across binds, so rebinding slot 2 reuses it and only
     * swaps its data through resetDataSource.
     */
    private var todayAdapter: TodayRecommendAdapter? = null

    /**
     * Page callback registered on the today pager by the latest bind. It is kept so the next bind
     * can unregister it.
     */
    private var todayPageCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Read by the auto-scroll loop on each tick. While it is false the loop keeps running but
     * leaves the page where it is. It is set through isShow(show).
     */
    private var isShow = true

    /**
     * Makes startScroll run only on the first today bind. Nothing resets it, so later binds start
     * no second loop, even when they bring a new pager.
     */
    private var isStartScroll = false

    /**
     * Live authors for slot 3. The bind draws at most the first three.
     */
    private val mDouLives = ArrayList<DAuthor>()

    /**
     * Built here so that the today bind and the tab click handlers can use todayAdapter!! without
     * a null check.
     */
    init {
        todayAdapter = TodayRecommendAdapter(mContext)
    }

    /**
     * The view type selects a layout: 0 to 7 are the header blocks, and any other value falls to
     * the product card. onBindViewHolder tests these binding classes, so a new block needs a case
     * in both methods.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> BindingViewHolder(ItemMainBannerBinding.inflate(inflater, parent, false)) //轮播
            1 -> BindingViewHolder(ItemMainOtherPlatformBinding.inflate(inflater, parent, false)) //其他平台
            2 -> BindingViewHolder(ItemMainTodayBinding.inflate(inflater, parent, false)) //今日推荐
            3 -> BindingViewHolder(ItemMainDouBinding.inflate(inflater, parent, false)) //抖音直播间
            4 -> BindingViewHolder(ItemMainAdRecommendBinding.inflate(inflater, parent, false)) //广告
            5 -> BindingViewHolder(ItemMainHotBinding.inflate(inflater, parent, false)) //热卖
            6 -> BindingViewHolder(CommonContainerBinding.inflate(inflater, parent, false)) //活动
            7 -> BindingViewHolder(ItemMainRecommendTextBinding.inflate(inflater, parent, false)) //为你推荐 text
            else -> BindingViewHolder(ItemProductBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Dispatches on the binding class, not the position. Only the last branch uses position,
     * subtracting 8 to index mProducts. Many steps build a SpannableString from the TextView's
     * current text and set it back, so the plain text must be set before its size span is applied.
     */
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        if (viewHolder.binding is ItemMainBannerBinding) {
            // With no banners the holder is left as the layout inflated it: no size, adapter or
            // indicator is set.
            if (CommUtils.isEmpty(mBanners)) {
                return
            }
            val binding: ItemMainBannerBinding = viewHolder.binding as ItemMainBannerBinding
            val layoutParams = binding.banner.layoutParams
            // Keeps the first banner's aspect ratio over the screen width less 16dp. Example: a
            // 1080 px screen, 48 px for 16dp and a rate of 2.0 give (1080 - 48) / 2.0 = 516 px.
            // Every banner shares this height, which is why images use FIT_XY below.
            layoutParams.height = ((CommUtils.screenSize.x - CommUtils.dp2px(16f)) / mBanners[0].rate).toInt()
            binding.banner.layoutParams = layoutParams
            // A new image adapter over mBanners is created on each bind of this slot.
            val adapter = object : BannerImageAdapter<Banner>(mBanners) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: Banner,
                    position: Int,
                    size: Int
                ) {
                    holder.imageView.scaleType =
                        ImageView.ScaleType.FIT_XY

                    val img = data.img
                    // Loading is skipped when img is empty or the literal text "null". A URL
                    // starting with "//" gets "https:" put in front. The same rule is used for
                    // every picture in this adapter.
                    if (!TextUtils.isEmpty(img) && "null" != img) {
                        val url = if (img!!.startsWith("//")) "https:$img" else img
                        Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(holder.imageView)
                    }

                    // Checks run in this order. A banner whose startTime is still ahead only shows
                    // a countdown toast. Next, login is required. Then type 0 opens the web page,
                    // and any other type hands the URL to openTBClient.
                    holder.imageView.setOnClickListener { view ->
                        if (data.startTime > System.currentTimeMillis()) {
                            // 活动还没开始
                            CommUtils.toast(formatBannerTipTime(data.startTime))
                            return@setOnClickListener
                        }
                        if (!CommUtils.checkLogin(mContext as Activity)) {
                            return@setOnClickListener
                        }
                        if (data.type == 0) {
                            // webview
                            gotoWebView(data.url, data.title)
                        } else {
                            // 直接拉起客户端
                            openTBClient(data.url)
                        }
                    }
                }

            }
            // The transformers stay on the banner, so only its first bind adds them.
            val firstBind = binding.banner.adapter == null
            // The adapter, the indicator and the 6dp rounding are applied again on every bind.
            binding.banner.setAdapter(adapter)
                .setIndicator(
                    CircleIndicator(
                        mContext
                    )
                )
                .setBannerRound(CommUtils.dp2px(6f).toFloat())
            if (firstBind) binding.banner.addPageTransformer(DepthPageTransformer())
                .addPageTransformer(ScaleInTransformer())
                .addPageTransformer(AlphaPageTransformer())
                .addPageTransformer(ZoomOutPageTransformer())
        } else if (viewHolder.binding is ItemMainAdRecommendBinding) {

            // Uses the same width-over-rate sizing as the banner.
            val binding: ItemMainAdRecommendBinding = viewHolder.binding as ItemMainAdRecommendBinding
            val layoutParams = binding.image.layoutParams
            // The cast needs the list to use a GridLayoutManager; with any other layout manager it
            // throws.
            val gridLayoutParams: GridLayoutManager.LayoutParams =
                layoutParams as GridLayoutManager.LayoutParams
            // A null ad hides the row by giving it zero height rather than removing the slot, so
            // the positions after it stay fixed.
            if (mAd == null) {
                gridLayoutParams.height = 0
                binding.image.layoutParams = gridLayoutParams
                return
            }
            // Height is the screen width less 16dp divided by the ad's rate, with an 8dp gap above
            // the image.
            gridLayoutParams.height =
                ((CommUtils.screenSize.x - CommUtils.dp2px(16f)) / mAd!!.rate).toInt()
            gridLayoutParams.topMargin = CommUtils.dp2px(8f)
            binding.image.layoutParams = gridLayoutParams

            val pic = mAd!!.pic
            if (!TextUtils.isEmpty(pic) && "null" != pic) {
                val url = if (pic!!.startsWith("//")) "https:$pic" else pic
                Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(binding.image)
            }

            // Clicks go through executeAd, which checks login and routes by ad type.
            binding.root.setOnClickListener { view ->
                executeAd(mAd!!)
            }
        } else if (viewHolder.binding is ItemMainOtherPlatformBinding) {
            val binding: ItemMainOtherPlatformBinding = viewHolder.binding as ItemMainOtherPlatformBinding
            val layoutParams = binding.root.layoutParams
            // The block is hidden with zero height when config is missing or has no tenButtonAds.
            if (App.instance.config == null || CommUtils.isEmpty(App.instance.config!!.tenButtonAds)) {
                layoutParams.height = 0
                binding.root.layoutParams = layoutParams
                return
            }
            // Clearing the container makes a rebind rebuild the buttons instead of adding a second
            // set. The height goes back to WRAP_CONTENT in case an earlier bind set it to zero.
            binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
            binding.container.setPadding(0, CommUtils.dp2px(16f), 0, 0)
            binding.container.removeAllViews()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = layoutParams

            // The progress bar counts in pixels of one column stride, as returned by
            // addTenButtonAds. With 14 ads, max = stride * 7 and the start progress = stride * 5,
            // the five columns on screen. With 6 ads, max and progress are both stride * 3, so the
            // bar starts full.
            val len = App.instance.config!!.tenButtonAds.size
            val buttonWidth = addTenButtonAds(binding.container, App.instance.config!!.tenButtonAds)
            binding.progressBar.max = buttonWidth * (len / 2)
            if (len < 10) {
                binding.progressBar.progress = buttonWidth * (len / 2)
            } else {
                binding.progressBar.progress = buttonWidth * 5
            }

            // When the view is scrolled, the scroll offset in pixels is added to the width of five
            // columns. Back at offset 0 it returns to the start value. Example: stride 196 and
            // scrollX 100 give 980 + 100 = 1080.
            binding.horizontalScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val currentScrollX: Int = binding.horizontalScrollView.scrollX
                if (currentScrollX == 0) {
                    val col = if (len <= 10) {
                        len / 2
                    } else {
                        5
                    }
                    binding.progressBar.progress = buttonWidth * col
                } else {
                    binding.progressBar.progress = buttonWidth * 5 + currentScrollX
                }
            }
        } else if (viewHolder.binding is ItemMainDouBinding) {
            // Live author block. It shows up to three tiles and a more button.
            val binding: ItemMainDouBinding = viewHolder.binding as ItemMainDouBinding

            // The header texts are sized even when there are no authors, because the empty check
            // comes after this styling.
            val textDou = binding.textDou
            val douText = SpannableString(textDou.text.toString())
            douText.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(60)),
                0,
                textDou.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textDou.text = douText

            val douDesc = binding.douDesc
            val douDescText = SpannableString(douDesc.text.toString())
            douDescText.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                0,
                douDesc.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            douDesc.text = douDescText

            val more = binding.more
            val moreText = SpannableString(more.text.toString())
            moreText.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(38)),
                0,
                more.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            more.text = moreText

            // With no authors, the tiles, the background and the more click handler are left as
            // they were.
            if (mDouLives.isEmpty()) {
                return
            }

            binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

            // The more button requires login, then opens DouActivity with a scene transition.
            // mContext must be a BaseActivity here.
            binding.moreLayout.setOnClickListener { view ->
                if (!CommUtils.checkLogin(mContext as Activity)) {
                    return@setOnClickListener
                }
                (mContext as BaseActivity).startActivity(
                    Intent(mContext, DouActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(
                        mContext
                    ).toBundle()
                )
            }
            binding.moreLayout.background =
                CommUtils.getRoundBg("#FFFFFF", "#F2434B", 0.5f, 30f)

            // Three tiles share the width: width = (screen - 4 margins) / 3 and height = 1.3 ×
            // width. Example: 1080 px with a 24 px margin gives 328 × 426 px. Each tile's image is
            // a square of the tile width.
            binding.container.removeAllViews()
            val margin = CommUtils.dp2px(8f)
            val width = (CommUtils.screenSize.x - margin * 4) / 3
            val height = (width * 1.3f).toInt()
            for (i in mDouLives.indices) {
                // Stops after index 2, so at most three authors are shown.
                if (i > 2) {
                    break
                }
                val author: DAuthor = mDouLives[i]
                val itemBinding: ItemMainDouItemBinding =
                    ItemMainDouItemBinding.inflate(LayoutInflater.from(mContext))

                val pic = author.pic
                if (!TextUtils.isEmpty(pic) && "null" != pic) {
                    val url = if (pic!!.startsWith("//")) "https:$pic" else pic
                    Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(itemBinding.image)
                }
                // The fans count goes through toInt before formatting, and the span is applied to
                // the text that results.
                itemBinding.fans.text = "粉丝 | " + CommUtils.formatVolume(author.fans.toInt())

                val textFans = itemBinding.fans
                val spannableFans = SpannableString(textFans.text.toString())
                spannableFans.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(30)),
                    0,
                    textFans.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textFans.text = spannableFans

                val textLiving = itemBinding.textLiving
                val spannableLiving = SpannableString(textLiving.text.toString())
                spannableLiving.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(30)),
                    0,
                    textLiving.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textLiving.text = spannableLiving

                val layoutParams = LinearLayout.LayoutParams(width, height)
                // Only tiles after the first get a left margin, which makes the gap between
                // neighbours.
                if (i != 0) {
                    layoutParams.leftMargin = margin
                }
                itemBinding.root.layoutParams = layoutParams
                val imageParams = itemBinding.image.layoutParams
                imageParams.width = width
                imageParams.height = width
                itemBinding.image.layoutParams = imageParams

                itemBinding.liveName.text = author.name

                val liveName = itemBinding.liveName
                val spannableName = SpannableString(liveName.text.toString())
                spannableName.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                    0,
                    liveName.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                liveName.text = spannableName

                binding.container.addView(itemBinding.root)
                // A tile click requires login, then opens LiveDetailActivity with the author
                // passed under the "bean" extra.
                itemBinding.root.setOnClickListener { view ->
                    if (!CommUtils.checkLogin(mContext as Activity)) {
                        return@setOnClickListener
                    }
                    val intent =
                        Intent(mContext, LiveDetailActivity::class.java)
                    intent.putExtra("bean", author)
                    (mContext as BaseActivity).startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(
                            mContext
                        ).toBundle()
                    )
                }
            }
        } else if (viewHolder.binding is CommonContainerBinding) {
            // Activity block: a red rounded panel holding two-column cards placed by
            // getItemActivityData.
            val binding = viewHolder.binding as CommonContainerBinding
            val layoutParams = binding.root.layoutParams
            val gridLayoutParams: GridLayoutManager.LayoutParams =
                layoutParams as GridLayoutManager.LayoutParams
            // An empty list hides the block by giving it zero height; the slot itself stays.
            if (CommUtils.isEmpty(mActivityData)) {
                gridLayoutParams.height = 0
                binding.root.layoutParams = gridLayoutParams
                return
            }

            binding.container.removeAllViews()
            val margin = CommUtils.dp2px(8f)
            val floatMargin = margin.toFloat()
            // The 8dp margin is also used as the radius on all four corners of the panel.
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor("#FC431E"))
            drawable.cornerRadii = floatArrayOf(floatMargin, floatMargin, floatMargin, floatMargin, floatMargin, floatMargin, floatMargin, floatMargin)
            binding.root.background = drawable

            // Each row of two cards is 8 margins (64dp) tall, plus one margin above every row and
            // one below the last; an odd last card takes a row of its own. With 4 ads and an 8dp
            // margin of 24px: 2 * 192 + 3 * 24 = 456px.
            gridLayoutParams.height = ((mActivityData.size + 1) / 2 * floatMargin * 8 + ((mActivityData.size + 1) / 2 + 1) * floatMargin).toInt()
            gridLayoutParams.topMargin = margin
            binding.root.layoutParams = gridLayoutParams
            // There is no bottom padding. The top padding takes one margin and the row gaps take
            // one fewer than the number of rows, so the height formula leaves exactly one margin
            // below the last row.
            binding.root.setPadding(margin, margin, margin, 0)
            // Each card gets its index, and that index alone decides the card's column and row.
            for (i in mActivityData.indices) {
                binding.container.addView(getItemActivityData(i, mActivityData[i]))
            }
        } else if (viewHolder.binding is ItemMainHotBinding) {
            // Hot sale block: a list of every configured hot product plus a more button.
            val binding = viewHolder.binding as ItemMainHotBinding
            // Cleared so a rebind does not add the rows a second time.
            binding.container.removeAllViews()

            binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
            binding.more.background = CommUtils.getRoundBg("#FFFFFF", "#F2434B", 0.5f, 50f)

            // This more button opens HotSaleActivity with no login check, unlike the more button
            // of the live block.
            binding.more.setOnClickListener { view ->
                val activity = context as BaseActivity
                activity.startActivity(
                    Intent(activity, HotSaleActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(
                        activity
                    ).toBundle()
                )
            }

            val more = binding.more
            val moreText = SpannableString(more.text.toString())
            moreText.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                0,
                more.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            more.text = moreText

            // Adds one row per hotProducts entry with no upper limit. Config must be non-null at
            // this point.
            val products = App.instance.config!!.hotProducts
            for (i in products.indices) {
                val itemBinding =
                    ItemMainHotItemBinding.inflate(LayoutInflater.from(mContext))
                val product = products[i]

                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = CommUtils.dp2px(12f)
                layoutParams.bottomMargin = CommUtils.dp2px(4f)

                val pic = product.pic
                if (!TextUtils.isEmpty(pic) && "null" != pic) {
                    val url = if (pic!!.startsWith("//")) "https:$pic" else pic
                    Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(itemBinding.pic)
                }

                // A shopType of 0 picks the first label; any other value picks the second.
                if (product.shopType == 0) {
                    itemBinding.shopType.text = "淘宝"
                } else {
                    itemBinding.shopType.text = "天猫"
                }

                itemBinding.shopType.background = CommUtils.getRoundBg("#FFFFFF", "#F2434B", 0.5f, 2f)

                itemBinding.buy.background = CommUtils.getRoundBg("#F97944", "#F83843", 50f)

                itemBinding.title.text = product.productTitle

                itemBinding.desc.text = product.desc

                // The shown price is price minus coupon. The first character, the currency sign,
                // is 35 px and normal; the rest is 55 px and bold. These are raw pixel sizes,
                // while the product card passes its sizes through getFontSize.
                val price = SpannableString("￥" + CommUtils.formatMoney(product.price - product.coupon))
                price.setSpan(AbsoluteSizeSpan(35), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                price.setSpan(AbsoluteSizeSpan(55), 1, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                price.setSpan(StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                price.setSpan(StyleSpan(Typeface.BOLD), 1, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                itemBinding.price.text = price

                binding.container.addView(itemBinding.root, layoutParams)

                // Only the last row hides its divider. INVISIBLE keeps the divider's space, so all
                // rows keep the same height.
                if (i == products.size - 1) {
                    itemBinding.divider.visibility = View.INVISIBLE
                }

                val shopType = itemBinding.shopType
                val shopTypeText = SpannableString(shopType.text.toString())
                shopTypeText.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(33)),
                    0,
                    shopType.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                shopType.text = shopTypeText

                val title = itemBinding.title
                val titleText = SpannableString(title.text.toString())
                titleText.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                    0,
                    title.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                title.text = titleText

                val desc = itemBinding.desc
                val descText = SpannableString(desc.text.toString())
                descText.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(35)),
                    0,
                    desc.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                desc.text = descText

                val buy = itemBinding.buy
                val buyText = SpannableString(buy.text.toString())
                buyText.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                    0,
                    buy.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                buy.text = buyText

                // A click on the whole row opens product detail for that product.
                itemBinding.root.setOnClickListener { view -> gotoProductDetail(product) }
            }
        } else if (viewHolder.binding is ItemMainTodayBinding) {
            // Today block: three tabs, each bound to one product list, over a paged view with dot
            // indicators.
            val binding: ItemMainTodayBinding = viewHolder.binding as ItemMainTodayBinding

            binding.root.background = CommUtils.getRoundBg("#FEF7F1", "#FFFFFF", 8f)
            // Each tab gets a third of the width after 40dp. Example: 1080 px less 120 px gives
            // 320 px per tab.
            val width = (CommUtils.screenSize.x - CommUtils.dp2px(40f)) / 3
            // Needs at least three product lists, because tabs 0 to 2 index both products and
            // titles. Otherwise the tabs, the pager and the scroll loop are left as they were.
            if (App.instance.config!!.todayRecommend == null || App.instance.config!!.todayRecommend.products.size < 3) {
                return
            }

            val products = App.instance.config!!.todayRecommend.products
            val layoutParams = binding.todayText1.layoutParams
            layoutParams.width = width
            val todayDesc = binding.todayDesc
            val todayDescText = SpannableString(todayDesc.text.toString())
            todayDescText.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(42)),
                0,
                todayDesc.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            todayDesc.text = todayDescText

            binding.todayText1.layoutParams = layoutParams
            binding.todayText1.text = App.instance.config!!.todayRecommend.titles[0]
            // A tab whose tag is "1" is already selected, so a click does nothing. Otherwise the
            // click restyles the tabs with this one first, loads its list into the pager and
            // rebuilds the dots.
            binding.todayText1.setOnClickListener { view ->
                if (binding.todayText1.tag.toString() == "1") {
                    // 相同的不请求
                    return@setOnClickListener
                }
                updateTextStatus(binding.todayText1, binding.todayText2, binding.todayText3)
                todayAdapter!!.resetDataSource(products[0])
                // One dot per pair of products, rounded up: 5 products give 2 + 1 = 3 dots, and 4
                // give 2.
                val indicatorCount: Int = products[0].size / 2 + products[0].size % 2
                addIndicatorView(indicatorCount, binding.container)
            }

            val layoutParams2 = binding.todayText2.layoutParams
            layoutParams2.width = width
            binding.todayText2.layoutParams = layoutParams2
            binding.todayText2.text = App.instance.config!!.todayRecommend.titles[1]
            binding.todayText2.setOnClickListener { view ->
                if (binding.todayText2.tag.toString() == "1") {
                    // 相同的不请求
                    return@setOnClickListener
                }
                updateTextStatus(binding.todayText2, binding.todayText1, binding.todayText3)
                todayAdapter!!.resetDataSource(products[1])
                val indicatorCount: Int = products[1].size / 2 + products[1].size % 2
                addIndicatorView(indicatorCount, binding.container)
            }

            val layoutParams3 = binding.todayText3.layoutParams
            layoutParams3.width = width
            binding.todayText3.layoutParams = layoutParams3
            binding.todayText3.text = App.instance.config!!.todayRecommend.titles[2]
            binding.todayText3.setOnClickListener { view ->
                if (binding.todayText3.tag.toString() == "1") {
                    // 相同的不请求
                    return@setOnClickListener
                }
                updateTextStatus(binding.todayText3, binding.todayText2, binding.todayText1)
                todayAdapter!!.resetDataSource(products[2])
                val indicatorCount: Int = products[2].size / 2 + products[2].size % 2
                addIndicatorView(indicatorCount, binding.container)
            }

            // Every bind goes back to the first tab and list 0, whatever tab was selected before.
            updateTextStatus(binding.todayText1, binding.todayText2, binding.todayText3)

            binding.viewPager.adapter = todayAdapter
            todayAdapter!!.resetDataSource(App.instance.config!!.todayRecommend.products[0])

            val indicatorCount: Int = products[0].size / 2 + products[0].size % 2
            addIndicatorView(indicatorCount, binding.container)

            // The callback of an earlier bind is removed, so one follows the pages.
            todayPageCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            todayPageCallback = object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectIndicator(position, binding.container)
                }
            }
            // Each page change enlarges and colours the matching dot.
            binding.viewPager.registerOnPageChangeCallback(todayPageCallback!!)

            // The loop keeps the pager passed on this first bind.
            if (!isStartScroll) {
                isStartScroll = true
                startScroll(binding.viewPager)
            }
        } else if (viewHolder.binding is ItemMainRecommendTextBinding) {
            val binding = viewHolder.binding as ItemMainRecommendTextBinding

            // A new string is built on each bind, so the spans never stack. The whole text is
            // sized at 70.
            val recommend = SpannableString("为 你 推 荐")
            recommend.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(70)),
                0,
                recommend.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Black for the first three characters, "为 你". The rest, from index 3, is red.
            recommend.setSpan(ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            recommend.setSpan(
                ForegroundColorSpan(Color.parseColor("#F2434B")),
                3,
                recommend.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.root.text = recommend
        } else {
            // Product rows start at position 8, so position 8 shows mProducts[0].
            val product = mProducts[position - 8]
            if (viewHolder.binding is ItemProductBinding) {
                val binding = viewHolder.binding as ItemProductBinding
                val radius = CommUtils.dp2px(8f).toFloat()
                val drawable = GradientDrawable()
                drawable.setColor(Color.WHITE)
                drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                binding.root.background = drawable

                // A coupon is shown only when it is above zero and config is not in audit mode;
                // the sales volume is hidden then. A coupon of zero or less, or audit mode, shows
                // the volume instead.
                if (product.coupon > 0 && !App.instance.config!!.isAudit) {
                    binding.productCoupon.visibility = View.VISIBLE
                    binding.productCoupon.text = product.coupon.toString() + "元券"
                    binding.volume.visibility = View.GONE
                } else {
                    binding.productCoupon.visibility = View.GONE
                    binding.volume.text = getVolume(product.volume) + "人已购"
                    binding.volume.visibility = View.VISIBLE
                }

                // Uses the same price layout as the hot rows: price minus coupon, with a smaller
                // normal sign and a bold amount.
                val price = SpannableString("￥" + CommUtils.formatMoney(product.price - product.coupon))
                price.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(33)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                price.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), 1, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                price.setSpan(StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                price.setSpan(StyleSpan(Typeface.BOLD), 1, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.price.text = price

                // The image is a square of mItemWidth, so two cards fit across the row.
                val layoutParams = binding.image.layoutParams
                layoutParams.width = mItemWidth
                layoutParams.height = mItemWidth
                binding.image.layoutParams = layoutParams
                ImageLoader.displayImage(product.pic, binding.image)

                // An empty tag hides the label; otherwise the label shows the tag.
                if (CommUtils.isEmpty(product.tag)) {
                    binding.tag.visibility = View.GONE
                } else {
                    binding.tag.visibility = View.VISIBLE
                    binding.tag.text = product.tag
                }
                binding.title.text = product.productTitle

                val titleText = binding.title
                val title = SpannableString(titleText.text.toString())
                title.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(42)),
                    0,
                    titleText.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                titleText.text = title

                // Coupon and volume are styled even when hidden, so both are ready when a later
                // bind shows them.
                val productCoupon = binding.productCoupon
                val productCouponText = SpannableString(productCoupon.text.toString())
                productCouponText.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(35)),
                    0,
                    productCoupon.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                productCoupon.text = productCouponText

                val volume = binding.volume
                val volumeText = SpannableString(volume.text.toString())
                volumeText.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                    0,
                    volume.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                volume.text = volumeText

                val tag = binding.tag
                val tagText = SpannableString(tag.text.toString())
                tagText.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(36)),
                    0,
                    tag.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tag.text = tagText

                // A click on the whole card opens product detail through the hosting BaseActivity.
                binding.root.setOnClickListener { view ->
                    (context as BaseActivity).gotoProductDetail(
                        product
                    )
                }
            }
        }
    }

    /**
     * 添加按钮，返回单个按钮占用的宽度
     */
    private fun addTenButtonAds(container: RelativeLayout, ads: List<Ad>): Int {
        // Lays out the first ten ads as five columns in two rows, then any later ads as two-row
        // columns that continue to the right. It returns one column stride, the button width plus
        // the gap, which the caller uses to scale its progress bar.
        val margin = CommUtils.dp2px(16f)
        val padding = CommUtils.dp2px(16f)
        val totalWidth: Int = CommUtils.screenSize.x - CommUtils.dp2px(16f)
        // Five buttons, four 16dp gaps and a 16dp margin on each side fill the width. Example:
        // 1080 px with 48 px per 16dp gives a total of 1032 and (1032 - 96 - 192) / 5 = 148 px per
        // button, with a height of 296 px.
        val buttonWidth: Int = (totalWidth - 2 * margin - 4 * padding) / 5
        val buttonHeight = 2 * buttonWidth
        var size: Int = ads.size
        if (size > 10) {
            size = 10
        }
        // 铺前10个按钮
        for (i in 0 until size) {
            val ad = ads[i]
            // In audit mode an ad with this title is skipped. Positions come from the index i, so
            // its slot stays empty and the later buttons do not shift.
            if (App.instance.config!!.isAudit && ad.title == "一分购") {
                // 审核模式下不显示
                continue
            }
            val buttonBinding = ItemMainButtonBinding.inflate(LayoutInflater.from(mContext))
            val layoutParams = RelativeLayout.LayoutParams(buttonWidth, buttonHeight)
            // Example with the numbers above: i = 7 is column 2, row 1, so left = 148 * 2 + 48 +
            // 48 * 2 = 440 and top = 296.
            val leftMargin = buttonWidth * (i % 5) + margin + padding * (i % 5)
            layoutParams.leftMargin = leftMargin
            layoutParams.topMargin = buttonHeight * (i / 5)
            buttonBinding.root.layoutParams = layoutParams

            val iconParams = buttonBinding.icon.layoutParams as RelativeLayout.LayoutParams
            iconParams.width = buttonWidth
            iconParams.height = buttonWidth
            buttonBinding.icon.layoutParams = iconParams

            val pic = ad.pic
            if (!TextUtils.isEmpty(pic) && "null" != pic) {
                val url = if (pic!!.startsWith("//")) "https:$pic" else pic
                Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(buttonBinding.icon)
            }

            buttonBinding.text.text = ad.title

            val text = buttonBinding.text
            val title = SpannableString(text.text.toString())
            title.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(34)),
                0,
                text.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.text = title

            container.addView(buttonBinding.root)
            buttonBinding.root.setOnClickListener { view ->
                executeAd(ad)
            }
        }
        CommUtils.log(ads.size.toString() + "")
        // With ten ads or fewer there is no second pass. The stride is the same either way.
        if (ads.size <= 10) {
            return buttonWidth + padding
        }
        // 后面的一次铺满
        for (i in 10 until ads.size) {
            val ad = ads[i]
            if (App.instance.config!!.isAudit && ad.title == "一分购") {
                // 审核模式下不显示
                continue
            }
            val buttonBinding = ItemMainButtonBinding.inflate(LayoutInflater.from(mContext))
            val layoutParams = RelativeLayout.LayoutParams(buttonWidth, buttonHeight)
            // Past index 9 the column is i / 2 and the row is i % 2: i = 10 is column 5, row 0; i
            // = 11 is column 5, row 1; i = 12 is column 6, row 0.
            val leftMargin = buttonWidth * (i / 2) + margin + padding * (i / 2)
            layoutParams.leftMargin = leftMargin
            layoutParams.topMargin = buttonHeight * (i % 2)
            buttonBinding.root.layoutParams = layoutParams

            val iconParams = buttonBinding.icon.layoutParams as RelativeLayout.LayoutParams
            iconParams.width = buttonWidth
            iconParams.height = buttonWidth
            buttonBinding.icon.layoutParams = iconParams

            val pic = ad.pic
            if (!TextUtils.isEmpty(pic) && "null" != pic) {
                val url = if (pic!!.startsWith("//")) "https:$pic" else pic
                Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(buttonBinding.icon)
            }

            buttonBinding.text.text = ad.title

            val text = buttonBinding.text
            val title = SpannableString(text.text.toString())
            title.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(34)),
                0,
                text.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.text = title

            container.addView(buttonBinding.root)
            buttonBinding.root.setOnClickListener { view ->
                executeAd(ad)
            }
        }
        return buttonWidth + padding
    }

    /**
     * 生成活动条目
     */
    private fun getItemActivityData(index: Int, ad: Ad): View {
        // Builds one activity card sized for two per row and placed absolutely inside the
        // RelativeLayout.
        val binding = ItemMainActivityAdBinding.inflate(LayoutInflater.from(mContext))
        val radius = CommUtils.dp2px(4f).toFloat()
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        val purple = GradientDrawable()
        purple.setColor(mContext.getColor(R.color.main_color))
        // Corner radii follow top-left, top-right, bottom-right, bottom-left, so only the title's
        // bottom corners get the 4dp rounding.
        purple.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
        binding.title.background = purple

        // Example of placement: index 3 is column 1, row 1, with left = width + 8dp and top = 64dp
        // + 8dp.
        val width: Int = (CommUtils.screenSize.x - CommUtils.dp2px(40f)) / 2
        val height: Int = CommUtils.dp2px(64f)
        val margin: Int = CommUtils.dp2px(8f)
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.leftMargin = index % 2 * (width + margin)
        layoutParams.topMargin = index / 2 * (height + margin)
        binding.root.layoutParams = layoutParams
        binding.title.text = ad.title
        binding.tag.text = ad.tag

        val text = binding.title
        val title = SpannableString(text.text.toString())
        title.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(38)),
            0,
            text.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.text = title

        val tag = binding.tag
        val tagText = SpannableString(tag.text.toString())
        tagText.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(44)),
            0,
            tag.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tag.text = tagText

        val pic = ad.pic
        if (!TextUtils.isEmpty(pic) && "null" != pic) {
            val url = if (pic!!.startsWith("//")) "https:$pic" else pic
            Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(binding.image)
        }

        binding.root.setOnClickListener { view ->
            executeAd(ad)
        }
        return binding.root
    }

    /**
     * 执行广告点击
     */
    private fun executeAd(ad: Ad) {
        // The login check runs first for every ad type. mContext must be an Activity.
        if (!CommUtils.checkLogin(mContext as Activity)) {
            return
        }
        // A URL flagged with login=true also needs a user, on top of the checkLogin step above;
        // without it the login dialog opens instead.
        if (!CommUtils.isEmpty(ad.url) && ad.url.contains("login=true") && App.instance.user == null) {
            // 未登录
            LoginDialog(mContext).show()
            return
        }
        // Type 0 opens a web page, type 1 hands the URL to openTBClient, and any other type picks
        // a screen by title.
        when (ad.type) {
            0 -> {
                gotoWebView(ad.url, ad.title)
            }
            1 -> {
                // 直接打开淘宝客户端
                openTBClient(ad.url)
            }
            else -> {
                // Titles must match these fixed strings exactly to open DouActivity, ElmActivity,
                // MTActivity (two titles) or PinActivity. Any other title opens
                // CommonProductActivity with the ad's mid and title as extras.
                when {
                    ad.title == "抖音电商" ->
                        (mContext as Activity).startActivity(
                            Intent(
                                mContext,
                                DouActivity::class.java
                            ),
                            ActivityOptions.makeSceneTransitionAnimation(
                                mContext
                            ).toBundle()
                        )
                    ad.title == "饿了么" ->
                        (mContext as Activity).startActivity(
                            Intent(mContext, ElmActivity::class.java),
                            ActivityOptions.makeSceneTransitionAnimation(
                                mContext
                            ).toBundle()
                        )
                    ad.title == "美团" || ad.title == "美团外卖" -> (mContext as Activity).startActivity(
                        Intent(mContext, MTActivity::class.java),
                        ActivityOptions.makeSceneTransitionAnimation(
                            mContext
                        ).toBundle()
                    )
                    ad.title == "拼多多" -> (mContext as Activity).startActivity(
                        Intent(mContext, PinActivity::class.java),
                        ActivityOptions.makeSceneTransitionAnimation(
                            mContext
                        ).toBundle()
                    )
                    else -> {
                        val intent =
                            Intent(mContext, CommonProductActivity::class.java)
                        intent.putExtra("mid", ad.mid)
                        intent.putExtra("title", ad.title)
                        (mContext as Activity).startActivity(
                            intent,
                            ActivityOptions.makeSceneTransitionAnimation(
                                mContext
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }

    /**
     * 直接打开淘宝客户端
     */
    private fun openTBClient(url: String) {
        // checkLogin runs before user!! is read for rid, and the method returns early when the
        // check fails.
        val user = App.instance.user
        if (!CommUtils.checkLogin(context as BaseActivity)) {
            return
        }
        var relationParam = ""
        val rid: String = user!!.rid
        // If the URL already holds a "?", the relation parameter is joined with "&"; otherwise it
        // starts the query. A URL ending in "?a=1" becomes "...?a=1&relationId=" followed by rid.
        relationParam = if (url.contains("?")) {
            "&relationId=$rid"
        } else {
            "?relationId=$rid"
        }
        CommUtils.openByUrl(context as BaseActivity, url + relationParam, "")
    }

    /**
     * 打开网页
     */
    private fun gotoWebView(url: String, name: String) {
        // Passes url and title as extras to WebViewActivity. mContext must be a BaseActivity for
        // the scene transition.
        val intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", name)
        mContext.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(
                mContext as BaseActivity
            ).toBundle()
        )
    }

    override fun getItemCount(): Int {
        // The eight header slots are always counted, so the headers are laid out even before any
        // product arrives.
        return mProducts.size + 8
    }

    fun addBanners(banners: List<Banner>?) {
        // Null or empty input is ignored and the previous banners stay. Only slot 0 is refreshed.
        if (CommUtils.isEmpty(banners)) {
            return
        }
        mBanners.clear()
        mBanners.addAll(banners!!)
        CommUtils.log("addBanners banner=$mBanners,size=${mBanners.size}")
        notifyItemChanged(0)
    }

    fun addActivityData(ads: List<Ad>) {
        // The list is replaced unconditionally, so an empty list hides the activity block on the
        // next bind of slot 6.
        mActivityData.clear()
        mActivityData.addAll(ads)
        notifyItemChanged(6)
    }

    fun addRecommendAd(ad: Ad?) {
        // A null value is accepted and hides the ad row when slot 4 is rebound.
        mAd = ad
        notifyItemChanged(4)
    }

    fun addRecommend(products: List<Product>, refresh: Boolean) {
        // An empty list changes nothing. Otherwise equal products are removed first. With refresh
        // true the new items go to the top, else to the end. notifyDataSetChanged also rebinds the
        // header slots.
        if (CommUtils.isEmpty(products)) {
            return
        }
        mProducts.removeAll(products)
        if (refresh) {
            mProducts.addAll(0, products)
        } else {
            mProducts.addAll(products)
        }

        notifyDataSetChanged()
    }

    private fun getVolume(volume: Int): String {
        // Below 10000 the count is shown as is. From 10000 it is divided by 10000, formatted and
        // given a unit suffix: 25000 becomes formatMoney(2.5f) with the suffix.
        return if (volume < 10000) {
            volume.toString()
        } else CommUtils.formatMoney(volume / 10000f) + "万"
    }

    /**
     * 更新下部的文字样式,第一个为选中效果
     */
    private fun updateTextStatus(selectedTextView: TextView, textView: TextView, otherTextView: TextView) {
        // The selected tab is sized 48 and the other two 40. Each gets the matching background.
        // Tags "1" and "0" mark the selection that the tab click handlers read.
        val selectedText = SpannableString(selectedTextView.text.toString())
        selectedText.setSpan(
            AbsoluteSizeSpan(
                CommUtils.getFontSize(48)
            ),
            0,
            selectedTextView.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        selectedTextView.text = selectedText

        val normalText = SpannableString(textView.text.toString())
        normalText.setSpan(
            AbsoluteSizeSpan(
                CommUtils.getFontSize(40)
            ),
            0,
            textView.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = normalText

        val otherText = SpannableString(otherTextView.text.toString())
        otherText.setSpan(
            AbsoluteSizeSpan(
                CommUtils.getFontSize(40)
            ),
            0,
            otherTextView.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        otherTextView.text = otherText

        selectedTextView.setBackgroundResource(R.drawable.today_text_selected)
        textView.setBackgroundResource(R.drawable.today_text_normal)
        otherTextView.setBackgroundResource(R.drawable.today_text_normal)

        selectedTextView.tag = "1"
        textView.tag = "0"
        otherTextView.tag = "0"
    }

    /**
     * 添加指示器圆点
     */
    private fun addIndicatorView(indicatorCount: Int, container: LinearLayout) {
        // Rebuilds the dots from scratch. The first dot is the selected one: 1.5 times the 6dp
        // size and red. The others are white. Each dot has a right margin of half its size and is
        // centred vertically.
        container.removeAllViews()
        val size = CommUtils.dp2px(6f)
        for (i in 0 until indicatorCount) {
            val roundedImageView = RoundedImageView(mContext)
            val layoutParams = LinearLayout.LayoutParams(size, size)
            if (i == 0) {
                layoutParams.width = (size * 1.5f).toInt()
                layoutParams.height = layoutParams.width
                roundedImageView.background = CommUtils.getRoundBg("#F2434B", "#F2434B", 20f)
            } else {
                roundedImageView.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 20f)
            }
            layoutParams.rightMargin = size / 2
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            roundedImageView.layoutParams = layoutParams
            container.addView(roundedImageView)
        }
    }

    /**
     * 更新下面的圆圈array
     */
    private fun selectIndicator(pos: Int, container: LinearLayout) {
        // A page index with no matching dot leaves the dots unchanged. Otherwise the dot at pos
        // gets the large red look and every other dot goes back to the small white one.
        val childCount = container.childCount
        if (pos >= childCount) {
            return
        }

        val size = CommUtils.dp2px(6f)
        for (i in 0..childCount) {
            val view = container.getChildAt(i)
            if (view != null) {
                val layoutParams = view.layoutParams
                if (i == pos) {
                    view.background = CommUtils.getRoundBg("#F2434B", "#F2434B", 20f)
                    layoutParams.width = (size * 1.5f).toInt()
                    layoutParams.height = layoutParams.width
                } else {
                    view.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 20f)
                    layoutParams.width = size
                    layoutParams.height = size
                }
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * 启动滚动
     */
    private fun startScroll(viewPager: ViewPager2) {
        // With no pager adapter set, nothing is scheduled and the loop never starts.
        if (viewPager.adapter == null) {
            CommUtils.log("adapter is empty")
            return
        }
        // Advances one page every 5 seconds and wraps to page 0 after the last one. The loop
        // re-posts itself on every run, even when isShow is false (only the page change is
        // skipped), until the activity is destroyed.
        App.instance.handler.postDelayed({
            if ((mContext as Activity).isDestroyed) {
                return@postDelayed
            }
            // Wraps to page 0 after the last page. With 3 pages and current item 2, the next item
            // is 3, which becomes 0.
            var position = viewPager.currentItem + 1
            if (position >= viewPager.adapter!!.itemCount) {
                position = 0
            }
            if (isShow) {
                viewPager.setCurrentItem(position, true)
            }
            startScroll(viewPager)
        }, 5000L)
    }

    /**
     * Turns the auto-scroll page change on or off; the loop keeps running either way.
     */
    fun isShow(show: Boolean) {
        isShow = show
    }

    fun addDouLives(beans: List<DAuthor>) {
        // Null-free but empty input is ignored and the authors already shown are kept. Otherwise
        // the list is replaced and only slot 3 is refreshed.
        if (CommUtils.isEmpty(beans)) {
            return
        }
        mDouLives.clear()
        mDouLives.addAll(beans)
        notifyItemChanged(3)
    }

    private fun formatBannerTipTime(startTime: Long): String {
        // Turns the time left before startTime into a tip. More than 12 hours shows the formatted
        // start time. Otherwise it shows whole hours when there is at least one, then whole
        // minutes. Under a minute it shows a short generic message.
        val timeDifference = startTime - System.currentTimeMillis()
        if (timeDifference > 12 * 60 * 60 * 1000) {
            return "活动将于 ${CommUtils.formatTime(startTime)}正式开始"
        }
        // Integer division gives whole hours only: 3 h 20 min left gives 3.
        val hour = timeDifference / (60 * 60 * 1000)
        if (hour != 0L) {
            return "活动将在${hour}小时后正式开始"
        }
        // Minutes come from the remainder after whole hours, so they are used only when the hour
        // count is 0: 45 min 30 s left gives 45, and 30 s gives 0, which falls through to the
        // generic message.
        val minute = timeDifference % (60 * 60 * 1000) / (60 * 1000)
        if (minute != 0L) {
            return "活动将在${minute}分钟后正式开启"
        }
        return "活动即将开始"
    }

}
