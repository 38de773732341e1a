/*
 * Host callback asking for an image to import into the editor.
 */
package com.meldalia.ui.squareeditor

interface SquareEditorFragmentListener {
    fun onNeedImportImage()
}
