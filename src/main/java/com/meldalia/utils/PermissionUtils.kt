package com.meldalia.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    /** Read first, then write: callers read the results by index. */
    val READ_WRITE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * An empty array counts as granted.
     */
    fun isPermissionsGranted(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** For the result map of ActivityResultContracts.RequestMultiplePermissions. */
    fun isPermissionsGranted(results: Map<String, Boolean>): Boolean =
        results.isNotEmpty() && results.values.all { it }
}
