/*
 * Builds a share screen for one Product passed in the intent under "bean". It shows the product's
 * cover, discounted price, a tip chosen by product type, extra thumbnails, share text,
 * recommendation text, rebate and a QR code of shareUrl. Each share button first checks storage
 * permission. It then draws rootLayout into a bitmap on the UI thread and saves it to the album on
 * a worker thread. After that it either opens a system share chooser or only saves. The mSelected
 * flag, flipped by the select button, decides whether the smallImages are saved or shared along
 * with the page image.
 */
package com.calvomex.mt.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.makeramen.roundedimageview.RoundedImageView
import com.calvomex.mt.R
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.common.inflate
import com.calvomex.mt.common.saveToAlbum
import com.calvomex.mt.databinding.ActivityShareBinding
import com.calvomex.mt.databinding.ShareItemBinding
import com.calvomex.mt.dialog.ImageViewDialog
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

class ShareActivity : BaseActivity() {

    /**
     * Set once in initView from the intent. Every later use dereferences it with !!, because
     * initView finishes the activity and returns early when it is null.
     */
    private var mBean: Product? = null

    /**
     * Whether the extra product images are included. It starts false, the select button flips it,
     * and shareWechat and saveAllImages read it on their worker threads.
     */
    private var mSelected: Boolean = false

    private val binding: ActivityShareBinding by inflate()

    /**
     * Selection markers, one per entry of smallImages and in the same order. addOtherImages fills
     * the list, and the select button shows or hides all of them together.
     */
    private val views = mutableListOf<View>()

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener {
            finishAfterTransition()
        }

        //提示下滑
        val time = Cache.get("share_toast_time", 0).toInt()
        // The counter starts at 0 and goes up by one on each display, so the hint appears on the
        // first four openings (stored values 0 through 3) and never after.
        if (time <= 3) {
            CommUtils.toast("亲，可以下滑查看分享内容哦")
            Cache.put("share_toast_time", time + 1)
        }

        binding.title.appTitle.text = "分享拿返利"
        binding.title.appTitle.setStyle(CommUtils.getFontSize(56))

        //主商品图片
        val width = CommUtils.screenSize.x - CommUtils.dp2px(24f)
        // Makes the cover square: its height equals the screen width minus the pixel value of
        // 24dp. For example, if 24dp converts to 72px, a 1080px-wide screen gives 1008px.
        val layoutParams = binding.cover.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = width
        binding.cover.layoutParams = layoutParams

        // A missing extra ends the screen before any later line reads mBean. The return is needed
        // because finish() alone does not stop the rest of initView from running.
        mBean = intent.getParcelableExtra("bean")
        if (mBean == null) {
            CommUtils.toast("商品信息异常，请退出重试")
            finish()
            return
        }
        ImageLoader.displayImage(mBean!!.pic, binding.cover)
        binding.productTitle.text = mBean!!.productTitle
        val price = mBean!!.price
        // The shown price is price minus coupon. For example, price 100 and coupon 20 give the
        // sign followed by formatMoney(80).
        val string = "￥" + CommUtils.formatMoney(
                price - mBean!!.coupon)
        val sp = SpannableString(string)
        // The range 0 to 1 covers only the currency sign, which gets the smaller size. The range 1
        // to length covers the amount, which is larger and bold.
        sp.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(38)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(54)), 1, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(StyleSpan(Typeface.BOLD), 1, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.price.text = sp

        //提示
        when (mBean!!.type) {
            // Types 3 and 4 set the same tip and logo, while 5 and 6 each get their own. Any other
            // type takes the else branch, which sets a tip but leaves platformLogo's background
            // untouched.
            3 -> {
                binding.tip.text = "① 长按识别二维码\n" +
                        "② 点击\"一键复制\"按钮\n" +
                        "③ 打开抖音即可购买"
                binding.platformLogo.setBackgroundResource(R.mipmap.icon_douyin)
            }
            4 -> {
                binding.tip.text = "① 长按识别二维码\n" +
                        "② 点击\"一键复制\"按钮\n" +
                        "③ 打开抖音即可购买"
                binding.platformLogo.setBackgroundResource(R.mipmap.icon_douyin)
            }
            5 -> {//拼多多跳转
                binding.tip.text = "① 长按识别二维码\n" +
                        "② 链接跳转到拼多多小程序\n" +
                        "③ 点击购买按钮即可购买"
                binding.platformLogo.setBackgroundResource(R.mipmap.icon_pin)
            }
            6 -> {//京东跳转
                binding.tip.text = "① 长按识别二维码\n" +
                        "② 链接跳转到京东小程序\n" +
                        "③ 点击购买按钮即可购买"
                binding.platformLogo.setBackgroundResource(R.mipmap.icon_jd)
            }
            else -> {//淘宝平台
                binding.tip.text = "① 长按识别二维码\n" +
                        "② 点击\"一键复制\"按钮\n" +
                        "③ 打开淘宝即可购买"
            }
        }

        //构建其他主图
        binding.rootLayout.background = CommUtils.getRoundBg("#FFFFFF", "#F0F0F0", 0.5f, 12f)

        // Must run after mBean is assigned, because it iterates mBean!!.smallImages.
        addOtherImages()

        //分享内容
        binding.shareContent.setText(mBean!!.kouling)
        binding.shareContent.background = CommUtils.getRoundBg("#FFFFFF", "#F0F0F0", 0.5f, 8f)

        //分享平台
        val margin: Int = (CommUtils.screenSize.x - CommUtils.dp2px(60f) * 3) / 4

        // The margin splits the width left after three 60dp items into four equal gaps, and each
        // item uses one gap as its left margin. Each action runs only if permission is already
        // granted. Otherwise the request starts and the tap does nothing, so the user has to tap
        // again after granting.
        addSharePlatform(R.mipmap.icon_wechat,"微信",  View.OnClickListener {
            if (checkPermission()) {
                shareWechat()
            }
        }, margin)


        addSharePlatform(R.mipmap.icon_circle, "朋友圈", View.OnClickListener {
            if (checkPermission()) {
                shareCircle()
            }
        }, margin)

        addSharePlatform(R.mipmap.icon_download, "保存图片", View.OnClickListener {
            if (checkPermission()) {
                saveAllImages()
            }
        }, margin)

        binding.selected.background = CommUtils.getRoundBg("#FFEEEE", "#FFEEEE", 30f)
        binding.copyShareContent.background = CommUtils.getRoundBg("#FFEEEE", "#FFEEEE", 30f)

        // Reads the old value before flipping it. When mSelected is false, the markers become
        // visible and the flag turns true, and the next tap reverses both. They stay in step only
        // as long as this listener is the only place that changes them.
        binding.selected.setOnClickListener {
            views.forEach { view ->
                view.visibility = if (mSelected) View.GONE else View.VISIBLE
            }
            mSelected = !mSelected
        }

        binding.copyShareContent.setOnClickListener {
            CommUtils.copy(mBean!!.kouling)
            CommUtils.toast("复制成功")
        }

        // An empty desc hides the whole recommendation block, yet its text and copy button are
        // still filled below.
        if (CommUtils.isEmpty(mBean!!.desc)) {
            binding.layoutRecommend.visibility = View.GONE
        }
        binding.recommendContent.background = CommUtils.getRoundBg("#FFFFFF", "#F0F0F0", 0.5f, 8f)
        binding.copyRecommend.background = CommUtils.getRoundBg("#FFEEEE", "#FFEEEE", 30f)
        binding.copyRecommend.setOnClickListener {
            CommUtils.copy(mBean!!.desc)
            CommUtils.toast("复制成功")
        }

        //推荐理由
        binding.recommendContent.setText(StringBuilder().apply {
            // The original-price line appears only for a positive coupon. With a zero coupon, only
            // the "now" line is shown, and it equals price.
            if (mBean!!.coupon > 0) {
                append("🍄【原价】：").append(CommUtils.formatMoney(mBean!!.price)).append("元\n")
            }
            append("🍑【现在只需】：").append(CommUtils.formatMoney(mBean!!.price - mBean!!.coupon)).append("元\n")
            append(mBean!!.desc)
        }.toString())

        //分享奖励
        binding.rebate.text = "您的奖励预估为:${mBean!!.rebate}元"
        binding.rebate.setStyle(CommUtils.getFontSize(42))
        // QR encoding with size argument 250 runs on a worker thread. The bitmap is posted back
        // through runOnUiThread because views may only be changed on the UI thread.
        Thread {
            val share: Bitmap = QRCodeEncoder.syncEncodeQRCode(mBean!!.shareUrl, 250, Color.BLACK, Color.WHITE, null)
            runOnUiThread {
                binding.code.setImageBitmap(share)
            }
        }.start()
        //设置文字大小
        binding.mainPicText.setStyle(CommUtils.getFontSize(52))
        // These calls come after each text has been assigned, because setStyle sizes only the text
        // present at that moment. A later setText would drop the size.
        binding.productTitle.setStyle(CommUtils.getFontSize(42))
        binding.tip.setStyle(CommUtils.getFontSize(40))
        binding.otherPic.setStyle(CommUtils.getFontSize(52))
        binding.selected.setStyle(CommUtils.getFontSize(40))
        binding.textShareContent.setStyle(CommUtils.getFontSize(52))
        binding.copyShareContent.setStyle(CommUtils.getFontSize(40))
        binding.textRecommend.setStyle(CommUtils.getFontSize(52))
        binding.copyRecommend.setStyle(CommUtils.getFontSize(40))
        binding.shareContent.setStyle(CommUtils.getFontSize(42))
        binding.recommendContent.setStyle(CommUtils.getFontSize(42))
        binding.shareTitle.setStyle(CommUtils.getFontSize(46))
    }

    /**
     * Appends one share item to shareContainer, so the buttons appear in call order. The local
     * binding shadows the activity's binding, which is why the container is reached through
     * this.binding.
     */
    private fun addSharePlatform(icon: Int, text: String, listener: View.OnClickListener, marginLeft: Int) {
        val binding = ShareItemBinding.inflate(layoutInflater)
        binding.root.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.leftMargin = marginLeft
        }
        binding.icon.setImageResource(icon)
        binding.text.text = text
        binding.text.setStyle(CommUtils.getFontSize(42))
        this.binding.shareContainer.addView(binding.root)
        binding.root.setOnClickListener(listener)
    }

    /**
     * Adds an 80dp square thumbnail for each URL in smallImages, with a right margin of one tenth
     * of the width (8dp). Each thumbnail's select marker goes into views. Tapping a thumbnail
     * opens ImageViewDialog with the full list and the tapped URL.
     */
    private fun addOtherImages() {

        val width: Int = CommUtils.dp2px(80f)
        mBean!!.smallImages.forEach { s ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_share_image, null)
            val layoutParams = LinearLayout.LayoutParams(width, width)
            layoutParams.rightMargin = width / 10
            view.layoutParams = layoutParams
            val image: RoundedImageView = view.findViewById(R.id.image)
            ImageLoader.displayImage(s, image)
            binding.container.addView(view)

            //选择点
            views.add(view.findViewById(R.id.select))

            view.setOnClickListener {
                ImageViewDialog(this@ShareActivity, mBean!!.smallImages, s).show()
            }
        }
    }

    private fun shareWechat() {
        // Request code 100 matches `onRequestPermissionsResult`.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        } else {
            // The drawing cache is built and read on the UI thread, and only the resulting bitmap
            // is handed to the worker.
            binding.rootLayout.isDrawingCacheEnabled = true
            binding.rootLayout.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(binding.rootLayout.drawingCache)
            CommUtils.toast("图片生成中")
            Thread {
                try {
                    //保存到系统图库
                    val uri = bitmap.saveToAlbum(
                        this@ShareActivity, System.currentTimeMillis().toString() + ".jpg", null
                    )
                    // A failed save of the page image stops the share. The local toast helper is
                    // used because this code runs on a worker thread.
                    if (uri == null) {
                        toast("保存图片失败，请重试...")
                        return@Thread
                    }
                    val uris = arrayListOf<Uri>()
                    uris.add(uri)
                    // mSelected is read when the worker reaches this line, not at tap time.
                    if (mSelected) {
                        mBean!!.smallImages.forEach { s ->
                            try {
                                // Picasso's get() blocks until the image loads, which is why it
                                // stays on this worker thread. Each file is named after the text
                                // following the last slash, so ".../a/b.jpg" becomes "b.jpg". A
                                // download exception aborts the whole share, while a null uri for
                                // one image only skips that image.
                                val bm = Picasso.get().load(s).get()
                                val uri =
                                    bm.saveToAlbum(this@ShareActivity, s.substring(s.lastIndexOf("/") + 1), null)
                                if (uri != null) {
                                    uris.add(uri)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                toast("图片保存失败，请重试")
                                return@Thread
                            }
                        }
                    }
                    toast("图片保存成功")
                    // The uri argument is null, so shareImage always takes the multiple-send path
                    // here, even when the list holds only the page image.
                    runOnUiThread {
                        shareImage(
                            this, null, uris
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast("图片生成失败")
                }
            }.start()
        }
    }


    /**
     * Does the same snapshot and save as shareWechat, but ignores mSelected and passes only the
     * page image as a single send. The uri is not checked here. If it is null, shareImage sees
     * both arguments null and shows its not-found toast instead of sharing.
     */
    private fun shareCircle() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        } else {
            binding.rootLayout.isDrawingCacheEnabled = true
            binding.rootLayout.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(binding.rootLayout.drawingCache)
            CommUtils.toast("图片生成中")
            Thread {
                try {
                    //保存到系统图库
                    val uri = bitmap.saveToAlbum(
                        this@ShareActivity, System.currentTimeMillis().toString() + ".jpg", null
                    )
                    toast("图片生成成功")
                    runOnUiThread {
                        shareImage(
                            this, uri, null
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast("图片生成失败")
                }
            }.start()
        }
    }

    /**
     * Has no permission check of its own and depends on the click listener's checkPermission. When
     * mSelected is true, the smallImages go to CommUtils.saveImages, and this method shows no
     * success toast for that case.
     */
    private fun saveAllImages() {
        // The page is drawn on the UI thread; only the save runs on the worker.
        binding.rootLayout.isDrawingCacheEnabled = true
        binding.rootLayout.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(binding.rootLayout.drawingCache)
        Thread {
            //保存到系统图库
            val uri = bitmap.saveToAlbum(
                this@ShareActivity, System.currentTimeMillis().toString() + ".jpg", null
            )
            if (uri == null) {
                toast("保存图片失败，请重试...")
                return@Thread
            }
            if (!mSelected) {
                toast("图片保存成功")
                return@Thread
            }
            CommUtils.saveImages(mBean!!.smallImages)
        }.start()
    }

    /**
     * Posts to the UI thread, so the worker threads in this class call it instead of
     * CommUtils.toast.
     */
    private fun toast(text: String) {
        runOnUiThread { CommUtils.toast(text) }
    }

    private fun shareImage(context: Context, uri: Uri?, pathList: ArrayList<Uri>?) {
        if (uri == null && pathList == null) {
            toast("找不到您要分享的图片文件")
            return
        }
        try {
            if (uri != null) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "image/*"
                context.startActivity(Intent.createChooser(intent, "分享"))
            } else {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pathList)
                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                shareIntent.type = "image/*"
                context.startActivity(Intent.createChooser(shareIntent, "分享"))
            }

            toast("分享内容已经复制到剪切板")
            CommUtils.copy(mBean!!.kouling)
        } catch (e: Exception) {
            toast("分享失败，未知错误")
        }
    }

    /**
     * Returns the current grant state. When permission is not granted, it also starts the request
     * with code 100, and the caller gets false for this tap.
     */
    private fun checkPermission(): Boolean {
        val result =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (!result) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        }
        return result
    }

    /**
     * Only reports a denial: the first denied entry shows one toast and returns. A grant does not
     * repeat the action that triggered the request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            grantResults.forEach { i ->
                if (i == PackageManager.PERMISSION_DENIED) {
                    CommUtils.toast("你拒绝了存储权限，无法保存图片")
                    return
                }
            }
        }
    }

    /**
     * 将当前文字整体设置为指定字号
     */
    private fun TextView.setStyle(size: Int) {
        // Replaces any existing spans with a single absolute-size span over the whole current
        // text.
        val sp = SpannableString(text.toString())
        sp.setSpan(AbsoluteSizeSpan(size), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = sp
    }

}
