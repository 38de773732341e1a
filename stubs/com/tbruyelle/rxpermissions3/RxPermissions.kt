// Replacement for RxPermissions (not served): asks the fragment's activity for runtime permissions.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable

/**
 * Each subscription registers a launcher on the fragment's activity under a fresh key and
 * unregisters it on dispose; if every permission is already granted, it emits at once without
 * asking.
 */
class RxPermissions(private val fragment: Fragment) {
    /** Emits one Permission for all of [permissions]: granted only if every one is. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val activity = fragment.requireActivity()
        val name = permissions.joinToString(", ")
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            emitter.onNext(Permission(name, true, false))
            emitter.onComplete()
            return@create
        }
        val launcher = activity.activityResultRegistry.register("rxpermissions#${next++}", RequestMultiplePermissions()) { result ->
            val denied = permissions.filter { result[it] != true }
            emitter.onNext(Permission(name, denied.isEmpty(), denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }))
            emitter.onComplete()
        }
        emitter.setCancellable(launcher::unregister)
        launcher.launch(arrayOf(*permissions))
    }

    private companion object {
        var next = 0
    }
}

data class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
