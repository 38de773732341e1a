/*
 * Drives the bottom control panel of the square editor: it inflates a layout holding several
 * panels, styles their labels and forwards every tap to the activity-scoped InstaSquareViewModel
 * or its squareFragmentListener. LiveData observers registered in onViewCreated feed state back,
 * so edit-mode changes swap the visible panel and enable flags swap icon artwork and clickability.
 * One panel is tracked as current; updatePanelState hides the previous one and reveals the new one
 * with slide animations. initViews is called before the observers are registered because
 * updatePanelState relies on the animations it loads.
 */
package com.meldalia.ui.instasquare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.meldalia.R
import com.meldalia.model.instasquare.InstaSquareEditMode
import com.meldalia.ui.BaseFragment
import com.meldalia.utils.ClickGuard
import com.meldalia.utils.Constants
import com.meldalia.utils.TypefaceUtils.TypeFaces
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.InstaSquareViewModel
import com.cytarel.R as CytaRelR

class InstaSquarePanelFragment : BaseFragment() {

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity see the same editor state.
     */
    val squareViewModel by activityViewModels<InstaSquareViewModel>()

    /**
     * Loaded once in initViews; while these are null, updatePanelState changes no visibility,
     * since both changes sit inside the let blocks.
     */
    private var slideUpAnimation: Animation? = null
    private var slideDownAnimation: Animation? = null

    /**
     * Panel shown for the current edit mode; null when the mode has no mapping in
     * updatePanelState.
     */
    var currentPanel: View? = null
    var previousPanel: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_insta_square_panel, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // Bound to viewLifecycleOwner so callbacks stop once the view is destroyed and requireView
        // is not reached without a view. For editModeUpdated and squaresUpdated the emitted value
        // is only a signal; the handlers re-read state from the view model.
        squareViewModel.editModeUpdated.observe(viewLifecycleOwner, Observer { value ->
            value?.let { updatePanelState() }
        })

        squareViewModel.clearSquaresEnabled.observe(viewLifecycleOwner, Observer { value ->
            value?.let { setCollapseSquaresEnabled(it) }
        })

        squareViewModel.squaresUpdated.observe(viewLifecycleOwner, Observer { value ->
            value?.let { onSquaresUpdated() }
        })

        // Unlike the observers above, these pass the value straight to the handler without a null
        // check.
        squareViewModel.moreSquares.observe(viewLifecycleOwner, Observer { setMoreSquaresPressed(it) })

        squareViewModel.moreSquaresEnabled.observe(viewLifecycleOwner, Observer { showMoreSquaresButton(it) })
    }

    private fun initViews() {
        slideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down)

        requireView().findViewById<Button>(CytaRelR.id.btnMoreSquares).apply {
            setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }

        requireView().findViewById<TextView>(CytaRelR.id.tvSaveExportPanel).apply {
            setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }

        requireView().findViewById<TextView>(CytaRelR.id.tvSaveGridExportPanel).apply {
            setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }

        requireView().findViewById<TextView>(CytaRelR.id.tvUploadExportPanel).apply {
            setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }

        requireView().findViewById<TextView>(CytaRelR.id.tvChange).apply {
            setCustomTypeface(TypeFaces.OPEN_SANS_REGULAR)
        }

        requireView().findViewById<TextView>(CytaRelR.id.tvDelete).apply {
            setCustomTypeface(TypeFaces.OPEN_SANS_REGULAR)
        }

        requireView().findViewById<TextView>(CytaRelR.id.tvRotate).apply {
            setCustomTypeface(TypeFaces.OPEN_SANS_REGULAR)
        }

        // Import is delegated to squareFragmentListener; when that listener is null the tap does
        // nothing.
        requireView().findViewById<ImageView>(CytaRelR.id.ivSelectImage).setOnClickListener {
            squareViewModel.squareFragmentListener?.onNeedImportImage()
        }

        requireView().findViewById<ImageView>(CytaRelR.id.ivDeleteCollapse).setOnClickListener {
            squareViewModel.enterCollapseImagesMode()
        }

        requireView().findViewById<Button>(CytaRelR.id.btnMoreSquares).setOnClickListener {
            squareViewModel.pressMoreSquares()
        }

        // The collapse is applied before collapse mode is left, so it runs while the view model is
        // still in that mode.
        requireView().findViewById<Button>(CytaRelR.id.btnCollapseDone).setOnClickListener {
            squareViewModel.collapseImages()
            squareViewModel.cancelCollapseImagesMode()
        }

        requireView().findViewById<Button>(CytaRelR.id.btnCollapseCancel).setOnClickListener {
            squareViewModel.cancelCollapseImagesMode()
        }

        // Done and Cancel in expand mode make the same call; neither commits anything separately.
        requireView().findViewById<Button>(CytaRelR.id.btnExpandDone).setOnClickListener {
            squareViewModel.cancelEditImageMode()
        }

        requireView().findViewById<Button>(CytaRelR.id.btnExpandCancel).setOnClickListener {
            squareViewModel.cancelEditImageMode()
        }

        requireView().findViewById<LinearLayout>(CytaRelR.id.llPanelChange).setOnClickListener {
            squareViewModel.squareFragmentListener?.onNeedChangeImage()
        }

        // The image is deleted first, then edit mode is left.
        requireView().findViewById<LinearLayout>(CytaRelR.id.llPanelDelete).setOnClickListener {
            squareViewModel.deleteImage()
            squareViewModel.cancelEditImageMode()
        }

        requireView().findViewById<LinearLayout>(CytaRelR.id.llPanelRotate).setOnClickListener {
            // Each tap rotates the selected image by a further -90 degrees.
            squareViewModel.rotateImageBy(-90f)
        }
        // Ignore repeated rotate taps within 500 ms
        ClickGuard.guard(Constants.DOUBLE_CLICK_INTERVAL_MS, requireView().findViewById<LinearLayout>(CytaRelR.id.llPanelRotate))
    }

    /**
     * Re-reads import availability from the view model whenever the squares change.
     */
    private fun onSquaresUpdated() {
        setImportImageEnabled(squareViewModel.isImportImageEnabled())
    }

    /**
     * Icon and clickability change together; with isClickable false, touches no longer fire the
     * listener set in initViews.
     */
    private fun setImportImageEnabled(importEnable: Boolean) {
        if (importEnable) {
            requireView().findViewById<ImageView>(CytaRelR.id.ivSelectImage)
                ?.setImageResource(R.drawable.ic_photo_library_active)
            requireView().findViewById<ImageView>(CytaRelR.id.ivSelectImage)?.isClickable = true
        } else {
            requireView().findViewById<ImageView>(CytaRelR.id.ivSelectImage)
                ?.setImageResource(R.drawable.ic_photo_library_inactive)
            requireView().findViewById<ImageView>(CytaRelR.id.ivSelectImage)?.isClickable = false
        }
    }

    /**
     * Same pattern as the import icon, driven by clearSquaresEnabled and guarding
     * enterCollapseImagesMode.
     */
    private fun setCollapseSquaresEnabled(clearEnabled: Boolean) {
        if (clearEnabled) {
            requireView().findViewById<ImageView>(CytaRelR.id.ivDeleteCollapse)
                ?.setImageResource(R.drawable.ic_delete_active)
            requireView().findViewById<ImageView>(CytaRelR.id.ivDeleteCollapse)?.isClickable = true
        } else {
            requireView().findViewById<ImageView>(CytaRelR.id.ivDeleteCollapse)
                ?.setImageResource(R.drawable.ic_delete_inactive)
            requireView().findViewById<ImageView>(CytaRelR.id.ivDeleteCollapse)?.isClickable = false
        }
    }

    private fun updatePanelState() {
        // Any mode not listed maps to null, which hides the previous panel and shows nothing.
        val panel = when (squareViewModel.editMode) {
            InstaSquareEditMode.MAIN -> requireView().findViewById<View>(CytaRelR.id.panelMain)
            InstaSquareEditMode.COLLAPSE_SQUARES -> requireView().findViewById<View>(CytaRelR.id.panelClearSquares)
            InstaSquareEditMode.EXPAND_SQUARES -> requireView().findViewById<View>(CytaRelR.id.panelDeleteRotate)
            InstaSquareEditMode.EXPORT -> requireView().findViewById<View>(CytaRelR.id.panelExport)
            else -> null
        }

        // Example: switching MAIN to EXPORT makes panelMain previous, which goes GONE and plays
        // slide_down, while panelExport becomes VISIBLE and plays slide_up. If the same mode
        // arrives twice, both fields hold one view, which ends VISIBLE with the slide-up animation
        // replacing the slide-down one.
        previousPanel = currentPanel
        currentPanel = panel

        // Visibility is set before the animation starts, so the layout updates at once while the
        // animation plays.
        slideDownAnimation?.let { animation ->
            previousPanel?.visibility = View.GONE
            previousPanel?.startAnimation(animation)
        }

        slideUpAnimation?.let { animation ->
            currentPanel?.visibility = View.VISIBLE
            currentPanel?.startAnimation(animation)
        }
    }

    /**
     * GONE removes the button from layout instead of leaving blank space as INVISIBLE would.
     */
    private fun showMoreSquaresButton(visible: Boolean) {
        if (visible) {
            requireView().findViewById<Button>(CytaRelR.id.btnMoreSquares).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(CytaRelR.id.btnMoreSquares).visibility = View.GONE
        }
    }

    /**
     * The same button toggles its label between collapse and more squares, following the
     * moreSquares state.
     */
    private fun setMoreSquaresPressed(pressed: Boolean) {
        if (pressed) {
            requireView().findViewById<Button>(CytaRelR.id.btnMoreSquares).text =
                getString(R.string.collapse)
        } else {
            requireView().findViewById<Button>(CytaRelR.id.btnMoreSquares).text =
                getString(R.string.more_squares)
        }
    }
}
