/*
 * Declares one no-argument callback, onNeedImportImage, for implementers to provide.
 */
package com.meldalia.ui.panorama

interface PanoramaFragmentListener {

    fun onNeedImportImage()
}
