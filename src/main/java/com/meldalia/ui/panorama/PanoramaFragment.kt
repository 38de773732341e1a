/*
 * Drives a screen where the user picks one image, chooses how many squares to split it into, and
 * exports the slices. User actions go to the shared PanoramaViewModel through setSquaresCount,
 * importImage and exportImage. The fragment then redraws from the model's image, squaresCount and
 * availableSquaresCount LiveData, so the toggles and VIP labels follow model state rather than the
 * raw clicks. Gallery access passes a read/write permission check before
 * selectImageGalleryLauncher opens the picker, and the picked URI flows into importImage. Slow
 * work shows a fullscreen progress overlay that is hidden from the view model's completion
 * callback.
 */
package com.meldalia.ui.panorama

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup
import com.nex3z.togglebuttongroup.button.CircularToggle
import com.tbruyelle.rxpermissions3.RxPermissions
import com.meldalia.R
import com.meldalia.model.ImageMediaSource
import com.meldalia.model.panorama.PanoramaEditMode
import com.meldalia.model.panorama.PanoramaImage
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.utils.ImagePicker
import com.meldalia.utils.PermissionUtils
import com.meldalia.utils.navigateSafe
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PanoramaViewModel
import java.io.File

/**
 * Implements PanoramaFragmentListener and registers itself with the view model in onViewCreated,
 * so the view model can call onNeedImportImage back into this screen.
 */
class PanoramaFragment : BaseFragment(), PanoramaFragmentListener {

    /**
     * Scoped to the activity, so any fragment of the same activity that asks for it gets this
     * instance, and the imported image outlives this fragment's view.
     */
    private val panoramaViewModel by activityViewModels<PanoramaViewModel>()

    private val adsViewModel by activityViewModels<AdsViewModel>()

    /**
     * Kept so showLoseProgressDialog can remove it before forwarding the back press; without
     * removal, that forwarded press would reach this callback again.
     */
    var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Slot i holds the toggle for square count i + 1. It is filled in setupViews, and a slot stays
     * null when its view is not found in the layout.
     */
    private var squaresCountCheck: Array<CircularToggle?> = arrayOf()

    /**
     * registerForActivityResult must run before the fragment is started, and a property
     * initializer meets that. The picker result is handed to setImageFromGallery.
     */
    val selectImageGalleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        setImageFromGallery(result)
    }

    /**
     * Finds the touched toggle's index by reference comparison, so a view outside
     * squaresCountCheck leaves the index at -1. Only ACTION_UP is consumed by returning true, so
     * the toggle's own click handling does not run on release. Selection then comes back through
     * the squaresCount observer. Other actions return false and reach the view as usual.
     */
    var checkerTouchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        var squareIndex = -1
        for (i in squaresCountCheck.indices) {
            if (squaresCountCheck[i] == v) {
                squareIndex = i
                break
            }
        }
        val action = event?.actionMasked
        // Nullability check is needed to be able to call actionMasked
        if (action == MotionEvent.ACTION_UP) {
            // Indexes at or past the available count are locked. For example, with 3 available,
            // touching index 3 (the fourth toggle) opens the VIP screen, while touching index 1
            // calls setSquaresCount(2).
            if (squareIndex >= panoramaViewModel.getAvailableSquaresCount()) {
                onClickVip()
            } else {
                panoramaViewModel.setSquaresCount(squareIndex + 1)
            }
            true
        } else false
    }

    //region LIFECYCLE ===============================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_panorama, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model keeps this reference and uses it to ask the fragment to start an image
        // import.
        panoramaViewModel.panoramaFragmentListener = this

        setupViews()

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. The banner
        // loader receives the view lifecycle for the same reason.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner, { show ->
            if (show == true) {
                requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility = VISIBLE
                adsViewModel.loadBannerInContainer(
                    activity = activity,
                    bannerContainer = requireView().findViewById(com.cytarel.R.id.flBannerContainer),
                    lifecycle = viewLifecycleOwner.lifecycle
                )
            } else {
                requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility = GONE
            }
        })

        panoramaViewModel.let {
            it.image.observe(viewLifecycleOwner, { image -> updateImage(image) })
            // Null counts are skipped, so clearing a value in the model leaves the toggles and VIP
            // labels as they were.
            it.squaresCount.observe(viewLifecycleOwner, { count -> count?.let { value -> updateSquaresCount(value) } })
            it.availableSquaresCount.observe(viewLifecycleOwner, { count -> count?.let { value -> updateAvailableSquaresCount(value) } })
        }

        // Bound to the view lifecycle and created disabled (false), so back presses pass through
        // normally until something enables it. Once enabled, a back press asks before discarding
        // progress.
        backPressedCallback = activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, false) {
            showLoseProgressDialog()
        }
        // Each new view starts in MAIN edit mode, whatever mode the shared view model held before.
        panoramaViewModel.editMode = PanoramaEditMode.MAIN
    }

    //endregion

    //region INIT ====================================================================================

    companion object {

        const val LOG_TAG = "PanoramaFragment"

        /**
         * Position i is the toggle for count i + 1. Both setupViews and updateSquaresCount rely on
         * this order.
         */
        val squaresCountCheckIds = listOf(
            R.id.choice_1, R.id.choice_2, R.id.choice_3, R.id.choice_4, R.id.choice_5,
            R.id.choice_6, R.id.choice_7, R.id.choice_8, R.id.choice_9, R.id.choice_10,
        )

        /**
         * Position i is the VIP label over count i + 1. updateAvailableSquaresCount shows it when
         * i is at or past the available count.
         */
        val squaresCountCheckVip = listOf(
            R.id.tvVip1, R.id.tvVip2, R.id.tvVip3, R.id.tvVip4, R.id.tvVip5,
            R.id.tvVip6, R.id.tvVip7, R.id.tvVip8, R.id.tvVip9, R.id.tvVip10,
        )
    }

    private fun setupViews() {
        // Goes through the activity's dispatcher, so an enabled backPressedCallback gets the press
        // first.
        requireView().findViewById<ImageView>(com.cytarel.R.id.ivSelectImageBackPressed).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<TextView>(com.cytarel.R.id.tvSelectImageImageResolution).setOnClickListener {
            openResolutionScreen()
        }

        requireView().findViewById<LinearLayout>(com.cytarel.R.id.llSelectImageChange).setOnClickListener {
            selectImageFrom(ImageMediaSource.GALLERY)
        }

        requireView().findViewById<Button>(com.cytarel.R.id.btnSelectImageExportImage).setOnClickListener {
            exportImages()
        }

        // The count is read from the toggle's label text, so every label must parse as an integer,
        // or toInt throws.
        requireView().findViewById<SingleSelectToggleGroup>(com.cytarel.R.id.tgSquaresCount)
            .setOnCheckedChangeListener { group, checkedId ->
                val toggle = group.findViewById<CircularToggle>(checkedId)
                val squaresCount = toggle.text.toString().toInt()
                panoramaViewModel.setSquaresCount(squaresCount)
            }

        // The array length comes from getAllSquaresCount, and slot i takes the id at
        // squaresCountCheckIds[i].
        squaresCountCheck = arrayOfNulls(panoramaViewModel.getAllSquaresCount())
        for (i in squaresCountCheck.indices) {
            val check = view?.findViewById<CircularToggle>(squaresCountCheckIds[i])
            check?.setOnTouchListener(checkerTouchListener)
            squaresCountCheck[i] = check
        }
    }

    fun showMessage(message: String) {
        Toast.makeText(context, message, LENGTH_LONG).show()
    }

    //endregion

    //region PERMISSIONS =============================================================================

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.d(LOG_TAG, "onRequestPermissionsResult() requestCode  -> $requestCode")
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted. Continue the action or workflow
            when (requestCode) {
                // Each branch retries the source whose requestCode matches. An unmatched code does
                // nothing. selectImageFrom opens the same gallery picker for every source.
                ImageMediaSource.GALLERY.requestCode -> {
                    selectImageFrom(ImageMediaSource.GALLERY)
                }
                ImageMediaSource.INSTAGRAM.requestCode -> {
                    selectImageFrom(ImageMediaSource.INSTAGRAM)
                }
                ImageMediaSource.FACEBOOK.requestCode -> {
                    selectImageFrom(ImageMediaSource.FACEBOOK)
                }
            }
        } else {
            // Explain to the user that the feature is unavailable because the
            // required permission was denied.
            CustomToast.show(activity, R.string.permission_to_read_gallery_correctly)
        }
    }

    //endregion

    //region IMPORT/EXPORT ===========================================================================

    private fun setImageFromGallery(result: ActivityResult?) {
        // The inner data is the picked image's URI. A cancelled or empty result leaves the current
        // image untouched.
        result?.data?.data?.let {
            importImage(it)
        }
    }

    private fun setImageFromFacebookOrInstagram(result: ActivityResult?) {
        // Only the first path in the list is imported, as a file URI. An empty list shows a toast,
        // and a missing extra does nothing.
        result?.data?.getStringArrayListExtra("images_path_list")?.let { imagesUris ->
            if (imagesUris.isNotEmpty()) {
                Uri.fromFile(File(imagesUris[0])).let {
                    importImage(it)
                }
            } else {
                CustomToast.show(activity, R.string.can_not_find_image)
            }
        }
    }

    private fun importImage(imageUrl: Uri) {
        // The overlay is hidden in the import callback, which carries no success flag, so it
        // clears whether or not the import worked.
        showFullscreenProgress(true, getString(R.string.loading_image))
        panoramaViewModel.importImage(imageUrl) {
            showFullscreenProgress(false)
        }
    }

    private fun updateImage(panoramaImage: PanoramaImage?) {
        // Runs only while a context is attached, since the drawables below need it.
        context?.let { context ->
            val isImageSelected = (panoramaImage?.thumbnailUri != null)

            requireView().findViewById<TextView>(com.cytarel.R.id.tvSelectImageForBestResults)
                .visibility = if (isImageSelected) GONE else VISIBLE
            requireView().findViewById<TextView>(com.cytarel.R.id.tvSelectImageImageResolution)
                .visibility = if (isImageSelected) GONE else VISIBLE

            requireView().findViewById<TextView>(com.cytarel.R.id.tvSelectImageAdjustImage)
                .visibility = if (isImageSelected) VISIBLE else GONE
            requireView().findViewById<TextView>(com.cytarel.R.id.tvSelectImageUseYourFingers)
                .visibility = if (isImageSelected) VISIBLE else GONE

            // Export stays disabled, with the disabled background, until an image is selected.
            requireView().findViewById<Button>(com.cytarel.R.id.btnSelectImageExportImage)?.let { btnExport ->
                btnExport.isEnabled = isImageSelected
                btnExport.background = if (isImageSelected) {
                    ContextCompat.getDrawable(context, R.drawable.background_button_export_image_enable)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.background_button_export_image_disable)
                }
            }

            requireView().findViewById<LinearLayout>(com.cytarel.R.id.llSelectImageChange)
                .visibility = if (isImageSelected) VISIBLE else GONE

            requireView().findViewById<HorizontalScrollView>(com.cytarel.R.id.hsvSelectImage)
                .visibility = if (isImageSelected) VISIBLE else GONE
        }
    }

    private fun updateSquaresCount(squaresCount: Int) {
        // Maps the count to its toggle id. For example, count 3 gives index 2 and choice_3. Counts
        // outside 1 to 10 make getOrNull return null, and nothing is checked.
        squaresCountCheckIds.getOrNull(squaresCount - 1)?.let { resId ->
            requireView().findViewById<SingleSelectToggleGroup>(com.cytarel.R.id.tgSquaresCount)?.check(resId)
        }
    }

    private fun updateAvailableSquaresCount(availableSquaresCount: Int) {
        // Example: with 3 available, labels at indexes 0 to 2 are hidden and indexes 3 to 9 are
        // shown. This matches the threshold the touch listener uses to open the VIP screen.
        squaresCountCheckVip.forEachIndexed { index, resId ->
            view?.findViewById<TextView>(resId)?.isVisible = (index >= availableSquaresCount)
        }
    }

    //endregion

    //region NAVIGATION ==============================================================================

    private fun exportImages() {
        showFullscreenProgress(true, getString(R.string.slicing_up_image))
        // Navigation to preview happens only after slicing succeeds, in the same callback that
        // hides the progress overlay.
        panoramaViewModel.exportImage { isSuccess ->
            showFullscreenProgress(false)
            // Navigation to preview happens only after a successful export, in the same callback
            // that hides the overlay.
            if (isSuccess) openPreviewScreen()
        }
    }

    private fun selectImageFrom(source: ImageMediaSource) {
        // Returns early when the fragment is detached, since the permission check needs an
        // activity.
        val activity = activity ?: return
        val permissionRequest = PermissionUtils.READ_WRITE_PERMISSIONS
        val rxPermissions = RxPermissions(this)
        // If the permissions are already granted, the gallery opens at once with no dialog.
        if (PermissionUtils.isPermissionsGranted(activity, PermissionUtils.READ_WRITE_PERMISSIONS)) {
            ImagePicker.openGallery(selectImageGalleryLauncher)
        } else {
            // Otherwise an explanation dialog runs first. Its OK button starts the combined
            // permission request, and Cancel just closes it.
            showMessageOKCancel(null,
                getString(R.string.permission_to_read_gallery_correctly),
                DialogInterface.OnClickListener { dialog, _ ->
                    rxPermissions.requestEachCombined(*permissionRequest)
                        .subscribe { permission ->
                            when {
                                // Combined means one result for the whole set: granted only if all
                                // are granted.
                                permission.granted -> {
                                    ImagePicker.openGallery(selectImageGalleryLauncher)
                                }
                                // Denied, but the system would still show the prompt again next
                                // time, so a toast is enough.
                                permission.shouldShowRequestPermissionRationale -> {
                                    // Denied permission without ask never again
                                    CustomToast.show(activity, R.string.permission_to_read_gallery_correctly)
                                }
                                else -> {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    showNeedOpenPermissionsSettings()
                                }
                            }
                        }
                    // Closes the dialog right after subscribing, without waiting for the
                    // permission result.
                    dialog.cancel()
                },
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                })
        }
    }

    private fun openPreviewScreen() {
        // Uses the BaseFragment navController, as openResolutionScreen does.
        navController.navigateSafe(R.id.actionPanoramaSelectImageFragmentToPanoramaPreviewFragment)
    }

    private fun openResolutionScreen() {
        navController.navigateSafe(R.id.actionPanoramaSelectImageFragmentToPanoramaResolutionFragment)
    }

    //endregion

    //region DIALOGS =================================================================================

    private fun showLoseProgressDialog() {
        // Shown by the back-press callback before the user's progress in the shared view model is
        // lost.
        showMessageOKCancel(
            null,
            getString(R.string.are_you_sure_you_want_to_quit_and_lose_all_the_progress),
            DialogInterface.OnClickListener { dialog, _ ->
                panoramaViewModel.reset()
                // The order matters: reset the model, then remove this callback so the
                // onBackPressed call below is not caught again and does not reopen the dialog.
                backPressedCallback?.remove()
                onBackPressed()
                dialog.cancel()
            },
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
    }

    //endregion

    //region PROGRESS ================================================================================

    private fun showFullscreenProgress(isVisible: Boolean, text: String = "") {
        // Callers hiding the overlay pass no text, so the default empty string also clears the
        // label.
        requireView().findViewById<View>(com.cytarel.R.id.fullscreenProgress)?.visibility = if (isVisible) VISIBLE else GONE
        requireView().findViewById<TextView>(com.cytarel.R.id.tvProgressBar)?.text = text
    }

    //endregion

    //region OVERRIDE ================================================================================

    override fun onNeedImportImage() {
        // Called by the view model. It takes the same permission-checked path as the change-image
        // button.
        selectImageFrom(ImageMediaSource.GALLERY)
    }

    //endregion

    private fun onClickVip() {
        // Reached from the touch listener when a locked square count is tapped.
        findNavController().navigateSafe(R.id.action_panoramaSelectImageFragment_to_purchasesVipFragment)
    }

}
