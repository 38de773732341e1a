/*
 * Two edit modes, each carrying a tag string equal to its name.
 */
package com.meldalia.model.panorama

enum class PanoramaEditMode(val tag: String) {
    MAIN("MAIN"), PREVIEW("PREVIEW")
}
