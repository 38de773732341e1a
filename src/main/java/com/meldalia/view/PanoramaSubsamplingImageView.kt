/*
 * Shows one image with pan and zoom, then erases every pixel outside a set of keyed visible
 * rectangles, and can limit touch handling to keyed clickable rectangles. Both rectangle maps use
 * a coordinate space offset by (minX, minY) from the view, so each rect is shifted by that offset
 * before it is used. Changing the visible map rebuilds maskPath through updatePaths, and onDraw
 * punches that path out of the drawn image with a clearing paint. displayImage loads a Uri and
 * records its pixel size, which fitImageToBounds then uses to pick a minimum scale that covers the
 * view.
 */
package com.meldalia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.meldalia.repository.ImageRepository
import com.meldalia.utils.SystemUtils
import kotlin.math.max
import kotlin.math.roundToInt

class PanoramaSubsamplingImageView : SubsamplingScaleImageView {

    companion object {
        const val MAX_SCALE: Float = 16f
    }

    private var image: Uri? = null

    /**
     * View-space region outside every visible rect; null until updatePaths first runs with a
     * non-empty map.
     */
    private var maskPath: Path? = null
    var transparentPaint = Paint()
    var semiTransparentPaint = Paint()
    /**
     * Keyed by square index. Assigning a whole new map rebuilds the mask here, but in-place
     * changes never reach this setter, so the add, remove and clear methods call updatePaths
     * themselves.
     */
    var visibleRects: MutableMap<Int, Rect> = mutableMapOf()
        set(value) {
            field = value
            updatePaths()
        }
    /**
     * Same offset space as visibleRects; only onTouchEvent reads it, so changing it needs no
     * redraw.
     */
    var clickableRects: MutableMap<Int, Rect> = mutableMapOf()
    /**
     * Offset of the view's top-left corner in the rectangles' space; the setter is plain, so a
     * mask already built is not recomputed when this changes.
     */
    var minX = 0f
    var minY = 0f
    var imageSize = PointF()

    private var isTouchListenersEnabled = true

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        init(context)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchListenersEnabled) return false
        val x = event.x
        val y = event.y
        // When clickable rects are registered, touches outside all of them are ignored
        var clicked = false
        clickableRects.values.forEach {
            // Touch point shifted into rect space: with minX 100, a touch at x 40 is tested as
            // 140.
            if (it.contains((minX + x).toInt(), (minY + y).toInt())) {
                clicked = true
            }
        }
        // Returning false on ACTION_DOWN also means the rest of that gesture is not delivered to
        // this view.
        if (clickableRects.isNotEmpty() && !clicked) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val container = Rect(
                    translationX.roundToInt(), translationY.roundToInt(), measuredWidth, measuredHeight
                )
                if (container.contains(x.toInt(), y.toInt())) {
                }
            }
            MotionEvent.ACTION_UP -> {
                if (clickableRects.isNotEmpty()) {
                }
            }
        }
        return if (isTouchListenersEnabled) super.onTouchEvent(event) else false
    }

    private fun init(context: Context?) {
        context?.let {
            transparentPaint.color = ContextCompat.getColor(context, android.R.color.transparent)
            // CLEAR writes fully transparent pixels wherever the mask is drawn, whatever the paint
            // color.
            transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            // A software layer gives the view its own buffer, so CLEAR leaves see-through holes;
            // the transparent background lets what lies behind the view show through them.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            setBackgroundColor(0)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Drawn after super so the mask erases the already rendered image outside the visible
        // rects.
        maskPath?.let {
            canvas?.drawPath(it, transparentPaint)
        }
    }

    fun reset() {
        image = null
        imageSize = PointF()
        // Dropping the stored Uri first means the next displayImage call with any Uri loads it
        // again.
        reset(true)
    }

    fun setImageParams(scale: Float, rotation: Float, translation: PointF) {
        setImageScale(scale)
        setRotationAngle(rotation)
        setImageTranslation(translation)
    }

    fun displayImage(thumbnailUri: Uri?) {
        // The same Uri as the current one is ignored, so repeated calls neither reload nor reset
        // zoom.
        if (thumbnailUri != null && thumbnailUri != image) {
            reset()
            image = thumbnailUri
            setImage(ImageSource.uri(thumbnailUri))
            imageSize = ImageRepository.getSize(thumbnailUri)
        } else if (thumbnailUri == null) {
            reset()
        }
    }

    fun fitImageToBounds() {
        image?.let {
            imageSize = ImageRepository.getSize(it)
            val imageWidthDP = SystemUtils.pxToDip(imageSize.x.toDouble(), context).roundToInt()
            val imageHeightDP = SystemUtils.pxToDip(imageSize.y.toDouble(), context).roundToInt()
            val parentWidth = width
            val parentHeight = height
            // Cover scale: the larger ratio fills both dimensions. A 1080x1920 view and a
            // 4000x2000 image give max(0.27, 0.96) = 0.96, so the height fits and the width
            // overflows for panning.
            val scale = max(parentWidth / imageSize.x, parentHeight / imageSize.y)
            // The custom type makes the image view use minScale rather than its own fitting rule.
            setMinimumScaleType(SCALE_TYPE_CUSTOM)
            minScale = scale
            setMaxScale(MAX_SCALE)
            setScaleAndCenter(minScale, PointF(0f, 0f))
        }
    }

    private fun updatePaths() {
        if (visibleRects.isNotEmpty()) {
            val path = Path()
            val recToCut = Path()
            // Start from the whole view and subtract each visible rect shifted by (minX, minY);
            // rect (150,50,250,150) with minX 100 and minY 0 cuts out (50,50,150,150).
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
            visibleRects.values.forEach {
                recToCut.addRect(
                    it.left - minX,
                    it.top - minY,
                    it.right - minX,
                    it.bottom - minY,
                    Path.Direction.CCW
                )
            }
            path.op(recToCut, Path.Op.DIFFERENCE)
            maskPath = path
        }
    }

    fun addVisibleRect(squareIndex: Int, rect: Rect) {
        visibleRects[squareIndex] = rect
        updatePaths()
    }

    fun removeVisibleRect(squareIndex: Int) {
        visibleRects.remove(squareIndex)
        updatePaths()
    }

    fun addClickableRect(squareIndex: Int, rect: Rect) {
        clickableRects[squareIndex] = rect
    }

    fun removeClickableRect(squareIndex: Int) {
        clickableRects.remove(squareIndex)
    }

    fun clearClickableRects() {
        clickableRects.clear()
    }

    fun clearVisibleRects() {
        visibleRects.clear()
        updatePaths()
    }

    fun getVisibleRectsSize() = visibleRects.size

    fun disableTouchListeners() {
        isTouchListenersEnabled = false
    }

    fun enableTouchListeners() {
        isTouchListenersEnabled = true
    }
}
