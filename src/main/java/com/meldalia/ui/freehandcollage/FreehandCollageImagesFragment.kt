/*
 * Builds a freehand collage. On view creation it clears the container, loads two drawables, wraps
 * each one in an EditableImageView tagged with its position, and stacks them in a white
 * FrameLayout. Clicking an image raises it above the others by moving it to the end of the
 * container's child list. The binding must be inflated in onCreateView before setupViews runs, or
 * every container lookup yields null and nothing is added.
 */
package com.meldalia.ui.freehandcollage

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.meldalia.R
import com.meldalia.editableimageview.view.EditableImageView

import com.cytarel.databinding.FragmentFreehandCollageImagesBinding

class FreehandCollageImagesFragment : Fragment() {
    companion object {
        const val LOG_TAG = "FreehandCollageFragment"
    }

    private var binding: FragmentFreehandCollageImagesBinding? = null
    /**
     * Null until onCreateView sets the binding. Every use goes through safe calls, so work done
     * before that point silently does nothing.
     */
    private val flCollageContainer get() = binding?.flCollageContainer

    /**
     * Returns false on every path, so this listener never consumes a touch. Views without an Int
     * tag are skipped at once.
     */
    private val onImageTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            val imageTag = view?.tag as? Int ?: return false
            val currentSelected = imageTag
            val currentSelectedOldPosition = PointF(view.translationX, view.translationY)
            view.scaleX
            view.rotation
            return false
        }
    }

    private val onImageClickListener = View.OnClickListener { view ->
        val imageTag = view?.tag as? Int ?: return@OnClickListener
        Log.d(LOG_TAG, "image $imageTag clicked")
        putImageToTop(imageTag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFreehandCollageImagesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val context = context ?: return
        // Clearing first keeps a recreated view from holding the images twice.
        flCollageContainer?.removeAllViews()

        val imageResId = arrayOf(
            R.drawable.image_panorama_swipe,
            R.drawable.collage_image
        )
        // mapNotNull drops any resource that fails to load, so later images shift down. Their tags
        // then follow their place in drawableArray, not in imageResId.
        val drawableArray = imageResId.mapNotNull {
            ContextCompat.getDrawable(context, it)
        }
        flCollageContainer?.setBackgroundColor(Color.WHITE)
        drawableArray.forEachIndexed { index, drawable ->
            flCollageContainer?.addView(createEditableImage(index, drawable))
        }
    }

    private fun createEditableImage(imageTag: Int, drawable: Drawable): EditableImageView? {
        val context = context ?: return null
        return EditableImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
            setImageDrawable(drawable)
            tag = imageTag
            addOnTouchListener(onImageTouchListener)
            addOnClickListener(onImageClickListener)
        }
    }

    fun putImageToTop(imageTag: Int) {
        val collage = flCollageContainer ?: return
        // Collects the children whose Int tag equals imageTag, treating missing or non-Int tags as
        // -1. It keeps the last match, the one drawn highest; with no match nothing moves.
        val editableImage = (0 until collage.childCount).mapNotNull { i ->
            val viewChild = collage.getChildAt(i) ?: return@mapNotNull null
            val viewChildId = (viewChild.tag as? Int) ?: -1
            val editableImageChildView = viewChild as? EditableImageView
            when {
                imageTag == viewChildId -> editableImageChildView
                else -> null
            }
        }.lastOrNull() ?: return

        // Removing and re-adding puts the view in the last child slot, which FrameLayout draws on
        // top. For example, tags [0, 1] with 0 clicked become [1, 0].
        collage.removeView(editableImage)
        collage.addView(editableImage)

        // Force update view
        collage.requestLayout()
    }

}
