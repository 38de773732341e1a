/*
 * Shows one image with pan and zoom, and erases every pixel outside a set of keyed visible
 * rectangles after each draw. Touches are only accepted inside a set of keyed clickable
 * rectangles. Both sets are in the container's coordinates, and minX and minY hold this view's
 * offset in that space, which is added or subtracted to convert. displayImage loads a Uri and
 * reads its size, fitImageToBounds then sets a scale that covers the view, and each change made
 * through the visible-rect methods rebuilds the erase path that onDraw paints.
 */
package com.meldalia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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

import kotlin.math.max
import kotlin.math.roundToInt

class SquareEditorImageView : SubsamplingScaleImageView {

    /**
     * Uri now shown; displayImage compares against it so the same Uri is not reloaded.
     */
    private var image: Uri? = null

    /**
     * Offset of this view in the rectangles' coordinate space; updatePaths subtracts it and
     * onTouchEvent adds it.
     */
    var minX = 0F
    var minY = 0F

    private var paths: Path? = null

    var transparentPaint: Paint = Paint()
    var semiTransparentPaint: Paint = Paint()

    /**
     * Keyed by caller id. Assigning a new map rebuilds the mask, but editing the map directly does
     * not, so use addVisibleRect or removeVisibleRect.
     */
    var visibleRects: MutableMap<Int, Rect> = HashMap()
        set(value) {
            field = value
            updatePaths()
        }
    /**
     * Only read by onTouchEvent, so changing it needs no redraw.
     */
    var clickableRects: MutableMap<Int, Rect> = HashMap()
    // Original image size
    var imageSize = PointF()
    /**
     * Cover scale stored by fitImageToBounds.
     */
    var imageNormalScale: Float = 1F

    private var isTouchListenersEnabled = true

    constructor(context: Context?) : super(context) { init(context) }
    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) { init(context) }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchListenersEnabled) return false
        val px = event.x
        val py = event.y
        var isTouchedInsideRect: Boolean = false
        // The touch point is shifted into rectangle coordinates; e.g. a tap at (10,10) with minX =
        // minY = 100 is tested as (110,110).
        clickableRects.values.forEach { rect: Rect ->
            if (rect.contains((px + minX).toInt(), (py + minY).toInt())) {
                isTouchedInsideRect = true
            }
        }
        // A touch outside every clickable rectangle is refused; refusing ACTION_DOWN means Android
        // sends this view no more events of that gesture, so views beneath can take it.
        if (clickableRects.isNotEmpty() && !isTouchedInsideRect) return false

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // If not found any clicable Rect.
                if (clickableRects.isEmpty()) {
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val imageRect = Rect(translationX.roundToInt(), translationY.roundToInt(), measuredWidth, measuredHeight)
                if (imageRect.contains(px.toInt(), py.toInt())) {
                }
            }
        }
        // Hands the event to the library's pan and zoom handling.
        return if (isTouchListenersEnabled) super.onTouchEvent(event) else false
    }

    private fun init(context: Context?) {
        context?.let {
            transparentPaint.color = ContextCompat.getColor(it, android.R.color.transparent)
            // CLEAR turns whatever lies under the drawn shape transparent, regardless of the paint
            // colour.
            transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            // A software layer gives the view its own bitmap, so CLEAR erases only this view's
            // pixels.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paths?.let {
            // Drawn after the image so the masked area is erased from it.
            canvas?.drawPath(it, transparentPaint)
        }
    }

    fun reset() {
        image = null
        imageSize = PointF()
        // Library reset for a new image; clearing image first lets displayImage load the same Uri
        // again.
        reset(true)
    }

    fun setImageParams(scale: Float, rotation: Float, translation: PointF) {
        setImageScale(scale)
        setRotationAngle(rotation)
        setImageTranslation(translation)
    }

    fun displayImage(thumbnailUri: Uri?) {
        // With the same Uri nothing happens, so the current zoom and position are kept.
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
            // Cover scale: the larger ratio makes the image fill the view in both directions; e.g.
            // a 1000x1000 view and a 4000x2000 image give max(0.25, 0.5) = 0.5, so 2000x1000 on
            // screen.
            val normalScale = max(
                width / imageSize.x,
                height / imageSize.y
            )
            imageNormalScale = normalScale
            setMinimumScaleType(SCALE_TYPE_CUSTOM)
            minScale = MIN_SCALE // Used for set minimum freedom during zoom in/out
            maxScale = MAX_SCALE // Used for set maximum freedom during zoom in/out
            // Centres on source point (0,0), the image's top-left corner.
            setScaleAndCenter(imageNormalScale, PointF(0F, 0F))
        }
    }

    /**
     * With no visible rects there is no mask, so nothing is erased.
     */
    private fun updatePaths() {
        if (visibleRects.isNotEmpty()) {
            val path = Path()

            val visibleArea = Path()
            // The mask is the whole view minus each visible rect moved into view coordinates; e.g.
            // with minX = minY = 100, rect (100,100,200,200) becomes (0,0,100,100) and stays
            // visible. Width and height are read now, so the mask matches the size at the last
            // call.
            path.addRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
            visibleRects.values.forEach {
                visibleArea.addRect(it.left - minX, it.top - minY, it.right - minX, it.bottom - minY, Path.Direction.CCW)
            }
            path.op(visibleArea, Path.Op.DIFFERENCE)
            paths = path
        } else {
            paths = null
        }
    }

    fun addVisibleRect(ivId: Int, rect: Rect) {
        visibleRects[ivId] = rect
        updatePaths()
    }

    fun removeVisibleRect(ivId: Int) {
        visibleRects.remove(ivId)
        updatePaths()
    }

    fun addClickableRect(ivId: Int, rect: Rect) {
        clickableRects[ivId] = rect
    }

    fun removeClickableRect(ivId: Int) {
        clickableRects.remove(ivId)
    }

    fun clearClickableRects() = clickableRects.clear()

    fun clearVisibleRects() {
        visibleRects.clear()
        updatePaths()
    }

    fun getVisibleRectsSize(): Int = visibleRects.size

    fun disableTouchListeners() {
        isTouchListenersEnabled = false
    }

    fun enableTouchListeners() {
        isTouchListenersEnabled = true
    }

    companion object {
        const val MAX_SCALE = 16F
        const val MIN_SCALE = 0.03125F
    }
}
