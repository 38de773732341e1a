package com.meldalia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import com.meldalia.repository.ImageRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Drives the main looper (and the splash's timer thread) until [done] holds; fails after 20 s. */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        // The looper's clock moves in 100 ms steps; the real sleep lets the splash's timer thread
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    // Runs what the last step posted before done() is checked for the last time.
    shadowOf(Looper.getMainLooper()).idle()
    check(done()) { "not reached in 20 s" }
}

/** The controller of the activity that [startAtMainMenu] started last, to turn the device with. */
lateinit var started: ActivityController<MainActivity>

/** Starts MainActivity as the launcher does and waits for the splash to lead to the main menu. */
fun startAtMainMenu(): MainActivity {
    // FileProvider keeps, for the whole JVM, the roots it resolved first: an earlier test's temporary folders
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // The splash clears the temp images on a background thread: a marker there tells when it is done
    val marker = ImageRepository.createTempImageOutputUri("splash-marker")
    val resolver = SquareApp.instance.contentResolver
    resolver.openOutputStream(marker)!!.close()
    // setup takes the activity through create, start, resume and visible, as a launch does.
    started = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = started.get()
    val navController = activity.findNavController(R.id.nav_host_fragment)
    runUntil { navController.currentDestination?.id == R.id.mainFragment }
    // Opening fails once the splash has deleted the temp images.
    runUntil { runCatching { resolver.openInputStream(marker)!!.close() }.isFailure }
    return activity
}

/**
 * NATIVE graphics makes draw produce real pixels for the saved picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun splashLeadsToMainMenu() {
        assertTrue(SquareApp.instance.getDefaultTracker() != null)
        val activity = startAtMainMenu()
        assertEquals(R.id.mainFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        val root = activity.window.decorView
        for (id in listOf(R.id.llCytaRel, R.id.llPanoramaSwipe, R.id.llSquareEditor, R.id.btnSettings)) {
            assertTrue(root.findViewById<View>(id).isShown)
        }
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target").mkdirs()
        // Saved for inspection only; nothing asserts on the picture.
        File("target/main-menu.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun leavingDuringTheSplashEndsQuietly() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Thread.sleep(1500) // the splash's timer has fired and handed its fade to the main thread
        // Destroyed after the fade was posted but before it ran; the idle below runs it on a
        // destroyed activity.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isDestroyed)
    }
}
