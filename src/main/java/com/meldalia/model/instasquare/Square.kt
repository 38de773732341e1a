package com.meldalia.model.instasquare

import android.graphics.Rect
import android.net.Uri

/** One square of the grid; visibleRect is its place in the grid view. */
class Square {
    var index: Int = 0
    var visible: Boolean = false
    var available: Boolean = false
    var selected: Boolean = false
    var uploaded: Boolean = false
    var visibleRect: Rect = Rect()
    /**
     * Both result Uris are null until set; visibleRect starts as an empty Rect.
     */
    var resultImageTemp: Uri? = null
    var resultImageExported: Uri? = null
}
