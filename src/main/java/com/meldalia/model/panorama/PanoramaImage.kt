/*
 * Holds optional original and thumbnail Uris plus per-image placement parameters.
 */
package com.meldalia.model.panorama

import android.net.Uri

class PanoramaImage(
    var originalUri: Uri? = null,
    var thumbnailUri: Uri? = null,
) {

    /**
     * Each instance gets its own params object.
     */
    var imageParams: PanoramaImageParams = PanoramaImageParams()

}
