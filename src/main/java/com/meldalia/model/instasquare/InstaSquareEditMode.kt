/*
 * The five states the square-grid editor moves between, ending in export and upload.
 */
package com.meldalia.model.instasquare

enum class InstaSquareEditMode {
    MAIN, EXPAND_SQUARES, COLLAPSE_SQUARES, EXPORT, UPLOAD
}
