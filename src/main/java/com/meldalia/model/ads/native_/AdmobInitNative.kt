/*
 * Loads an AdMob native ad through AdLoader and shows it inside a container passed in by the
 * caller. load first sizes the container from the screen width and stores those pixel sizes in
 * fields, then requests the ad. When the ad arrives it is kept in admobNative, a NativeAdView is
 * inflated, and its bottom row, button and icon are resized from the stored sizes. The view's
 * subviews are then filled from the ad. Success and failure are reported through the base class
 * callbacks, and release destroys the held ad.
 */
package com.meldalia.model.ads.native_

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.meldalia.R
import com.meldalia.model.ads.AdType

class AdmobInitNative : InitNative(AdType.Native.NATIVE_ADMOB) {

    /**
     * Ad currently shown; it is owned here and destroyed on release or when a newer ad replaces
     * it.
     */
    private var admobNative: NativeAd? = null
    /**
     * Screen width in pixels and the derived container size are written by
     * llNativeAdWidthAndHeight and read by the params methods, so they hold 0 until load has sized
     * the container.
     */
    private var width : Int = 0
    private var widthNativeContainer: Int = 0
    private var heightNativeContainer: Int = 0

    /**
     * Runs at the start of every load through the base class and on the lifecycle ON_DESTROY
     * event; nulling the field after destroy means a second call finds nothing to destroy.
     */
    override fun release() {
        super.release()
        admobNative?.destroy()
        admobNative = null
    }

    override fun load(
        activity: Activity?,
        targetView: ViewGroup?,
        finishListener: FinishListener?,
        lifecycle: Lifecycle?
    ) {
        // The base load calls release, which dispatches to this override, so a previously held ad
        // is destroyed and the new listener stored before the null checks; if activity or
        // targetView is null the method then returns without calling onLoaded or onError.
        super.load(activity, targetView, finishListener, lifecycle)
        if (activity == null) {
            Log.d(LOG_TAG, "load() tag = ${adType.tag} activity is null! Can't create native.")
            return
        }

        if (targetView == null) {
            Log.d(LOG_TAG, "load() tag = ${adType.tag} targetView is null! Can't create native.")
            return
        }

        // Must run before the ad arrives, since createNativeAdView sizes its children from the
        // fields this sets.
        llNativeAdWidthAndHeight(activity, targetView)

        // The NativeAd is stored before the view is built, because createNativeAdView reads
        // admobNative to populate it. An ad that arrives after the lifecycle ended is destroyed,
        // and one from an earlier request is destroyed before being replaced.
        val builder = AdLoader.Builder(activity, activity.getString(R.string.admob_native_unit_id)).forNativeAd {
            // destroy returns Unit, so it can serve as the lambda's result here.
            if (lifecycle?.currentState == Lifecycle.State.DESTROYED) return@forNativeAd it.destroy()
            admobNative?.destroy()
            admobNative = it
            val nativeAdView = createNativeAdView(activity)
            targetView.removeAllViews()
            targetView.addView(nativeAdView)
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError?) {
                super.onAdFailedToLoad(error)
                // A null error still produces a message, with each field printed as null.
                onError("code ${error?.code} name $error message ${error?.message}")
            }
            // onLoaded reports to the listener once and then clears it.
            override fun onAdLoaded() { super.onAdLoaded(); onLoaded() }
        }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()

        builder.loadAd(AdRequest.Builder().build())
    }

    private fun createNativeAdView(activity: Activity): View {
        // Inflated with no parent; the load callback adds it to the container.
        val adView = LayoutInflater.from(activity).inflate(R.layout.layout_admob_native_ad, null) as NativeAdView
        paramsNativeLLBottom(adView)
        paramsNativeButton(adView)
        paramsNativeIcon(adView)
        // admobNative was assigned just before this call in the load callback, so the view is
        // filled with the new ad.
        admobNative?.let { populateUnifiedNativeAdView(it, adView) }
        return adView
    }


    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Each subview is registered with its ad role so the SDK can attribute clicks and
        // impressions to it.
        adView.mediaView= adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Set the headline text and media content.
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.mediaContent = nativeAd.mediaContent
        // A missing call to action or advertiser is hidden with INVISIBLE, which keeps its space,
        // while a missing icon below uses GONE and collapses it.
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.nativeAd = nativeAd

        // Get the video controller for the ad.
        val mediaContent = nativeAd.mediaContent
        val videoController = mediaContent.videoController

        if (videoController.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    // Sizes the native container in proportion to the screen width.
    private fun llNativeAdWidthAndHeight(activity: Activity, nativeContainer: ViewGroup) {
        // getMetrics on the default display gives the width in pixels.
        val displayMetrics = DisplayMetrics()
        (activity.windowManager).defaultDisplay.getMetrics(displayMetrics)

        width = displayMetrics.widthPixels
        // For a 1080 pixel wide screen the container is 1080 * 0.4186 = 452 wide and 452 * 0.81 =
        // 366 high, each truncated by toInt.
        widthNativeContainer = (width * 0.4186).toInt()
        heightNativeContainer = (widthNativeContainer * 0.81).toInt()
        // The container must be a child of a RelativeLayout, or this cast throws.
        val layoutParams = nativeContainer.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = widthNativeContainer
        layoutParams.height = heightNativeContainer
        nativeContainer.layoutParams = layoutParams
    }

    private fun paramsNativeLLBottom(adView: View) {
        val wLLBottom: Double = widthNativeContainer.toDouble()
        // With the 452 by 366 container, the bottom row is 452 wide and 366 * 0.3556 = 130 high,
        // with a top padding of 1080 * 0.0143 = 15.
        val hLLBottom: Double = heightNativeContainer * 0.3556
        val topMarginForBottomLL = (width * 0.0143).toInt()
        val llBottom = adView.findViewById<LinearLayout>(com.cytarel.R.id.llNativeBottom)
        // The row's parent in the inflated layout must be a LinearLayout for this cast to succeed.
        val layoutParams = llBottom.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = wLLBottom.toInt()
        layoutParams.height = hLLBottom.toInt()
        llBottom.setPadding(0, topMarginForBottomLL, 0, 0)
        llBottom.layoutParams = layoutParams

    }

    private fun paramsNativeButton(adView: View) {
        val btnNative = adView.findViewById<Button>(com.cytarel.R.id.ad_call_to_action)
        val layoutParams = btnNative.layoutParams as LinearLayout.LayoutParams
        // For width 1080 this gives a 120 by 35 button, 15 pixel side margins and a 7 pixel top
        // margin.
        val wButton = widthNativeContainer * 0.2662
        val hButton = heightNativeContainer * 0.0962
        val margins = (width * 0.0143).toInt()
        layoutParams.width = wButton.toInt()
        layoutParams.height = hButton.toInt()
        layoutParams.rightMargin = margins
        layoutParams.leftMargin = margins
        layoutParams.topMargin = (width * 0.007).toInt()
        btnNative.layoutParams = layoutParams
    }

    private fun paramsNativeIcon(adView: View) {
        val appIcon = adView.findViewById<ImageView>(com.cytarel.R.id.ad_app_icon)
        val layoutParams = appIcon.layoutParams as LinearLayout.LayoutParams
        // The icon is square: 61 pixels with a 15 pixel margin on every side for width 1080.
        val wAppIcon = (width * 0.0571).toInt()
        val hAppIcon = (width * 0.0571).toInt()
        val marginAppIcon = (width * 0.0143).toInt()

        layoutParams.width = wAppIcon
        layoutParams.height = hAppIcon
        layoutParams.bottomMargin = marginAppIcon
        layoutParams.topMargin = marginAppIcon
        layoutParams.leftMargin = marginAppIcon
        layoutParams.rightMargin = marginAppIcon
        appIcon.layoutParams = layoutParams
    }
}
