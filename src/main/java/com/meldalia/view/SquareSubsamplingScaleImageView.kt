/*
 * Pan-and-zoom image view that can resize its parent to span the union of keyed visible
 * rectangles, then erases everything outside them after each draw. The rectangles are in the
 * container's coordinates. expandToVisibleRects stores the union's top-left in minX and minY and
 * moves the parent there, and both updatePaths and onTouchEvent convert through that offset.
 * displayImage loads a Uri, then fitImageToBounds or fitImageToVisibleRects picks a scale that
 * becomes the zoom-out limit. A global layout listener rebuilds the mask after each layout, and a
 * finished touch that passes the clickable check notifies the listener.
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
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.meldalia.repository.ImageRepository
import com.meldalia.utils.SystemUtils

import kotlin.math.max
import kotlin.math.roundToInt

class SquareSubsamplingScaleImageView : SubsamplingScaleImageView {

    private var image: Uri? = null

    /**
     * Told on each ACTION_UP that gets past the clickable-rectangle check.
     */
    var listener: SquareImageViewListener? = null

    /**
     * Top-left of the visible rectangles' union once expandToVisibleRects has run; converts
     * between container and view coordinates.
     */
    var minX = 0F
    var minY = 0F

    private var paths: Path? = null

    var transparentPaint: Paint = Paint()
    var semiTransparentPaint: Paint = Paint()

    /**
     * Assigning a new map rebuilds the mask; editing it directly takes effect only at the next
     * layout pass.
     */
    var visibleRects: MutableMap<Int, Rect> = HashMap()
        set(value) {
            field = value
            updatePaths()
        }
    var clickableRects: MutableMap<Int, Rect> = HashMap()

    /**
     * Source size from ImageRepository; only this class can set it.
     */
    var imageSize = PointF()
        private set

    private var isTouchListenersEnabled = true

    private val redrawHandler = Handler()

    constructor(context: Context?) : super(context) { init(context) }
    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) { init(context) }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchListenersEnabled) return false
        val px = event.x
        val py = event.y
        var isTouchedInsideRect: Boolean = false
        clickableRects.values.forEach { rect: Rect ->
            if (rect.contains((px + minX).toInt(), (py + minY).toInt())) {
                isTouchedInsideRect = true
            }
        }
        // Refusing ACTION_DOWN here means Android sends no further events of that gesture to this
        // view.
        if (clickableRects.isNotEmpty() && !isTouchedInsideRect) return false

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Fires for each lifted touch that reaches this point, whether or not a pan or
                // zoom took place.
                listener?.let {
                    it.onNeedUpdate()
                }

                // If not found any clickable Rect.
                if (clickableRects.isEmpty()) {
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val imageRect = Rect(translationX.roundToInt(), translationY.roundToInt(), measuredWidth, measuredHeight)
                if (imageRect.contains(px.toInt(), py.toInt())) {
                }
            }
        }
        return if (isTouchListenersEnabled) super.onTouchEvent(event) else false
    }

    private fun init(context: Context?) {
        context?.let {
            transparentPaint.color = ContextCompat.getColor(it, android.R.color.transparent)
            transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            // Own bitmap, so the CLEAR paint erases only this view's pixels.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            setBackgroundColor(Color.TRANSPARENT)

            // Used for set maximum freedom during zoom in/out
            maxScale = MAX_SCALE

            // Update paths when all measurements done.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Width and height are zero before the first measure, so the mask is rebuilt once
                // sizes are known; the listener stays registered and runs on every layout of the
                // tree.
                override fun onGlobalLayout() {
                    updatePaths()
                }
            })
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paths?.let {
            canvas?.drawPath(it, transparentPaint)
        }
    }

    /**
     * Bounding box of all visible rectangles; e.g. (0,0,100,100) and (100,0,200,100) give
     * (0,0,200,100). The locals minX and minY shadow the fields, which are left untouched here.
     */
    fun sumVisibleRects(): Rect {
        var maxX = Float.MIN_VALUE
        var minX = Float.MAX_VALUE
        var maxY = Float.MIN_VALUE
        var minY = Float.MAX_VALUE
        visibleRects.values.forEach {
            if (it.left < minX) minX = it.left.toFloat()
            if (it.top < minY) minY = it.top.toFloat()
            if (it.right > maxX) maxX = it.right.toFloat()
            if (it.bottom > maxY) maxY = it.bottom.toFloat()
        }
        return Rect(minX.toInt(), minY.toInt(), maxX.toInt(), maxY.toInt())
    }

    fun expandToVisibleRects() {
        val rect = sumVisibleRects()
        minX = rect.left.toFloat()
        minY = rect.top.toFloat()
        // minX and minY must be set first, because resize moves the parent to them.
        resize(rect.right - rect.left, rect.bottom - rect.top)
    }

    private fun resize(width: Int, height: Int) {
        // Places this view beneath siblings with a higher z in drawing order.
        setZ(-1000F)
        // The parent must use FrameLayout.LayoutParams and have a View parent of its own, or the
        // casts throw.
        val view: View = parent as View
        // The same params object goes to the parent and to this view, so both take the union's
        // size.
        val params = (view.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = width
            this.height = height
        }
        view.layoutParams = params

        view.x = minX
        view.y = minY
        layoutParams = params

        // Layout is requested on this view, its parent and its grandparent so the new size carries
        // through.
        requestLayout()
        view.requestLayout()
        (view.parent as View).requestLayout()
    }

    fun setImageParams(scale: Float, rotation: Float, translation: PointF) {
        setImageScale(scale)
        setRotationAngle(rotation)
        setImageTranslation(translation)
    }

    fun reset() {
        image = null
        imageSize = PointF()
        // Rotation returns to 0 before the library reset for a new image.
        setRotationAngle(0F)
        reset(true)
    }

    fun displayImage(thumbnailUri: Uri?) {
        // With the same Uri nothing happens and the current zoom stays.
        if (thumbnailUri != image && thumbnailUri != null) {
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
            val imageWidth = SystemUtils.pxToDip(imageSize.x.toDouble(), context).roundToInt()
            val imageHeight = SystemUtils.pxToDip(imageSize.y.toDouble(), context).roundToInt()

            val viewWidth = width
            val viewHeight = height
            // Cover scale, used as minScale so zooming out stops once the image would no longer
            // fill the view; e.g. a 1000x1000 view and a 4000x2000 image give 0.5.
            val scale = max(
                viewWidth / imageSize.x,
                viewHeight / imageSize.y
            )
            setMinimumScaleType(SCALE_TYPE_CUSTOM)
            minScale = scale // Used for set minimum freedom during zoom in/out
            maxScale = MAX_SCALE // Used for set maximum freedom during zoom in/out
            setScaleAndCenter(minScale, PointF(0F, 0F))
            // The image source is set again after the scale settings.
            setImage(ImageSource.uri(it))
        }
    }

    fun fitImageToVisibleRects() {
        val rect = sumVisibleRects()
        val rectWidth = rect.width()
        val rectHeight = rect.height()
        image?.let {
            imageSize = ImageRepository.getSize(it)
            var imRealWidth = SystemUtils.pxToDip(imageSize.x.toDouble(), context).roundToInt().toDouble()
            var imRealHeight = SystemUtils.pxToDip(imageSize.y.toDouble(), context).roundToInt().toDouble()
            // imRealWidth becomes the converted image width scaled by rectHeight over the
            // converted height, the width the image would have at the rect's height.
            imRealWidth *= rectHeight / imRealHeight
            // A rect wider than that width, less a 0.1% tolerance, is fitted by width, otherwise
            // by height; e.g. imRealWidth 1000 and a 500-wide rect: 500 > 999 is false, so scale =
            // rectHeight / imageSize.y.
            val scale = if (rectWidth > imRealWidth - imRealWidth / 1000) {
                rectWidth / imageSize.x
            } else {
                rectHeight / imageSize.y
            }
            setMinimumScaleType(SCALE_TYPE_CUSTOM)
            minScale = scale // Used for set minimum freedom during zoom in/out
            maxScale = MAX_SCALE // Used for set maximum freedom during zoom in/out
            setScaleAndCenter(minScale, PointF(0F, 0F))
            setImage(ImageSource.uri(it))
            invalidate()
        }
    }

    private fun updatePaths() {
        if (visibleRects.isNotEmpty()) {
            val path = Path()

            val semiTransparent = Path()
            // The mask is the view area minus each visible rect shifted by -minX and -minY; after
            // expandToVisibleRects this erases only the gaps inside the union's bounding box.
            path.addRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
            visibleRects.values.forEach {
                semiTransparent.addRect(it.left - minX, it.top - minY, it.right - minX, it.bottom - minY, Path.Direction.CCW)
            }
            path.op(semiTransparent, Path.Op.DIFFERENCE)
            paths = path
        } else {
            paths = null
        }
    }

    /**
     * Replaces any rect with the same index and rebuilds the mask.
     */
    fun addVisibleRect(squareIndex: Int, rect: Rect) {
        visibleRects[squareIndex] = rect
        updatePaths()
    }

    fun removeVisibleRect(squareIndex: Int) {
        visibleRects.remove(squareIndex)
        updatePaths()
    }

    /**
     * Affects only hit testing, so no redraw is needed.
     */
    fun addClickableRect(squareIndex: Int, rect: Rect) {
        clickableRects[squareIndex] = rect
    }

    fun removeClickableRect(squareIndex: Int) {
        clickableRects.remove(squareIndex)
    }

    fun clearClickableRects() = clickableRects.clear()

    fun clearVisibleRects() {
        visibleRects.clear()
        updatePaths()
    }

    fun getVisibleRectsCount(): Int = visibleRects.size

    fun disableTouchListeners() {
        isTouchListenersEnabled = false
    }

    fun enableTouchListeners() {
        isTouchListenersEnabled = true
    }

    companion object {
        const val MAX_SCALE = 16f
    }
}
