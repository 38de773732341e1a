/*
 * Renders a grid of up to fifteen squares that shares one InstaSquareViewModel with its activity,
 * and keeps nine parallel view arrays in which index i always means square i. After setup, three
 * LiveData observers drive redrawing: squaresUpdated sets each square's visibility and controls
 * according to the edit mode, imagesUpdated re-aligns frames and redraws every image across the
 * squares it covers, and moreSquares re-aligns frames only. Positions are read and set inside
 * one-shot global layout listeners, because view x, y and heights are only known after layout.
 * Each image's pan, scale and rotation flow back into its imageParams on touch release, or shortly
 * after it is first fitted, and are replayed from there on the next redraw.
 */
package com.meldalia.ui.instasquare

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.meldalia.R
import com.meldalia.model.instasquare.InstaSquareEditMode
import com.meldalia.model.instasquare.InstaSquareImage
import com.meldalia.repository.InstaSquareRepository
import com.meldalia.utils.SystemUtils
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.navigateSafe
import com.meldalia.utils.setCustomTypeface
import com.meldalia.view.SquareSubsamplingScaleImageView
import com.meldalia.vm.InstaSquareViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

class InstaSquareImagesFragment : Fragment() {

    companion object {
        const val LOG_TAG = "ISImagesFragment"
        /**
         * This is the length of every id list and every view array. The indices in the view
         * model's allSquares must stay below it, since they index those arrays directly.
         */
        private const val SQUARES_COUNT = 15

        private const val ALPHA_IMAGE_IGNORED = 0.5f
        private const val ALPHA_IMAGE_NORMAL = 1.0f

        /**
         * The id lists are index-aligned: entry i in each list belongs to square i.
         * setUpSquareViews relies on this to build arrays whose entries line up.
         */
        private val watermarkIvIds = listOf(R.id.ivWaterMark0, R.id.ivWaterMark1, R.id.ivWaterMark2, R.id.ivWaterMark3, R.id.ivWaterMark4, R.id.ivWaterMark5, R.id.ivWaterMark6, R.id.ivWaterMark7, R.id.ivWaterMark8, R.id.ivWaterMark9, R.id.ivWaterMark10, R.id.ivWaterMark11, R.id.ivWaterMark12, R.id.ivWaterMark13, R.id.ivWaterMark14)
        private val watermarkRlIds = listOf(R.id.rlWaterMark0, R.id.rlWaterMark1, R.id.rlWaterMark2, R.id.rlWaterMark3, R.id.rlWaterMark4, R.id.rlWaterMark5, R.id.rlWaterMark6, R.id.rlWaterMark7, R.id.rlWaterMark8, R.id.rlWaterMark9, R.id.rlWaterMark10, R.id.rlWaterMark11, R.id.rlWaterMark12, R.id.rlWaterMark13, R.id.rlWaterMark14)
        private val imageViewIds = listOf(R.id.iv0, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10, R.id.iv11, R.id.iv12, R.id.iv13, R.id.iv14)
        private val imageViewControlIds = listOf(R.id.iv0Control, R.id.iv1Control, R.id.iv2Control, R.id.iv3Control, R.id.iv4Control, R.id.iv5Control, R.id.iv6Control, R.id.iv7Control, R.id.iv8Control, R.id.iv9Control, R.id.iv10Control, R.id.iv11Control, R.id.iv12Control, R.id.iv13Control, R.id.iv14Control)
        private val textViewIds = listOf(R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10, R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14)
        private val checkboxIds = listOf(R.id.cbx0, R.id.cbx1, R.id.cbx2, R.id.cbx3, R.id.cbx4, R.id.cbx5, R.id.cbx6, R.id.cbx7, R.id.cbx8, R.id.cbx9, R.id.cbx10, R.id.cbx11, R.id.cbx12, R.id.cbx13, R.id.cbx14)
        private val baseFrameIds = listOf(R.id.fl0Base, R.id.fl1Base, R.id.fl2Base, R.id.fl3Base, R.id.fl4Base, R.id.fl5Base, R.id.fl6Base, R.id.fl7Base, R.id.fl8Base, R.id.fl9Base, R.id.fl10Base, R.id.fl11Base, R.id.fl12Base, R.id.fl13Base, R.id.fl14Base)
        private val controlFrameIds = listOf(R.id.fl0Control, R.id.fl1Control, R.id.fl2Control, R.id.fl3Control, R.id.fl4Control, R.id.fl5Control, R.id.fl6Control, R.id.fl7Control, R.id.fl8Control, R.id.fl9Control, R.id.fl10Control, R.id.fl11Control, R.id.fl12Control, R.id.fl13Control, R.id.fl14Control)
        private val frameIds = listOf(R.id.fl0, R.id.fl1, R.id.fl2, R.id.fl3, R.id.fl4, R.id.fl5, R.id.fl6, R.id.fl7, R.id.fl8, R.id.fl9, R.id.fl10, R.id.fl11, R.id.fl12, R.id.fl13, R.id.fl14)
    }

    /**
     * Scoped to the activity, so other fragments of that activity see the same squares, images and
     * edit mode.
     */
    private val squareViewModel: InstaSquareViewModel by activityViewModels()

    /**
     * These stay empty until setUpSquareViews fills each one with SQUARES_COUNT entries. An entry
     * is null where the layout has no view with that id.
     */
    private var imageViews: Array<SquareSubsamplingScaleImageView?> = emptyArray()
    private var controlImageViews: Array<ImageView?> = emptyArray()
    private var textViews: Array<TextView?> = emptyArray()
    private var ivWatermarks: Array<ImageView?> = emptyArray()
    private var rlWatermarks: Array<RelativeLayout?> = emptyArray()
    private var checkboxes: Array<AppCompatCheckBox?> = emptyArray()
    private var frameLayouts: Array<FrameLayout?> = emptyArray()
    private var controlFrameLayouts: Array<FrameLayout?> = emptyArray()
    private var baseFrameLayouts: Array<FrameLayout?> = emptyArray()

    /**
     * Side of one square, read from InstaSquareRepository.squareViewSize and written straight into
     * layout widths and heights. squareWidthInPix is the same value passed through
     * SystemUtils.dpsToPix.
     */
    private var squareWidth = 0f
    private var squareWidthInPix = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insta_square_images, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Observers are attached after setupViews so the view arrays already exist when they fire.
        // Null values are ignored.
        squareViewModel.squaresUpdated.observe(viewLifecycleOwner, Observer { if (it != null) updateSquares() })
        squareViewModel.imagesUpdated.observe(viewLifecycleOwner, Observer { if (it != null) updateImages() })
        squareViewModel.moreSquares.observe(viewLifecycleOwner, Observer { if (it != null) updateImageViewsSize() })

        // Called only after all observers are attached, so the fragment is already listening when
        // the view model reacts.
        squareViewModel.updateImages()
    }

    private fun setupViews() {
        setUpSquareViews()
    }

    /**
     * finds all square views, sets their tags and listeners and sizes the base frames
     */
    private fun setUpSquareViews() {
        val view = view ?: return
        val activity = activity ?: return

        // Each square view gets its index as its tag, and every listener reads that tag back as
        // the square index. A click on an image view enters edit-image mode for that square.
        imageViews = Array(SQUARES_COUNT) { view.findViewById<SquareSubsamplingScaleImageView>(imageViewIds[it].also { id ->
                view.findViewById<SquareSubsamplingScaleImageView>(id).setOnTouchListener(imageParamsListener)
                view.findViewById<SquareSubsamplingScaleImageView>(id)?.tag = it
                view.findViewById<SquareSubsamplingScaleImageView>(id)?.setOnClickListener(startExpandImageClickListener)
            })
        }
        // Clicks on control icons go to expandCollapseImageClickListener, which acts only in
        // expand or collapse mode.
        controlImageViews = Array(SQUARES_COUNT) { view.findViewById<ImageView>(imageViewControlIds[it].also { id ->
            view.findViewById<ImageView>(id)?.tag = it
            view.findViewById<ImageView>(id)?.setOnClickListener(expandCollapseImageClickListener)
        }) }
        // Number labels start hidden and show 1-based numbers, so square 0 shows "1". Clicks on
        // them select a square only in UPLOAD mode.
        textViews = Array(SQUARES_COUNT) { view.findViewById<TextView>(textViewIds[it].also { id ->
            view.findViewById<TextView>(id)?.tag = it
            view.findViewById<TextView>(id)?.setVisibility(View.GONE)
            view.findViewById<TextView>(id)?.setText((it + 1).toString())
            view.findViewById<TextView>(id)?.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
            view.findViewById<TextView>(id)?.setOnClickListener(uploadClickListener)
        }) }
        // Checkbox changes forward the tag as the square index to checkboxChecked, which acts only
        // in MAIN mode.
        checkboxes = Array(SQUARES_COUNT) { view.findViewById<AppCompatCheckBox>(checkboxIds[it].also { id ->
            view.findViewById<AppCompatCheckBox>(id)?.tag = it
            view.findViewById<AppCompatCheckBox>(id)?.setOnCheckedChangeListener { b, isChecked -> checkboxChecked(b.tag as Int, isChecked) }
            view.findViewById<AppCompatCheckBox>(id)?.isClickable = true
        }) }
        frameLayouts = Array(SQUARES_COUNT) { view.findViewById<FrameLayout>(frameIds[it]) }
        baseFrameLayouts = Array(SQUARES_COUNT) { view.findViewById<FrameLayout>(baseFrameIds[it]) }
        controlFrameLayouts = Array(SQUARES_COUNT) { view.findViewById<FrameLayout>(controlFrameIds[it]) }
        ivWatermarks = Array(SQUARES_COUNT) { view.findViewById<ImageView>(watermarkIvIds[it]) }
        rlWatermarks = Array(SQUARES_COUNT) { view.findViewById<RelativeLayout>(watermarkRlIds[it]) }

        // calculate square view size and adjust watermark and image size
        InstaSquareRepository.calculateSquareViewSize(activity)
        // The size is computed from the activity first, because it sets the base grid cells that
        // every overlay frame is later aligned to.
        squareWidth = InstaSquareRepository.squareViewSize
        squareWidthInPix = SystemUtils.dpsToPix(squareWidth, activity).roundToInt()
        for (i in baseFrameLayouts.indices) {
            // The cast requires each base frame's parent to be a LinearLayout. Width and height
            // both get the square side, so every cell is square.
            val params = baseFrameLayouts[i]?.layoutParams as LinearLayout.LayoutParams
            params.height = squareWidth.roundToInt()
            params.width = squareWidth.roundToInt()
            baseFrameLayouts[i]?.layoutParams = params
        }
        adjustWatermarkImageViewSize()
        // This only registers a layout listener, because positions copied from the base frames are
        // valid only after the next layout pass.
        adjustImageViewsSize()
    }

    /**
     * update all square views and images
     */
    private fun updateSquares() {
        // Returns early without a context, because the drawables and colors below need one.
        val context = context ?: return
        // Collects every square covered by any image, skipping duplicates. For example, images
        // over [0, 1] and [4] give {0, 1, 4}.
        val allUsedSquares = ArrayList<Int>()
        var maxUsedIndex = -1
        squareViewModel.images.forEach {
            it.squaresIndices.forEach { squareIndex ->
                if (squareIndex > maxUsedIndex) {
                    maxUsedIndex = squareIndex
                }
                if (!allUsedSquares.contains(squareIndex)) {
                    allUsedSquares.add(squareIndex)
                }
            }
        }

        // Each square first gets a common baseline, then the edit mode adjusts it. The baseline
        // is: visible as square.visible says, image shown only on a main square, full alpha,
        // number label hidden.
        squareViewModel.allSquares.forEachIndexed { index, square ->
            val isSquareUsedJoin = allUsedSquares.contains(index)
            // isSquareUsedAsMain is true only on a square an image is anchored to. Other covered
            // squares keep their image view hidden, because the main square's view spans them.
            val isSquareUsedAsMain = squareViewModel.images.any { it.mainSquareIndex == index }
            val isSquareUsedAsMainSelected = squareViewModel.images.any { it.mainSquareIndex == index && it.selected }

            frameLayouts[index]?.isVisible = square.visible
            baseFrameLayouts[index]?.isVisible = square.visible
            controlFrameLayouts[index]?.isVisible = square.visible
            imageViews[index]?.isVisible = isSquareUsedAsMain
            imageViews[index]?.alpha = ALPHA_IMAGE_NORMAL
            textViews[index]?.isVisible = false
            // For an unavailable square, clicking its checkbox opens the VIP screen through
            // onClickVip.
            if (!square.available) checkboxes[index]?.setOnClickListener(lockedClickListener)

            when (squareViewModel.editMode) {

                // if we are on main screen
                InstaSquareEditMode.MAIN -> {
                    checkboxes[index]?.apply {
                        isClickable = true
                        // Setting isChecked fires the checked-change listener when the value
                        // changes, which in MAIN mode calls selectSquare with that same state.
                        isChecked = square.selected
                        // Available squares get the tick selector; unavailable ones get the grey
                        // drawable.
                        foreground = if (square.available) ContextCompat.getDrawable(context, R.drawable.checkbox_tick_selector) else ContextCompat.getDrawable(context, R.drawable.checkmarkgrey_bg_merged_transp)
                        // Squares covered by an image hide their checkbox.
                        visibility = if (isSquareUsedJoin) View.GONE else View.VISIBLE
                    }
                    controlImageViews[index]?.isVisible = false
                }

                // if we are in expand square mode
                InstaSquareEditMode.EXPAND_SQUARES -> {
                    // Only images whose main square is selected stay opaque. For example, with two
                    // images of which one is selected, the other drops to 0.5.
                    imageViews[index]?.alpha = if (isSquareUsedAsMainSelected) ALPHA_IMAGE_NORMAL else ALPHA_IMAGE_IGNORED
                    checkboxes[index]?.apply {
                        // Checkboxes stay only on unavailable squares, where they are clickable
                        // and lead to the VIP screen.
                        isClickable = !square.available
                        visibility = if (square.available) View.GONE else View.VISIBLE
                    }
                    controlImageViews[index]?.apply {
                        // The plus icon appears only on available squares that no image covers.
                        // Clicking it expands an image into that square.
                        visibility = if (square.available && !isSquareUsedJoin) View.VISIBLE else View.GONE
                        isClickable = square.available && !isSquareUsedJoin
                        if (!isSquareUsedJoin && square.available) setImageResource(R.drawable.expand_plus)
                    }
                }

                // if we are in collapse square mode
                InstaSquareEditMode.COLLAPSE_SQUARES -> {
                    checkboxes[index]?.apply {
                        isClickable = !square.available
                        // In collapse mode, checkboxes are hidden on covered squares and shown on
                        // all others.
                        visibility = if (isSquareUsedJoin) View.GONE else View.VISIBLE
                    }
                    controlImageViews[index]?.apply {
                        // The control icon appears only on covered squares. It uses the active
                        // drawable when the square is selected and the inactive one otherwise.
                        visibility = if (isSquareUsedJoin) View.VISIBLE else View.GONE
                        isClickable = isSquareUsedJoin
                        if (isSquareUsedJoin && !square.selected) setImageResource(R.drawable.ic_collapse_box_inactive_ripple)
                        else if (isSquareUsedJoin && square.selected) setImageResource(R.drawable.ic_collapse_box_active_ripple)
                    }
                }

                // if we are in upload screens
                InstaSquareEditMode.EXPORT -> {
                    // Export hides unavailable squares entirely, along with every checkbox and
                    // control icon.
                    frameLayouts[index]?.isVisible = square.visible && square.available
                    baseFrameLayouts[index]?.isVisible = square.visible && square.available
                    controlFrameLayouts[index]?.isVisible = square.visible && square.available
                    checkboxes[index]?.isVisible = false
                    controlImageViews[index]?.isVisible = false
                }
                InstaSquareEditMode.UPLOAD -> {
                    frameLayouts[index]?.isVisible = square.visible && square.available
                    baseFrameLayouts[index]?.isVisible = square.visible && square.available
                    controlFrameLayouts[index]?.isVisible = square.visible && square.available
                    checkboxes[index]?.isVisible = false
                    controlImageViews[index]?.visibility = View.GONE
                    // A number label shows only on visible, available squares. The checks run in
                    // order: selected shows "ready" without a background, uploaded shows
                    // "uploaded" over a dark background, and any other square shows its number.
                    textViews[index]?.apply {
                        visibility = if (square.visible && square.available) View.VISIBLE else View.GONE
                        if (square.selected) {
                            background = null
                            setText(R.string.ready)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        } else if (square.uploaded) {
                            background = ColorDrawable(ContextCompat.getColor(context, R.color.transparent_black_75))
                            setText(R.string.uploaded)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        } else {
                            background = ColorDrawable(ContextCompat.getColor(context, R.color.transparent_black_75))
                            // The upload order number comes from the view model and is drawn at
                            // 55sp, larger than the 18sp status text.
                            text = squareViewModel.getSquareNumberForUpload(index).toString()
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 55f)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * updates square view sizes and displays the images and the watermark
     */
    private fun updateImages() {
        // Frames are aligned before images are drawn, because image views are placed inside those
        // frames.
        updateImageViewsSize()
        setImagesFromStorages()
    }

    /**
     * displays all images in their squares, resets unused squares and shows the watermark
     */
    private fun setImagesFromStorages() {
        // Images are drawn first, then squares covered by no image are reset, and last the
        // watermark's visibility is set.
        squareViewModel.images.forEach { displayImageInSquares(it) }
        resetImageViews()
        displayWatermark()
    }

    /**
     * resets the image views of squares that aren't covered by any image
     */
    private fun resetImageViews() {
        val images = squareViewModel.images
        // A square is reset only if no image lists its index. With images over {0, 1, 4}, squares
        // 2, 3 and 5 to 14 are reset.
        squareViewModel.allSquares.filter { square -> images.none { it.squaresIndices.contains(square.index) } }.forEach { square -> imageViews[square.index]?.reset() }
    }

    /**
     * displays an image in the image view of its main square, spanning all of its squares
     */
    private fun displayImageInSquares(squareImage: InstaSquareImage) {
        val squareIndices = squareImage.squaresIndices
        val mainSquareIndex = squareImage.mainSquareIndex
        // Only the main square's view draws the image, spanning the other squares. Nothing happens
        // if that view is missing.
        imageViews[mainSquareIndex]?.let { imageView ->
            updateVisibleRects()
            // visibleRect values are refreshed from the current frame positions just above. Old
            // rects are then cleared so that squares the image no longer covers do not stay in the
            // view.
            imageView.clearClickableRects()
            imageView.clearVisibleRects()
            squareIndices.forEach { squareIndex ->
                squareViewModel.allSquares[squareIndex].let { square ->
                    imageView.addVisibleRect(squareIndex, square.visibleRect)
                    // Each covered square adds the same rect as both a visible area and a
                    // clickable area, keyed by its index.
                    imageView.addClickableRect(squareIndex, square.visibleRect)
                }
            }
            // The view is expanded to span every rect before the image is loaded into it.
            imageView.expandToVisibleRects()
            imageView.displayImage(squareImage.thumbnailUrl)
            // Saved params replay the last stored transform. Rotation is negated again here
            // because updateImagesParams stores it negated.
            if (squareImage.imageParams.initialized) {
                val translation = squareImage.imageParams.thumbnailTranslation
                val scaling = squareImage.imageParams.thumbnailScale
                val rotation = -squareImage.imageParams.thumbnailRotation
                imageView.setImageParams(scaling, rotation, translation)
                Log.d(LOG_TAG, "setImageParams() translation $translation rotation $rotation scale $scaling")
            } else {
                Log.d(LOG_TAG, "fitImageToVisibleRects()")
                // On first display the image is fitted to its rects, and the result is saved after
                // 500 ms. The coroutine runs in the fragment's lifecycleScope and stops when that
                // scope ends.
                imageView.fitImageToVisibleRects()
                lifecycleScope.launch {
                    delay(500)
                    updateImagesParams()
                }
            }
        }
    }

    /**
     * updates the stored x and y location of each of squares views
     */
    private fun updateVisibleRects() {
        squareViewModel.allSquares.forEach { square ->
            val controlFrameLayout = controlFrameLayouts[square.index]
            controlFrameLayout?.apply {
                // The frame is made visible only while its position is read, then restored. Any
                // earlier state other than VISIBLE comes back as GONE.
                val isVisible = visibility == View.VISIBLE
                visibility = View.VISIBLE
                val xInt = x.toInt()
                val yInt = y.toInt()
                visibility = if (isVisible) View.VISIBLE else View.GONE
                // The rect starts at the frame's truncated position and spans one square side. For
                // example, x = 10, y = 20 and a side of 100.4 give Rect(10, 20, 110, 120).
                square.visibleRect = Rect(xInt, yInt, (xInt + squareWidth).toInt(), (yInt + squareWidth).toInt())
                resetSquareViewSize(controlFrameLayout)
            }
        }
    }

    /**
     * store imageview image params to image store in view model
     */
    private fun updateImagesParams() {
        // For each image, the live transform is read from the view of its main square. Images
        // whose view or parent is missing are skipped.
        val images = squareViewModel.images
        images.forEach { image: InstaSquareImage ->
            imageViews[image.mainSquareIndex]?.let { imageView ->
                (imageView.parent as? View)?.let { parent ->
                    val viewTranslation = PointF(parent.x, parent.y)
                    // The source origin (0, 0) is mapped into view coordinates, with (0, 0) used
                    // if the mapping returns null. viewTranslation just above is the parent
                    // frame's own position.
                    val thumbnailTranslation = imageView.sourceToViewCoord(PointF()) ?: PointF()
                    val scale = imageView.scale
                    // Stored negated; displayImageInSquares negates it again, so a save-and-replay
                    // round trip keeps the view's angle.
                    val rotation = -imageView.rotationAngle
                    val width = imageView.imageSize.x
                    val height = imageView.imageSize.y
                    image.imageParams.thumbnailScale = scale
                    image.imageParams.thumbnailRotation = rotation
                    image.imageParams.viewTranslation = viewTranslation
                    image.imageParams.thumbnailTranslation = thumbnailTranslation
                    image.imageParams.thumbnailWidth = width
                    image.imageParams.thumbnailHeight = height
                    // Once initialized is true, the next display replays these params instead of
                    // fitting the image again.
                    image.imageParams.initialized = true
                    Log.d(LOG_TAG, "translation $thumbnailTranslation scale $scale rotation $rotation width $width height $height")
                }
            }
        }
    }

    /**
     * shows the watermark on the watermark square unless the watermark has been removed
     */
    private fun displayWatermark() {
        // At most one square shows the watermark, the one the view model names, and none if the
        // watermark was removed. An index outside 0 to 14 hides them all.
        val isWatermark = !squareViewModel.isWatermarkRemoved
        val watermarkSquareIndex: Int = squareViewModel.getWatermarkSquareIndex()
        rlWatermarks.forEachIndexed { index, relativeLayout ->
            relativeLayout?.isVisible = watermarkSquareIndex == index && isWatermark
        }
    }

    /**
     * adjusts width and bottom margin of the watermarks based on the square width
     */
    private fun adjustWatermarkImageViewSize() {
        ivWatermarks.forEach { ivWatermark ->
            val ivWaterMarkOneParams = ivWatermark?.layoutParams as? RelativeLayout.LayoutParams
            ivWaterMarkOneParams?.apply {
                // Width is 88% of the side and bottom margin 4%. A side of 300 gives width 264 and
                // margin 12.
                width = (squareWidth * 0.88).roundToInt()
                bottomMargin = (squareWidth * 0.04).roundToInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * adjusts heights and x/y positions of all square views
     */
    private fun adjustImageViewsSize() {
        val root = view ?: return
        // The work waits for the next global layout, when frame positions are known. The listener
        // removes itself after one run, but only when a context is present; otherwise it stays
        // registered and runs again on later layouts.
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                context?.let { c ->
                    squareWidth = InstaSquareRepository.squareViewSize
                    squareWidthInPix = SystemUtils.dpsToPix(squareWidth, c).roundToInt()
                    for (i in baseFrameLayouts.indices) {
                        val baseFrameLayout = baseFrameLayouts[i]
                        val frameLayout = frameLayouts[i]
                        val controlFrameLayout = controlFrameLayouts[i]
                        // Each overlay frame takes the base frame's x and the y of the base
                        // frame's parent, so both overlays sit exactly over that grid cell.
                        val baseFrameLayoutX = baseFrameLayout?.x ?: 0f
                        val baseFrameLayoutY = (baseFrameLayout?.parent as? View)?.y ?: 0f
                        frameLayout?.x = baseFrameLayoutX
                        frameLayout?.y = baseFrameLayoutY
                        controlFrameLayout?.x = baseFrameLayoutX
                        controlFrameLayout?.y = baseFrameLayoutY
                        resetSquareViewSize(frameLayout)
                        resetSquareViewSize(controlFrameLayout)
                    }

                    // make the images frame at least as tall as the base layout
                    val imagesFrame = view!!.findViewById<FrameLayout>(com.cytarel.R.id.flImages)
                    val baseLayout = view!!.findViewById<LinearLayout>(com.cytarel.R.id.llBase)
                    // The images frame is kept at least as tall as the base grid, so overlays
                    // placed over the lowest cells still fit inside it.
                    imagesFrame.minimumHeight = baseLayout.height
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * adjusts heights and x/y positions of square views that aren't the main square of an image
     */
    private fun updateImageViewsSize() {
        val root = view ?: return
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                context?.let { c ->
                    squareWidth = InstaSquareRepository.squareViewSize
                    squareWidthInPix = SystemUtils.dpsToPix(squareWidth, c).roundToInt()
                    for (i in baseFrameLayouts.indices) {
                        // Squares that anchor an image are left as they are, so their spanning
                        // image frames are not shrunk back. Only the other squares are re-aligned
                        // and reset to one cell.
                        val isSquareUsed = squareViewModel.images.any { it.mainSquareIndex == i }
                        if (!isSquareUsed) {
                            val baseFrameLayout = baseFrameLayouts[i]
                            val frameLayout = frameLayouts[i]
                            val controlFrameLayout = controlFrameLayouts[i]
                            val baseFrameLayoutX = baseFrameLayout?.x ?: 0f
                            val baseFrameLayoutY = (baseFrameLayout?.parent as? View)?.y ?: 0f
                            frameLayout?.x = baseFrameLayoutX
                            frameLayout?.y = baseFrameLayoutY
                            controlFrameLayout?.x = baseFrameLayoutX
                            controlFrameLayout?.y = baseFrameLayoutY
                            resetSquareViewSize(frameLayout)
                            resetSquareViewSize(controlFrameLayout)
                        }
                    }

                    // make the images frame at least as tall as the base layout
                    val imagesFrame = view!!.findViewById<FrameLayout>(com.cytarel.R.id.flImages)
                    val baseLayout = view!!.findViewById<LinearLayout>(com.cytarel.R.id.llBase)
                    imagesFrame.minimumHeight = baseLayout.height
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Sets width and height to the square side and returns the same params object. The view must
     * use FrameLayout params.
     */
    private fun resetSquareViewSize(view: View?): FrameLayout.LayoutParams {
        val params = view?.layoutParams as FrameLayout.LayoutParams
        params.height = squareWidth.roundToInt()
        params.width = squareWidth.roundToInt()
        view?.layoutParams = params
        return params
    }

    /**
     * Attached only to checkboxes of unavailable squares by updateSquares.
     */
    private val lockedClickListener = View.OnClickListener {
        onClickVip()
    }

    private val startExpandImageClickListener = View.OnClickListener { v ->
        val squareIndex = v.tag
        if (squareIndex is Int) {
            squareViewModel.enterEditImageMode(squareIndex)
        }
    }

    /**
     * In EXPORT and UPLOAD this returns true, consuming every touch so images cannot be moved. In
     * other modes it saves the transform on finger release and returns false, so the view still
     * handles the gesture.
     */
    private val imageParamsListener = View.OnTouchListener { _: View?, event: MotionEvent ->
        when (squareViewModel.editMode) {
            InstaSquareEditMode.EXPORT, InstaSquareEditMode.UPLOAD -> return@OnTouchListener true
            else -> {}
        }
        if (event.actionMasked == MotionEvent.ACTION_UP) updateImagesParams()
        return@OnTouchListener false
    }

    /**
     * expands the image or switches the square's collapse state when the expand/collapse icon is clicked
     */
    var expandCollapseImageClickListener = View.OnClickListener { v ->
        val squareIndex = v.tag
        // The tag holds the square index. Expand mode grows an image into the square, collapse
        // mode toggles the square, and any other mode ignores the click.
        squareIndex?.let {
            if (it is Int) {
                when (squareViewModel.editMode) {
                    InstaSquareEditMode.EXPAND_SQUARES -> {
                        squareViewModel.expandImage(it)
                    }
                    InstaSquareEditMode.COLLAPSE_SQUARES -> {
                        squareViewModel.collapseSquareSwitch(it)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * selects the clicked square for upload when in upload mode
     */
    var uploadClickListener = View.OnClickListener { v ->
        val squareIndex = v.tag
        // Acts only in UPLOAD mode, where it marks the tagged square for upload.
        squareIndex?.let {
            if (it is Int) {
                when (squareViewModel.editMode) {
                    InstaSquareEditMode.UPLOAD -> {
                        squareViewModel.selectSquareForUpload(it)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Checkbox changes count only in MAIN mode; in other modes they leave the view model
     * unchanged.
     */
    private fun checkboxChecked(checkboxTag: Int, isChecked: Boolean) {
        when (squareViewModel.editMode) {
            InstaSquareEditMode.MAIN -> { squareViewModel.selectSquare(checkboxTag, isChecked) }
            else -> {}
        }
    }

    /**
     * navigates to the VIP purchase screen
     */
    private fun onClickVip() {
        // navigateSafe from the project's utils performs the move to the VIP screen.
        findNavController().navigateSafe(R.id.action_squareFragment_to_purchasesVipFragment)
    }
}

/**
 * Returns this view's on-screen offset from basicView. For example, this view at (120, 300) and
 * basicView at (20, 100) give (100, 200).
 */
fun View.getTranslationFrom(basicView: View): PointF {
    val currentViewPosition = IntArray(2).apply {
        getLocationOnScreen(this)
    }
    val basicViewPosition = IntArray(2).apply {
        basicView.getLocationOnScreen(this)
    }
    return PointF(
        (currentViewPosition[0] - basicViewPosition[0]).toFloat(),
        (currentViewPosition[1] - basicViewPosition[1]).toFloat()
    )
}
