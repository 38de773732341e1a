// Replacement for LoopingLayoutManager (not served): lays the items out in an endless loop.
package com.bekawestberg.loopinglayout.library

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Unlike the library's manager, this stub does not override scrollToPosition,
 * smoothScrollToPosition or computeScrollVectorForPosition. Those calls therefore get
 * RecyclerView.LayoutManager's default behaviour rather than a jump or a smooth scroll around the
 * loop.
 */
class LoopingLayoutManager(context: Context?, private val orientation: Int, private val reverseLayout: Boolean) :
    RecyclerView.LayoutManager() {
    /** Adapter position of the first item shown, and where its leading edge sits (<= 0 from the start edge). */
    private var first = 0
    private var offset = 0

    private val horizontal get() = orientation == RecyclerView.HORIZONTAL

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true
    override fun canScrollHorizontally() = horizontal
    override fun canScrollVertically() = !horizontal

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) = fill(recycler)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scroll(dx, recycler)
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scroll(dy, recycler)

    private fun scroll(delta: Int, recycler: RecyclerView.Recycler): Int {
        if (itemCount == 0 || delta == 0) return 0
        offset -= if (reverseLayout) -delta else delta
        fill(recycler)
        return delta
    }

    private fun length() = if (horizontal) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom

    private fun add(pos: Int, recycler: RecyclerView.Recycler): View =
        recycler.getViewForPosition(pos).also { addView(it); measureChildWithMargins(it, 0, 0) }

    /** Outer size along (main) or across the scrolling axis, margins included. */
    private fun size(v: View, main: Boolean = true): Int {
        val lp = v.layoutParams as RecyclerView.LayoutParams
        val s = if (horizontal == main) getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin
        else getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin
        return if (main) s.coerceAtLeast(1) else s
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val n = itemCount
        if (n == 0) return
        val length = length()
        first = Math.floorMod(first, n)
        // Step back while a gap is left before the first item, forward while it has scrolled out.
        while (offset > 0) {
            first = Math.floorMod(first - 1, n)
            val v = add(first, recycler)
            offset -= size(v)
            removeAndRecycleView(v, recycler)
        }
        var pos = first
        var start = offset
        while (start < length) {
            val v = add(pos, recycler)
            val s = size(v)
            if (start + s <= 0) {
                removeAndRecycleView(v, recycler)
                first = Math.floorMod(pos + 1, n)
                offset = start + s
            } else {
                val lead = if (reverseLayout) length - start - s else start
                val across = size(v, false)
                if (horizontal) layoutDecoratedWithMargins(v, paddingLeft + lead, paddingTop, paddingLeft + lead + s, paddingTop + across)
                else layoutDecoratedWithMargins(v, paddingLeft, paddingTop + lead, paddingLeft + across, paddingTop + lead + s)
            }
            start += s
            pos = Math.floorMod(pos + 1, n)
        }
    }
}
