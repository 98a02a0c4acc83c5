/*
 * Builds an invite screen that shows the user's invite code and an invite description, and offers
 * buttons to copy the download link, copy the code and save the current poster. Button and title
 * text get fixed pixel sizes from CommUtils.getFontSize. retryRequest fetches the poster list off
 * the main thread and passes non-null results to setData. setData fills mPoster and installs a
 * fresh banner adapter over the same posters. The share button reads mPoster, so it only saves
 * something after setData has run.
 */
package com.calvomex.mt.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import com.calvomex.mt.bean.Poster
import com.calvomex.mt.databinding.ActivityPosterBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.DepthPageTransformer
import com.youth.banner.transformer.ScaleInTransformer
import com.youth.banner.transformer.ZoomOutPageTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class PosterActivity : BaseActivity() {
    /**
     * The first access inflates the layout and calls setContentView, so the view is attached the
     * first time binding is touched.
     */
    private val binding: ActivityPosterBinding by lazy {
        ActivityPosterBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Mirrors the list handed to the banner adapter, so a real banner position can index straight
     * into it.
     */
    private val mPoster: ArrayList<Poster> = ArrayList()

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener { finishAfterTransition() }
        binding.title.appTitle.text = "邀请好友"
        // The AbsoluteSizeSpan covers the whole string and sets a pixel size that takes precedence
        // over the TextView's own text size; the buttons below repeat this pattern.
        val titleSpan: Spannable =
            SpannableString(binding.title.appTitle.text.toString())
        titleSpan.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(56)),
            0,
            binding.title.appTitle.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.appTitle.setText(titleSpan)
        var bannerParams = binding.banner.layoutParams
        // The banner is 60% of the screen width, and its height is width / 0.5625, a 9:16 portrait
        // frame; on a 1080-pixel-wide screen that is 648 by 1152.
        bannerParams.width = (CommUtils.screenSize.x * 0.6f).toInt()
        bannerParams.height = (bannerParams.width / 0.5625f).toInt()
        binding.banner.layoutParams = bannerParams
        binding.copyLink.setOnClickListener {
            CommUtils.copy("https://a.app.qq.com/o/simple.jsp?pkgname=com.calvomex.mt")
            CommUtils.toast("下载链接复制成功")
        }
        binding.sharePoster.setOnClickListener {
            // The looping banner's item 0 is a copy of the last page: the adapter maps it back.
            // mPoster (and the adapter) are empty until setData runs, so a tap before the posters
            // load does nothing.
            val position = binding.banner.adapter?.getRealPosition(binding.banner.currentItem) ?: return@setOnClickListener
            // Also returns if the adapter reports a position past the end of mPoster.
            if (position >= mPoster.size) return@setOnClickListener
            val pics = ArrayList<String>()
            // saveImages takes a list, so the single picture is wrapped in a one-element list.
            pics.add(mPoster[position].pic)
            CommUtils.saveImages(pics)
        }
        binding.layoutCode.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.copyCode.background = CommUtils.getRoundBg("#ECCA4A", "#ECCA4A", 42f)
        binding.desc.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        // This requires the user to be non-null; a null user throws here before the rest of the view
        // is set up.
        binding.code.text = "我的邀请码：" + App.instance.user!!.inviteCode
        // fromHtml turns the font color tags and br breaks into styled text for the description
        // box.
        binding.desc.text = Html.fromHtml("" + "<html" +
                "><body" +
                "><font color=\"black\"><span style=\"font-size:26px\">邀请说明</span></font><br" +
                "><br>1：邀请好友在手机应用市场搜索<font color=\"#F2434B\">美兔优选</font>，并下载；" +
                "<br>2：打开美兔优选App，填写您的<font color=\"#F2434B\">邀请码</font>即可成为您的下级；" +
                "<br>3：<font color=\"#F2434B\">未来Ta产生的订单您都有分佣，会自动计入您的账户中，最高锁定好友返利的80%；</font>" +
                "<br>4：您的下级越多，每天收益越多;" +
                "<br>5：我们将隐藏你的下级代理人入口，确保你的下级无法知道你在进行分佣。" +
                "</body" +
                "></html" +
                ">")
        binding.copyCode.setOnClickListener {
            // The user is read again at click time, so the copied value is the current user's
            // invite code, and a null user throws here as well.
            CommUtils.copy(App.instance.user!!.inviteCode)
            CommUtils.toast("复制成功")
        }
        // At this point code holds the plain string set above; wrapping it again applies size 45
        // across the whole label.
        val inviteSpan: Spannable = SpannableString(binding.code.text.toString())
        inviteSpan.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(45)),
            0,
            binding.code.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.code.text = inviteSpan
        val copySpan: Spannable = SpannableString(binding.copyCode.text.toString())
        copySpan.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(40)),
            0,
            binding.copyCode.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.copyCode.text = copySpan
        val copyLinkSpan: Spannable = SpannableString(binding.copyLink.text.toString())
        copyLinkSpan.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(45)),
            0,
            binding.copyLink.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.copyLink.text = copyLinkSpan
        val shareSpan: Spannable = SpannableString(binding.sharePoster.text.toString())
        shareSpan.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(45)),
            0,
            binding.sharePoster.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.sharePoster.text = shareSpan
    }

    /**
     * The request runs on a new thread and its results arrive on the main thread, so the callbacks
     * can touch views. Success, failure and error each dismiss the loading indicator.
     */
    override fun retryRequest() {
        dataService
            .requestPoster()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<List<Poster>>>(this) {
                override fun onResult(poster: Response<List<Poster>>) {
                    dismissLoading()
                    // When data is null, the empty response is only logged and the banner keeps
                    // whatever it showed before.
                    if (poster.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    setData(poster.data!!)
                }

                override fun fail(response: Response<List<Poster>>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(this) {
                override fun onError() {
                    dismissLoading()
                }
            })
    }

    /**
     * Each call replaces the contents of mPoster and builds a new adapter over beans, so the two
     * lists stay the same length. The indicator's selected dot uses the accent red, and four page
     * transformers are stacked on the banner.
     */
    fun setData(beans: List<Poster>) {
        mPoster.clear()
        mPoster.addAll(beans)
        val indicator = CircleIndicator(this)
        indicator.indicatorConfig.setSelectedColor(Color.parseColor("#F2434B"))
        binding.banner.setAdapter(object : BannerImageAdapter<Poster>(beans) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: Poster,
                position: Int,
                size: Int
            ) {
                holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
                val imageView = holder.imageView
                val url = data.pic
                // Empty URLs and the literal text "null" are skipped, and no image load is started
                // for them.
                if (!TextUtils.isEmpty(url) && "null" != url) {
                    var path = url
                    if (url!!.startsWith("//")) path = "https:$url"
                    // RGB_565 stores two bytes per pixel instead of four and has no alpha channel,
                    // which halves the bitmap memory.
                    Picasso.get().load(path).config(Bitmap.Config.RGB_565).into(imageView)
                }
            }
        })
            .setIndicator(indicator)
            .addPageTransformer(DepthPageTransformer())
            .addPageTransformer(ScaleInTransformer())
            .addPageTransformer(AlphaPageTransformer())
            .addPageTransformer(ZoomOutPageTransformer())
        // Auto looping is turned off, so pages change only when the user swipes.
        binding.banner.isAutoLoop(false)
    }
}
