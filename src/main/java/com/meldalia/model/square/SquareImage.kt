package com.meldalia.model.square

import android.net.Uri

/**
 * Both URIs and the selection flag are mutable so one instance is reused across screens.
 */
class SquareImage(
    /** original file to process */
    var originalUrl: Uri,
    /** thumbnail file to show in UI */
    var thumbnailUrl: Uri,
    /** is image selected in Select Photos screen */
    var selected: Boolean = false
) {
    /** all processing parameters of the image */
    var imageParams: SquareImageParams = SquareImageParams()

    /**
     * Replaces the params object, so holders of the old instance keep stale values.
     */
    fun resetImageParams() {
        imageParams = SquareImageParams()
    }
}
