/*
 * Shows the square editor's export screen, where the user can post the exported image to
 * Instagram, save it to the gallery or go back. When the view is created, the fragment switches
 * the activity-shared SquareEditorViewModel into PREVIEW_EXPORT mode and shows or hides an ad
 * banner as AdsViewModel reports. The Instagram path checks read-storage permission, explains and
 * requests it through RxPermissions if needed, and then starts the Instagram intent through the
 * activity-result launcher. The gallery path shows a fullscreen progress overlay until the view
 * model reports completion, then a success dialog whose OK button triggers an interstitial ad.
 */
package com.meldalia.ui.squareeditor

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.cytarel.databinding.FragmentSquareEditorExportBinding
import com.tbruyelle.rxpermissions3.RxPermissions
import com.meldalia.R
import com.meldalia.model.square.SquareEditMode
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.utils.InstagramUploadUtils
import com.meldalia.utils.PermissionUtils
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.SquareEditorViewModel

class SquareEditorExportFragment : BaseFragment() {


    companion object {
        const val LOG_TAG = "SEExportFragment"
    }

    /**
     * Set only between onCreateView and onDestroyView, so every access uses safe calls and does
     * nothing once the view is gone.
     */
    var binding: FragmentSquareEditorExportBinding? = null
    /**
     * Scoped to the activity, so the edit mode and exported image set here are shared with other
     * fragments of the same activity.
     */
    val squareEditorViewModel: SquareEditorViewModel by activityViewModels()
    val adsViewModel: AdsViewModel by activityViewModels()

    /**
     * Registered while the fragment is constructed, because launchers must be registered before
     * the fragment starts; the callback logs the returned code and data.
     */
    private val publishLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d(LOG_TAG, "image published! result ${result.resultCode} ${result.data}")
        when (result.resultCode) {
            Activity.RESULT_OK -> {

            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSquareEditorExportBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view tree it holds once the view is destroyed.
        binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        squareEditorViewModel.editMode = SquareEditMode.PREVIEW_EXPORT

        // Observing with viewLifecycleOwner ends the observation when the view is destroyed; a
        // null value is treated like false and hides the banner.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner) {
            if (it == true) {
                binding?.flBannerContainer?.visibility = View.VISIBLE
                adsViewModel.loadBannerInContainer(activity, binding?.flBannerContainer, lifecycle)
            } else {
                binding?.flBannerContainer?.visibility = View.GONE
            }
        }

    }

    private fun setupViews() {
        binding?.btnInstagram?.setOnClickListener { uploadToInstagram() }
        binding?.ivSaveResult?.setOnClickListener { exportToGallery() }
        binding?.ivBackPressed?.setOnClickListener { onBackPressed() }
    }

    private fun uploadToInstagram() {
        // Returns quietly if the fragment is no longer attached.
        val activity = activity ?: return

        val rxPermissions: RxPermissions = RxPermissions(this)
        val permissionsArray = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        // If the permission is already granted, the image is published at once; otherwise an
        // explanation dialog comes first, and the system request runs only after OK.
        if (PermissionUtils.isPermissionsGranted(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            publish()
        } else {

            // request permission to read from the gallery
            showMessageOKCancel(
                title = null,
                message = getString(R.string.permission_to_read_gallery_correctly),
                okListener = { dialog, _ ->
                    rxPermissions.requestEachCombined(*permissionsArray)
                        .subscribe { permission ->
                            when {
                                // requestEachCombined emits one merged result for the requested
                                // permissions.
                                permission.granted -> {
                                    publish()
                                }
                                // Denied without "don't ask again", so the explanation is repeated
                                // as a toast.
                                permission.shouldShowRequestPermissionRationale -> {
                                    CustomToast.show(activity, R.string.permission_to_read_gallery_correctly)
                                }
                                else -> {
                                    // Permanently denied, so only the system settings can grant it
                                    // now.
                                    showNeedOpenPermissionsSettings()
                                }
                            }
                        }
                    dialog.cancel()
                },
                noListener = { dialog, _ ->
                    dialog.cancel()
                })
        }
    }

    private fun publish() {
        val activity = activity ?: return
        // Without Instagram installed, an alert is shown instead of building the share intent.
        if (InstagramUploadUtils.isInstagramAppExists()) {
            val uri = squareEditorViewModel.getExportedImage()
            publishLauncher.launch(InstagramUploadUtils.uploadToInstagram(uri))
        } else {
            InstagramUploadUtils.showAppDoesNotExistAlertDialog(activity)
        }
    }

    private fun exportToGallery() {
        val progressMessage = getString(R.string.save_the_picture)
        // The overlay stays up until onCompleted runs, because that callback is the only place it
        // is hidden.
        showFullscreenProgress(true, progressMessage)
        squareEditorViewModel.saveExportedImages(onCompleted =  {
            // onSuccess
            showFullscreenProgress(false)
            val successMessage = getString(R.string.image_has_been_exported_to_gallery)
            showExportedMessage(successMessage)
        })
    }

    private fun showExportedMessage(message: String) {
        showMessageOKCancel(
            title = getString(R.string.awesome),
            message = message,
            okListener =  { _, _ ->
                adsViewModel.showInterstitials()
            }
        )
    }

    /**
     * The default empty message clears the label when the overlay is hidden.
     */
    private fun showFullscreenProgress(visible: Boolean, message: String = "") {
        binding?.fullscreenProgress?.flProgressBar?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.fullscreenProgress?.tvProgressBar?.text = message
    }

}
