/*
 * Shows an ad image in a full-size transparent dialog and sends a tap on it to a destination
 * chosen from the ad's data. onCreate sizes the image from the screen width and ad.rate, then
 * loads ad.pic with Picasso. Close and outside taps dismiss, and an image tap runs executeAd.
 * executeAd requires a login check, then opens a web page, a link with a relation id appended, or
 * an activity, and then dismisses. The casts of mContext require a BaseActivity context.
 */
package com.calvomex.mt.dialog

import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.calvomex.mt.R
import com.calvomex.mt.bean.Ad
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogPopViewBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.CommonProductActivity
import com.calvomex.mt.ui.DouActivity
import com.calvomex.mt.ui.ElmActivity
import com.calvomex.mt.ui.PinActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

class PopAdDialog(context: Context,private val ad: Ad) : Dialog(context,R.style.ImageViewDialog) {
    private val binding: DialogPopViewBinding by inflate()
    private var mContext: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The transparent background and MATCH_PARENT size leave only the layout's own views
        // visible.
        window?.run {
            window?.requestFeature(Window.FEATURE_NO_TITLE);
            window?.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT));
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            );
        }
        // The width is 80% of the screen width and the height keeps the ad's ratio. On a 1080 px
        // screen the width is 864 px, and with rate 2 the height is 432 px.
        binding.photoView.layoutParams.apply {
            width = (CommUtils.screenSize.x * 0.8).toInt()
            height = (width / ad.rate).toInt()
        }.also {
            binding.photoView.layoutParams = it
        }
        val view: ImageView = binding.photoView
        val pic = ad.pic
        // Loading is skipped when pic is empty or the literal text "null". An address starting
        // with "//" gets "https:" prepended. RGB_565 stores 2 bytes per pixel instead of 4 and has
        // no alpha.
        if (!TextUtils.isEmpty(pic) && "null" != pic) {
            val url = if (pic!!.startsWith("//")) "https:$pic" else pic
            Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(view)
        }
        binding.close.setOnClickListener { dismiss() }
        binding.photoView.setOnClickListener { view ->
            executeAd()
        }
        // A tap outside the drawn photo area dismisses the dialog, while a tap on the photo runs
        // executeAd.
        binding.photoView.setOnOutsidePhotoTapListener { dismiss() }
    }



    private fun executeAd(){
        // If the login check fails, the dialog stays open. Otherwise every branch ends in the
        // dismiss below, even when openTBClient returns early.
        if(
            !CommUtils.checkLogin(mContext as Activity)
        ) return
        when(ad.type){
            0 -> gotoWebView(ad.url,ad.title)
            1 -> openTBClient(ad.url)
            else ->{
                // Other types pick an activity by exact title match. Any title not listed falls
                // back to CommonProductActivity with mid and title extras.
                if(ad.title == "抖音电商"){
                    val intent = Intent(mContext,DouActivity::class.java)
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext as BaseActivity,).toBundle())
                }else if(ad.title == "饿了么"){
                    val intent = Intent(mContext,ElmActivity::class.java)
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext as BaseActivity,).toBundle())
                }else if(ad.title == "拼多多"){
                    val intent = Intent(mContext,PinActivity::class.java)
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext as BaseActivity,).toBundle())
                } else{
                    val intent = Intent(mContext,CommonProductActivity::class.java)
                    intent.putExtra("mid",ad.mid)
                    intent.putExtra("title",ad.title)
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext as BaseActivity,).toBundle())
                }
            }
        }
        dismiss()
    }

    private fun openTBClient(url: String) {
        val user = App.instance.user
        if (!CommUtils.checkLogin(mContext as Activity)) return
        // Read after the login check, with the user asserted non-null.
        val rid = user!!.rid
        // relationId 拼接到链接后
        val relationId = if (url.contains("?")) {
            "&relationId=" + rid
        } else {
            "?relationId=" + rid
        }
        // For example, item?id=1 with rid 7 becomes item?id=1&relationId=7. Without a "?", the
        // relationId starts the query string instead.
        CommUtils.openByUrl(mContext as BaseActivity, url + relationId, "")
    }


    /**
     * The url and title go in as extras, and the start uses a scene-transition bundle from the
     * BaseActivity context.
     */
    private fun gotoWebView(url: String,name: String){
        val intent = Intent(mContext,WebViewActivity::class.java).apply {
            putExtra("url",url)
            putExtra("title",name)
        }
        mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext as BaseActivity,).toBundle())
    }
}
