/*
 * Runs a square image editor screen on top of a SquareEditorViewModel scoped to the host activity.
 * Color picks, scale selections and button clicks go to the view model, and its LiveData sets the
 * color picker's visibility and tint and enables controls once an image is imported. Importing
 * checks gallery permissions, then opens a result launcher that passes the chosen URI to the view
 * model. Exporting shows a progress overlay and opens the preview screen if it succeeds. The
 * fragment sets itself as the view model's listener in onViewCreated and clears that reference and
 * the binding in onDestroyView.
 */
package com.meldalia.ui.squareeditor

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytarel.databinding.FragmentSquareEditorBinding
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import com.meldalia.R
import com.meldalia.adapter.ColorPickerAdapter
import com.meldalia.model.square.SquareEditMode
import com.meldalia.model.square.SquareImage
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.utils.ImagePicker
import com.meldalia.utils.PermissionUtils
import com.meldalia.utils.navigateSafe
import com.meldalia.view.ScaleSelectorView
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.SquareEditorViewModel

class SquareEditorFragment : BaseFragment(), SquareEditorFragmentListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses safe calls and does
     * nothing while no view exists.
     */
    var binding: FragmentSquareEditorBinding? = null
    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * shared with any other fragment of that activity that asks for it.
     */
    val squareEditorViewModel: SquareEditorViewModel by activityViewModels()
    val adsViewModel: AdsViewModel by activityViewModels()
    var colorPickerAdapter: ColorPickerAdapter? = null
    /**
     * Kept so the confirmed quit path can remove the callback, after which the dispatcher stops
     * sending back presses to the confirmation dialog.
     */
    var backPressedCallback: OnBackPressedCallback? = null

    var colorPickerAdapterListener: ColorPickerAdapter.Listener =
        object : ColorPickerAdapter.Listener {
            override fun onSelectedColorChanged(color: Int) {
                squareEditorViewModel.setBackgroundColorPickerColor(color)
            }
        }

    var scaleSelectorViewListener: ScaleSelectorView.SelectionListener =
        object : ScaleSelectorView.SelectionListener {
            override fun selectionChanged(currentSelection: Int, selectorsCount: Int) {
                squareEditorViewModel.changeSelectedScale(currentSelection, selectorsCount)
            }
        }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val importImageFromGalleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            val data = it.data
            val uri = data?.data
            // Both an OK result and a URI are required; an OK result without data matches neither
            // branch and gives no feedback.
            if (it.resultCode == RESULT_OK && uri != null) {
                showFullscreenProgress(
                    true,
                    getString(R.string.loading_image),
                )
                // The completion callback hides the overlay in both outcomes, and a failed import
                // shows the same toast as a cancelled pick.
                squareEditorViewModel.importImage(
                    uri,
                ) { success: Boolean ->
                    showFullscreenProgress(false)
                    if (success) {
                        Log.d(
                            "BaseFragment",
                            "Image imported! input image url ${uri.toString()}",
                        )
                    } else {
                        CustomToast.show(requireContext(), getString(R.string.select_image_canceled))
                    }
                }
            } else if (it.resultCode == RESULT_CANCELED) {
                // Only an explicit cancel shows a toast; any other result code is ignored.
                CustomToast.show(requireContext(), getString(R.string.select_image_canceled))
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSquareEditorBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * Dropping the listener keeps the activity-scoped view model from holding a fragment whose
     * view is gone; the binding is nulled before super runs.
     */
    override fun onDestroyView() {
        binding = null
        squareEditorViewModel.squareFragmentListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // Registered again each time a view is created, paired with clearing it in onDestroyView.
        squareEditorViewModel.squareFragmentListener = this

        // Null values are skipped, so the picker keeps its previous visibility.
        squareEditorViewModel.backgroundColorPickerVisible.observe(viewLifecycleOwner) {
            if (it != null) {
                setBackgroundColorPickerVisible(it)
            }
        }

        squareEditorViewModel.backgroundColorPickerColor.observe(viewLifecycleOwner) {
            if (it != null) {
                setBackgroundColorPickerColor(it)
            }
        }

        // Unlike the two observers above, null is passed through; updateImage treats it as no
        // image and disables the controls.
        squareEditorViewModel.image.observe(viewLifecycleOwner) {
            updateImage(it)
        }

        // Bound to viewLifecycleOwner, so the callback is removed automatically when the view is
        // destroyed; until then, back asks for confirmation instead of leaving.
        backPressedCallback =
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
                showLoseProgressDialog()
            }

        // True loads a banner tied to the view's lifecycle; false or null hides the container.
        adsViewModel.needShowBanners.observe(
            viewLifecycleOwner,
        ) { needShowBanner ->
            if (needShowBanner == true) {
                binding?.flBannerContainer?.visibility = View.VISIBLE
                adsViewModel.loadBannerInContainer(
                    activity,
                    binding?.flBannerContainer,
                    viewLifecycleOwner.lifecycle,
                )
            } else {
                binding?.flBannerContainer?.visibility = View.GONE
            }
        }
    }

    fun setupViews() {
        // Without a context the method returns before wiring any view, so no click or selection
        // listener is set.
        val context = context ?: return
        colorPickerAdapter = ColorPickerAdapter(context)
        colorPickerAdapter?.listener = colorPickerAdapterListener
        binding?.rvColorPicker?.adapter = colorPickerAdapter
        binding?.rvColorPicker?.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )

        binding?.ivBackgroundColorPicker?.setOnClickListener {
            squareEditorViewModel.switchBackgroundColorPickerVisible()
        }

        binding?.ivBackPressed?.setOnClickListener {
            onBackPressed()
        }
        binding?.btnExportImage?.setOnClickListener {
            exportImage()
        }
        binding?.ivChangeImage?.setOnClickListener {
            onNeedImportImage()
        }
        // The selector reports the chosen index and the number of selectors, and both are
        // forwarded to changeSelectedScale.
        binding?.btnSelectScale?.selectionListener = scaleSelectorViewListener
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so the editor always comes
        // back in MAIN mode.
        squareEditorViewModel.editMode = SquareEditMode.MAIN
    }

    private fun setBackgroundColorPickerVisible(isVisible: Boolean) {
        binding?.flColorPicker?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setBackgroundColorPickerColor(color: Int) {
        binding?.ivBackgroundColorPicker?.let {
            ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(color))
        }
    }

    /**
     * Example: an image whose originalUrl is set gives alpha 1 and enabled controls, while a null
     * image or a null originalUrl gives 0.5 and disables them. The scale selector only gets alpha
     * and isClickable, never isEnabled.
     */
    private fun updateImage(image: SquareImage?) {
        val isImageImported = image?.originalUrl != null

        val alpha = if (isImageImported) ENABLED_VIEW_ALPHA else DISABLED_VIEW_ALPHA
        binding?.btnExportImage?.alpha = alpha
        binding?.btnExportImage?.isEnabled = isImageImported
        binding?.ivChangeImage?.alpha = alpha
        binding?.ivChangeImage?.isEnabled = isImageImported
        binding?.ivChangeImage?.isClickable = isImageImported
        binding?.btnSelectScale?.alpha = alpha
        binding?.btnSelectScale?.isClickable = isImageImported
    }

    /**
     * Besides the change-image button, this override can be reached through whoever holds the
     * fragment as a SquareEditorFragmentListener, such as the view model's squareFragmentListener.
     */
    override fun onNeedImportImage() {
        val activity = activity ?: return
        val permissions = PermissionUtils.READ_WRITE_PERMISSIONS
        val rxPermissions = RxPermissions(this)
        // If the permissions are already granted, the gallery opens at once; otherwise an
        // explanation dialog comes first and the request is sent only after OK.
        if (PermissionUtils.isPermissionsGranted(activity, PermissionUtils.READ_WRITE_PERMISSIONS)) {
            ImagePicker.openGallery(importImageFromGalleryLauncher)
        } else {
            showMessageOKCancel(
                null,
                getString(R.string.permission_to_read_gallery_correctly),
                { dialog, _ ->
                    // Request user to grant permissions
                    rxPermissions
                        .requestEachCombined(*permissions)
                        .subscribe { permission: Permission ->
                            if (permission.granted) {
                                // requestEachCombined emits one combined result: granted only if
                                // every permission was granted. Otherwise a rationale toast is
                                // shown when one can still be asked for, and the settings prompt
                                // is shown when the user has denied permanently.
                                ImagePicker.openGallery(importImageFromGalleryLauncher)
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                CustomToast.show(
                                    activity,
                                    R.string.permission_to_read_gallery_correctly,
                                )
                            } else {
                                showNeedOpenPermissionsSettings()
                            }
                        }
                    // The dialog closes right after subscribing, and the permission result arrives
                    // later in the subscriber.
                    dialog.cancel()
                },
                { dialog, _ ->
                    dialog.cancel()
                },
            )
        }
    }

    private fun exportImage() {
        val progressMessage = getString(R.string.slicing_up_image)
        showFullscreenProgress(true, progressMessage)
        // The progress overlay is hidden when the view model calls back, and the preview opened
        // only when the export succeeded.
        squareEditorViewModel.exportImage { exported ->
            showFullscreenProgress(false)
            if (exported) openPreviewScreen()
        }
    }

    private fun openPreviewScreen() {
        // If there is no NavController, the method returns without opening the preview.
        val navController = navController ?: return
        navController.navigateSafe(R.id.action_squareEditorFragment_to_squareEditorExportFragment)
    }

    // ------------------------------------------------------------------------
    // Utils
    // ------------------------------------------------------------------------

    private fun showFullscreenProgress(show: Boolean, text: String = "") {
        // Hiding the overlay also replaces its label with the default text, so a stale message
        // never shows on the next use.
        binding?.fullscreenProgress?.flProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.fullscreenProgress?.tvProgressBar?.text = text
    }

    /**
     * Cancel leaves everything unchanged. OK resets the view model, then removes the back callback
     * before calling onBackPressed, so that press is not caught by this dialog again.
     */
    private fun showLoseProgressDialog() {
        showMessageOKCancel(
            null,
            getString(R.string.are_you_sure_you_want_to_quit_and_lose_all_the_progress),
            { dialog, _ ->
                squareEditorViewModel.reset()
                backPressedCallback?.remove()
                onBackPressed()
                dialog.cancel()
            },
            { dialog, _ ->
                dialog.cancel()
            },
        )
    }

    companion object {
        /**
         * Same values as the Activity result codes compared in the import launcher.
         */
        private const val RESULT_OK = -1
        private const val RESULT_CANCELED = 0
        /**
         * Alpha for controls that stay inactive until an image is imported, as applied in
         * updateImage.
         */
        private const val DISABLED_VIEW_ALPHA = 0.5f
        private const val ENABLED_VIEW_ALPHA = 1f
    }
}
