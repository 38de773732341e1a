/*
 * Tries native ad types in order inside a coroutine. Each type's InitNative is created, kept in
 * nativeObjects for release, and awaited through a suspended callback. The first success sends
 * onLoaded. If all types fail, or none could be created, onLoadError is sent.
 */
package com.meldalia.model.ads.native_

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.meldalia.model.ads.AdType
import com.meldalia.utils.resumeSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

/**
 * Tries the native ad types in order until one fills the container.
 */
class NativeManager(private val natives: List<AdType.Native>) {

    private val nativeObjects = mutableListOf<InitNative>()

    fun loadNativeInContainer(
        activity: Activity?,
        nativeContainer: ViewGroup?,
        lifecycle: Lifecycle?,
        finishListener: InitNative.FinishListener?,
        scope: CoroutineScope
    ) {
        // A null activity or container is not checked here; it is passed on to each InitNative.
        scope.launch {
            for (adType in natives) {
                // Types with no InitNative are skipped and are not counted as failures.
                val native = InitNative.create(adType) ?: continue
                nativeObjects.add(native)
                if (loadNative(native, activity, nativeContainer, lifecycle)) {
                    finishListener?.onLoaded()
                    return@launch
                }
            }
            finishListener?.onLoadError()
        }
    }

    private suspend fun loadNative(
        native: InitNative,
        activity: Activity?,
        nativeContainer: ViewGroup?,
        lifecycle: Lifecycle?
    ): Boolean = suspendCoroutine { continuation ->
        native.load(activity, nativeContainer, object : InitNative.FinishListener {
            override fun onLoaded() = continuation.resumeSafe(true)
            override fun onLoadError() = continuation.resumeSafe(false)
        }, lifecycle)
    }

    fun release() {
        nativeObjects.forEach { it.release() }
        nativeObjects.clear()
    }
}
