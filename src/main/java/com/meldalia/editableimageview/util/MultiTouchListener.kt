/*
 * Maps every pointer into the parent's coordinates and keeps the list in last between events. On a
 * move whose pointer count matches the previous event, the change is applied to the view: one
 * pointer translates it, and two scale, rotate and shift it by their midpoint. Up or cancel
 * empties the list, so the next gesture starts fresh.
 */
package com.meldalia.editableimageview.util

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Moves the view with one finger and pinch-scales and rotates it with two, through its translation,
 * scale and rotation. Pointers are followed in the parent's coordinates, which the transform
 * itself does not move.
 */
class MultiTouchListener : View.OnTouchListener {
    private var last: List<PointF> = emptyList()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // ACTION_POINTER_UP still counts the lifting pointer, so it is dropped here; the stored
        // list then has the same size as the next move and that move is not skipped.
        val lifted = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        val points = (0 until event.pointerCount).filter { it != lifted }.map { toParent(view, event.getX(it), event.getY(it)) }
        if (event.actionMasked == MotionEvent.ACTION_MOVE && points.size == last.size) move(view, last, points)
        last = when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> emptyList()
            else -> points
        }
        return true
    }

    private fun move(view: View, from: List<PointF>, to: List<PointF>) {
        if (to.size >= 2) {
            val (a0, b0) = from
            val (a1, b1) = to
            val span0 = hypot(b0.x - a0.x, b0.y - a0.y)
            if (span0 > 0f) {
                // Example: fingers 100 px apart spreading to 150 px give a factor of 1.5 on both
                // axes; coincident fingers (span 0) leave the scale alone.
                val factor = hypot(b1.x - a1.x, b1.y - a1.y) / span0
                view.scaleX *= factor
                view.scaleY *= factor
            }
            val angle0 = atan2(b0.y - a0.y, b0.x - a0.x)
            val angle1 = atan2(b1.y - a1.y, b1.x - a1.x)
            view.rotation += Math.toDegrees((angle1 - angle0).toDouble()).toFloat()
            view.translationX += (a1.x + b1.x - a0.x - b0.x) / 2
            view.translationY += (a1.y + b1.y - a0.y - b0.y) / 2
        } else if (to.size == 1) {
            view.translationX += to[0].x - from[0].x
            view.translationY += to[0].y - from[0].y
        }
    }

    private fun toParent(view: View, x: Float, y: Float): PointF {
        val point = floatArrayOf(x, y)
        view.matrix.mapPoints(point)
        return PointF(point[0] + view.left, point[1] + view.top)
    }
}
