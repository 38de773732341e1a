/*
 * Helpers for handing work to the Instagram app by package name: a presence check through the
 * package manager, intents to launch it or to send it one image, and a dialog for when it is
 * missing.
 */
package com.meldalia.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.meldalia.R
import com.meldalia.SquareApp

object InstagramUploadUtils {

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
     */
    fun isInstagramAppExists(): Boolean = try {
        SquareApp.instance.packageManager.getPackageInfo(Constants.INSTAGRAM_PACKAGE_NAME, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Returns the launcher intent without starting it.
     */
    fun openInstagram(): Intent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(Constants.INSTAGRAM_PACKAGE_NAME)

    /** Shares one image with Instagram, which may read it through the granted URI. */
    fun uploadToInstagram(uri: Uri?): Intent = Intent(Intent.ACTION_SEND)
        .setType("image/*")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .setPackage(Constants.INSTAGRAM_PACKAGE_NAME)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    fun showAppDoesNotExistAlertDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.instagram_is_not_installed)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
