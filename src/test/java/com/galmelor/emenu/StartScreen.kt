/*
 * Runs the app's start under Robolectric as a device would and reports what the first screen
 * shows, for a person to read rather than for assertions. show grants the runtime permissions,
 * builds the launcher activity from the manifest's launch intent and lets background image loads
 * finish. It then prints the visible texts through printTexts, lays out the window, draws it and
 * writes a PNG.
 */
package com.galmelor.emenu

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galmelor.emenu.activities.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (scripts/start.sh), not a test: the default test run leaves it out (surefire
 * excludes). It starts the Application and the launcher named by the manifest, as Android would,
 * prints the texts the screen shows (view tree, visible views only) and saves the screen as
 * target/start.png (or the path in START_PNG).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class StartScreen {

    @Test
    fun show() {
        val app = ApplicationProvider.getApplicationContext<eMenuApp>()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES
        )
        // The launch intent comes from the manifest, so a manifest with no launcher activity fails
        // here on the null check.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().visible().get()
        // Picasso decodes the logo on its own threads and posts it back to the main looper.
        repeat(20) {
            // Twenty rounds of 50 ms give the image threads about a second of real time, and each
            // idle delivers whatever they posted to the main looper meanwhile.
            Thread.sleep(50)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        val root = activity.window.decorView.rootView
        println("=== ${app.javaClass.simpleName} started ${activity.javaClass.simpleName} (${launcher.component!!.className})")
        printTexts(root, 0)
        // A launcher that forwards elsewhere has started another activity by now; Robolectric
        // records it instead of opening it, so it is only reported.
        val started = shadowOf(activity).nextStartedActivity
        if (started != null) {
            println("=== it went on to ${started.component?.className}")
        }

        // A decor view that was never laid out reports zero size; the fallback matches the 1280 by
        // 800 dp qualifiers at mdpi, where one dp is one pixel.
        val width = if (root.width > 0) root.width else 1280
        val height = if (root.height > 0) root.height else 800
        // Measuring and laying out with exact specs first is needed because draw paints at the
        // sizes the last layout set.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The white fill keeps areas no view paints from coming out transparent in the PNG.
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val file = File(System.getenv("START_PNG") ?: "target/start.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screen saved to ${file.absolutePath}")
    }

    private fun printTexts(view: View, depth: Int) {
        // Returning before the recursion skips a hidden view's whole subtree, not just the view
        // itself.
        if (view.visibility != View.VISIBLE) return
        val indent = "  ".repeat(depth)
        // EditText is matched first because it is also a TextView; a field prints as its hint and
        // text even when empty, while other texts print only when non-empty.
        when (view) {
            is EditText -> println("$indent[${view.hint ?: ""}: ${view.text}]")
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i), depth + 1)
        }
    }
}
