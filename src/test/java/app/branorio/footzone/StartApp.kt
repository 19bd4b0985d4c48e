package app.branorio.footzone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper

import app.branorio.footzone.ui.splash.SplashActivity

import java.io.File
import java.time.Duration

import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of the start command (tools/start.sh): creates the launcher activity, follows it to
 * MainActivity, prints the visible texts in order and saves target/start-screen.png. Not a test;
 * the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        for (i in 0 until 100) {
            if (next != null) break
            idle()
            next = shadowOf(splash).nextStartedActivity
        }
        println("Splash opened: ${next?.component?.className}")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The screens load on background threads; give them a few seconds.
        for (i in 0 until 50) idle()
        val root = main.window.decorView
        val texts = screenTexts(root)
        println("Screen texts:")
        texts.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
        stopKoin()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

}
