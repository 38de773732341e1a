/*
 * Starts the system image picker through an ActivityResultLauncher, so the chosen image comes back
 * in that launcher's registered result callback; it also holds request-code and extra-name
 * constants.
 */
package com.meldalia.utils

import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.meldalia.SquareApp

@Suppress("UNUSED_PARAMETER")
object ImagePicker {

    const val REQUEST_CODE_INSTAGRAM: Int = 2
    const val REQUEST_CODE_FACEBOOK: Int = 1

    /**
     * Launches without checking that any app handles ACTION_PICK; openGalleryNew makes that check.
     */
    fun openGallery(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        launcher.launch(intent)
    }

    /**
     * Returns true if opened and false if no intent.
     * */
    fun openGalleryNew(launcher: ActivityResultLauncher<Intent>): Boolean {
        var hasIntent = false
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Launching an intent that no activity can handle throws ActivityNotFoundException, so the
        // launch happens only when the application's package manager resolves a handler; otherwise
        // false is returned and the caller must react.
        if (intent.resolveActivity(SquareApp.instance.packageManager) != null) {
            launcher.launch(intent)
            hasIntent = true
        }
        return hasIntent

    }

    fun openFacebook(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, limit: Int) {
    }

    fun openInstagram(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, limit: Int) {
    }

    const val EXTRA_LIMIT = "picker_limit"
    const val LOG_TAG = "PhotoPickerHelper"
}
