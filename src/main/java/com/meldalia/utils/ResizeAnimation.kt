/*
 * Animates a view's layout width and height in a straight line from a start size to an end size.
 * It does this by rewriting the view's layout params on every frame and then requesting a new
 * layout. An optional callback runs when the animation finishes, through a listener installed at
 * construction.
 */
package com.meldalia.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeAnimation(
    private val view: View,
    private val fromWidth: Int,
    private val fromHeight: Int,
    private val toWidth: Int,
    private val toHeight: Int,
    duration: Long = 300L,
    onAnimationEnd: (() -> Unit)? = null
) : Animation() {

    init {
        this.duration = duration
        // An Animation keeps only one listener, so a later setAnimationListener call on this
        // instance replaces this one and the end callback no longer runs.
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) { onAnimationEnd?.invoke() }
            override fun onAnimationStart(animation: Animation?) {}
        })
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val lp = view.layoutParams
        // This is linear interpolation; for example, going from 100 to 300 at interpolatedTime
        // 0.25 gives 150.
        val currentHeight = (toHeight - fromHeight) * interpolatedTime + fromHeight
        val currentWidth = (toWidth - fromWidth) * interpolatedTime + fromWidth
        // toInt truncates the fraction, so sizes step in whole pixels rounded toward zero.
        lp.height = currentHeight.toInt()
        lp.width = currentWidth.toInt()
        view.requestLayout()
    }

}
