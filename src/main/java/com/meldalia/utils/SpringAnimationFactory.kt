/*
 * Builds spring animations that move a given float property of a view toward a target value with
 * fixed spring settings. The caller must start the returned animation.
 */
package com.meldalia.utils

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class SpringAnimationFactory {

    fun createScaleAnimation(view: View, type: FloatPropertyCompat<View>, finalPosition: Float): SpringAnimation {
        val scaleAnimation = SpringAnimation(view, type)
        val animationForce = SpringForce()
        animationForce.finalPosition = finalPosition
        // Low stiffness with a damping ratio of 1 gives a slow, critically damped motion that
        // settles without overshooting.
        animationForce.stiffness = 50f
        animationForce.dampingRatio = 1f
        scaleAnimation.spring = animationForce
        return scaleAnimation
    }
}
