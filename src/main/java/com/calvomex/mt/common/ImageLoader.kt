package com.calvomex.mt.common

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation

/**
 * Loads images into views with Picasso: plain (the same as ImageView.displayImage), with round
 * corners, or blurred.
 */
object ImageLoader {

    fun displayImage(url: String?, imageView: ImageView) = imageView.displayImage(url)

    fun displayRoundImage(url: String?, imageView: ImageView) {
        request(url)?.fit()?.centerCrop()?.transform(RoundTransformation)?.into(imageView)
    }

    fun displayBlurImage(url: String?, imageView: ImageView) {
        request(url)?.transform(BlurTransformation)?.into(imageView)
    }

    fun displayBlurImage(@DrawableRes resId: Int, imageView: ImageView) {
        Picasso.get().load(resId).transform(BlurTransformation).into(imageView)
    }

    // The same url rules as ImageView.displayImage: blank or "null" loads nothing, and "//" urls get https.
    private fun request(url: String?): RequestCreator? {
        if (TextUtils.isEmpty(url) || "null" == url) return null
        return Picasso.get().load(if (url!!.startsWith("//")) "https:$url" else url)
    }

    // Corners rounded by 8dp; the bitmap is already fitted to the view, so the radius is in view pixels.
    private object RoundTransformation : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val radius = CommUtils.dp2px(8f).toFloat()
            Canvas(out).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
            source.recycle()
            return out
        }

        override fun key() = "round"
    }

    // A box blur on an eighth-size copy; the view scales it back up.
    private object BlurTransformation : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val w = maxOf(1, source.width / 8)
            val h = maxOf(1, source.height / 8)
            val small = Bitmap.createScaledBitmap(source, w, h, true)
            var pixels = IntArray(w * h)
            small.getPixels(pixels, 0, w, 0, 0, w, h)
            pixels = blur(blur(pixels, w, h, true), w, h, false)
            if (small !== source) small.recycle()
            source.recycle()
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        }

        // One pass of the box (radius 3) along rows or columns, averaging each channel.
        private fun blur(src: IntArray, w: Int, h: Int, horizontal: Boolean): IntArray {
            val out = IntArray(src.size)
            for (y in 0 until h) for (x in 0 until w) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in -3..3) {
                    val xx = if (horizontal) x + k else x
                    val yy = if (horizontal) y else y + k
                    if (xx < 0 || xx >= w || yy < 0 || yy >= h) continue
                    val c = src[yy * w + xx]
                    a += c ushr 24; r += c shr 16 and 0xFF; g += c shr 8 and 0xFF; b += c and 0xFF; n++
                }
                out[y * w + x] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
            return out
        }

        override fun key() = "blur"
    }
}
