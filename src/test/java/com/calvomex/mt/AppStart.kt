package com.calvomex.mt

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start (`mvn test -Dtest=AppStart`): opens the app as a user does, under Robolectric as its host, with the
 * stand-in backend. It launches the manifest's launcher activity, follows each activity it starts, saves a
 * screenshot of each screen (and of a dialog over it) to target/screens and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        println("Stand-in backend at ${Host.backend.baseUrl()}")
        val context = RuntimeEnvironment.getApplication()
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var screen = 0
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            val started = runCatching { waitUntil(10_000) { shadowOf(activity).peekNextStartedActivity() != null } }
            screen++
            show("$screen-${type.simpleName}", activity.window.decorView)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { show("$screen-${type.simpleName}-dialog", it.window!!.decorView) }
            intent = if (started.isSuccess) shadowOf(activity).nextStartedActivity else null
        }
    }

    private fun show(name: String, view: View) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name ($file)")
        texts(view).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
