/*
 * Bundles one bitmap's translation, thumbnail size, square size, scale and rotation for image
 * processing.
 */
package com.meldalia.model.panorama

/**
 * squareIdx and squaresCount default to 0 when omitted.
 */
data class ImageProcessorPanoramaParams(
    var bitmapTranslationX: Float,
    var bitmapTranslationY: Float,
    var thumbnailBitmapWidth: Float,
    var thumbnailBitmapHeight: Float,
    var squareSize: Float,
    var scale: Float,
    var rotation: Float,
    var squareIdx: Int = 0,
    var squaresCount: Int = 0,
)
