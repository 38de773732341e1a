/*
 * Navigates straight to the freehand collage screen and waits for its two pictures to be laid out.
 * It then checks that a short tap on the lower picture brings that picture to the front. Finally
 * the back image must return the graph to the main menu. The board's children are tagged 0 and 1
 * in child order, and the last child is the one drawn on top.
 */
package com.meldalia.ui.freehandcollage

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.meldalia.R
import com.meldalia.editableimageview.view.EditableImageView
import com.meldalia.runUntil
import com.meldalia.startAtMainMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreehandCollageTest {

    @Test
    fun tappedPictureComesToTheFrontAndBackLeaves() {
        val activity = startAtMainMenu()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // no menu entry leads here: the graph's action from the main menu does
        nav.navigate(R.id.action_mainFragment_to_freehandCollageFragment)
        runUntil { nav.currentDestination?.id == R.id.freehandCollageFragment }
        val board = activity.findViewById<ViewGroup>(R.id.flCollageContainer)
        // A width above zero means layout has run, so the tap coordinates below are real
        // positions.
        runUntil { board.childCount == 2 && board.getChildAt(0).width > 0 }
        val (under, top) = board.getChildAt(0) as EditableImageView to board.getChildAt(1) as EditableImageView
        assertEquals(listOf(0, 1), listOf(under.tag, top.tag))

        // a short tap on the part of the lower picture that the upper one leaves free
        val (x, y) = (under.width + top.width) / 2f to under.height / 2f
        val now = SystemClock.uptimeMillis()
        // DOWN and UP at the same point 50 ms apart make a tap, not a drag.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The lower picture is now the last child, so it is drawn on top.
        assertEquals(under, board.getChildAt(1))

        activity.findViewById<View>(R.id.ivBackPressed).performClick()
        runUntil { nav.currentDestination?.id == R.id.mainFragment }
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }
}
