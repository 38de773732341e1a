/*
 * Opens the collage screen from the main menu through the navigation graph and checks what the
 * app's default tracker records. Arrival should record exactly one screen view. Each tap on the
 * two survey buttons and the top image should then add one event, in tap order. Finally the back
 * image must return to the main menu.
 */
package com.meldalia.ui

import com.meldalia.R
import com.meldalia.SquareApp
import com.meldalia.runUntil
import com.meldalia.startAtMainMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollageTest {

    @Test
    fun surveyButtonsAndImageSendTheirEventsAndBackReturns() {
        val activity = startAtMainMenu()
        val hits = SquareApp.instance.getDefaultTracker()!!.sent
        // Cleared before navigating, so the screen view is the first hit and drop(1) leaves only
        // the three tap events.
        hits.clear()
        activity.nav.navigate(R.id.actionMainFragmentToCollageFragment)
        runUntil { activity.nav.currentDestination?.id == R.id.collageFragment }
        // Only the "&t" and "&cd" values of each hit are compared, so other keys in the hit do not
        // affect the result.
        assertEquals(listOf("screenview" to "Screen: CollageActivity"), hits.map { it["&t"] to it["&cd"] })

        // The expected list is built in the same order as these taps, because the comparison below
        // is order-sensitive.
        for (id in listOf(R.id.btnMissCollage, R.id.btnDontMissCollage, R.id.ivTopCollage)) activity.tap(id)
        assertEquals(listOf(
            listOf(R.string.category_press_button, R.string.action_want_collage_back, "btnMissCollage"),
            listOf(R.string.category_press_button, R.string.action_do_not_miss_collage, "btnDontMissCollage"),
            listOf(R.string.category_press_image, R.string.action_open_image, "ivTopCollage"),
        ).map { (category, action, label) ->
            mapOf("&ec" to activity.getString(category as Int), "&ea" to activity.getString(action as Int), "&el" to label)
        }, hits.drop(1).map { it.filterKeys { key -> key in listOf("&ec", "&ea", "&el") } })

        activity.tap(R.id.ivOnBackPressed, R.id.mainFragment)
    }
}
