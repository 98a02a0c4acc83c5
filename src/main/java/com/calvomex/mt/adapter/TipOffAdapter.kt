/*
 * Binds promotion cards in a list adapter, using one of two layouts depending on how many images a
 * promotion has. getItemViewType picks the view type from the image count, onCreateViewHolder
 * inflates the matching binding, and bindItem fills it with the tag, start time, content text and
 * bottom actions. Buy links inside the content and the copy button both call coreService: the
 * request runs on a new thread, the result is handled on the main thread, and a loading indicator
 * stays up until a callback dismisses it. Both requests cast the adapter's context to
 * BaseActivity, so the adapter has to be built with one.
 */
package com.calvomex.mt.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.calvomex.mt.R
import com.calvomex.mt.bean.Product
import com.calvomex.mt.bean.Promotion
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.ItemPromotionMultBinding
import com.calvomex.mt.databinding.ItemPromotionSingleBinding
import com.calvomex.mt.dialog.ImageViewDialog
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

class TipOffAdapter(context: Context) : BaseAdapter<Promotion>(context) {

    /**
     * Shared by every bind. bean.startTime is passed to Date(Long), so it is read as epoch
     * milliseconds and shown in the device's default time zone.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // Type 0 comes from getItemViewType for promotions with zero or one image; any other type
        // gets the multi-image layout.
        if (viewType == 0) {
            val binding = ItemPromotionSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder<ItemPromotionSingleBinding>(binding)
        }
        val binding = ItemPromotionMultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder<ItemPromotionMultBinding>(binding)
    }

    override fun getItemViewType(position: Int): Int {
        val bean: Promotion = beans.get(position)
        // For example, 0 or 1 image gives 0 (single layout) and 2 or more images gives 1
        // (thumbnail row).
        return if (bean.images.size > 1) 1 else 0
    }

    override fun bindItem(holder: BindingViewHolder<*>, bean: Promotion) {
        holder.binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 6f)
        if (holder.binding is ItemPromotionSingleBinding) {
            holder.binding.content.background = CommUtils.getRoundBg("#FFFFFF", "#f3f3f3", 0.5f, 6f)
            holder.binding.tag.background = CommUtils.getRoundBg("#FEEFEF", "#FEEFEF", 4f)

            // Holders are recycled, so both branches set visibility; without the GONE branch a tag
            // from an earlier promotion could stay visible.
            if (!CommUtils.isEmpty(bean.tag)) {
                holder.binding.tag.visibility = View.VISIBLE
                holder.binding.tag.text = bean.tag
            } else {
                holder.binding.tag.visibility = View.GONE
            }

            // Only the first image is shown here, but the viewer gets the whole list and opens at
            // that image.
            if (bean.images.size > 0) {
                ImageLoader.displayImage(bean.images.get(0), holder.binding.image)
                holder.binding.image.setOnClickListener { view: View? ->
                    ImageViewDialog(context, bean.images, bean.images.get(0)).show()
                }
            } else {
                // A recycled holder keeps the last promotion's picture and viewer otherwise.
                Picasso.get().cancelRequest(holder.binding.image)
                holder.binding.image.setImageDrawable(null)
                holder.binding.image.setOnClickListener(null)
            }
            holder.binding.time.text = format.format(Date(bean.startTime))
            renderContent(bean.contents, holder.binding.content)
            resetBottomView(holder.binding.save, holder.binding.copy, bean)
            // The size spans are applied after the texts are set so they wrap the final strings.
            // copy, save and tipOffSender keep whatever text the layout gives them, because this
            // code never sets it. The tag is re-wrapped even when it is hidden.
            holder.binding.tag.text = createSpan(holder.binding.tag.text.toString(), 35)
            holder.binding.time.text = createSpan(holder.binding.time.text.toString(), 40)
            holder.binding.copy.text = createSpan(holder.binding.copy.text.toString(), 48)
            holder.binding.tipOffSender.text = createSpan(holder.binding.tipOffSender.text.toString(), 48)
            holder.binding.save.text = createSpan(holder.binding.save.text.toString(), 48)
        } else {
            val binding = holder.binding as ItemPromotionMultBinding
            binding.content.background = CommUtils.getRoundBg("#FFFFFF", "#f3f3f3", 0.5f, 6f)
            binding.tag.background = CommUtils.getRoundBg("#FEEFEF", "#FEEFEF", 4f)

            if (!CommUtils.isEmpty(bean.tag)) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.text = bean.tag
            } else {
                binding.tag.visibility = View.GONE
            }

            // The thumbnails are rebuilt on every bind; addSmallImages clears the container first,
            // so a recycled holder never keeps old images.
            addSmallImages(bean.images, binding.container)

            binding.time.text = format.format(Date(bean.startTime))
            renderContent(bean.contents, binding.content)

            resetBottomView(binding.save, binding.copy, bean)
            binding.tag.text = createSpan(binding.tag.text.toString(), 35)
            binding.time.text = createSpan(binding.time.text.toString(), 40)
            binding.copy.text = createSpan(binding.copy.text.toString(), 48)

            binding.tipOffSender.text = createSpan(binding.tipOffSender.text.toString(), 48)
            binding.save.text = createSpan(binding.save.text.toString(), 48)
        }
    }

    /**
     * Takes each view's left compound drawable and resizes it to 16dp square before putting it
     * back. This assumes the layout defines a left drawable on both views, since
     * compoundDrawables[0] is read without a null check. The click listeners capture the current
     * bean, so each rebind replaces them.
     */
    private fun resetBottomView(saveView: TextView, copyView: TextView, bean: Promotion) {
        val actionMenuDraw = saveView.compoundDrawables[0]
        val padding = CommUtils.dp2px(16f)
        actionMenuDraw.setBounds(0, 0, padding, padding)
        saveView.setCompoundDrawables(actionMenuDraw, null, null, null)

        val shareDraw = copyView.compoundDrawables[0]
        shareDraw.setBounds(0, 0, padding, padding)
        copyView.setCompoundDrawables(shareDraw, null, null, null)

        saveView.setOnClickListener { view: View? -> CommUtils.saveImages(bean.images) }
        copyView.setOnClickListener { view: View? -> copy(bean) }
    }

    /**
     * Builds the text in two passes that must use the same rules. The first pass produces the full
     * string. The second repeats the same appends only to track offsets, so each span lines up
     * with its item. For contents ["Hi", item with only an itemId], the text is "Hi\n" followed by
     * the buy label and "\n". Range 0..3 gets black and the next range is coloured and clickable.
     * An item with neither content nor an itemId still adds a newline, which gets a one-character
     * black span.
     */
    private fun renderContent(contents: List<Promotion.ContentItem>, textView: TextView) {
        val txtSb = StringBuilder()
        for (c in contents) {
            if (!CommUtils.isEmpty(c.content)) {
                txtSb.append(c.content)
            } else if (!CommUtils.isEmpty(c.itemId)) {
                txtSb.append("\uD83D\uDC49去购买>")
            }
            txtSb.append("\n")
        }
        val txtSsb = SpannableString(txtSb.toString())
        val contentSb = StringBuilder()
        // items without text but with an item id become a clickable buy link
        for (contentItem in contents) {
            val start = contentSb.length
            var clickable = false
            if (!CommUtils.isEmpty(contentItem.content)) {
                contentSb.append(contentItem.content)
            } else if (!CommUtils.isEmpty(contentItem.itemId)) {
                contentSb.append("\uD83D\uDC49去购买>")
                clickable = true
            }
            contentSb.append("\n")
            if (clickable) {
                txtSsb.setSpan(ForegroundColorSpan(context.getColor(R.color.main_color)), start, contentSb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                txtSsb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        requestBuyUrl(contentItem.itemId)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Not calling super skips ClickableSpan's default link colour and
                        // underline, so the main_color from the ForegroundColorSpan shows instead.
                        ds.isUnderlineText = false
                    }
                }, start, contentSb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                txtSsb.setSpan(ForegroundColorSpan(Color.BLACK), start, contentSb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = txtSsb
        // Without LinkMovementMethod, the ClickableSpan never receives taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createSpan(text: String, fontSize: Int): SpannableString {
        val span = SpannableString(text)
        // The span covers the whole string, and the size comes from CommUtils.getFontSize with the
        // given value. Empty text just gets an empty span.
        span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(fontSize)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Returns without showing loading when checkLogin fails. Otherwise every callback (result,
     * fail, error) dismisses the loading indicator that was shown before the request. A null data
     * field is only logged. Otherwise the product's tkUrl and kouling are passed to openByUrl.
     */
    private fun requestBuyUrl(itemId: String) {
        val activity = context as BaseActivity
        if (!CommUtils.checkLogin(activity)) {
            return
        }
        activity.showLoading()
        activity.coreService
                .requestRebate(itemId, 0, "", "hasDesc")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<Product>>(activity) {
                    override fun onResult(response: Response<Product>) {
                        activity.dismissLoading()
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val product: Product = response.data!!
                        CommUtils.openByUrl(activity, product.tkUrl, product.kouling)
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

    private fun addSmallImages(images: List<String>, container: LinearLayout) {
        container.removeAllViews()
        val divider: Int = CommUtils.dp2px(8f)
        // Three square thumbnails with two gaps fill the screen width less 48dp. For example, a
        // 1080px screen at density 3 gives (1080 - 144 - 2 * 24) / 3 = 296px per image, with
        // integer division dropping any remainder.
        val imageWidth: Int = (CommUtils.screenSize.x - CommUtils.dp2px(48f) - 2 * divider) / 3
        val maxCount: Int
        // At most three thumbnails are shown. Later images can still be reached through the
        // viewer, which gets the full list.
        maxCount = if (images.size > 3) {
            3
        } else {
            images.size
        }
        for (i in 0 until maxCount) {
            val imageView = RoundedImageView(context)
            imageView.setCornerRadius(CommUtils.dp2px(6f).toFloat())
            ImageLoader.displayImage(images.get(i), imageView)
            val params = LinearLayout.LayoutParams(imageWidth, imageWidth)
            // Only thumbnails after the first get a left margin, so the gaps fall between images
            // and not at the row's start.
            params.setMargins(if (i > 0) divider else 0, 0, 0, 0)
            imageView.setLayoutParams(params)
            container.addView(imageView)
            imageView.setOnClickListener { v: View? -> ImageViewDialog(context, images, images.get(i)).show() }
        }
    }

    /**
     * Asks the server for one URL per item id, then copies the promotion text followed by those
     * URLs to the clipboard.
     */
    private fun copy(bean: Promotion) {
        val activity = context as BaseActivity
        if (!CommUtils.checkLogin(activity)) {
            return
        }
        val ids = StringBuilder()
        for (item in bean.contents) {
            if (!CommUtils.isEmpty(item.itemId)) {
                // Ids are joined with a trailing comma, which is removed below. For example, ids a
                // and b give "a,b," and then "a,b".
                ids.append(item.itemId).append(",")
            }
        }
        // If no content item has an itemId, the method returns before showing loading, so nothing
        // is requested or copied.
        if (ids.length == 0) {
            return
        }
        ids.deleteCharAt(ids.length - 1)
        activity.showLoading()
        activity.coreService
                .requestTipOffUrl(ids.toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<List<String>>>(activity) {
                    override fun onResult(response: Response<List<String>>) {
                        activity.dismissLoading()
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val urls: List<String> = response.data!!
                        // Each non-empty content is followed by a blank line. Items that carry
                        // only an itemId do not appear here; they show up through the returned
                        // URLs, which are listed in server order, each with a prefix.
                        val builder = StringBuilder()
                        for (c in bean.contents) {
                            if (!CommUtils.isEmpty(c.content)) {
                                builder.append(c.content).append("\n\n")
                            }
                        }
                        for (url in urls) {
                            builder.append("👉  ").append(url).append("\n\n")
                        }
                        CommUtils.copy(builder.toString())
                        CommUtils.toast("复制成功")
                    }

                    override fun fail(response: Response<List<String>>) {
                        activity.dismissLoading()
                        CommUtils.toast(response.msg)
                    }
                }, object : ErrorConsumer(activity) {
                    override fun onError() {
                        activity.dismissLoading()
                    }
                })
    }

    private fun toast(text: String) {
        (context as Activity).runOnUiThread { CommUtils.toast(text) }
    }
}
