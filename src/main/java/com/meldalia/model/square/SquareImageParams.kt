package com.meldalia.model.square

import android.graphics.PointF

/** Image processing parameters for square. */
class SquareImageParams {
    /**
     * Scale floor used as the default minScale.
     */
    companion object {
        /** Min transformation scale of Square image. */
        const val MIN_SCALE = 0.0625f // 1/16
    }

    /** Is image initialized */
    var initialized: Boolean = false

    // -- image file and sizes --

    /** thumbnail actual width, for Square edit */
    var thumbnailWidth = 0f
    /** thumbnail actual height, for Square edit */
    var thumbnailHeight = 0f
    /** thumbnail rotation to fit square */
    var thumbnailRotation = 0f

    /** size of square view */
    var squareViewSize = PointF(0f, 0f)

    // -- edit params --

    /** transformation translation of Square image */
    var thumbnailTranslation = PointF(0f, 0f)
    /** transformation scale of Square image */
    var thumbnailScale = 1f
    /** watermark size */
    var watermarkSize = PointF(0f, 0f)
    /** watermark translation on the image */
    var watermarkTranslation = PointF(0f, 0f)
    /** minimum of image scale */
    var minScale = MIN_SCALE
    /** maximum of image scale */
    var maxScale = 1f
}
