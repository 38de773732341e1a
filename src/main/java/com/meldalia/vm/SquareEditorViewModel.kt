/*
 * Keeps a square image editor's state in LiveData and runs import, export and save work on IO
 * coroutines, with callbacks delivered on the main thread. Import loads the picked image, stores a
 * temporary copy and a screen-sized thumbnail, and publishes both as the current SquareImage.
 * Export reloads that stored original, cuts it into a square on the chosen background color using
 * the image's params, and adds a watermark unless the repository reports it removed; the result
 * becomes exportedImage. Saving copies exportedImage into the result directory and publishes
 * savedImage, so the calls depend on import, then export, then save. Reset clears this state and
 * deletes any exported file.
 */
package com.meldalia.vm

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.util.Size
import androidx.annotation.ColorInt
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldalia.SquareApp
import com.meldalia.model.square.SquareEditMode
import com.meldalia.model.square.SquareImage
import com.meldalia.repository.ImageRepository
import com.meldalia.repository.SquareEditorRepository
import com.meldalia.ui.squareeditor.SquareEditorFragmentListener
import com.meldalia.utils.ImageProcessor
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquareEditorViewModel : ViewModel() {

    var squareFragmentListener: SquareEditorFragmentListener? = null

    val editModeUpdated = MutableLiveData(true)
    /**
     * Each assignment marks the mode as updated and re-posts the current image, so observers
     * redraw for the new mode.
     */
    var editMode = SquareEditMode.MAIN
        set(mode) {
            field = mode
            editModeUpdated.postValue(true)
            updateImage()
        }

    val backgroundColorPickerVisible = MutableLiveData(false)
    val backgroundColorPickerColor = MutableLiveData(Color.WHITE)

    var onScaleSelectionChanged = MutableLiveData<Float?>(null)

    val image = MutableLiveData<SquareImage?>()

    var exportedImage = MutableLiveData<Uri?>()
    var savedImage = MutableLiveData<Uri?>()

    fun reset() {
        backgroundColorPickerVisible.postValue(false)
        backgroundColorPickerColor.postValue(Color.WHITE)
        image.postValue(null)
        savedImage.postValue(null)
        deleteExportedImage()
    }

    fun getBackgroundColorPickerColor(): Int = backgroundColorPickerColor.value ?: Color.WHITE

    fun switchBackgroundColorPickerVisible() {
        val visible = backgroundColorPickerVisible.value ?: false
        backgroundColorPickerVisible.postValue(!visible)
    }

    fun setBackgroundColorPickerColor(@ColorInt color: Int) {
        backgroundColorPickerColor.postValue(color)
    }

    fun changeSelectedScale(currentSelection: Int, allSelections: Int) {
        // Maps the selected index to a scale that counts down from 1. For example, with 4
        // selections, index 0 gives 1.0 and index 3 gives 0.25.
        val scale = (allSelections - currentSelection).toFloat() / allSelections.toFloat()
        onScaleSelectionChanged.postValue(scale)
    }

    fun importImage(imageUri: Uri?, onCompleted: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val imported = importImage(imageUri)

            withContext(Dispatchers.Main) {
                onCompleted.invoke(imported)
            }
        }
    }

    /**
     * Returns false if loading, thumbnail creation or the thumbnail save fails. The original's
     * save result is checked only after the thumbnail is written.
     */
    @WorkerThread
    suspend fun importImage(imageUri: Uri?): Boolean {
        //load working image
        val originalImage = ImageRepository.loadFromUrl(imageUri) ?: return false

        //save original image
        val id = UUID.randomUUID().toString()
        val originalImageFile = ImageRepository.saveImage(originalImage, id, true)

        //create image thumbnail
        val thumbnailImageId = "${id}_thumbnail"
        val imageThumbnail = ImageProcessor.createThumbnail(originalImage, getThumbnailSize()) ?: return false
        val imageThumbnailFile = ImageRepository.saveImage(resultBitmap = imageThumbnail, name = thumbnailImageId, temp = true) ?: return false

        originalImageFile ?: return false
        val squareImage = SquareImage(
            originalUrl = originalImageFile,
            thumbnailUrl = imageThumbnailFile
        )
        image.postValue(squareImage)

        return true
    }

    /**
     * The thumbnail edge is the shorter display side; for example, a 1080 by 2340 screen gives
     * 1080.
     */
    fun getThumbnailSize() = SquareApp.instance.resources.displayMetrics.let { min(it.heightPixels, it.widthPixels) }

    fun updateImage() {
        // Posts the unchanged value so image observers fire again.
        image.postValue(image.value)
    }

    fun deleteExportedImage() {
        // A stored file is deleted only when one is already set; the null is posted either way.
        exportedImage.value?.let {
            ImageRepository.deleteImage(it)
        }
        exportedImage.postValue(null)
    }

    fun exportImage(onCompleted: (Boolean) -> Unit) {
        // Exporting without an image reports a failure at once.
        val imageForExport = image.value ?: return onCompleted(false)
        val imageUrl = imageForExport.originalUrl
        // The URL and params are read before the coroutine starts, so the export uses the image as
        // it was at call time.
        val imageParams = imageForExport.imageParams

        viewModelScope.launch(Dispatchers.IO) {
            //load working image
            val originalImage = ImageRepository.loadFromUrl(imageUrl)
            var exported = false

            //export image
            if (originalImage != null) {
                //create image and apply watermark
                val needsWatermark = !isWatermarkRemoved()
                // Falls back to white when no color has been picked.
                val exportBackgroundColor = getBackgroundColorPickerColor()
                val id = UUID.randomUUID().toString()
                val exportedImage = ImageProcessor.cutSimpleSquare(originalImage, exportBackgroundColor, imageParams)
                if (needsWatermark) {
                    ImageProcessor.addWaterMarkSimpleSquare(exportedImage, imageParams)
                }
                val exportedImageFile = ImageRepository.saveImage(exportedImage, id, true)

                exportedImageFile?.let {
                    //save result
                    this@SquareEditorViewModel.exportedImage.postValue(it)
                    exported = true
                }
            }

            // Reports false when the source failed to load or the export could not be saved.
            withContext(Dispatchers.Main) {
                onCompleted.invoke(exported)
            }
        }
    }

    fun saveExportedImages(onCompleted: () -> Unit) {
        // requires an exported image
        val exportedImageUri = exportedImage.value ?: run {
            onCompleted.invoke()
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val id = UUID.randomUUID().toString()
            Log.d(TAG, "exportSquareImages() uri $exportedImageUri")

            val savedImageUri = ImageRepository.copyImageToResultImagesDir(exportedImageUri, id)

            // If the copy returns null, savedImage keeps its previous value.
            savedImageUri?.let {
                savedImage.postValue(it)
            }

            withContext(Dispatchers.Main) {
                onCompleted.invoke()
            }
        }
    }

    /**
     * Loads on the calling thread, bounded to a square of the thumbnail edge; a null URI gives
     * null.
     */
    fun getImageThumbnail(imageUri: Uri?): Bitmap? {
        imageUri?.let {
            return ImageRepository.loadFromUrl(it, true, Size(getThumbnailSize(), getThumbnailSize()))
        }

        return null
    }

    fun getExportedImage(): Uri? = exportedImage.value
    fun getSavedImage(): Uri? = savedImage.value

    /**
     * Read at each export, so a change takes effect on the next export.
     */
    fun isWatermarkRemoved() = SquareEditorRepository.isWatermarkRemoved

    companion object {
        private const val TAG = "SquareViewModel"
    }
}
