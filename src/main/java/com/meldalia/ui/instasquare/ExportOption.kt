/*
 * Export targets, each carrying the permissions it needs; all three need storage read and write.
 */
package com.meldalia.ui.instasquare

import com.meldalia.utils.PermissionUtils

enum class ExportOption(val neededPermissions: Array<String>) {
    EXPORT_TO_GALLERY(PermissionUtils.READ_WRITE_PERMISSIONS),
    EXPORT_AS_SCREENSHOT(PermissionUtils.READ_WRITE_PERMISSIONS),
    EXPORT_TO_INSTAGRAM(PermissionUtils.READ_WRITE_PERMISSIONS)
}
