/*
 * Callback that receives the outcome of a permission request as a map from permission name to
 * whether it was granted.
 */
package com.meldalia.utils

interface OnPermissionCallback {
    fun onResult(permissions: Map<String, Boolean>)
}
