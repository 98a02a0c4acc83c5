package com.calvomex.mt.common

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/**
 * Saves a bitmap into the phone's album through MediaStore: as PNG when the name ends in ".png",
 * otherwise as JPEG, under relativePath (Pictures when null; Android 10 and later). Returns the new
 * image's Uri, or null when the save fails.
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String, relativePath: String?): Uri? {
    val png = fileName.endsWith(".png", true)
    val values = ContentValues()
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
    values.put(MediaStore.Images.Media.MIME_TYPE, if (png) "image/png" else "image/jpeg")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath ?: Environment.DIRECTORY_PICTURES)
    }
    val resolver = context.contentResolver
    val uri = try {
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    } catch (e: Exception) {
        null
    } ?: return null
    val written = try {
        resolver.openOutputStream(uri)?.use {
            compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
        } ?: false
    } catch (e: Exception) {
        false
    }
    if (!written) resolver.delete(uri, null, null)
    return if (written) uri else null
}
