/*
 * Boots the app in Robolectric the way a launcher would, with dictionary requests pointed at a
 * local DictionaryServer. It then prints every visible text on the first screen and writes the
 * screen to a PNG file. Native graphics mode lets drawing the decor view into a bitmap produce
 * real pixels.
 */
package com.lormetia.translate

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lormetia.translate.dictionary.server.DictionaryServer
import com.lormetia.translate.dictionary.ui.main.DictRequestHelper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): runs the app inside Robolectric from its launcher intent, with
 * the dictionary stand-in on 127.0.0.1, prints the texts on the screen and saves it as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The server starts and the endpoint is set before the activity is built, so any request
        // the first screen makes goes to this server.
        val server = DictionaryServer.start()
        DictRequestHelper.setEndPoint(server.url)
        val application = RuntimeEnvironment.getApplication()
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()

        val screen = activity.window.decorView
        println("${activity.javaClass.simpleName}, dictionary stand-in at ${server.url}:")
        printTexts(screen)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
        server.stop()
    }

    /**
     * Visits views depth first and skips invisible views together with their children. An empty
     * text falls back to the hint, so an empty EditText prints its hint.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) println("  ${view.javaClass.simpleName}: ${view.text.ifEmpty { view.hint ?: "" }}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
