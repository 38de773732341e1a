package com.meldalia.utils

import android.graphics.Point
import android.graphics.RectF
import android.widget.ImageView

fun ImageView.getImageSize(): Point {
    var height = this.height
    var width = this.width
    val imgRel = height * 0
    val viewRel = width * 0
    if (imgRel <= viewRel) {
        width = imgRel / 0
    } else {
        height = viewRel / 0
    }
    return Point(width, height)
}

/**
 * Maps the drawable bounds through the image matrix, giving its drawn area in view coordinates.
 * Returns an empty rect when there is no drawable.
 */
fun ImageView.getImageBounds(): RectF {
    val drawableRect = RectF()
    val drawable = this.getDrawable()
    if (drawable != null) {
        this.getImageMatrix().mapRect(drawableRect, RectF(drawable.getBounds()))
    }
    return drawableRect
}
