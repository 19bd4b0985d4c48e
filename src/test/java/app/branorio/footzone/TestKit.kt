package app.branorio.footzone

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.branorio.footzone.data.db.dao.RoomDao

import java.time.Duration

import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds or ten seconds pass (view models post back from
 * IO threads); gives the condition's last value.
 */
fun waitUntil(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return true
        Thread.sleep(20)
    }
    return condition()
}

/** The texts on the screen, in order; hidden views and the pages beside the current one are left out. */
fun screenTexts(view: View): List<String> {
    if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return emptyList()
    val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
    return own + if (view is ViewGroup) (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) } else emptyList()
}

/** Room and Tasks.await refuse the main thread, so the test's own look-ups run on another. */
fun <T> offMain(block: () -> T): T {
    var result: T? = null
    Thread { result = block() }.apply { start(); join() }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

fun <T> room(block: (RoomDao) -> T): T = offMain { block(KoinJavaComponent.get(RoomDao::class.java)) }
