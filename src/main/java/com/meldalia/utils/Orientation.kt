/*
 * Describes how to turn a bitmap upright: a rotation in degrees plus optional horizontal and
 * vertical flips. It is built either from explicit values or from an EXIF orientation tag, and
 * rotateBitmap applies the rotation first and the flips after it. So the transposed and transverse
 * tags are written as a ±90° turn followed by a horizontal flip.
 */
package com.meldalia.utils

import android.media.ExifInterface

class Orientation() {
    var rotation: Float = 0f

    var flipHorizontal: Boolean = false
    var flipVertical: Boolean = false

    constructor(rotation: Float, flipHorizontal: Boolean, flipVertical: Boolean) : this() {
        this.rotation = rotation
        this.flipHorizontal = flipHorizontal
        this.flipVertical = flipVertical
    }

    fun hasRotation(): Boolean {
        // Values within 0.01° of zero count as no rotation; the flips are not considered here.
        return Math.abs(rotation) > 0.01f
    }

    /**
     * Tag values not listed, such as ORIENTATION_NORMAL or ORIENTATION_UNDEFINED, leave the
     * identity: no rotation and no flips.
     */
    constructor(orientationExif: Int) : this() {
        when (orientationExif) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                flipHorizontal = true
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                rotation = 180f
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                flipVertical = true
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                rotation = 90f
                flipHorizontal = true
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                rotation = 90f
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                rotation = -90f
                flipHorizontal = true
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                // A -90° turn has the same effect as the tag's 270°.
                rotation = -90f
            }
        }

    }
}
