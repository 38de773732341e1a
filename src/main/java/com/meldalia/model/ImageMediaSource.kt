/*
 * Gives each image source a distinct request code, from 1 to 3.
 */
package com.meldalia.model

enum class ImageMediaSource(val requestCode: Int) {
    GALLERY(1),
    FACEBOOK(2),
    INSTAGRAM(3)
}
