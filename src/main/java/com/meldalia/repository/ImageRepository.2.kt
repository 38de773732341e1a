package com.meldalia.repository

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import com.meldalia.SquareApp
import java.io.InputStream

/**
 * Content URIs are resolved through the media store's DATA column; any other scheme returns the
 * URI's own path, which may be null.
 */
fun Uri.toFilePath(): String? {
    return if (scheme == ContentResolver.SCHEME_CONTENT) {
        val cursor = SquareApp.instance.contentResolver.query(this, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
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
 * Any failure to open the stream is printed and reported as null, so callers must handle a null
 * result.
 */
fun Uri.toInputStream(): InputStream? {
    return try {
        SquareApp.instance.contentResolver.openInputStream(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
