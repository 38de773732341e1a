/*
 * Builds output bitmaps from a full-size source image using placement recorded against an
 * on-screen thumbnail. Each cut method turns thumbnail units into source pixels with k, the ratio
 * of source width to thumbnail width, then scales, rotates and translates the source into a new
 * square bitmap. The watermark methods then draw a logo onto those outputs in place, scaleImage
 * and resizeImage make sized copies, and rotateBitmap applies an EXIF Orientation. The cut methods
 * and addWaterMarkSimpleSquare share one Matrix field and reset it before each use, so those calls
 * must not overlap across threads.
 */
package com.meldalia.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import com.meldalia.R
import com.meldalia.SquareApp
import com.meldalia.model.instasquare.InstaSquareImage
import com.meldalia.model.instasquare.Square
import com.meldalia.model.panorama.PanoramaImageParams
import com.meldalia.model.square.SquareImageParams
import kotlin.math.roundToInt

object ImageProcessor {

    /**
     * Resolved on first use, so SquareApp.instance must exist before any watermark method runs.
     */
    val app: SquareApp by lazy { SquareApp.instance }

    /**
     * Shared by several methods; each one resets it first, so no transform carries over between
     * calls.
     */
    private var matrix = Matrix()

    /**
     * Keeps the aspect ratio and sets the longer side to thumbnailMaxSize: for a 4000×3000 bitmap
     * and a max of 500, k = 0.75, so the result is 500×375. A square input takes the else branch
     * and gets max×max. Passing false to createScaledBitmap scales without filtering.
     */
    fun createThumbnail(originalBitmap: Bitmap, thumbnailMaxSize: Int): Bitmap {
        var thumbH: Int = thumbnailMaxSize
        var thumbW: Int = thumbnailMaxSize
        var k: Float

        if (originalBitmap.height > originalBitmap.width) {
            k = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
            thumbW = (k * thumbH).roundToInt()
        } else {
            k = originalBitmap.height.toFloat() / originalBitmap.width.toFloat()
            thumbH = (k * thumbW).roundToInt()
        }
        return Bitmap.createScaledBitmap(originalBitmap, thumbW, thumbH, false)
    }

    fun cutPanoramaSquare(
        inputBitmap: Bitmap?,
        params: PanoramaImageParams,
        squareIdx: Int,
        squaresCount: Int
    ): Bitmap? {
        var result: Bitmap? = null
        if (inputBitmap != null) {
            // For example, with a 3000 px wide source and thumbnailWidth 1000, k = 3, and a
            // squareSize of 300 gives a 900 px tile. toInt truncates, and createBitmap throws if
            // the size ends up 0.
            val k = inputBitmap.width.toFloat() / params.thumbnailWidth
            val dp = params.squareSize
            val dpRealW = k * dp
            val realW = dpRealW.toInt()

            result = Bitmap.createBitmap(realW, realW, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(result)
            val paint = Paint()
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            val imgScale = params.thumbnailScale
            val imgRotation = params.thumbnailRotation
            val centerX = imgScale * inputBitmap.width / 2f
            val centerY = imgScale * inputBitmap.height / 2f
            val longImgX = params.thumbnailTranslation.x
            val longImgY = params.thumbnailTranslation.y
            val pcFrameX = params.viewTranslation.x
            val pcFrameY = params.viewTranslation.y

            var tileOffsetX = longImgX
            // Each tile's window moves right by one squareSize per index. With a translation x of
            // -50, dp 300, index 1 and a view x of 20, the offset is -50 - 320 = -370, which k = 3
            // turns into -1110 px.
            tileOffsetX -= dp * squareIdx + pcFrameX
            var tileOffsetY = longImgY
            tileOffsetY -= pcFrameY

            matrix.reset()
            // Order matters: the image is scaled first, then rotated about the centre of the
            // scaled image, then shifted in source pixels.
            matrix.setScale(imgScale, imgScale)
            matrix.postRotate(imgRotation, centerX, centerY)
            matrix.postTranslate(tileOffsetX * k, tileOffsetY * k)

            canvas.drawBitmap(inputBitmap, matrix, null)

        }
        return result
    }

    fun cutInstaSquare(
        inputBitmap: Bitmap?,
        square: Square,
        squareImage: InstaSquareImage
    ): Bitmap? {
        var result: Bitmap? = null
        if (inputBitmap != null) {
            val k = inputBitmap.width.toFloat() / squareImage.imageParams.thumbnailWidth
            // The visible rectangle gives both the tile size and, through left and top, the tile
            // position in view units.
            val dp = square.visibleRect.width()
            val dpRealW = k * dp
            val realW = dpRealW.toInt()

            result = Bitmap.createBitmap(realW, realW, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(result)
            val paint = Paint()
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            val imgScale = squareImage.imageParams.thumbnailScale
            val imgRotation = squareImage.imageParams.thumbnailRotation
            val centerX = imgScale * inputBitmap.width / 2f
            val centerY = imgScale * inputBitmap.height / 2f
            val longImgX = squareImage.imageParams.thumbnailTranslation.x
            val longImgY = squareImage.imageParams.thumbnailTranslation.y
            val pcFrameX = square.visibleRect.left
            val pcFrameY = square.visibleRect.top

            var tileOffsetX = longImgX
            // The frame position is measured relative to the image view's own translation, so only
            // their difference moves the image.
            tileOffsetX -= pcFrameX - squareImage.imageParams.viewTranslation.x
            var tileOffsetY = longImgY
            tileOffsetY -= pcFrameY - squareImage.imageParams.viewTranslation.y

            matrix.reset()
            matrix.setScale(imgScale, imgScale)
            matrix.postRotate(imgRotation, centerX, centerY)
            matrix.postTranslate(tileOffsetX * k, tileOffsetY * k)

            canvas.drawBitmap(inputBitmap, matrix, null)

        }
        return result
    }

    fun cutSimpleSquare(
        inputBitmap: Bitmap?,
        backgroundColor: Int,
        imageParams: SquareImageParams
    ): Bitmap? {
        var result: Bitmap? = null
        if (inputBitmap != null) {
            val k = inputBitmap.width.toFloat() / imageParams.thumbnailWidth
            val dp = imageParams.squareViewSize.x
            val dpRealW = k * dp
            val realW = dpRealW.toInt()

            result = Bitmap.createBitmap(realW, realW, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(result)

            // Filling first means any area the transformed image leaves uncovered shows
            // backgroundColor in the output.
            canvas.drawColor(backgroundColor)

            val imgScale = imageParams.thumbnailScale
            val imgRotation = imageParams.thumbnailRotation
            val centerX = imgScale * inputBitmap.width / 2f
            val centerY = imgScale * inputBitmap.height / 2f
            val longImgX = imageParams.thumbnailTranslation.x
            val longImgY = imageParams.thumbnailTranslation.y

            matrix.reset()
            matrix.setScale(imgScale, imgScale)
            matrix.postRotate(imgRotation, centerX, centerY)
            // There is no frame offset here: the output covers the whole square view, so only the
            // image translation moves it.
            matrix.postTranslate(longImgX * k, longImgY * k)

            canvas.drawBitmap(inputBitmap, matrix, null)

        }
        return result
    }

    /**
     * Draws onto inputBitmap itself, which must be mutable, because Canvas(Bitmap) throws for
     * immutable bitmaps.
     */
    fun addWaterMarkInstaSquare(inputBitmap: Bitmap?) {
        if (inputBitmap != null) {
            val bmpW = inputBitmap.width
            val bmpH = inputBitmap.height

            val canvas = Canvas(inputBitmap)
            canvas.drawBitmap(inputBitmap, 0f, 0f, null)

            val wmBitmap = BitmapFactory.decodeResource(
                app.resources,
                R.drawable.logo_watermark_big1
            )

            // The longer side of the logo becomes 88% of the output width. On a 1080 px output
            // that is 950 px, with the logo drawn at x = 65.
            val wmDrawBitmap =
                scaleImage(wmBitmap, (bmpW * IMG_WATERMARK_SCREEN_PERCENT_SIZE).toInt())
            if (wmDrawBitmap != null) {
                canvas.drawBitmap(
                    wmDrawBitmap,
                    (bmpW * IMG_WATERMARK_SCREEN_PERCENT_OFFSET_X).roundToInt().toFloat(),
                    bmpH - wmDrawBitmap.height / 3f - wmDrawBitmap.height,
                    null
                )
                // The scaled copy is used only for this draw, so it is freed at once.
                wmDrawBitmap.recycle()
            }
        }
    }

    /**
     * Panorama tiles get exactly the same watermark placement as insta squares.
     */
    fun addWaterMarkPanorama(inputBitmap: Bitmap?) =
        addWaterMarkInstaSquare(inputBitmap)

    fun addWaterMarkSimpleSquare(
        inputBitmap: Bitmap?,
        imageParams: SquareImageParams
    ) {
        if (inputBitmap != null) {
            val wmDrawBitmap = BitmapFactory.decodeResource(
                app.resources,
                R.drawable.logo_watermark
            )

            if (wmDrawBitmap != null) {
                // k maps view units to output pixels. With a 1080 px output and a 360-unit view, k
                // = 3, so a watermark width of 100 becomes 300 px; a 600 px wide logo then gets
                // finalScale 0.5.
                val k = inputBitmap.width.toFloat() / imageParams.squareViewSize.x
                val shiftX = imageParams.watermarkTranslation.x * k
                val shiftY = imageParams.watermarkTranslation.y * k
                val finalScale = imageParams.watermarkSize.x * k / wmDrawBitmap.width

                val canvas = Canvas(inputBitmap)
                canvas.drawBitmap(inputBitmap, 0f, 0f, null)

                matrix.reset()
                matrix.setScale(finalScale, finalScale)
                // The translation is added after the scale, so the shift is not itself scaled.
                matrix.postTranslate(shiftX, shiftY)

                canvas.drawBitmap(wmDrawBitmap, matrix, null)

                wmDrawBitmap.recycle()
            }
        }
    }

    /**
     * Uses a local Matrix rather than the shared field. The rotation is applied first and the
     * flips after it, both about the origin. The caller must use the returned bitmap, because the
     * input is recycled whenever a new one is created.
     */
    fun rotateBitmap(bitmap: Bitmap, orientation: Orientation): Bitmap {
        val matrix = Matrix()
        matrix.setRotate(orientation.rotation)
        if (orientation.flipHorizontal && orientation.flipVertical) {
            matrix.postScale(-1f, -1f)
        } else if (orientation.flipHorizontal) {
            matrix.postScale(-1f, 1f)
        } else if (orientation.flipVertical) {
            matrix.postScale(1f, -1f)
        }
        try {
            val rotatedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // With nothing to turn, createBitmap may hand back the same bitmap.
            if (rotatedBitmap !== bitmap) bitmap.recycle()
            return rotatedBitmap
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Fraction of the output width given to the logo's longer side.
     */
    private const val IMG_WATERMARK_SCREEN_PERCENT_SIZE = 0.88

    /**
     * Fraction of the output width used as the logo's left margin.
     */
    private const val IMG_WATERMARK_SCREEN_PERCENT_OFFSET_X = 0.06

    /**
     * Keeps the aspect ratio with the longer side equal to maxSize, using integer division:
     * 4000×3000 at 950 gives h = 2850000 / 4000 = 712. Square or taller inputs take the else
     * branch. Any caught exception leaves the result null.
     */
    fun scaleImage(inputBitmap: Bitmap?, maxSize: Int): Bitmap? {
        var result: Bitmap? = null
        if (inputBitmap != null) {
            val srcWidth = inputBitmap.width
            val srcHeight = inputBitmap.height
            var w = maxSize
            var h = maxSize
            if (srcWidth > srcHeight) {
                h = w * srcHeight / srcWidth
            } else {
                w = h * srcWidth / srcHeight
            }
            try {
                val scaled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(scaled)
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)
                paint.isAntiAlias = true
                paint.isFilterBitmap = true
                paint.isDither = true

                canvas.drawColor(Color.TRANSPARENT)

                // If resizeImage returns null, the blank transparent bitmap is still returned.
                resizeImage(inputBitmap, w, h)?.let { source ->
                    canvas.drawBitmap(source, 0f, 0f, paint)
                }
                result = scaled
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Stretches the bitmap to exactly newWidth×newHeight, so the aspect ratio changes if the two
     * scales differ. The source is drawn centred on the pivot, and the canvas scales about that
     * pivot. For 4000×3000 into 950×712, the source is drawn at x = 475 - 2000 = -1525, which the
     * 0.2375 scale maps to 475 + (-2000) × 0.2375 = 0.
     */
    fun resizeImage(bitmap: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        var result: Bitmap? = null
        if (bitmap != null) {
            try {
                val resized = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

                val scaleX: Float = newWidth.toFloat() / bitmap.width
                val scaleY: Float = newHeight.toFloat() / bitmap.height
                val pivotX = newWidth.toFloat() / 2
                val pivotY = newHeight.toFloat() / 2

                val scaleMatrix = Matrix()
                scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY)

                val canvas = Canvas(resized)
                canvas.setMatrix(scaleMatrix)
                canvas.drawBitmap(
                    bitmap,
                    pivotX - bitmap.width / 2,
                    pivotY - bitmap.height / 2,
                    Paint(Paint.FILTER_BITMAP_FLAG)
                )
                result = resized
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun sizeOf(data: Bitmap): Int {
        // byteCount only exists from API level 12 (HONEYCOMB_MR1). Before that, rowBytes × height
        // gives the same pixel-buffer size.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            data.rowBytes * data.height
        } else {
            data.byteCount
        }
    }

}
