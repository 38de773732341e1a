/*
 * Loads, measures, orients, saves, copies and deletes images addressed by Uri, with every call
 * going through the ContentResolver of the lazily obtained SquareApp instance. Loading decodes
 * with BitmapFactory, optionally after a bounds-only pass that picks a power-of-two sample size,
 * and then rotates the bitmap when getOrientation reports a rotation. Saving first picks a
 * destination Uri, either a FileProvider Uri in a cache folder or a public Pictures entry
 * registered with MediaStore, and then writes JPEG bytes to it through openOutputStream. Most
 * failures are printed and turned into null or default values rather than thrown. Two Uri
 * extensions resolve a file path or open an input stream.
 */
package com.meldalia.repository

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.meldalia.SquareApp
import com.meldalia.utils.ImageProcessor
import com.meldalia.utils.Orientation
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ImageRepository {

    const val LOG_TAG = "ImageRepository"

    private const val RESULT_IMAGES_FOLDER_NAME = "Giant Square"
    private const val RESULT_IMAGE_MIME_TYPE_JPEG = "image/jpeg"
    private const val RESULT_IMAGE_EXT_JPG = ".jpg"

    /**
     * Lazy, so SquareApp.instance is read on first use rather than when this object is
     * initialised.
     */
    private val app by lazy { SquareApp.instance }

    /**
     * Returns null for a null Uri, and also when the stream cannot be opened, because
     * openInputStreamFromUri swallows that failure; the Uri string is passed as the drawable's
     * source name.
     */
    fun loadDrawableFromUrl(imageUrl: Uri?): Drawable? {
        if (imageUrl == null) return null
        var drawable: Drawable? = null
        openInputStreamFromUri(imageUrl)?.use {
            drawable = Drawable.createFromStream(it, imageUrl.toString())
        }
        return drawable
    }

    /**
     * With downscale the stream is opened twice, once to read the bounds and once to decode the
     * pixels, because a stream consumed by BitmapFactory is not rewound here.
     */
    fun loadFromUrl(imageUrl: Uri?, downscale: Boolean = false, downscaleRequiredBounds: Size = Size(100, 100)): Bitmap? {
        if (imageUrl == null) return null

        var bitmap: Bitmap? = null

        // If the orientation lookup throws, a default Orientation is used and decoding still goes
        // ahead.
        var orientation: Orientation = try {
            getOrientation(imageUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            Orientation()
        }

        Log.d(LOG_TAG, "loadFromUrl() url " + imageUrl.toString() + " orientation " + orientation.rotation)

        try {
            val options = BitmapFactory.Options().apply {
                if (downscale) {
                    // Read values of image dimensions.
                    inJustDecodeBounds = true
                    val decodeBoundsRect = Rect(0,0,0,0)
                    openInputStreamFromUri(imageUrl)?.use {
                        BitmapFactory.decodeStream(it, decodeBoundsRect, this)
                    }

                    // Calculate inSampleSize
                    inSampleSize = calculateInSampleSize(this, downscaleRequiredBounds)

                    // Decode bitmap with inSampleSize set
                    inJustDecodeBounds = false
                }
            }

            val decodeRect = Rect(0,0,0,0)
            bitmap = openInputStreamFromUri(imageUrl)?.use {
                BitmapFactory.decodeStream(it, decodeRect, options)
            }

        } catch (e: FileNotFoundException){
            e.printStackTrace()
        } catch (e: IOException){
            e.printStackTrace()
        }

        // A bitmap is null when the stream could not be opened, decoding failed, or an IO
        // exception was caught.
        if (bitmap == null) {
            return null
        }

        if (orientation.hasRotation()) {
            bitmap = ImageProcessor.rotateBitmap(bitmap, orientation)
        }

        //return rotated or original bitmap
        return bitmap
    }

    /**
     * Any exception from openInputStream is dropped and yields null, so callers only see a missing
     * stream.
     */
    private fun openInputStreamFromUri(fileUri: Uri): InputStream? {
        var inputStream: InputStream? = null
        try {
            inputStream = app.contentResolver.openInputStream(fileUri)
        } catch (e: Exception) {
        }
        return inputStream
    }

    // downscaling
    private fun calculateInSampleSize(options: BitmapFactory.Options, downscaleRequiredBounds: Size): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        // Stays 1 when the image already fits within both bounds, so no downscaling happens.
        var inSampleSize = 1

        if (height > downscaleRequiredBounds.height || width > downscaleRequiredBounds.width) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Double inSampleSize until both halved dimensions divided by it
            // are smaller than the requested height and width.
            while (halfHeight / inSampleSize >= downscaleRequiredBounds.height || halfWidth / inSampleSize >= downscaleRequiredBounds.width) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Returns (0, 0) for a null Uri or a stream that cannot be opened, since the decode never
     * fills the options.
     */
    fun getSize(imageUri: Uri?): PointF {
        var imageWidth = 0f
        var imageHeight = 0f
        if (imageUri != null) {
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                app.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, Rect(), options) }

                // These are the stored dimensions, with no orientation applied, so a rotated photo
                // reports its width and height swapped.
                imageWidth = options.outWidth.toFloat()
                imageHeight = options.outHeight.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return PointF(imageWidth, imageHeight)
    }

    /**
     * Asks the provider's ORIENTATION column first, then falls back to reading the EXIF tag from
     * the image stream when the query returns no cursor or throws.
     */
    fun getOrientation(imageUri: Uri): Orientation {
        val orientation = Orientation()

        try {
            // try to get orientation from the content provider first
            app.contentResolver
                .query(imageUri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)?.use {
                    if (it.count != 1) {
                        it.close()
                    }
                    it.moveToFirst()
                    // A null column value gives a rotation of 0.
                    val rotation: Int? = if (it.isNull(0)) null else it.getInt(0)
                    orientation.rotation = rotation?.toFloat() ?: 0.0f
                    it.close()
                    return orientation
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // if can't get via ContentResolver, try to get via exif information
        return try {
            app.contentResolver.openInputStream(imageUri)?.use {
                val exif = ExifInterface(it)
                // ORIENTATION_UNDEFINED is used when the tag is absent, and the raw EXIF tag
                // value, not degrees, goes to Orientation(Int).
                val rotation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                Orientation(rotation)
            } ?: orientation
        } catch (e: Exception) {
            e.printStackTrace()
            orientation
        }
    }

    /**
     * Returns null for a null bitmap; quality is passed to Bitmap.compress with a default of JPEG
     * at 80.
     */
    fun encodeImage(bitmap: Bitmap?, compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 80): ByteArray? {
        if (bitmap != null) {
            val baos = ByteArrayOutputStream()
            bitmap.compress(compressFormat, quality, baos)
            return baos.toByteArray()
        }
        return null
    }

    /**
     * getTempImagesDir creates the folder if it is missing, then the folder and everything in it
     * is deleted, so no folder remains until the next call.
     */
    fun clearTempImagesDir() {
        try {
            val dir = getTempImagesDir()

            dir.deleteRecursively()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lives under the app's external cache and uses the same folder name as the public results
     * folder.
     */
    private fun getTempImagesDir(): File {
        val dir = File(app.externalCacheDir, RESULT_IMAGES_FOLDER_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Only the pre-Q branch of createResultImageOutputUri uses this public Pictures folder.
     */
    private fun getResultImagesDir(): File {
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val dir = File(root, RESULT_IMAGES_FOLDER_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Only a Uri is built and no file is created; the authority packageName + ".provider" has to
     * match the FileProvider declared for the app.
     */
    fun createTempImageOutputUri(name: String): Uri {
        val fileName = "$name.jpg"
        val newFile = File(getTempImagesDir(), fileName)
        return FileProvider.getUriForFile(app, app.packageName + ".provider", newFile)
    }

    /**
     * On Q and later, inserts a MediaStore row under Pictures/Giant Square and returns its content
     * Uri, or null if the insert fails. Earlier versions register the file path with MediaStore
     * through addImageToGallery and return a FileProvider Uri for the file.
     */
    fun createResultImageOutputUri(name: String, description: String? = null): Uri? {
        val outputUri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val relativeLocation = Environment.DIRECTORY_PICTURES + "/" + RESULT_IMAGES_FOLDER_NAME
            val contentValues = ContentValues().apply {
                // The display name has no extension; the MIME type tells MediaStore the image is a
                // JPEG.
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.TITLE, name)
                put(MediaStore.Images.ImageColumns.DESCRIPTION, description)
                put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.MediaColumns.MIME_TYPE, RESULT_IMAGE_MIME_TYPE_JPEG)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
            }
            outputUri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            val fileName = name + RESULT_IMAGE_EXT_JPG
            val newFile = File(getResultImagesDir(), fileName)
            val filepath = newFile.absolutePath
            addImageToGallery(filepath, name, null)
            outputUri = FileProvider.getUriForFile(app, app.packageName + ".provider", newFile)
        }
        return outputUri
    }

    /**
     * Creates the result entry only after the source stream has opened, so an unreadable source
     * leaves no empty gallery entry.
     */
    fun copyImageToResultImagesDir(imageUrl: Uri?, name: String): Uri? {
        if (imageUrl == null) return null
        var newUri: Uri? = null
        try {
            // copy the src file to dest
            val inputStream = app.contentResolver.openInputStream(imageUrl)

            inputStream?.use {
                val outputUri = createResultImageOutputUri(name)
                outputUri?.let {
                    val outputStream = app.contentResolver.openOutputStream(it)
                    outputStream?.let {
                        copyStreamToStream(inputStream, outputStream)
                    }
                    newUri = it
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newUri
    }

    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        inputStream.use { input ->
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                while (true) {
                    val byteCount = input.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }

    /**
     * Closes both streams, so callers must not reuse them; read returns -1 at end of stream, which
     * ends the loop.
     */
    private fun copyStreamToStream(inputStream: InputStream, outputStream: OutputStream) {
        inputStream.use { input ->
            outputStream.use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                while (true) {
                    val byteCount = input.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }

    /**
     * Returns null for a null or recycled bitmap. Temporary output goes to the cache folder and
     * other output goes to the public results, always as JPEG at quality 100.
     */
    fun saveImage(resultBitmap: Bitmap?, name: String = "", temp: Boolean = false): Uri? {
        if (resultBitmap != null && !resultBitmap.isRecycled) {
            try {
                val outputUri = if (temp) {
                    createTempImageOutputUri(name)
                } else {
                    createResultImageOutputUri(name)
                }

                if (outputUri != null) {
                    val outputStream = app.contentResolver?.openOutputStream(outputUri)
                    outputStream?.use {
                        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        it.flush()
                    }

                    // The Uri is returned even when openOutputStream gave null and nothing was
                    // written.
                    return outputUri
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * The DATA column records the absolute file path; title and description may be null, and the
     * caller ignores the returned Uri.
     */
    private fun addImageToGallery(filepath: String, title: String? = null, description: String? = null): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.TITLE, title)
            put(MediaStore.Images.ImageColumns.DESCRIPTION, description)
            put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Images.ImageColumns.MIME_TYPE, RESULT_IMAGE_MIME_TYPE_JPEG)
            put(MediaStore.Images.ImageColumns.DATA, filepath)
        }

        return app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * If the Uri's path names an existing regular file, that file is deleted directly; otherwise
     * the Uri is passed to the resolver for deletion.
     */
    fun deleteImage(imageUri: Uri?) {
        if (imageUri != null) {
            val file = File(imageUri.path)
            if (file.exists() && file.isFile) {
                try {
                    file.delete()
                } catch(e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    app.contentResolver.delete(imageUri, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/**
 * Content Uris are resolved through the DATA column of the first row of the query; other schemes
 * return the Uri's path unchanged.
 */
fun Uri.toFilePath(): String? {
    return if (scheme == ContentResolver.SCHEME_CONTENT) {
        val cursor = SquareApp.instance.contentResolver.query(this, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
        // A null cursor makes the result null.
        cursor?.run {
            moveToFirst()
            val result = getString(0)
            close()
            result
        }
    } else {
        path
    }
}


/**
 * Any exception from openInputStream is printed and turned into null.
 */
fun Uri.toInputStream(): InputStream? {
    return try {
        SquareApp.instance.contentResolver.openInputStream(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
