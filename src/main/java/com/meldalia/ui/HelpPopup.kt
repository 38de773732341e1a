/*
 * Shows a full-screen popup that steps through the image pages of a Help object, one image per
 * tap, over the activity's decor view. Callers chain setHelp and setOnPopupClosed, then call
 * show(). show() builds a fresh iterator over the images and displays the first one. After that,
 * each tap on the image calls showNextPage(). When no page is left, close() fades the view out and
 * dismisses the popup, and the dismiss listener runs the closed callback.
 */
package com.meldalia.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.meldalia.R
import com.meldalia.model.Help

class HelpPopup(private var activity: Activity) {

    private var popup: PopupWindow
    private lateinit var popupView: ViewGroup
    /**
     * Stays null until show() runs, and is replaced on every show(), so showing again starts from
     * the first image.
     */
    private var imagesIterator: ListIterator<Int>? = null
    /**
     * Stays null if the decor view is not a ViewGroup, and show() then never displays the popup.
     */
    private var parentView: ViewGroup? = null
    private var onPopupClosed: (() -> Unit)? = null
    private var help: Help? = null

    init {
        (activity.window.decorView as? ViewGroup)?.let {
            parentView = it
        }
        val inflater =  activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupView  = inflater
            .inflate(R.layout.popup_help,parentView,false) as ViewGroup
        popup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // tapping the image advances to the next page, or closes the popup after the last one
        popupView.findViewById<ImageView>(R.id.ivOverlayImage)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // False means the iterator is exhausted (or was never set), so the last tap closes
                // the popup.
                if (!showNextPage()){
                    this@HelpPopup.close()
                }
            }
        })
    }

    /**
     * Returns true only when a new image was set. It returns false both before show() has created
     * the iterator and after the last image.
     */
    fun showNextPage(): Boolean{
        imagesIterator?.let {
            if (it.hasNext()){
                val nextImageRes = it.next()
                val drawable = ContextCompat.getDrawable(activity, nextImageRes)
                popupView.findViewById<ImageView>(R.id.ivOverlayImage)?.setImageDrawable(drawable)
                return true
            } else {
                return false
            }
        }
        return false
    }

    fun setHelp(help: Help): HelpPopup{
        this.help = help
        return this
    }

    fun setOnPopupClosed(block : () ->Unit): HelpPopup{
        onPopupClosed = block
        return this
    }

    fun show(){
        // If no Help was set, or it has no images, the elvis operator returns here without showing
        // anything.
        help?.images?.listIterator()?.let {
            imagesIterator = it
        } ?: return
        // An empty image list fails the first page load here, so the popup is never shown.
        if (!showNextPage()){
            return
        }

        popup.apply {
            isFocusable = true
            contentView = popupView
            // Runs on every dismissal, whether it comes from close() or from a back press on the
            // focusable popup, so the callback fires once per dismissal in either case.
            setOnDismissListener{
                onPopupClosed?.invoke()
            }
        }
        parentView?.let {
            popup.showAtLocation(it, Gravity.NO_GRAVITY, 0, 0)
            animateIn()
        }
    }

    private fun animateIn(){
        // Fades the view from almost transparent to opaque over 100 ms, passing through 0.2 along
        // the way.
        val fadeAnimation: ObjectAnimator = ObjectAnimator.ofFloat(popupView, View.ALPHA,0.01f,0.2f, 1.0f).apply {
            duration = 100
        }
        fadeAnimation.start()
    }

    private fun animateOut(onAnimatedEnded: (() ->Unit)? = null){
        val fadeAnimation: ObjectAnimator = ObjectAnimator.ofFloat(popupView, View.ALPHA, 1.0f,0.3f, 0.0f).apply {
            duration = 100
        }
        fadeAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                onAnimatedEnded?.let {
                    onAnimatedEnded()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        fadeAnimation.start()
    }

    fun close(){
        // Dismissal waits for the 100 ms fade-out to finish; the closed callback then runs from
        // the dismiss listener.
        animateOut{
            popup.dismiss()
        }
    }

    companion object
}
