/*
 * Shows one order's lost-rebate prompt, with the amount (expected minus real rebate) highlighted
 * inside the message, next to the product picture and title. Confirm opens OrderDetailActivity for
 * the order's id and dismisses the dialog; cancel only dismisses it. Everything is built in
 * initView, and the font-size spans go onto the title and buttons last, once their text is final.
 */
package com.calvomex.mt.dialog

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.calvomex.mt.bean.OrderTip
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogOrderTipSingleBinding
import com.calvomex.mt.ui.OrderDetailActivity
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

class OrderTipSingleDialog(context: Context, val bean: OrderTip) : BaseDialog(context) {
    private val binding: DialogOrderTipSingleBinding by inflate()

    override fun initView() {
        // The lost amount is expected minus real, each parsed through safeParseFloat. For example,
        // expectRebate "5.00" and realRebate "3.50" give 1.5, which formatMoney turns into the
        // string shown.
        val expectRate = CommUtils.formatMoney(
            CommUtils.safeParseFloat(bean.expectRebate) - CommUtils.safeParseFloat(bean.realRebate)
        )
        val text = "由于该笔订单被淘宝判定为自主推广，因此预估少" + expectRate + "元返利，是否找回该笔返利？"
        val spannableString = SpannableString(text)
        // The fixed text around the amount holds no digits, so indexOf finds the inserted amount.
        // The three spans below share this start and the amount's length, so only the number
        // changes size, weight and color.
        val start = text.indexOf(expectRate)
        spannableString.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(55)),
            start,
            start + expectRate.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            start,
            start + expectRate.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#F2434B")),
            start,
            start + expectRate.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.content.text = spannableString
        with(binding.image) {
            var pic = bean.pic
            if (!TextUtils.isEmpty(pic) && "null" != pic) {
                if (pic!!.startsWith("//")) {
                    pic = "https:$pic"
                }
                // RGB_565 decodes without alpha at two bytes per pixel.
                Picasso.get()
                    .load(pic)
                    .config(Bitmap.Config.RGB_565)
                    .into(this)
            }
        }
        binding.productTitle.text = bean.title
        binding.confirm.background = CommUtils.getRoundBg("#Fb5154", "#Fb5154", 50f)
        binding.cancel.background = CommUtils.getRoundBg("#F2F2F2", "#F2F2F2", 50f)
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.confirm.setOnClickListener {
            val intent = Intent(activity, OrderDetailActivity::class.java)
            intent.putExtra("order_id", bean.orderId)
            // The order id travels as the "order_id" extra, along with a scene-transition options
            // bundle, and dismiss runs after the start is requested.
            activity.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }
        binding.apply {
            // Each text is rebuilt from toString, which drops earlier spans, and then gets one
            // size span over its whole length. Inside apply, title.text.length still reads the old
            // text, which is the same string, so the range matches. The content view is left out,
            // so its amount spans stay.
            title.text = SpannableString(title.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                    0,
                    title.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            confirm.text = SpannableString(confirm.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                    0,
                    confirm.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            cancel.text = SpannableString(cancel.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                    0,
                    cancel.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
