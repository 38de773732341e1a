/*
 * Extension properties read a view's pivot and translation as points, plus a pair that converts
 * between translation and the position of the scaled view's top-left corner, offset by left/top
 * and minus the view's own scroll; setTranslationReal is the algebraic inverse of translationReal.
 */
@file:JvmName("EditableImageViewKt")

package com.meldalia.editableimageview.view

import android.graphics.PointF
import android.view.View

val View.pivot: PointF get() = PointF(pivotX, pivotY)

val View.translation: PointF get() = PointF(translationX, translationY)

/**
 * Example: left 100, pivotX 50, scaleX 2, translationX 10, scrollX 0 gives x = 100 + 50 - 100 + 10
 * - 0 = 60, since scaling about the pivot moves the left edge 50 px left.
 */
val View.translationReal: PointF get() {
    val scrollXf = scrollX.toFloat()
    val scrollYf = scrollY.toFloat()
    val leftf = left.toFloat()
    val topf = top.toFloat()

    val currentScaleX = scaleX
    val currentScaleY = scaleY

    return PointF().apply {
        x = leftf + pivotX - pivotX * currentScaleX + translationX - scrollXf
        y = topf + pivotY - pivotY * currentScaleY + translationY - scrollYf
    }
}

/**
 * Solving the getter for translation: with the same layout, passing x 60 gives 60 + 0 - 100 - 50 +
 * 100 = 10.
 */
fun View.setTranslationReal(translation: PointF) {
    val scrollXf = scrollX.toFloat()
    val scrollYf = scrollY.toFloat()
    val leftf = left.toFloat()
    val topf = top.toFloat()

    val currentScaleX = scaleX
    val currentScaleY = scaleY

    translationX = translation.x + scrollXf - leftf - pivotX + pivotX * currentScaleX
    translationY = translation.y + scrollYf - topf - pivotY + pivotY * currentScaleY
}
