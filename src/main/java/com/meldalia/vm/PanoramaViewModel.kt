/*
 * Holds the state of a panorama editing screen in LiveData and moves a picked image through
 * import, splitting and saving. An import loads the image, stores it and a screen-sized thumbnail
 * as temp files, and posts both as the current image. exportImage then cuts that image into the
 * chosen number of squares saved as temp files, and saveExportedImages copies those into the
 * result images directory. File work runs on the IO dispatcher and callbacks come back on Main.
 * Changing editMode re-posts the image and square counts so observers redraw.
 */
package com.meldalia.vm

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldalia.SquareApp
import com.meldalia.model.panorama.PanoramaEditMode
import com.meldalia.model.panorama.PanoramaImage
import com.meldalia.repository.ImageRepository
import com.meldalia.repository.PanoramaRepository
import com.meldalia.ui.panorama.PanoramaFragmentListener
import com.meldalia.utils.ImageProcessor
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PanoramaViewModel : ViewModel() {


    var panoramaFragmentListener: PanoramaFragmentListener? = null

    /**
     * Every assignment, even of the same mode, signals editModeUpdated and re-emits the image and
     * counts, so observers refresh with current values.
     */
    var editMode: PanoramaEditMode = PanoramaEditMode.MAIN
        set(value) {
            field = value
            editModeUpdated.postValue(true)
            updateImage()
            updateSquaresCount()
        }
    /**
     * Its value carries no meaning; only its emissions mark a mode change.
     */
    val editModeUpdated = MutableLiveData(true)


    val image = MutableLiveData<PanoramaImage?>()
    var exportedImages = MutableLiveData<List<Uri>?>()
    var savedImages = MutableLiveData<List<Uri>?>()
    var squaresCount = MutableLiveData(PanoramaRepository.defaultSquaresCount)
    var availableSquaresCount = MutableLiveData(PanoramaRepository.availableSquaresCount)


    fun importImage(imageUri: Uri?, onCompleted: (isSuccess: Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = importImage(imageUri)
            withContext(Dispatchers.Main) { onCompleted(result) }
        }
    }
    /**
     * Returns false when loading, thumbnail creation or either save fails; the image is posted
     * only when both URIs exist.
     */
    suspend fun importImage(imageUri: Uri?): Boolean {
        val imageBitmap = ImageRepository.loadFromUrl(imageUri) ?: return false
        // Save original image
        val uuid = UUID.randomUUID().toString()
        val originalUri = ImageRepository.saveImage(imageBitmap, uuid, temp = true)

        // Create image's thumbnail for preview
        val thumbnailSize = getThumbnailSize()
        val thumbnailBitmap = ImageProcessor.createThumbnail(imageBitmap, thumbnailSize) ?: return false
        val thumbnailUri =
            ImageRepository.saveImage(thumbnailBitmap, "${uuid}_thumbnail", temp = true)

        // Make sure images are available
        if (originalUri == null || thumbnailUri == null) {
            return false
        }

        // Post update
        image.postValue(PanoramaImage(originalUri, thumbnailUri))
        return true
    }
    /**
     * Uses the shorter screen side, so a 1080x2340 screen gives 1080.
     */
    private fun getThumbnailSize(): Int {
        val displayMetrics =
            SquareApp.instance.getResources().getDisplayMetrics()
        return min(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    fun updateImage() {
        // Posting the same value again makes observers fire without changing the data.
        image.postValue(image.value)
    }

    fun getImageUri(): Uri? {
        return image.value?.originalUri
    }


    fun getExportedImages(): List<Uri>? {
        return exportedImages.value
    }
    fun deleteExportedImages() {
        exportedImages.value?.forEach {
            ImageRepository.deleteImage(it)
        }
        exportedImages.postValue(null)
    }
    fun getSavedImages(): List<Uri>? {
        return savedImages.value
    }
    fun deleteSavedImages() {
        savedImages.value?.forEach {
            ImageRepository.deleteImage(it)
        }
        savedImages.postValue(null)
    }


    /**
     * Falls back to the repository default only when the LiveData holds null.
     */
    fun getSquaresCount(): Int {
        return squaresCount.value ?: PanoramaRepository.defaultSquaresCount
    }
    fun getAllSquaresCount(): Int {
        return PanoramaRepository.allSquaresCount
    }
    fun getAvailableSquaresCount(): Int {
        return PanoramaRepository.availableSquaresCount
    }
    /**
     * Re-posts the chosen count and refreshes the available count from the repository.
     */
    fun updateSquaresCount() {
        squaresCount.postValue(squaresCount.value)
        availableSquaresCount.postValue(PanoramaRepository.availableSquaresCount)
    }
    fun setSquaresCount(squaresCount: Int) {
        this.squaresCount.postValue(squaresCount)
    }

    /**
     * postValue applies on a later main-thread pass, so a call from the main thread still finds
     * the old exported list in deleteExportedImages and deletes its files. Saved result files are
     * not deleted; only their list is cleared.
     */
    fun reset() {
        image.postValue(null)
        exportedImages.postValue(null)
        savedImages.postValue(null)
        squaresCount.postValue(PanoramaRepository.defaultSquaresCount)
        availableSquaresCount.postValue(PanoramaRepository.availableSquaresCount)
        // Clear result images
        deleteExportedImages()
    }

    /**
     * Returns without calling onCompleted when no image is set. The image and its params are read
     * on the caller's thread before the IO work starts.
     */
    fun exportImage(onCompleted: (isSuccess: Boolean) -> Unit) {
        val image = image.value ?: return
        val imageUri = image.originalUri
        val imageParams = image.imageParams
        viewModelScope.launch(Dispatchers.IO) {
            val imageBitmap = ImageRepository.loadFromUrl(imageUri)

            val squaresCount = getSquaresCount()
            if (imageBitmap != null) {
                val resultUris = mutableListOf<Uri?>()

                val isWatermarkRequire = !PanoramaRepository.isWatermarkRemoved

                val uuid = UUID.randomUUID().toString()
                // Squares are cut from the highest index down. With 3 squares the loop runs 2, 1,
                // 0, and the list [2, 1, 0] is reversed to [0, 1, 2].
                for (i in (squaresCount - 1) downTo 0) {
                    val resultSquareImage = ImageProcessor.cutPanoramaSquare(
                        imageBitmap,
                        imageParams,
                        squareIdx = i, squaresCount
                    )

                    // Only the highest-index square gets the watermark, and after the reversal it
                    // ends up last.
                    if (isWatermarkRequire && i == squaresCount - 1) {
                        ImageProcessor.addWaterMarkPanorama(resultSquareImage)
                    }

                    // Indexes go before the shared uuid here, so the names stay distinct within
                    // one export.
                    val resultUuid = "${i}_$uuid"
                    resultUris.add(
                        ImageRepository.saveImage(
                            resultSquareImage,
                            resultUuid,
                            temp = true
                        )
                    )
                }

                resultUris.reverse() // Reorder: from left to right
                exportedImages.postValue(resultUris.filterNotNull())
            }

            // Reports false when the image failed to load. Saves that returned null are dropped by
            // filterNotNull, so the list can be shorter than squaresCount.
            withContext(Dispatchers.Main) { onCompleted(imageBitmap != null) }
        }
    }
    /**
     * Calls onCompleted at once when nothing was exported. Otherwise it copies in reverse index
     * order and then reverses the list, so the saved list keeps the export order.
     */
    fun saveExportedImages(onCompleted: () -> Unit) {
        val exportedImages = exportedImages.value ?: return onCompleted()

        viewModelScope.launch(Dispatchers.IO) {
            val resultUris = mutableListOf<Uri?>()

            val uuid = UUID.randomUUID().toString()
            for (i in exportedImages.indices.reversed()) {
                val exportedUri = exportedImages.getOrNull(i) ?: continue

                // Index comes after the uuid, unlike the export names.
                val resultUuid = "${uuid}_$i"
                Log.d(TAG, "saveExportedImages() idx $i uri $exportedUri")
                resultUris.add(ImageRepository.copyImageToResultImagesDir(exportedUri, resultUuid))

                // Short pause between copies
                delay(100)
            }

            resultUris.reverse() // Reorder: from left to right
            savedImages.postValue(resultUris.filterNotNull())

            // Runs even if some copies failed; those failures are only visible as a shorter
            // savedImages list.
            withContext(Dispatchers.Main) { onCompleted() }
        }
    }
    fun isWatermarkRemoved(): Boolean {
        return PanoramaRepository.isWatermarkRemoved
    }


    companion object {
        private const val TAG = "PanoramaViewModel"

        const val DEFAULT_SQUARES_COUNT = 3
    }
}
