/*
 * Shows a splash screen that slides and fades the main table in, fades its rows and panels out
 * after a delay, and then navigates into the app. onViewCreated picks fonts, title text and the
 * slide start for each AppType, starts the slide-in, schedules startAnimation on a Timer one
 * second later, and clears temp images on an IO coroutine. startAnimation runs a one-second
 * fade-out on the UI thread. Its end listener, together with the isAnimationEnded and
 * isTaskDefined flags, decides when the callback calls startApp. For pro app types the fragment
 * also marks the purchase repository as pro.
 */
package com.meldalia.ui.start

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.meldalia.AppType
import com.meldalia.R
import com.meldalia.SquareApp
import com.meldalia.repository.IabRepository
import com.meldalia.repository.ImageRepository
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.navigateSafe

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartFragment: Fragment() {

    companion object {
        private const val LOG_TAG = "StartActivity"
        /**
         * Delay before the fade-out starts. It matches the one-second slide-in in handleAnimation,
         * so the fade begins roughly when the slide ends.
         */
        private const val START_ANIMATION_DELAY: Long = 1000L
        /**
         * Length of the fade-out. Its end leads to navigation, so the splash lasts about two
         * seconds in total.
         */
        private const val ALPHA_ANIMATION_DURATION: Long = 1000L
        private const val SKU_ALL = "get_all_3_2018"
        private const val SKU_SQUARE = "sku_giant_square_add_6_squares"
        private const val SKU_ADS = "sku_giant_square_ads"
        private const val SKU_WATERMARK = "sku_giant_square_watermark"
    }

    /**
     * Set only by the fade-out listener, and only while isTaskDefined is still false. onCreateView
     * reads it to navigate at once instead of waiting.
     */
    private var isAnimationEnded: Boolean = false
    /**
     * Set in onCreateView whenever isAnimationEnded is false. Once it is true, the fade-out
     * listener takes its else branch and calls animationCallback.
     */
    private var isTaskDefined: Boolean = false
    /**
     * Runs on the Timer's own thread, so startAnimation has to hop to the UI thread before
     * touching views. A TimerTask can be scheduled only once, so each read gives a new one.
     */
    private val startAnimationTask: TimerTask get() = object : TimerTask() {
        override fun run() {
            startAnimation()
        }
    }
    /**
     * Single exit point of the splash: both onCreateView and the fade-out listener reach startApp
     * through it.
     */
    private var animationCallback: AnimationCallback = object : AnimationCallback {
        override fun onAnimationEnd() {
            startApp()
        }
    }

    /**
     * Hook invoked once the splash sequence is over.
     */
    interface AnimationCallback {
        fun onAnimationEnd()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_start, container, false)
        val typeface: Typeface = TypefaceUtils.getTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_EXTRABOLD)
        val projectName: TextView = view.findViewById(com.cytarel.R.id.tvProjectName)
        projectName.typeface = typeface
        // Both flags start false, so the first creation takes this branch. It marks isTaskDefined
        // before onViewCreated schedules the timer, which lets the first fade-out end in
        // navigation.
        if (!isAnimationEnded) {
            isTaskDefined = true
        } else {
            animationCallback.onAnimationEnd()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val proximaExtrabold: Typeface = TypefaceUtils.getTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_EXTRABOLD)
        val futuraBold: Typeface = TypefaceUtils.getTypeface(TypefaceUtils.TypeFaces.FUTURA_BOLD)
        val proximaRegular: Typeface = TypefaceUtils.getTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_REGULAR)
        val projectName: TextView = requireView().findViewById(com.cytarel.R.id.tvProjectName)
        val projectNameBottom: TextView = requireView().findViewById(com.cytarel.R.id.tvProjectNameBottom)
        // Types differ in title text, fonts and how low the table starts. Divisor 1.9 gives a
        // larger start y, lower on screen, than 2.2. Pro types add setProVersion.
        when (SquareApp.getAppType()) {
            AppType.BLUE_FREE -> {
                projectName.typeface = proximaExtrabold
                val layout: TableLayout = requireView().findViewById(com.cytarel.R.id.tlMain)
                handleAnimation(layout, 1.9f)
            }
            AppType.BLUE_PRO -> {
                projectName.typeface = proximaExtrabold
                val layout: TableLayout = requireView().findViewById(com.cytarel.R.id.tlMain)
                handleAnimation(layout, 1.9f)
                setProVersion()
            }
            AppType.ORANGE_FREE -> {
                projectName.setText(R.string.name_app_9_square)
                projectName.typeface = futuraBold
                // Only orange types show the second title line.
                projectNameBottom.visibility = View.VISIBLE
                projectNameBottom.typeface = proximaRegular
                val layout: TableLayout = requireView().findViewById(com.cytarel.R.id.tlMain)
                handleAnimation(layout, 2.2f)
            }
            AppType.ORANGE_PRO -> {
                projectName.setText(R.string.name_app_9_square)
                projectName.typeface = futuraBold
                projectNameBottom.visibility = View.VISIBLE
                projectNameBottom.typeface = proximaRegular
                val layout: TableLayout = requireView().findViewById(com.cytarel.R.id.tlMain)
                handleAnimation(layout, 2.2f)
                setProVersion()
            }
        }
        // A new Timer thread and a new task are created on each view creation.
        Timer().schedule(startAnimationTask, START_ANIMATION_DELAY)
        // Temp image cleanup runs off the main thread and is cancelled if the fragment's lifecycle
        // is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            ImageRepository.clearTempImagesDir()
        }
    }

    /**
     * Sets the pro flag in IabRepository for pro builds without checking any purchase, then logs
     * the flags read back under LOG_TAG.
     */
    private fun setProVersion() {
        IabRepository.setIsPro(true)
        Log.d(LOG_TAG, "isPro: " + IabRepository.isPro())
        Log.d(LOG_TAG, "isWatermarkRemoved: " + IabRepository.isWatermarkRemoved())
        Log.d(LOG_TAG, "isGetMoreSquares: " + IabRepository.isGetMoreSquares())
        Log.d(LOG_TAG, "isAdsRemovedAds: " + IabRepository.isAdsRemoved())
    }

    /**
     * Leaves the splash through the action_startApp navigation action, using the NavController
     * found from this fragment's view.
     */
    private fun startApp() {
        val navController: NavController = requireView().findNavController()
        navController.navigateSafe(R.id.action_startApp)
    }

    /**
     * Called from the Timer thread through startAnimationTask. It does nothing if the fragment is
     * no longer attached to an activity.
     */
    fun startAnimation() {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            activity.runOnUiThread {
                // The view may be gone by now, e.g. when the user left during the delay.
                view ?: return@runOnUiThread
                // One Animation object drives every panel, so all fade together. fillAfter keeps
                // them invisible after the fade instead of snapping back to full opacity before
                // navigation.
                val animation = AlphaAnimation(1.0f, 0.0f)
                animation.duration = ALPHA_ANIMATION_DURATION
                animation.repeatCount = 0
                animation.repeatMode = Animation.REVERSE
                animation.fillAfter = true
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // When isTaskDefined is set, as it is after onCreateView, this navigates.
                        // Otherwise it only records the end, so a later onCreateView can navigate.
                        if (!isAnimationEnded && !isTaskDefined) {
                            isAnimationEnded = true
                        } else {
                            animationCallback.onAnimationEnd()
                        }
                    }
                })

                // Each view is looked up by id and null-checked, so a layout without one of these
                // ids simply skips that view.
                val topRow: TableRow? = requireView().findViewById(com.cytarel.R.id.trHorizontalTop)
                topRow?.startAnimation(animation)

                val trHorizontalTop: TableRow? = requireView().findViewById(com.cytarel.R.id.trHorizontalTop)
                trHorizontalTop?.startAnimation(animation)

                val trHorizontalBottom: TableRow? = requireView().findViewById(com.cytarel.R.id.trHorizontalBottom)
                trHorizontalBottom?.startAnimation(animation)

                val topStart: LinearLayout? = requireView().findViewById(com.cytarel.R.id.llTopStart)
                topStart?.startAnimation(animation)

                val topEnd: LinearLayout? = requireView().findViewById(com.cytarel.R.id.llTopEnd)
                topEnd?.startAnimation(animation)

                val centerStart: LinearLayout? = requireView().findViewById(com.cytarel.R.id.llCenterStart)
                centerStart?.startAnimation(animation)

                val centerEnd: LinearLayout? = requireView().findViewById(com.cytarel.R.id.llCenterEnd)
                centerEnd?.startAnimation(animation)

                val bottomStart: LinearLayout? = requireView().findViewById(com.cytarel.R.id.llBottomStart)
                bottomStart?.startAnimation(animation)

                val bottomEnd: LinearLayout? = requireView().findViewById(com.cytarel.R.id.llBottomEnd)
                bottomEnd?.startAnimation(animation)
            }
        }
    }

    /**
     * Slides animatedView upward while fading it from transparent to opaque over one second. Start
     * y is the screen height divided by startAnim, and end y is two thirds of that. For a 1920 px
     * height, 1.9 gives about 1010.5 to 673.7, and 2.2 gives about 872.7 to 581.8.
     */
    private fun handleAnimation(animatedView: View, startAnim: Float) {
        val display: Display = requireActivity().getWindowManager().getDefaultDisplay()
        val size = Point()
        // getSize fills the display size in pixels, and only the height is used.
        display.getSize(size)
        val height: Int = size.y
        val yStart: Float = height / startAnim
        val yEnd: Float = yStart / 1.5f
        // The "y" property name is resolved to setY by reflection, while alpha uses the View.ALPHA
        // property object. Playing both together keeps movement and fade in step.
        val animY: ObjectAnimator = ObjectAnimator.ofFloat(animatedView, "y", yStart, yEnd).setDuration(1000)
        val animAlpha: ObjectAnimator = ObjectAnimator.ofFloat(animatedView, View.ALPHA, 0f, 1f).setDuration(1000)
        val animationIn = AnimatorSet()
        animationIn.playTogether(animY, animAlpha)
        animationIn.start()
    }

}
