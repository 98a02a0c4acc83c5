/*
 * Shows full-screen images from a URL list, starting at the first entry equal to currentUrl. The
 * shared index moves through the previous and next buttons or a fling, and every change goes
 * through showImage. showImage clamps the index to the list, hides the arrow at either end and
 * loads the picture. A single tap on the image or a tap outside it closes the dialog, while a
 * double tap toggles zoom.
 */
package com.calvomex.mt.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import com.github.chrisbanes.photoview.OnSingleFlingListener
import com.calvomex.mt.R
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogImageViewBinding
import com.squareup.picasso.Picasso
import android.app.Dialog

/**
 * 图片查看器对话框
 * @param context 上下文
 * @param urls 图片地址
 * @param currentUrl 当前显示的图片地址
 */
class ImageViewDialog(context: Context, private val urls: List<String>, private val currentUrl: String) : Dialog(context, R.style.ImageViewDialog) {
    private val binding: DialogImageViewBinding by inflate()
    /**
     * Position in urls of the image on screen; it may step past either end until showImage pulls
     * it back.
     */
    private var index = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Runs before binding is first read in showImage, since that read sets the content view
        // and features cannot be requested afterwards.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // indexOf gives -1 when currentUrl is absent, which showImage clamps to 0, the first
        // image.
        index = urls.indexOf(currentUrl)
        showImage()
        // 设置关闭点击事件
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.previous.setOnClickListener {
            index--
            showImage()
        }
        binding.next.setOnClickListener {
            index++
            showImage()
        }
        binding.photoView.setOnSingleFlingListener(object : com.luck.picture.lib.photoview.OnSingleFlingListener, OnSingleFlingListener {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                // 获取手指按下和离开的坐标
                val startX = e1!!.x
                // Only horizontal travel counts: moving from x=100 to x=300 gives -200, a
                // left-to-right swipe, so index drops; a fling with no horizontal movement counts
                // as next.
                if (startX - e2!!.x < 0) {
                    // 如果是从左到右滑动，切换到上一张图片
                    index -= 1
                } else {
                    // 如果是从右到左滑动，切换到下一张图片
                    index += 1
                }
                showImage()
                return true
            }
        })

        // 点击图片以外区域关闭
        binding.photoView.setOnOutsidePhotoTapListener {
            dismiss()
        }

        // 单击关闭，双击缩放
        binding.photoView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                dismiss()
                return false
            }

            override fun onDoubleTap(event: MotionEvent): Boolean {
                try {
                    val scale = binding.photoView.scale
                    val tx = event.x
                    val ty = event.y
                    // Toggles two levels around the tapped point: below medium it zooms to medium,
                    // otherwise back to minimum; with minimum 1 and medium 2, scale 1 goes to 2
                    // and 2 returns to 1.
                    if (scale < binding.photoView.mediumScale) {
                        binding.photoView.setScale(binding.photoView.mediumScale, tx, ty, true)
                    } else if (scale >= binding.photoView.mediumScale && scale < binding.photoView.maximumScale) {
                        binding.photoView.setScale(binding.photoView.minimumScale, tx, ty, true)
                    } else {
                        binding.photoView.setScale(binding.photoView.minimumScale, tx, ty, true)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                }
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return false
            }
        })
    }

    private fun showImage() {
        if (index < 0) {
            index = 0
        }
        if (index >= urls.size) {
            index = urls.size - 1
        }

        if (index == 0) {
            binding.previous.visibility = View.INVISIBLE
        } else {
            binding.previous.visibility = View.VISIBLE
        }
        // With a single URL, index 0 is both ends, so both arrows are hidden.
        if (index == urls.size - 1) {
            binding.next.visibility = View.INVISIBLE
        } else {
            binding.next.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(urls[index]) && "null" != urls[index]) {
            Picasso.get().load(if (urls[index].startsWith("//")) "https:${urls[index]}" else urls[index]).config(Bitmap.Config.RGB_565).into(
                binding.photoView
            )
        }
    }
}
