/*
 * Base for native ad loaders: it holds the load listener, ties cleanup to an Android lifecycle,
 * and picks a concrete loader for each ad type.
 */
package com.meldalia.model.ads.native_

import android.app.Activity
import android.util.Log
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.meldalia.model.ads.AdType

abstract class InitNative(val adType: AdType.Native): LifecycleObserver {
    /**
     * Set by load and cleared after the first onLoaded or onError, so each load reports at most
     * once.
     */
    private var onFinishLoading: FinishListener? = null

    open fun onLoaded() {
        Log.d(LOG_TAG, "onLoaded() tag = ${adType.tag}")
        onFinishLoading?.onLoaded()
        onFinishLoading = null
    }

    open fun onError(errorString: String) {
        Log.d(LOG_TAG, "onError() tag = ${adType.tag} message = $errorString")
        onFinishLoading?.onLoadError()
        onFinishLoading = null
    }

    open fun onClicked() {
        Log.d(LOG_TAG, "onClicked() tag = ${adType.tag}")
    }

    /**
     * release runs first, so a subclass drops any previous ad before the new listener is stored;
     * registering as an observer makes release run again on destroy.
     */
    open fun load(activity: Activity?, targetView: ViewGroup?, finishListener: FinishListener? = null, lifecycle: Lifecycle? = null) {
        release()
        onFinishLoading = finishListener
        lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun release() {
        Log.d(LOG_TAG, "release()")
    }


    interface FinishListener {
        fun onLoaded()
        fun onLoadError()
    }

    companion object {
        const val LOG_TAG = "InitNative"
        /**
         * Only NATIVE_ADMOB has a loader; any other type returns null.
         */
        fun create(adType: AdType.Native): InitNative? {
            return when(adType) {
                AdType.Native.NATIVE_ADMOB -> AdmobInitNative()
                else -> null
            }
        }
    }
}
