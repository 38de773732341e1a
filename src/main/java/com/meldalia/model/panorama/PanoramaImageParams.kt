/*
 * Mutable placement state for one panorama image, starting unscaled, unrotated and untranslated.
 */
package com.meldalia.model.panorama

import android.graphics.PointF

class PanoramaImageParams {
    var initialized: Boolean = false
    var squareSize: Float = 0f
    var thumbnailWidth: Float = 0f
    var thumbnailHeight: Float = 0f
    var thumbnailScale: Float = 1f
    var thumbnailRotation: Float = 0f
    /**
     * Each instance creates its own PointF objects, so instances never share translation state.
     */
    var viewTranslation: PointF = PointF(0f, 0f)
    var thumbnailTranslation: PointF = PointF(0f, 0f)
}
