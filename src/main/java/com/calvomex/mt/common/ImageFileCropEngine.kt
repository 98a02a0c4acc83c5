package com.calvomex.mt.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.engine.CropFileEngine
import java.io.File

/**
 * The picker's crop step without a crop library (ucrop is not served): the picked image is copied
 * unchanged to the file PictureSelector names as the crop output, and handed back the way a crop
 * screen would, through the fragment's onActivityResult with the request code and the output Uri
 * under "output". PictureSelector then takes that file's path as the cut path, so the caller gets
 * a plain file. A failed copy comes back as Crop.RESULT_CROP_ERROR, which PictureSelector toasts.
 */
class ImageFileCropEngine : CropFileEngine {

    @Suppress("DEPRECATION")
    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        try {
            val target = File(destinationUri.path!!)
            target.parentFile?.mkdirs()
            fragment.requireContext().contentResolver.openInputStream(srcUri)!!.use { input ->
                target.outputStream().use { input.copyTo(it) }
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri))
        } catch (e: Exception) {
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, Intent().putExtra(Crop.EXTRA_ERROR, e))
        }
    }
}
