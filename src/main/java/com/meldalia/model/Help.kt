/*
 * Each help entry pairs a tag, equal to its constant name, with the ordered drawables shown for
 * it; MORE_SQUARES has two.
 */
package com.meldalia.model

import com.meldalia.R

enum class Help(val tag: String, val images: List<Int>) {
    MORE_SQUARES("MORE_SQUARES", listOf(R.drawable.help_more_squares_overlay,
            R.drawable.help_more_squares_overlay_2)),
    EXPORT("EXPORT", listOf(R.drawable.help_export_overlay)),
    UPLOAD("UPLOAD", listOf(R.drawable.help_upload_to_instagram_overlay))
}
