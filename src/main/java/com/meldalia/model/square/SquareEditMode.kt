package com.meldalia.model.square

/**
 * The tag holds the same text as the constant name.
 */
enum class SquareEditMode(val tag: String) {
    /** Main edit screen. */
    MAIN("MAIN"),
    /** Preview before export screen. */
    PREVIEW_EXPORT("PREVIEW_EXPORT")
}
