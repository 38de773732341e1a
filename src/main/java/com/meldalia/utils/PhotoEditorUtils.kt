/*
 * Holds one fixed integer constant that callers share as a result code.
 */
package com.meldalia.utils

object PhotoEditorUtils {
    const val PESDK_RESULT_CODE = 12476
}
