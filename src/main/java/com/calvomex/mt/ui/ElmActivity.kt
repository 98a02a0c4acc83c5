/*
 * Shows a screen that promotes a food-delivery coupon offer, where the user can either open a mini
 * program or share a poster image. The share data lives in the nullable bean field, which
 * retryRequest fills from a coreService call. Both button handlers read bean, and while it is
 * still null they show a toast and call retryRequest again instead of acting. Sharing downloads
 * the poster on a worker thread, saves it to the album, and passes the resulting Uri back to the
 * UI thread for a system share chooser. initView styles the title, buttons and rules text, and
 * starts a looping pulse on both buttons.
 */
package com.calvomex.mt.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.calvomex.mt.bean.ElmShare
import com.calvomex.mt.common.saveToAlbum
import com.calvomex.mt.databinding.ActivityElmBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 饿了么
 */
class ElmActivity: BaseActivity() {

    /**
     * Inflating the binding also calls setContentView, so the first access to binding, in
     * initView, is what attaches the layout to the screen.
     */
    private val binding: ActivityElmBinding by lazy {
        ActivityElmBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    /**
     * Stays null until a request returns non-null data; a later response with null data keeps the
     * earlier value.
     */
    var bean:ElmShare? =null

    override fun initView() {
        binding.titleLayout.back.visibility = View.VISIBLE
        binding.titleLayout.back.setOnClickListener{
            finishAfterTransition()
        }
        binding.titleLayout.appTitle.text = "饿了么天天抢红包"
        binding.titleLayout.appTitle.setSpannableStr(56)

        binding.buyLayout.background = CommUtils.getRoundBg("#FFFFFF","#FFFFFF",8f)
        binding.buy.background = CommUtils.getRoundBg("#FBE481","#F9C507",50f)
        binding.sharePoster.background = CommUtils.getRoundBg("#FBE481","#F9C507",50f)
        binding.desc.background = CommUtils.getRoundBg("#40e3e3e3","#40e3e3e3",8f)

        binding.buy.showAnimation()
        binding.sharePoster.showAnimation()
        // The first span covers characters 0 to 3, the heading 规则说明, at size 45, and the second
        // covers index 4 up to 191 at size 35; an end index past the string length makes setSpan
        // throw.
        binding.desc.setSpannableStr("规则说明：\n1.在饿了么手机淘宝或小程序领券并下单成功均有返佣，以实际支付金额为准，最高6%;\n2.下单成功后最晚半小时内同步订单，订单可能会有延迟，如出现延迟，请次日再次查询;\n3.领券后7天内，打开饿了么APP在任意品质联盟商户店铺用券下单，同样可享受返佣;\n4.饿了么订单查询和提现与淘宝的订单一致，请在APP我的订单处查询即可；\n5.饿了么订单在确认收货后24小时可以提现。",45,35,0,4,4,191)

        binding.buy.setOnClickListener{
            val data = bean
            if (data == null){
                CommUtils.toast("正在获取饿了么数据")
                retryRequest()
                return@setOnClickListener
            }
            // Uses the local copy taken above, so the non-null check still holds if bean is
            // reassigned meanwhile.
            CommUtils.openMiniProgram(this,"YOUR_MINI_PROGRAM_ID",data.miniProgramPath)
        }


        binding.sharePoster.setOnClickListener{
            sharePoster()
        }


        // Splits the screen width minus 90dp between the two buttons; for example, on a 1080 px
        // screen where 90dp is 270 px, each button gets 405 px.
        val itemWidth = (CommUtils.screenSize.x -CommUtils.dp2px(90f))/2
        val buyLp = binding.buy.layoutParams
        buyLp.width = itemWidth
        binding.buy.layoutParams =buyLp

        val posterLp = binding.sharePoster.layoutParams
        posterLp.width = itemWidth
        binding.sharePoster.layoutParams = posterLp

        // Resizes each button's existing label to size 45 once the widths are set.
        binding.buy.setSpannableStr(45)
        binding.sharePoster.setSpannableStr(45)


    }

    /**
     * Applies the given font size to the whole current text.
     */
    private fun TextView.setSpannableStr(size: Int){
        // Rebuilding from toString drops any spans already on the text, so only this size remains.
        val str = SpannableString(this.text.toString())
        str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, this.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = str
    }

    /**
     * Sets the text with two font sizes applied to the given ranges.
     */
    private fun TextView.setSpannableStr(content: String, size1: Int, size2: Int, start1: Int, end1: Int, start2: Int, end2: Int){
        val str = SpannableString(content)
        str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size1)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size2)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = str
    }



    private fun sharePoster(){
        val data = bean
        if (data == null){
            CommUtils.toast("正在获取饿了么数据")
            retryRequest()
            return
        }
        CommUtils.toast("正在生成分享海报")
        try {
            Thread {
                // A failed download is caught here: the outer catch doesn't reach this thread.
                val bitmap = try { Picasso.get().load(data.posterImage).get() } catch (e: Exception) {
                    CommUtils.toast("图片生成失败")
                    return@Thread
                }
                // The current time in milliseconds becomes the file name, so each share saves a
                // new image instead of reusing an earlier one.
                val uri = bitmap.saveToAlbum(this, "${System.currentTimeMillis()}", null)
                if (uri == null) {
                    CommUtils.toast("图片生成失败")
                    return@Thread
                }
                // The chooser is started on the UI thread only after the file has been saved.
                runOnUiThread {
                    shareImage(uri)
                }
            }.start()
        }catch (e:Exception){
            // This catch covers only creating and starting the thread; failures inside the thread
            // are handled there.
            e.printStackTrace()
        }
    }


    override fun retryRequest() {
        showLoading()
        // The request runs on a new thread and results arrive on the main thread, so onResult and
        // fail can update bean and the loading view directly.
        coreService.requestElmShare("0")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<ElmShare>>(this){
                override fun onResult(response: Response<ElmShare>) {
                    dismissLoading()
                    // Null data is only logged; bean keeps its earlier value and the user sees no
                    // message.
                    if (response.data==null){
                        CommUtils.log("return data is null")
                        return
                    }
                    bean = response.data!!
                }

                // Every outcome ends the loading view: success, a server failure that also toasts
                // its message, and onError.
                override fun fail(response: Response<ElmShare>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)
                }
            },object : ErrorConsumer(this){
                override fun onError() {
                    dismissLoading()
                }
            })
    }



    private fun View.showAnimation(){
        // Each scale goes from 1 to 1.1 and back within one 1000 ms cycle and repeats
        // indefinitely; both axes play together, so the view pulses evenly.
        val animation1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.1f, 1f)
        animation1.repeatCount = ObjectAnimator.INFINITE
        val animation2 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.1f, 1f)
        animation2.repeatCount = ObjectAnimator.INFINITE
        val animator = AnimatorSet()
        animator.playTogether(animation1,animation2)
        animator.duration = 1000L
        animator.start()
    }




    private fun shareImage(uri: Uri){
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.type = "image/*"
            // Any exception while building or starting the chooser is caught and shown as a
            // generic failure toast.
            startActivity(Intent.createChooser(shareIntent, "分享"))
        }catch (e:Exception){
            CommUtils.toast("分享失败，未知错误")
        }
    }

}
