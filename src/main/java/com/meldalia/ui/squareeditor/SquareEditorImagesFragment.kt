/*
 * Shows the square editing area for a single image. With no image it shows only an add-image
 * prompt; with one it shows the image in a square container with an optional watermark. In MAIN
 * edit mode, the first display of a new image measures the container and computes a fit scale and
 * a centred position. These are stored in the shared view model's imageParams and applied to
 * ivMain. Later displays, finger releases and scale selections write those params back and
 * re-apply them, once at once and once after the next layout. In other edit modes the exported
 * result bitmap is shown in ivResult instead.
 */
package com.meldalia.ui.squareeditor

import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.cytarel.databinding.FragmentSquareEditorImagesBinding
import com.meldalia.editableimageview.view.setTranslationReal
import com.meldalia.editableimageview.view.translationReal
import com.meldalia.model.square.SquareEditMode
import com.meldalia.model.square.SquareImage
import com.meldalia.repository.ImageRepository
import com.meldalia.vm.SquareEditorViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

class SquareEditorImagesFragment : Fragment() {

    companion object {
        const val LOG_TAG = "SEImagesFragment"
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses a null-safe call, so
     * a delayed coroutine or layout listener that fires after the view is gone does nothing.
     */
    var binding: FragmentSquareEditorImagesBinding? = null

    /**
     * Scoped to the activity, so the image and its params outlive this fragment's view and are
     * shared with the activity's other fragments.
     */
    val squareEditorViewModel: SquareEditorViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSquareEditorImagesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to the destroyed view tree.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // A null colour is ignored and the container keeps its current background.
        squareEditorViewModel.backgroundColorPickerColor.observe(viewLifecycleOwner, Observer {
            it?.let { color -> setBackgroundColor(color) }
        })

        squareEditorViewModel.image.observe(viewLifecycleOwner, Observer { image ->
            updateImage(image)
        })

        // Used as a one-shot event. After a ratio is applied the value is reset to null, so a
        // recreated view does not apply it again. The null that comes back to this observer is
        // skipped by let.
        squareEditorViewModel.onScaleSelectionChanged.observe(viewLifecycleOwner, Observer {
            it?.let {
                changeSelectedScale(it)
                squareEditorViewModel.onScaleSelectionChanged.postValue(null)
            }
        })

    }

    private fun setupViews() {
        context?.let {
            binding?.rlAddImage.let { addImageView ->
                addImageView?.setOnClickListener {
                    // If no listener is set in the view model, tapping the prompt has no effect.
                    squareEditorViewModel.squareFragmentListener?.onNeedImportImage()
                }
            }

            binding?.ivMain?.let { ivMain ->
                ivMain.addOnTouchListener(onImageTouchListener)
                ivMain.addOnClickListener(onImageClickListener)
            }
        }
    }

    private fun updateImage(image: SquareImage?) {
        // Whether an image exists depends on originalUrl, while the MAIN branch below loads
        // thumbnailUrl.
        val hasImage = (image?.originalUrl != null)
        val isWatermarkVisible =
            !squareEditorViewModel.isWatermarkRemoved() && hasImage
        val editMode: SquareEditMode = squareEditorViewModel.editMode

        binding?.rlAddImage?.visibility = if (hasImage) View.GONE else View.VISIBLE
        binding?.flSquareContainer?.visibility = if (hasImage) View.VISIBLE else View.INVISIBLE
        // Hidden by default; only the non-MAIN branch below shows it again.
        binding?.ivResult?.visibility = View.GONE

        Log.d(
            LOG_TAG,
            "updateImage() image exists ${hasImage} watermark visible ${isWatermarkVisible} edit mode $editMode"
        )

        when {
            // In MAIN mode with a null image, only the add-image visibility set above takes
            // effect.
            editMode == SquareEditMode.MAIN -> image?.let {
                if (editMode == SquareEditMode.MAIN) {
                    val imageUrl = it.thumbnailUrl
                    val imageDrawable = ImageRepository.loadDrawableFromUrl(imageUrl)

                    binding?.ivMain?.setImageDrawable(imageDrawable)

                    //чтобы нашлись ширина и высота flSquareContainer и по ним можно было высчитать масштаб картинки
                    binding?.flSquareContainer?.requestLayout()

                    binding?.clWatermark?.isVisible = isWatermarkVisible

                    // Params not initialized means this image has never been fitted, so the
                    // container size must be known first. Otherwise the stored params are
                    // re-applied as they are.
                    if(!it.imageParams.initialized) {
                        lifecycleScope.launch {
                            // Waits for flSquareContainer to be measured after the requestLayout
                            // above; if it is not laid out by then, its next layout computes the
                            // fit scale.
                            delay(100)
                            binding?.flSquareContainer?.doOnLayout { createImageParams(imageUrl) }
                        }
                    } else {
                        setupImageParams()
                        repeatSetupImageParams()
                    }
                }
            }
            else -> squareEditorViewModel.getImageThumbnail(squareEditorViewModel.getExportedImage())
                ?.let {
                    binding?.flSquareContainer?.visibility = View.INVISIBLE
                    binding?.ivResult?.visibility = View.VISIBLE
                    binding?.clWatermark?.visibility = View.GONE
                    binding?.ivResult?.setImageBitmap(it)
                }
        }
    }

    //получение текущих параметров изображения в нашем редакторе
    private fun updateImageParams() {
        //значение из ViewModel
        squareEditorViewModel.image.value?.let { viewModelValue ->
            binding?.ivMain?.let { ivThumbnail ->
                binding?.flSquareContainer?.let { flSquareContainer ->
                    binding?.ivWatermark?.let { ivWatermark ->
                        val squareViewSize = PointF(
                            flSquareContainer.width.toFloat(),
                            flSquareContainer.height.toFloat()
                        )
                        // Reads back the transform the user left on the view after dragging,
                        // scaling or rotating.
                        val translation = ivThumbnail.translationReal
                        val scale = ivThumbnail.scaleX
                        val rotation = ivThumbnail.rotation
                        // These are the laid-out size of the view, before scaleX and scaleY are
                        // applied.
                        val width = ivThumbnail.width.toFloat()
                        val height = ivThumbnail.height.toFloat()

                        //обновление параметров изображения в ViewModel
                        viewModelValue.imageParams.thumbnailScale = scale
                        viewModelValue.imageParams.thumbnailRotation = rotation
                        viewModelValue.imageParams.thumbnailTranslation = translation
                        viewModelValue.imageParams.thumbnailWidth = width
                        viewModelValue.imageParams.thumbnailHeight = height

                        // The container size is saved with the params so the transform can be read
                        // relative to the area it was made in.
                        viewModelValue.imageParams.squareViewSize = squareViewSize

                        val watermarkSize = PointF(
                            ivWatermark.width.toFloat(),
                            ivWatermark.height.toFloat()
                        )
                        // View.x and View.y include the view's translation, so this is the
                        // watermark's drawn position within its parent.
                        val watermarkTranslation = PointF(
                            ivWatermark.x,
                            ivWatermark.y
                        )
                        viewModelValue.imageParams.watermarkSize = watermarkSize
                        viewModelValue.imageParams.watermarkTranslation = watermarkTranslation

                        // Makes the next updateImage re-apply these values instead of fitting the
                        // image again.
                        viewModelValue.imageParams.initialized = true

                        Log.d(
                            LOG_TAG,
                            "translation ${translation} scale $scale rotation $rotation width $width height $height squareViewSize $squareViewSize watermarkSize $watermarkSize watermarkTranslation $watermarkTranslation"
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies the stored params onto ivMain. Both axes get the same scale. Sizes are rounded to
     * whole pixels, for example 1080.6 becomes 1081. requestLayout is needed because changing
     * layoutParams alone does not resize the view.
     */
    private fun setupImageParams() {
        //значение из ViewModel
        squareEditorViewModel.image.value?.let { viewModelValue ->
            binding?.ivMain?.let { ivThumbnail ->
                ivThumbnail.setTranslationReal(viewModelValue.imageParams.thumbnailTranslation)
                ivThumbnail.scaleX = viewModelValue.imageParams.thumbnailScale
                ivThumbnail.scaleY = viewModelValue.imageParams.thumbnailScale
                ivThumbnail.rotation = viewModelValue.imageParams.thumbnailRotation
                ivThumbnail.layoutParams.width = viewModelValue.imageParams.thumbnailWidth.roundToInt()
                ivThumbnail.layoutParams.height = viewModelValue.imageParams.thumbnailHeight.roundToInt()
                ivThumbnail.requestLayout()
                ivThumbnail.invalidate()
            }
        }
    }

    /**
     * The listener removes itself on its first callback, so each call re-applies the params
     * exactly once, after the new width and height have taken effect.
     */
    private fun repeatSetupImageParams() {
        //повторная установка параметров, в связи с тем, что перед ней нужно подождать пока установится значение width и height
        binding?.ivMain?.viewTreeObserver.let { observer ->
            observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding?.ivMain?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    setupImageParams()
                }
            })
        }
    }

    /**
     * Fits the image inside the measured container. Example: a 1000x1000 container and a 4000x3000
     * image give min(0.25, 0.333) = 0.25. The scaled image is 1000x750, so the translation is (0,
     * 125) and the image is centred vertically. If imageUrl or the view-model image is null,
     * nothing is stored.
     */
    private fun createImageParams(imageUrl: Uri?) {
        binding?.flSquareContainer?.let { flSquareContainer ->
            squareEditorViewModel.image.value?.let { viewModelValue ->

                imageUrl?.let { url ->
                    //Берем размеры выбранного изображения
                    val imageSize = ImageRepository.getSize(url)

                    val squareViewWidth = flSquareContainer.width.toFloat()
                    val squareViewHeight = flSquareContainer.height.toFloat()

                    val scaleForFitImageToSquareView = min(
                        squareViewWidth / imageSize.x,
                        squareViewHeight / imageSize.y
                    )

                    val scale = scaleForFitImageToSquareView
                    // The fit scale becomes the upper end of the range used by
                    // changeSelectedScale.
                    viewModelValue.imageParams.maxScale = scale
                    viewModelValue.imageParams.thumbnailScale = scale

                    //запись ширины и высоты
                    viewModelValue.imageParams.thumbnailWidth = imageSize.x
                    viewModelValue.imageParams.thumbnailHeight = imageSize.y

                    viewModelValue.imageParams.squareViewSize = (
                        PointF(
                            squareViewWidth,
                            squareViewHeight
                        )
                    )

                    val translation = PointF(
                        (squareViewWidth - imageSize.x * scale) / 2,
                        (squareViewHeight - imageSize.y * scale) / 2
                    )

                    //запись позиции
                    viewModelValue.imageParams.thumbnailTranslation = translation

                    // A new image always starts unrotated.
                    viewModelValue.imageParams.thumbnailRotation = 0f

                    // The watermark stays where the layout put it: recorded here too, so an image
                    // exported without being touched still gets it.
                    binding?.ivWatermark?.let {
                        viewModelValue.imageParams.watermarkSize = PointF(it.width.toFloat(), it.height.toFloat())
                        viewModelValue.imageParams.watermarkTranslation = PointF(it.x, it.y)
                    }

                    // Set before the views are updated, so an updateImage that arrives during this
                    // call takes the re-apply path.
                    viewModelValue.imageParams.initialized = true

                    setupImageParams()
                    repeatSetupImageParams()
                }
            }
        }
    }


    /**
     * Maps a ratio onto the stored scale range with scale = minScale + (maxScale - minScale) *
     * ratio. Example: min 0.1, max 0.25 and ratio 0.5 give 0.175. A 4000x3000 image in a 1000x1000
     * container is then 700x525 and is recentred at (150, 237.5). Ratio 0 gives minScale and ratio
     * 1 gives maxScale. The position is recentred and any rotation is dropped.
     */
    private fun changeSelectedScale(scaleRatio: Float) {
        squareEditorViewModel.image.value?.let { viewModelValue ->
            binding?.flSquareContainer?.let { flSquareContainer ->
                viewModelValue.thumbnailUrl.let { url ->
                    //Берем реальные размеры квадратного контейнера
                    val squareViewWidth = flSquareContainer.width.toFloat()
                    val squareViewHeight = flSquareContainer.height.toFloat()

                    //Берем размеры выбранного изображения
                    val imageSize = ImageRepository.getSize(url)

                    //Определяем на основании scaleRatio текущий масштаб изображения
                    val scale =
                        viewModelValue.imageParams.minScale + (viewModelValue.imageParams.maxScale - viewModelValue.imageParams.minScale) * scaleRatio
                    viewModelValue.imageParams.thumbnailScale = scale

                    val translation = PointF(
                        (squareViewWidth - imageSize.x * scale) / 2,
                        (squareViewHeight - imageSize.y * scale) / 2
                    )
                    viewModelValue.imageParams.thumbnailTranslation = translation

                    // Choosing a scale clears any rotation the user applied by hand.
                    viewModelValue.imageParams.thumbnailRotation = 0f

                    setupImageParams()
                    repeatSetupImageParams()
                }
            }
        }
    }

    private fun setBackgroundColor(color:Int) {
        // Colours the square container behind the image.
        binding?.flSquareContainer?.let {
            it.setBackgroundColor(color)
        }
    }


    /**
     * The touch is never consumed, so ivMain's own gesture handling still gets every event.
     */
    private val onImageTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (v != null && event != null) {

                val action = event.actionMasked
                // Only the finger release is handled. The transform is saved to the view model
                // once per gesture and then re-applied so the view matches what was stored.
                if (action == MotionEvent.ACTION_UP) {
                    updateImageParams()
                    // устанавливаем значение скейла и доступных трансформаций
                    setupImageParams()
                    repeatSetupImageParams()
                }
            }
            return false
        }
    }

    /**
     * Only logs, and only when the clicked view's tag is an Int.
     */
    private val onImageClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.tag?.let {
                if (it is Int) {
                    Log.d(LOG_TAG, "image ${it} clicked")
                }
            }
        }
    }
}
