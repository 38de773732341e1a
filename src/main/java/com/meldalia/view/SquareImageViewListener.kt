/*
 * Callback a view uses to ask its owner to refresh once a touch ends.
 */
package com.meldalia.view

interface SquareImageViewListener {
    fun onNeedUpdate()
}
