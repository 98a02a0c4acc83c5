package com.calvomex.mt.common

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

/**
 * PictureSelector's image loading done with Picasso. Plain paths load as files, content and http
 * urls as they are. Album and grid thumbnails are tagged with the context, so that the picker can
 * pause and resume them while its list scrolls.
 */
object PicassoEngine : ImageEngine {

    fun createPicassoEngine(): ImageEngine = this

    private fun load(url: String): RequestCreator =
        if (url.startsWith("/")) Picasso.get().load(File(url)) else Picasso.get().load(url)

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        val request = load(url)
        if (maxWidth > 0 && maxHeight > 0) request.resize(maxWidth, maxHeight).centerInside().onlyScaleDown()
        request.into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        load(url).tag(context).resize(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        load(url).tag(context).resize(200, 200).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) = Picasso.get().pauseTag(context)

    override fun resumeRequests(context: Context) = Picasso.get().resumeTag(context)
}
