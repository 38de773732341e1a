/*
 * Collects view and device helpers: ImageView extensions that measure the image as displayed, plus
 * an object with app-settings navigation, connectivity checks, display size and dp/px conversion.
 * checkConnectionToast and isOnline both rely on isConnected for their result.
 */
package com.meldalia.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import com.meldalia.R
import com.meldalia.ui.CustomToast

/**
 * Computes the drawable's size when scaled to fit inside the view with its aspect ratio kept,
 * comparing ratios by cross-multiplying. For example, a 200x100 view with a 50x50 drawable gives
 * imgRel 5000 and viewRel 10000, so width becomes 100 and the result is 100x100. A drawable must
 * be set.
 */
fun ImageView.getImageSize(): Point {
    var height = this.height
    var width = this.width
    val imgRel = height * drawable.intrinsicWidth
    val viewRel = width * drawable.intrinsicHeight
    if (imgRel <= viewRel) {
        width = imgRel / drawable.intrinsicHeight
    } else {
        height = viewRel / drawable.intrinsicWidth
    }
    return Point(width, height)
}

/**
 * Maps the drawable's bounds through the image matrix to find where the image sits in view
 * coordinates; with no drawable it returns an empty rect.
 */
val ImageView.imageBounds: RectF get() {
    val drawableRect = RectF()
    val drawable = this.getDrawable()
    if (drawable != null) {
        this.getImageMatrix().mapRect(drawableRect, RectF(drawable.getBounds()))
    }
    return drawableRect
}

object SystemUtils {

    fun openAppSettings(activity: Activity) {
        val uri = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        // The as? cast and the null chain make a null context, a missing service or no active
        // network all return false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * Shows the network warning when there is no connection.
     */
    fun checkConnectionToast(context: Context?) {
        if (!isConnected(context)) CustomToast.show(context, R.string.network_is_not_available)
    }

    fun isOnline(context: Context): Boolean = isConnected(context)

    @Suppress("DEPRECATION")
    fun getDisplaySize(activity: Activity): Point {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        return size
    }

    /**
     * Falls back to a density of 1 when context is null, so 8 dp returns 8.
     */
    fun dpsToPix(dps: Float, context: Context?): Float =
        dps * (context?.resources?.displayMetrics?.density ?: 1f)

    /**
     * This is the inverse of dpsToPix, but it requires a context.
     */
    fun pxToDip(px: Double, context: Context): Double = px / context.resources.displayMetrics.density
}
