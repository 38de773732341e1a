/*
 * Lets the square editor drop the watermark only for VIP users.
 */
package com.meldalia.repository

object SquareEditorRepository {

    val isWatermarkRemoved: Boolean
        get() = IabRepository.isVip()


}
