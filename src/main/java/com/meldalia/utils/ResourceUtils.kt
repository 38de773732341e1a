package com.meldalia.utils

import android.content.Context
import androidx.annotation.ArrayRes

/** The colours of an array resource, in order. */
fun Context.getColorList(@ArrayRes id: Int): List<Int> {
    val array = resources.obtainTypedArray(id)
    try {
        // An undefined item gives 0; recycle runs even if getColor throws.
        return (0 until array.length()).map { array.getColor(it, 0) }
    } finally {
        array.recycle()
    }
}
