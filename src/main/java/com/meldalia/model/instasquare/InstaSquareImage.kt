package com.meldalia.model.instasquare

import android.net.Uri
import com.meldalia.model.panorama.PanoramaImageParams

/**
 * A photo placed on the grid: it covers squaresIndices and is shown from mainSquareIndex. Its
 * params are where the thumbnail stands in the grid view, the same fields as a panorama's.
 */
class InstaSquareImage(
    var originalUrl: Uri,
    var thumbnailUrl: Uri,
    var mainSquareIndex: Int,
    var squaresIndices: MutableList<Int>
) {
    var selected: Boolean = false
    var imageParams: PanoramaImageParams = PanoramaImageParams()

    /**
     * Replaces the object, so a reference held to the old params no longer changes this image.
     */
    fun resetImageParams() {
        imageParams = PanoramaImageParams()
    }
}
