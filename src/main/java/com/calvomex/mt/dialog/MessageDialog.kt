/*
 * Shows a product dialog with an image, a title and a two-size price. A tap either opens the
 * product detail screen or requests a rebate link. Types 3 and 4 go through requestProductRebate,
 * which calls coreService off the main thread. When data comes back it opens the returned tkUrl
 * and kouling with CommUtils.openDouYin and then dismisses. A loading indicator is shown before
 * the request, and the data, null-data, failure and error paths each hide it.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogMessageBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class MessageDialog(context: Context, private val mProduct: Product) : BaseDialog(context) {
    private val binding: DialogMessageBinding by inflate()

    override fun initView() {
        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        ImageLoader.displayImage(mProduct.pic, binding.image)
        binding.productTitle.text = mProduct.productTitle
        // Builds the price text and the index where its large bold part starts. With a coupon, the
        // three-character prefix stays small and the amount is price minus coupon: price 20 and
        // coupon 5 give the prefix followed by formatMoney(15), with start 3. Without a coupon,
        // only the one-character currency sign is small, and start is 1.
        var price = "￥" + mProduct.price
        val start = if (mProduct.coupon > 0) {
            price = "券后￥" + CommUtils.formatMoney(mProduct.price - mProduct.coupon)
            3
        } else 1
        val ss = SpannableString(price)
        ss.apply {
            // The span from 0 to start gets size 33 and normal style; from start to the end it
            // gets size 55 and bold.
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(33)),
                0,
                start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(55)),
                start,
                ss.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(StyleSpan(Typeface.NORMAL), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), start, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.price.text = ss
        binding.view.setOnClickListener {
            // For these types the dialog stays open while the request runs, and it is dismissed
            // only when a product comes back.
            if (mProduct.type == 3 || mProduct.type == 4) {
                requestProductRebate()
            } else {
                activity.gotoProductDetail(mProduct)
                dismiss()
            }
        }
        binding.title.run {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(ss)
        }
        // Reads the product title set above, so this must stay after that assignment.
        binding.productTitle.run {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(ss)
        }
        binding.view.run {
            val ss = SpannableString(text.toString())
            ss.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(ss)
        }
    }

    private fun requestProductRebate() {
        // A null customParams is replaced with an empty string on the Product object itself before
        // it is sent.
        if (mProduct.customParams == null) {
            mProduct.customParams = ""
        }
        activity.showLoading()
        // The request runs on a new thread, and results are delivered on the main thread, where
        // the views and dialogs are touched.
        activity.coreService.requestRebate(
            mProduct.productId,
            mProduct.type,
            mProduct.customParams,
            "hasDesc"
        ).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<Product>>(activity) {
                override fun onResult(response: Response<Product>) {
                    activity.dismissLoading()
                    // With no data, the failure is only logged; the dialog stays open and the user
                    // sees no message.
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val product = response.data!!
                    CommUtils.openDouYin(activity, product.tkUrl, product.kouling)
                    dismiss()
                }

                // The server reported a failure: its msg is shown as a toast and the dialog is
                // kept open.
                override fun fail(response: Response<Product>) {
                    activity.dismissLoading()
                    CommUtils.toast(response.msg)
                }

            }, object : ErrorConsumer(activity) {
                // On a stream error only the loading indicator is hidden here, and the dialog
                // stays open.
                override fun onError() {
                    activity.dismissLoading()
                }
            })
    }

}
