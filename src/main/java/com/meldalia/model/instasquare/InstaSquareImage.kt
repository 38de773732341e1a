package com.meldalia.model.instasquare

import android.graphics.PointF
import android.net.Uri

/** A photo placed on the grid: it covers squaresIndices and is shown from mainSquareIndex. */
class InstaSquareImage(
    var originalUrl: Uri,
    var thumbnailUrl: Uri,
    var mainSquareIndex: Int,
    var squaresIndices: MutableList<Int>
) {
    var selected: Boolean = false
    var imageParams: InstaSquareImageParams = InstaSquareImageParams()

    fun resetImageParams() {
        imageParams = InstaSquareImageParams()
    }
}

/** Where the thumbnail stands in the grid view: the fields ImageProcessor.cutInstaSquare reads. */
class InstaSquareImageParams {
    var initialized: Boolean = false
    var thumbnailWidth: Float = 0f
    var thumbnailHeight: Float = 0f
    var thumbnailScale: Float = 1f
    var thumbnailRotation: Float = 0f
    var viewTranslation: PointF = PointF(0f, 0f)
    var thumbnailTranslation: PointF = PointF(0f, 0f)
}
