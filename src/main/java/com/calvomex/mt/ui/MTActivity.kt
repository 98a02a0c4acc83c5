/*
 * Shows a promotion screen and lets the user open the offer in an installed app or a WeChat mini
 * program, copy a share code by long press, or build and share a poster image. initView styles the
 * views and wires the click handlers. retryRequest fetches an ElmShare and stores it in bean,
 * which buy, sharePoster and the long-press copy all read. While bean is null those actions do
 * nothing or show a toast and start the request again. The poster is drawn on a worker thread, and
 * the saved image Uri is handed back to the UI thread for sharing.
 */
package com.calvomex.mt.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.calvomex.mt.R
import com.calvomex.mt.bean.ElmShare
import com.calvomex.mt.common.saveToAlbum
import com.calvomex.mt.databinding.ActivityMtBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

class MTActivity : BaseActivity() {

    /**
     * Created in initView and read by buy for the mini program request, so buy must not run before
     * initView.
     */
    private lateinit var mAPI: IWXAPI
    /**
     * Inflated on first access, which also makes the layout the content view; the first use of
     * binding in initView is what puts the screen up.
     */
    val binding: ActivityMtBinding by lazy {
        ActivityMtBinding.inflate(
            layoutInflater
        ).apply {
            setContentView(root)
        }
    }

    /**
     * Last data returned by retryRequest; it stays null until a response carries data, and every
     * action that needs it checks for null first.
     */
    var bean: ElmShare? = null

    override fun initView() {
        mAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        binding.titleLayout.back.visibility = View.VISIBLE
        binding.titleLayout.back.setOnClickListener {
            finishAfterTransition()
        }
        binding.titleLayout.appTitle.text = "美团天天抢红包"
        // Rewraps the title just set in one span over its full length, so the size from
        // CommUtils.getFontSize applies to the whole title.
        binding.titleLayout.appTitle.text = SpannableString(binding.titleLayout.appTitle.text.toString())
            .apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(56)),
                    0,
                    binding.titleLayout.appTitle.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        binding.buyLayout.background =
            CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.buy.background =
            CommUtils.getRoundBg("#FBE481", "#F9C507", 50f)
        binding.shareLayout.background =
            CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binding.sharePoster.background =
            CommUtils.getRoundBg("#FBE481", "#F9C507", 50f)

        binding.desc.background =
            CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)

        // Each button pulses in a loop that never stops; see showAnimation.
        showAnimation(binding.buy)
        showAnimation(binding.sharePoster)

        binding.desc.text = SpannableString(
            "规则说明：\n" +
                    "1.红包可在美团或美团外卖最新版客户端、美团外卖小程序下单且选择在线支付时使用；\n" +
                    "2.红包仅限非到店自取外卖订单，下午茶、夜宵、美食、蛋糕、团餐频道、甜点饮品频道使用；\n" +
                    "3.外卖新人首单红包限新用户（设备、手机号、美团账号均未在美团外卖下过单）首次下单使用，且不与其他优惠（首减、满减、满赠、套餐增、折扣菜）同享；\n" +
                    "4.使用红包时下单手机号码必须与收餐人手机号码、领取红包时输入的手机号码一致；\n" +
                    "5.此活动为部分区域有效，具体红包使用有效期及红包金额以实际收到为准；\n" +
                    "6.其余问题详见美团外卖客户端：我的—红包—美团红包、商家代金券使用说明；\n" +
                    "7.活动过程中，任何活动参与方存在虚假交易、恶意套利、作弊等不诚信行为，美团外卖有权取消活动参与方的活动资格，并保留依法追究法律责任的权利；\n" +
                    "8.活动期间，如出现不可抗力或情势变更的情况，美团外卖可依相关法律法规的规定主张免责；\n" +
                    "9.如有其它疑问请咨询美团外卖客服10109777。"
        ).apply {
            // The first span covers the four-character heading at indices 0 to 4; the second
            // starts at index 4 and runs to index 419 of the rules text.
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                0,
                4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(35)),
                4,
                419,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The button and the header image share one handler, so both need loaded data.
        binding.buy.setOnClickListener {
            buy()
        }
        binding.headerImg.setOnClickListener {
            buy()
        }
        binding.sharePoster.setOnClickListener {
            sharePoster()
        }
        // Copies the share code from bean; returning true consumes the long press even when
        // nothing is copied.
        binding.content.setOnLongClickListener {
            val data = bean ?: return@setOnLongClickListener true // nothing to copy before the data has loaded
            CommUtils.copy(data.kouLing)
            CommUtils.toast("复制成功")
            return@setOnLongClickListener true
        }
        binding.buy.text = SpannableString(binding.buy.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(50)),
                0,
                binding.buy.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.sharePoster.text = SpannableString(binding.sharePoster.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                0,
                binding.sharePoster.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun buy() {
        // Without data it shows a toast and starts the request again instead of opening anything.
        if (bean == null) {
            CommUtils.toast("正在获取美团数据")
            retryRequest()
            return
        }
        // If the target app is installed, its deep link is opened with ACTION_VIEW; any exception,
        // such as no activity handling the link, is only printed.
        if (CommUtils.isInstalled("com.sankuai.meituan", this)) {
            try {
                var intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(bean!!.deepLink)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Otherwise it asks the WeChat SDK to open the released mini program at the path held
            // in bean.
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
            req.path = bean!!.miniProgramPath //拉起小程序页面的可带参路径

            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
            mAPI.sendReq(req)
        }
    }

    private fun sharePoster() {
        if (bean == null) {
            CommUtils.toast("正在获取美团数据")
            retryRequest()
            return
        }
        CommUtils.toast("正在生成分享海报")
        try {
            // Decoding the resource and Picasso's blocking get must not run on the UI thread, so
            // the poster is built on a new thread.
            Thread {
                // Fixed 750 by 1334 canvas; RGB_565 keeps no alpha channel, so the background
                // image fills every pixel.
                val target =
                    Bitmap.createBitmap(750, 1334, Bitmap.Config.RGB_565)
                val bg = BitmapFactory.decodeResource(resources, R.mipmap.icon_share_mt)
                var canvas = Canvas(target)
                // A failed download is caught here: the outer catch doesn't reach this thread.
                val qr = try { Picasso.get().load(bean!!.qrCodeImage).get() } catch (e: Exception) {
                    CommUtils.toast("图片生成失败")
                    return@Thread
                }
                var mPaint = Paint()
                mPaint.strokeWidth = 1f
                mPaint.style = Paint.Style.FILL //填充
                mPaint.isAntiAlias = true //抗锯齿
                canvas.drawBitmap(bg, 0f, 0f, mPaint)
                // A null source rect draws the whole QR bitmap scaled into the 250 by 250 square
                // from (248, 915) to (498, 1165).
                canvas.drawBitmap(
                    qr,
                    null,
                    Rect(248, 915, 498, 1165),
                    mPaint
                )
                canvas.save()
                // saveToAlbum is named after the current time in milliseconds; on a non-null Uri
                // the share sheet is opened on the UI thread, and on null a failure toast is
                // shown.
                target.saveToAlbum(
                    this,
                    System.currentTimeMillis().toString(),
                    null
                )?.apply {
                    runOnUiThread {
                        shareImage(this)
                    }
                } ?: CommUtils.toast("图片生成失败")
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun retryRequest() {
        showLoading()
        // Requests with argument "1" on a new thread and delivers the result on the main thread,
        // where the views are updated.
        coreService
            .requestElmShare("1")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<ElmShare>>(this) {
                override fun onResult(response: Response<ElmShare>) {
                    dismissLoading()
                    // A response without data leaves bean and the content text unchanged; the user
                    // only sees the loading view close.
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    binding.content.text = response.data!!.kouLing
                    // Rewraps the share code just set so one size span covers its full length.
                    binding.content.text = SpannableString(binding.content.text.toString()).apply {
                        setSpan(
                            AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                            0,
                            binding.content.text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // bean is set only after the text is shown, so the actions enable exactly when
                    // the code is visible.
                    bean = response.data!!
                }

                // Called for responses SuccessConsumer treats as failures; shows the server's
                // message and keeps bean as it was.
                override fun fail(response: Response<ElmShare>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(this) {
                // On a transport error only the loading view is closed; bean stays null, so the
                // next tap retries.
                override fun onError() {
                    dismissLoading()
                }
            })
    }

    private fun showAnimation(view: View) {
        // Each animator goes 1.0 to 1.1 and back to 1.0; the set's 1000 ms duration applies to
        // both, so the view grows 10% and returns once per second, forever.
        val scaleX =
            ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)
        scaleX.repeatCount = ObjectAnimator.INFINITE
        val scaleY =
            ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f)
        scaleY.repeatCount = ObjectAnimator.INFINITE
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 1000
        animatorSet.start()
    }

    private fun shareImage(uri: Uri) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The chooser is started with FLAG_ACTIVITY_NEW_TASK, and any failure to build or
            // launch it shows a toast instead of crashing.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            //分享URI
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri) //图文URI
            shareIntent.type = "image/*"
            //startActivity
            startActivity(Intent.createChooser(shareIntent, "分享"))
        } catch (e: Exception) {
            CommUtils.toast("分享失败，未知错误")
        }
    }


}
