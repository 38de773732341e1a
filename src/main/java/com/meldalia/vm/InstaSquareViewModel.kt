/*
 * Holds the editing state for a grid of squares that imported pictures are spread across, and
 * turns that state into per-square image files for export and upload. allSquares is a list of
 * Square objects indexed from 0, whose visible and available flags come from InstaSquareRepository
 * counts and from the squares that images occupy; images is the list of imported pictures, each
 * with its own square indices and main square. Most actions change these two lists and then call
 * updateSquares and updateImages, which post to the LiveData flags so observers redraw; coroutines
 * on background threads use postValue for this. The editMode setter itself runs updateSquares, so
 * selection changes that the enabled flags depend on must happen before editMode is assigned.
 * Export has two passes: exportImages writes temporary per-square files, and exportSquareImages
 * then copies those files into the results directory.
 */
package com.meldalia.vm

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldalia.SquareApp
import com.meldalia.model.instasquare.InstaSquareEditMode
import com.meldalia.model.instasquare.InstaSquareImage
import com.meldalia.model.instasquare.Square
import com.meldalia.repository.ImageRepository
import com.meldalia.repository.InstaSquareRepository
import com.meldalia.ui.instasquare.InstaSquareFragmentListener
import com.meldalia.utils.Constants
import com.meldalia.utils.ImageProcessor
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstaSquareViewModel : ViewModel() {

    var squareFragmentListener : InstaSquareFragmentListener? = null

    /**
     * Cached copies of the repository counts, read at construction and refreshed by initSquares
     * and updateSquares; upload numbering and selection read these copies rather than the
     * repository.
     */
    var visibleSquaresCount = 0
    var availableSquaresCount = 0

    init {
        visibleSquaresCount = InstaSquareRepository.visibleSquaresCount
        availableSquaresCount = InstaSquareRepository.availableSquaresCount
    }

    /**
     * Builds allSquaresCount squares whose index equals their position, e.g. counts of 9 visible
     * and 12 available mark squares 0–8 visible and 0–11 available. Every array slot is filled, so
     * filterNotNull only changes the element type.
     */
    private fun initSquares() : List<Square> {

        visibleSquaresCount = InstaSquareRepository.visibleSquaresCount
        availableSquaresCount = InstaSquareRepository.availableSquaresCount
        val squaresCount = InstaSquareRepository.allSquaresCount
        val squares = arrayOfNulls<Square>(squaresCount)
        for (i in 0 until squaresCount) {
            squares[i] = Square().apply {
                index = i
                visible = i < visibleSquaresCount
                available = i < availableSquaresCount
            }
        }
        return squares.filterNotNull()
    }

    /**
     * Kotlin runs initializers in declaration order. Any property declared below that reads
     * allSquares, such as the enabled flags further down, must stay below this line.
     */
    var allSquares = initSquares()

    /**
     * Setting the mode posts editModeUpdated and reruns updateSquares, so the enabled flags are
     * recalculated with the new mode already stored in the field.
     */
    var editMode: InstaSquareEditMode = InstaSquareEditMode.MAIN
        set(value) {
            field = value
            editModeUpdated.postValue(true)
            updateSquares()
        }

    /**
     * Runs on the IO dispatcher: deletes each image's original and thumbnail files and every
     * square's temporary export, then rebuilds allSquares from the current repository counts and
     * posts updates through postValue.
     */
    fun reset() {

        viewModelScope.launch(Dispatchers.IO) {

            for (image in images) {
                ImageRepository.deleteImage(image.thumbnailUrl)
                ImageRepository.deleteImage(image.originalUrl)
            }
            images.clear()

            for (square in allSquares) {
                ImageRepository.deleteImage(square.resultImageTemp)
            }
            // Replacing the list rather than clearing flags also drops the selection, upload and
            // export state held on the old Square objects.
            allSquares = initSquares()
            updateSquares()
            updateImages()
        }
    }

    /**
     * Must stay declared above the LiveData fields below, because clearSquaresEnabled's
     * initializer reads it through hasAnyImage.
     */
    val images = mutableListOf<InstaSquareImage>()

    /**
     * Each flag only ever carries true, so a post is just a signal to re-read state; several posts
     * made before the main thread runs collapse into one delivery.
     */
    val editModeUpdated = MutableLiveData(true)
    val squaresUpdated = MutableLiveData<Boolean>(true)
    val imagesUpdated = MutableLiveData<Boolean>(true)
    val moreSquares = MutableLiveData<Boolean>(InstaSquareRepository.getPressedMoreSquares())
    val moreSquaresEnabled = MutableLiveData<Boolean>(isMoreSquaresEnabled())
    val importImageEnabled = MutableLiveData<Boolean>(isImportImageEnabled())
    val clearSquaresEnabled = MutableLiveData<Boolean>(isClearSquaresEnabled())
    /**
     * Starts false and is set only by selectSquare, to whether any square is selected.
     */
    val imageSelectorEnabled = MutableLiveData<Boolean>(false)

    private fun updateMoreSquaresEnabled() {
        moreSquaresEnabled.postValue(isMoreSquaresEnabled())
    }

    private fun updateClearSquaresEnabled() {
        clearSquaresEnabled.postValue(isClearSquaresEnabled())
    }

    private fun updateImportImageEnabled() {
        importImageEnabled.postValue(isImportImageEnabled())
    }

    /**
     * Always true in the shown code, so moreSquaresEnabled never changes.
     */
    fun isMoreSquaresEnabled(): Boolean {
        return true
    }

    /**
     * Import is offered only in MAIN mode with at least one square selected.
     */
    fun isImportImageEnabled() : Boolean {

        return editMode == InstaSquareEditMode.MAIN
                 && isAnySquareSelected()
    }

    private fun isClearSquaresEnabled() : Boolean {
        return hasAnyImage()
    }

    fun updateImages() {
        imagesUpdated.postValue(true)
    }

    /**
     * A square is available below the available count and visible either below the visible count
     * or within the whole rows that reach the highest square any image covers, so squares holding
     * images stay shown. After that it posts squaresUpdated and refreshes the three enabled flags.
     */
    fun updateSquares() {

        visibleSquaresCount = InstaSquareRepository.visibleSquaresCount
        availableSquaresCount = InstaSquareRepository.availableSquaresCount

        // With no images maxSquare stays -1, so (−1+1)/row gives 0 image rows; with an image
        // reaching square 4 and three per row, ceil(5/3)=2 rows, so squares 0–5 are shown.
        var maxSquare = -1
        for (image in images) {
            for (square in image.squaresIndices) {
                if (square > maxSquare)
                    maxSquare = square
            }
        }
        // round the count of squares up to whole rows of three squares
        val imagesSquaresCount = ceil((maxSquare + 1)/Constants.SQUARES_PER_ROW.toFloat()).times(Constants.SQUARES_PER_ROW).roundToInt()

        for ((index, square) in allSquares.withIndex()) {
            square.available = index < availableSquaresCount
            square.visible = index < visibleSquaresCount
                    || index < imagesSquaresCount
        }
        squaresUpdated.postValue(true)
        updateMoreSquaresEnabled()
        updateClearSquaresEnabled()
        updateImportImageEnabled()
    }

    /**
     * Only clears flags; callers post updates themselves.
     */
    fun clearSquaresSelection() {
        for (square in allSquares) {
            square.selected = false
        }
    }

    fun isAnySquareSelected() : Boolean {
        return allSquares.count { it.selected } > 0
    }

    /**
     * An out-of-range idx leaves selection unchanged but still posts the selector flag and updates
     * squares.
     */
    fun selectSquare(idx: Int, selected: Boolean = true) {
        allSquares.getOrNull(idx)?.selected = selected
        imageSelectorEnabled.postValue(isAnySquareSelected())
        updateSquares()
    }

    fun pressMoreSquares() {
        InstaSquareRepository.setPressedMoreSquares()
        moreSquares.postValue(InstaSquareRepository.getPressedMoreSquares())
        updateSquares()
        updateImages()
    }

    /**
     * True when some square is shown beyond the available count.
     */
    fun isShownUnavailableSquares() : Boolean {
        return allSquares.any { !it.available && it.visible }
    }

    /**
     * Only posts squaresUpdated; the next updateSquares recomputes visibility and can show these
     * squares again if they lie below the visible count or inside image rows.
     */
    fun hideUnavailableSquares() {
        for (square in allSquares) {
            if (!square.available && square.visible) {
                square.visible = false
            }
        }
        squaresUpdated.postValue(true)
    }

    fun hasAnyImage() : Boolean {
        return images.isNotEmpty()
    }

    fun isEditMode(panelState: InstaSquareEditMode) : Boolean {
        return editMode == panelState
    }

    fun hasImageInSquare(idx: Int) : Boolean {
        return getImageInSquare(idx) != null
    }

    /**
     * If several images list the same index, the earliest in images wins.
     */
    fun getImageInSquare(idx: Int) : InstaSquareImage? {
        return images.firstOrNull { it.squaresIndices.contains(idx) }
    }

    /**
     * Does nothing unless in MAIN or EXPAND_SQUARES mode and the square holds an image; makes that
     * image the only selected one, and the mode assignment then refreshes the squares.
     */
    fun enterEditImageMode(squareIdx: Int) {
        val image = getImageInSquare(squareIdx)
        if ((editMode == InstaSquareEditMode.MAIN || editMode == InstaSquareEditMode.EXPAND_SQUARES)
            && image != null) {

            for (img in images) {
                img.selected = false
            }
            image.selected = true
            editMode = InstaSquareEditMode.EXPAND_SQUARES
        }

    }

    fun cancelEditImageMode() {

        for (img in images) {
            img.selected = false
        }
        editMode = InstaSquareEditMode.MAIN
    }


    /**
     * Does the work on the IO dispatcher and calls onCompleted on the main thread with the result.
     */
    fun importImage(imageUri: Uri, onCompleted: (success: Boolean) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            val success = importImage(imageUri)
            withContext(Dispatchers.Main) {
                onCompleted(success)
            }
        }
    }

    /**
     * Loads the picture, saves it as a temporary original under a random UUID, saves a thumbnail
     * sized to the shorter screen side under the same id plus a suffix, and recycles both bitmaps
     * once they are written. On success the new image takes all selected squares, sorted, with the
     * lowest as its main square, or main square 0 with an empty list when nothing is selected.
     */
    suspend fun importImage(imageUri: Uri) : Boolean {

        val bitmap = ImageRepository.loadFromUrl(imageUri)
        if (bitmap != null) {
            val imageId = UUID.randomUUID().toString()
            val originalImageUri = ImageRepository.saveImage(bitmap,
                imageId, temp = true)
            val thumbnailBitmap = ImageProcessor.createThumbnail(
                bitmap, getThumbnailSize())
            val thumbnailImageId = imageId + "_thumbnail"
            bitmap.recycle()

            if (thumbnailBitmap != null) {
                val thumbnailUri = ImageRepository.saveImage(thumbnailBitmap,
                    thumbnailImageId, temp = true)
                thumbnailBitmap.recycle()

                if (originalImageUri != null && thumbnailUri != null) {

                    // e.g. selected squares 7, 3 and 4 give indices [3, 4, 7] and main square 3.
                    val selectedSquares = allSquares.filter { it.selected }.map { it.index }.sorted().toMutableList()
                    val mainSquare = selectedSquares.firstOrNull() ?: 0

                    val instaSquareImage = InstaSquareImage(originalImageUri, thumbnailUri,  mainSquare, selectedSquares)
                    images.add(instaSquareImage)

                    clearSquaresSelection()
                    updateSquares()
                    updateImages()

                    return true
                }
            }
            // Reached when the thumbnail could not be made or either save failed; the saved
            // original file is removed.
            ImageRepository.deleteImage(originalImageUri)
            return false
        }
        return false
    }

    fun changeImage(imageUri: Uri, onCompleted: (success: Boolean) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            val success = changeImage(imageUri)
            withContext(Dispatchers.Main) {
                onCompleted(success)
            }
        }
    }

    /**
     * Same load and save steps as importImage, but the new files replace those of the selected
     * image, whose old files are deleted and whose params are reset while its squares stay.
     */
    suspend fun changeImage(imageUri: Uri) : Boolean {

        val bitmap = ImageRepository.loadFromUrl(imageUri)

        if (bitmap != null) {
            val imageId = UUID.randomUUID().toString()
            val originalImageUri = ImageRepository.saveImage(bitmap, imageId, temp = true)
            val thumbnailBitmap = ImageProcessor.createThumbnail(bitmap, getThumbnailSize())
            val thumbnailImageId = imageId + "_thumbnail"
            bitmap.recycle()

            if (thumbnailBitmap != null) {
                val thumbnailUri = ImageRepository.saveImage(thumbnailBitmap, thumbnailImageId,
                    temp = true)
                thumbnailBitmap.recycle()

                if (originalImageUri != null && thumbnailUri != null) {

                    images.firstOrNull { it.selected }?.let {
                        ImageRepository.deleteImage(it.originalUrl)
                        ImageRepository.deleteImage(it.thumbnailUrl)
                        it.originalUrl = originalImageUri
                        it.thumbnailUrl = thumbnailUri
                        it.resetImageParams()
                    }
                    clearSquaresSelection()
                    updateSquares()
                    updateImages()
                    return true
                }
            }
            ImageRepository.deleteImage(originalImageUri)
        }
        return false
    }

    /**
     * Shorter display side in pixels, e.g. 1080 on a 1080×2400 screen.
     */
    private fun getThumbnailSize() : Int {
        val displayMetrics = SquareApp.instance.resources.displayMetrics
        return min(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    /**
     * Removes the selected image with its files, then clears square selection and posts updates;
     * nothing happens when no image is selected.
     */
    fun deleteImage() {
        images.firstOrNull { it.selected }?.let { instaSquareImage ->
            deleteImage(instaSquareImage)

            clearSquaresSelection()
            updateImages()
            updateSquares()
        }
    }

    /**
     * Deletes both stored files before dropping the image from the list.
     */
    private fun deleteImage(image: InstaSquareImage) {
        ImageRepository.deleteImage(image.originalUrl)
        ImageRepository.deleteImage(image.thumbnailUrl)
        images.remove(image)
    }

    /**
     * Adds to the accumulated rotation without wrapping, so four turns of 90 give 360.
     */
    fun rotateImageBy(angle: Float) {
        images.firstOrNull { it.selected }?.let { selectedImage ->
            selectedImage.imageParams.thumbnailRotation += angle
            updateImages()
            updateSquares()
        }
    }

    /**
     * Adds the square to the selected image's squares and clears its initialized flag, as
     * collapseImages also does whenever an image's squares change.
     */
    fun expandImage(squareIdx: Int) {
        val imageIdx = images.indexOfFirst { it.selected }
        if (imageIdx >= 0) {
            images[imageIdx].squaresIndices.add(squareIdx)
            images[imageIdx].imageParams.initialized = false
            clearSquaresSelection()
            updateImages()
            updateSquares()
        }
    }

    /**
     * Toggles selection of the square whose index matches; updateSquares then refreshes the
     * enabled flags.
     */
    fun collapseSquareSwitch(squareIdx: Int) {

        allSquares.firstOrNull { it.index == squareIdx }?.let {
            it.selected = !it.selected
        }
        updateSquares()
    }

    /**
     * Selection is cleared before the mode change, so the updateSquares run by the setter already
     * sees no selection.
     */
    fun enterCollapseImagesMode() {
        clearSquaresSelection()
        editMode = InstaSquareEditMode.COLLAPSE_SQUARES
    }

    fun cancelCollapseImagesMode() {
        clearSquaresSelection()
        editMode = InstaSquareEditMode.MAIN
    }

    /**
     * Removes every selected square from every image holding it. An image left with no squares is
     * deleted with its files; one that lost its main square takes its lowest remaining index, e.g.
     * [2, 3, 5] with main 2 becomes [3, 5] with main 3 when square 2 is collapsed.
     */
    fun collapseImages() {

        val selectedSquares = allSquares.filter { it.selected }
        for (selectedSquare in selectedSquares) {

            val selectedSquareIdx = selectedSquare.index
            for (image in images) {
                if (image.squaresIndices.contains(selectedSquareIdx)) {
                    image.squaresIndices.remove(selectedSquareIdx)
                    image.imageParams.initialized = false
                }
            }
        }
        // Empty images are gathered first and removed after the loop, because removing from images
        // while iterating it would throw ConcurrentModificationException.
        val emptyImages = mutableListOf<InstaSquareImage>()
        for (image in images) {
            if (image.squaresIndices.isEmpty()) {
                emptyImages.add(image)
            } else {
                if (!image.squaresIndices.contains(image.mainSquareIndex)) {
                    image.mainSquareIndex = image.squaresIndices.minOrNull() ?: -1
                }
            }
        }
        for (emptyImage in emptyImages) {
            deleteImage(emptyImage)
        }
        clearSquaresSelection()
        updateImages()
        updateSquares()
    }

    /**
     * On the IO dispatcher, walks squares from the highest index down and discards each square's
     * previous temporary result. Each square covered by an image has its part cut from the
     * original, scaled and saved as a temp file named by one shared UUID plus the square index;
     * squares without an image end with no result.
     */
    fun exportImages(onCompleted: () -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            val imageId = UUID.randomUUID().toString()
            var watermarkAdded = false
            val addWatermark = !InstaSquareRepository.isWatermarkRemoved

            for (idx in allSquares.indices.reversed()) {
                val square = allSquares[idx]

                square.resultImageTemp?.let {
                    ImageRepository.deleteImage(it)
                    square.resultImageTemp = null
                }

                val squareIndex = square.index

                val image = getImageInSquare(squareIndex)
                if (image != null) {
                    val bitmap = ImageRepository.loadFromUrl(image.originalUrl)
                    if (bitmap != null) {
                        val instaSquare = ImageProcessor.cutInstaSquare(bitmap, square, image)
                        // Each cut square is scaled to 1080 before saving. The unscaled cut and the
                        // loaded original are recycled only after scaling.
                        val scaledSquare = ImageProcessor.scaleImage(instaSquare, Constants.OUTPUT_SQUARE_SIZE)

                        instaSquare?.recycle()
                        bitmap.recycle()
                        // Because the walk runs downward, the watermark lands on the highest-index
                        // square that has an image, the same index getWatermarkSquareIndex
                        // reports.
                        if (addWatermark && !watermarkAdded) {
                            ImageProcessor.addWaterMarkInstaSquare(scaledSquare)
                            watermarkAdded = true
                        }
                        val squareImageId = imageId + "_" + squareIndex

                        square.resultImageTemp = ImageRepository.saveImage(
                            scaledSquare, squareImageId, temp = true)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                onCompleted()
            }
        }
    }

    /**
     * Copies each square's temporary export into the results directory, highest index first,
     * pausing 100 ms after each copy, then calls onCompleted on the main thread; squares without a
     * temporary result are skipped. idx equals square.index because initSquares numbers squares by
     * position.
     */
    fun exportSquareImages(onCompleted: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val imageId = UUID.randomUUID().toString()

            for (idx in allSquares.size-1 downTo 0) {

                val square = allSquares[idx]

                square.resultImageTemp?.let {tempUri ->

                    val squareImageId = imageId + "_" + idx
                    Log.d("SquareViewModel", "exportSquareImages() idx $idx uri $tempUri")
                    square.resultImageExported = ImageRepository.copyImageToResultImagesDir(tempUri, squareImageId)
                    delay(100)
                }
            }

            withContext(Dispatchers.Main) {
                onCompleted()
            }
        }
    }

    /**
     * Saves a non-null bitmap as a non-temporary image in the background; a null bitmap is ignored
     * and the saved location is not returned.
     */
    fun exportScreenshot(resultBitmap: Bitmap?) {

        if (resultBitmap != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val imageId = UUID.randomUUID().toString()
                val screenshotImageId = imageId + "_screenshot"

                ImageRepository.saveImage(resultBitmap, screenshotImageId)
            }
        }
    }

    /**
     * Upload starts from the square at visibleSquaresCount − 1 and moves down; with a visible
     * count of 0, getOrNull(-1) returns null and nothing is selected.
     */
    fun selectFirstSquareForUpload() {
        if (allSquares.none { it.selected }) {
            allSquares.getOrNull(visibleSquaresCount - 1)?.selected = true
        }
    }

    fun selectSquareForUpload(idx: Int) {
        allSquares.getOrNull(idx)?. let {
            clearSquaresSelection()
            it.selected = true
            updateSquares()
        }
    }

    /**
     * Numbers squares in upload order, e.g. with 9 visible and 12 available, idx 8 gives 1 and idx
     * 0 gives 9.
     */
    fun getSquareNumberForUpload(idx: Int) : Int {
        return min(visibleSquaresCount, availableSquaresCount) - idx
    }

    fun getSquareForUpload() : Square? {
        return allSquares.firstOrNull { it.selected }
    }

    fun setSquareUploaded() {
        val idx = allSquares.indexOfFirst { it.selected }
        if (idx >= 0) {
            allSquares.getOrNull(idx)?.let {
                it.uploaded = true
                updateSquares()
            }
        }
    }

    /**
     * Clears flags without posting any update.
     */
    fun clearSquaresUploaded() {
        for (square in allSquares) {
            square.uploaded = false
        }
    }

    /**
     * Moves selection to the next lower index and returns true; from index 0, or with nothing
     * selected, it clears selection and returns false, so a walk goes 8, 7, … 0 and then stops.
     */
    fun selectNextSquareForUpload() : Boolean {
        var hasNext = false
        val idx = allSquares.indexOfFirst { it.selected }
        if (idx > 0) {
            selectSquareForUpload(idx-1)
            hasNext = true
        } else {
            clearSquaresSelection()
        }
        return hasNext
    }

    /**
     * Highest square index held by any image, or -1 when there are no images or all of them are
     * empty.
     */
    fun getWatermarkSquareIndex() = images.map { it.squaresIndices.maxOrNull() ?: -1 }.maxOrNull() ?: -1

    /**
     * Read from the repository on each access, not cached.
     */
    val isWatermarkRemoved get() = InstaSquareRepository.isWatermarkRemoved
}
