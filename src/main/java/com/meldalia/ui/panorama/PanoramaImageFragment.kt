/*
 * Hosts the panorama editing screen: an import prompt when there is no image, otherwise a zoomable
 * main image under a squares overlay and a watermark. It watches the activity-shared view model's
 * image and squares count. When the image changes, the main view is restored to its saved
 * transform, or fitted if it has none, on the next layout pass. About 500 ms later the transform
 * the view settled on is written back into the image's params. When the squares count changes, the
 * overlay drawable is swapped, and after layout the image container and watermark are resized with
 * an animation.
 */
package com.meldalia.ui.panorama

import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cytarel.R
import com.meldalia.model.panorama.PanoramaEditMode
import com.meldalia.model.panorama.PanoramaImage
import com.meldalia.utils.ResizeAnimation
import com.meldalia.utils.imageBounds
import com.meldalia.view.PanoramaSubsamplingImageView
import com.meldalia.vm.PanoramaViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PanoramaImageFragment : Fragment() {
    companion object {
        const val LOG_TAG = "PanoramaImageFragment"

        /**
         * Indexed by squares count minus one; counts outside 1..10 are clamped to the first or
         * last drawable.
         */
        val squaresImagePattern = listOf(
            com.meldalia.R.drawable.square_1,
            com.meldalia.R.drawable.square_2,
            com.meldalia.R.drawable.square_3,
            com.meldalia.R.drawable.square_4,
            com.meldalia.R.drawable.square_5,
            com.meldalia.R.drawable.square_6,
            com.meldalia.R.drawable.square_7,
            com.meldalia.R.drawable.square_8,
            com.meldalia.R.drawable.square_9,
            com.meldalia.R.drawable.square_10,
        )
    }

    /**
     * Scoped to the activity, so the image, mode and counts read here are the same instance other
     * screens of that activity use.
     */
    internal val panoramaViewModel: PanoramaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(com.meldalia.R.layout.fragment_panorama_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Both observers are bound to viewLifecycleOwner, so they stop with the view; a null
        // squares count is skipped rather than resizing anything.
        panoramaViewModel.image.observe(viewLifecycleOwner) {
            updateImage(it)
        }
        panoramaViewModel.squaresCount.observe(viewLifecycleOwner) {
            it?.let { squaresCount ->
                updateSquaresPatternImage(squaresCount)
            }
        }
    }


    private fun setupViews() {
        // This container is the empty-state prompt; a tap asks the listener for an import, and
        // does nothing when no listener is set.
        requireView().findViewById<ConstraintLayout>(R.id.clSelectImageContainer).setOnClickListener {
            panoramaViewModel.panoramaFragmentListener?.onNeedImportImage()
        }
        requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain)
            .setOnTouchListener(imageParamsListener)
    }

    private fun updateImage(panoramaImage: PanoramaImage?) {
        val context = context ?: return
        val thumbnailUri = panoramaImage?.thumbnailUri
        val showImage = thumbnailUri != null
        // The squares overlay only appears in MAIN edit mode; the watermark depends on the view
        // model's removal flag instead.
        val showSquares = showImage && panoramaViewModel.editMode == PanoramaEditMode.MAIN
        val showWatermark = showImage && !panoramaViewModel.isWatermarkRemoved()
        requireView().findViewById<ConstraintLayout>(R.id.clSelectImageContainer)?.isVisible =
            !showImage
        // isInvisible keeps these views in the layout, so the overlay's bounds can still be
        // measured and used for sizing while it is hidden.
        requireView().findViewById<ImageView>(R.id.ivSelectImageSquares)?.isInvisible = !showSquares
        requireView().findViewById<FrameLayout>(R.id.flWatermark)?.isInvisible = !showWatermark
        requireView().findViewById<ImageView>(R.id.ivWatermark)?.isInvisible = !showWatermark
        requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain)?.isInvisible =
            !showImage
        // Also called with a null uri when there is no image.
        requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain)
            ?.displayImage(thumbnailUri)
        if (showImage) {
            // Cannot fail: showImage is only true when thumbnailUri came from a non-null image,
            // and this lets the listener below use the image without null checks.
            panoramaImage!!
            requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain)
                ?.viewTreeObserver
                ?.let { observer -> observer.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    // One-shot listener: the transform is applied only after layout, so the view
                    // already has its size when scale and translation are set.
                    override fun onGlobalLayout() {
                        // Once the fragment's view is gone the listener only unregisters itself.
                        view ?: return observer.removeOnGlobalLayoutListener(this)
                        if (panoramaImage.imageParams.initialized) {
                            val translation = panoramaImage.imageParams.thumbnailTranslation
                            val scale = panoramaImage.imageParams.thumbnailScale
                            // Stored rotation is the negated view angle (see updateImagesParams),
                            // so negating again restores it: a view angle of 30 is saved as -30
                            // and reapplied as 30.
                            val rotation = -panoramaImage.imageParams.thumbnailRotation
                            requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain)
                                ?.setImageParams(scale, rotation, translation)
                            Log.d(
                                LOG_TAG,
                                "setImageParams() translation $translation rotation $rotation scale $scale"
                            )
                        } else {
                            requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain)
                                ?.fitImageToBounds()
                            Log.d(LOG_TAG, "fitImageToBounds()")
                        }
                        requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain)
                            ?.viewTreeObserver
                            ?.removeOnGlobalLayoutListener(this)
                    }
                }) }

            // Runs even after fitImageToBounds, so a freshly shown image gets its params filled in
            // and marked initialized; the delay is cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                updateImagesParams()
            }
        }
    }

    private fun updateSquaresPatternImage(squaresNum: Int) {
        val context = context ?: return
        // Example: a count of 3 picks index 2 (square_3), 0 clamps to index 0, and 15 clamps to
        // index 9.
        val imageResId =
            squaresImagePattern[(squaresNum - 1).coerceIn(0, squaresImagePattern.size - 1)]
        // Registered before the drawable is set and layout is requested, so the next layout pass,
        // with the new drawable's bounds, triggers the resize.
        requireView().findViewById<ImageView>(R.id.ivSelectImageSquares)?.viewTreeObserver?.let { observer -> observer.addOnGlobalLayoutListener(
            object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view ?: return observer.removeOnGlobalLayoutListener(this)
                    updateImageViewSize()
                    updateWatermarkSize()
                    requireView().findViewById<ImageView>(R.id.ivSelectImageSquares)?.viewTreeObserver?.removeOnGlobalLayoutListener(
                        this
                    )
                }
            }) }
        requireView().findViewById<ImageView>(R.id.ivSelectImageSquares)
            .setImageDrawable(ContextCompat.getDrawable(context, imageResId))
        requireView().findViewById<ImageView>(R.id.ivSelectImageSquares).requestLayout()
    }

    private fun updateImageViewSize() {
        val imageBounds =
            requireView().findViewById<ImageView>(R.id.ivSelectImageSquares)?.imageBounds ?: return
        // Animates the container from its current layout-param size to the size at which the
        // overlay drawable is drawn.
        val width = requireView().findViewById<FrameLayout>(R.id.flImageContainter).layoutParams.width
        val height = requireView().findViewById<FrameLayout>(R.id.flImageContainter).layoutParams.height
        val newWidth = imageBounds.width().toInt()
        val newHeight = imageBounds.height().toInt()
        // With no context the duration falls back to 0.
        val duration = context?.resources?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 0L
        requireView().findViewById<FrameLayout>(R.id.flImageContainter).startAnimation(
            ResizeAnimation(
                requireView().findViewById<FrameLayout>(R.id.flImageContainter),
                width,
                height,
                newWidth,
                newHeight,
                duration
            ) {
                // This callback runs in the fragment's lifecycleScope, not the view's, and asks
                // the view model to refresh the image after 200 ms.
                lifecycleScope.launch {
                    delay(200)
                    panoramaViewModel.updateImage()
                }
            }
        )
    }

    private fun updateWatermarkSize() {
        val imageBounds =
            requireView().findViewById<ImageView>(R.id.ivSelectImageSquares)?.imageBounds ?: return
        val squaresCount = panoramaViewModel.getSquaresCount()
        val width = requireView().findViewById<FrameLayout>(R.id.flWatermark).layoutParams.width
        val height = requireView().findViewById<FrameLayout>(R.id.flWatermark).layoutParams.height
        // The watermark is one square wide and full height: overlay bounds 900 wide with 3 squares
        // give 300.
        val newWidth = imageBounds.width().toInt() / squaresCount
        val newHeight = imageBounds.height().toInt()
        val duration = context?.resources?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 0L
        requireView().findViewById<FrameLayout>(R.id.flWatermark)?.startAnimation(
            ResizeAnimation(
                requireView().findViewById<FrameLayout>(R.id.flWatermark),
                width,
                height,
                newWidth,
                newHeight,
                duration
            )
        )
    }

    /**
     * Copies the main view's current transform into the current image's params. The same format is
     * read back in updateImage.
     */
    private fun updateImagesParams() {
        val imageView = requireView().findViewById<PanoramaSubsamplingImageView>(R.id.ivSelectImageMain) ?: return
        requireView().findViewById<ImageView>(R.id.ivSelectImageSquares) ?: return
        // Translation is where the source origin lands in view coordinates, with (0,0) used when
        // the view cannot map it.
        val translation = imageView.sourceToViewCoord(PointF()) ?: PointF()
        val imageSize = PointF(imageView.sWidth.toFloat(), imageView.sHeight.toFloat())
        val rotation = -imageView.getRotationAngle()
        // Square size is in view pixels: a 1080-wide view with 3 squares gives 360.
        val squareSize = imageView.width / panoramaViewModel.getSquaresCount().toFloat()
        val scale = imageView.getScale()
        val thumbnailWidth = imageView.imageSize.x
        val thumbnailHeight = imageView.imageSize.y
        Log.d(
            "PanoramaFragment",
            "updateImagesParams() image size $imageSize translation $translation rotation $rotation squareSize $squareSize scale $scale"
        )
        // Mutates the params of the current value in place without posting a new value, so the
        // image observer is not triggered again.
        panoramaViewModel.image.value?.apply {
            imageParams.apply {
                viewTranslation = PointF(0f, 0f)
                thumbnailTranslation = translation
                thumbnailRotation = rotation
                thumbnailScale = scale
                this.thumbnailWidth = thumbnailWidth
                this.thumbnailHeight = thumbnailHeight
                this.squareSize = squareSize
                initialized = true
            }
        }
    }

    /**
     * In PREVIEW mode the touch is consumed, so the image cannot be panned or zoomed. Otherwise it
     * returns false so the view handles the gesture itself, and on finger up the resulting
     * transform is saved.
     */
    private val imageParamsListener = View.OnTouchListener { v, event ->
        if (panoramaViewModel.editMode == PanoramaEditMode.PREVIEW) {
            true
        } else {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                updateImagesParams()
            }
            false
        }
    }
}
