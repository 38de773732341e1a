/*
 * Callbacks a host implements to be asked to import or change an image.
 */
package com.meldalia.ui.instasquare

interface InstaSquareFragmentListener {
    fun onNeedImportImage()
    fun onNeedChangeImage()
}
