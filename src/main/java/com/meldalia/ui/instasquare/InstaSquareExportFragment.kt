/*
 * Runs the export screen of the square-grid editor, which offers three exports: saving the square
 * images to the gallery, saving a screenshot of the grid, and starting the Instagram upload flow.
 * Each button goes through requestExport, which asks for storage permissions when the option needs
 * them, and then performExport starts the matching routine. Shared state lives in two
 * activity-scoped view models: InstaSquareViewModel holds the squares, their selection and upload
 * flags, and the edit mode, while AdsViewModel drives banners and interstitials. onStart puts the
 * model in export mode, and the Instagram path switches it to upload mode just before navigating
 * away.
 */
package com.meldalia.ui.instasquare

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.DialogInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.tbruyelle.rxpermissions3.RxPermissions
import com.meldalia.R
import com.meldalia.model.Help
import com.meldalia.model.instasquare.InstaSquareEditMode
import com.meldalia.repository.IabRepository
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.utils.PermissionUtils
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.navigateSafe
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.InstaSquareViewModel

class InstaSquareExportFragment : BaseFragment() {

    /**
     * Both view models are scoped to the hosting activity, so the edit mode and square selection
     * set here carry over to the next fragment after navigation.
     */
    private val adsViewModel: AdsViewModel by activityViewModels()
    private val squareViewModel: InstaSquareViewModel by activityViewModels()

    /**
     * Result launchers must be registered while the fragment is constructed, so both are fields; a
     * grant runs the matching export and a denial only shows a toast.
     */
    private val permissionsGalleryLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (PermissionUtils.isPermissionsGranted(permissions)) {
                performExport(ExportOption.EXPORT_TO_GALLERY)
            } else {
                CustomToast.show(activity, R.string.permission_to_write_to_gallery)
            }
        }

    private val permissionsScreenshotLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (PermissionUtils.isPermissionsGranted(permissions)) {
                performExport(ExportOption.EXPORT_AS_SCREENSHOT)
            } else {
                CustomToast.show(activity, R.string.permission_to_write_to_gallery)
            }
        }

    companion object {
        private const val LOG_TAG = "InstaSquareExportFragment"

        private const val WRITE_PERMISSION = 455
        private const val READ_PERMISSION = 456
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_insta_square_export, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Runs on every emission while the view lives; true shows the container and loads a banner
        // bound to the view lifecycle, and false hides the container.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility =
                    View.VISIBLE
                adsViewModel.loadBannerInContainer(
                    activity,
                    requireView().findViewById(com.cytarel.R.id.flBannerContainer),
                    viewLifecycleOwner.lifecycle
                )
            } else {
                requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility =
                    View.GONE
            }
        }
        if (isNeedShowHelp(Help.EXPORT)) {
            showHelp(Help.EXPORT)
        }
    }

    /**
     * Runs each time the fragment becomes visible again, including on return from the upload
     * screen, so leftover selection and upload flags are cleared and the mode goes back from
     * UPLOAD to EXPORT.
     */
    override fun onStart() {
        super.onStart()
        squareViewModel.clearSquaresSelection()
        squareViewModel.clearSquaresUploaded()
        squareViewModel.editMode = InstaSquareEditMode.EXPORT
    }

    private fun setupViews() {
        requireView().findViewById<Button>(com.cytarel.R.id.btnExport).visibility = View.GONE
        requireView().findViewById<ImageView>(com.cytarel.R.id.ivSquaresBlink).visibility = View.GONE
        // VIP status is read only when the views are set up, so the upgrade button keeps its
        // visibility until the view is recreated.
        requireView().findViewById<Button>(com.cytarel.R.id.btnUpgrade).visibility =
            if (!IabRepository.isVip()) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(com.cytarel.R.id.btnUpgrade)
            .setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)

        requireView().findViewById<Button>(com.cytarel.R.id.btnUpgrade).setOnClickListener {
            navController.navigateSafe(R.id.action_exportFragment_to_purchasesVipFragment)
        }

        requireView().findViewById<ImageView>(com.cytarel.R.id.ivHelp).setOnClickListener {
            showHelp(Help.EXPORT)
        }

        requireView().findViewById<LinearLayout>(com.cytarel.R.id.llSave).setOnClickListener {
            requestExport(ExportOption.EXPORT_TO_GALLERY)
        }

        requireView().findViewById<LinearLayout>(com.cytarel.R.id.llSaveGrid).setOnClickListener {
            requestExport(ExportOption.EXPORT_AS_SCREENSHOT)
        }

        requireView().findViewById<LinearLayout>(com.cytarel.R.id.llUploadToInstagram).setOnClickListener {
            requestExport(ExportOption.EXPORT_TO_INSTAGRAM)
        }
    }

    private fun requestExport(exportOption: ExportOption) {
        // A detached fragment has no activity, so the request is dropped silently.
        val activity = activity ?: return
        if (exportOption.neededPermissions.isNotEmpty()) {
            val permissions = PermissionUtils.READ_WRITE_PERMISSIONS
            val rxPermissions = RxPermissions(this)
            if (PermissionUtils.isPermissionsGranted(activity, PermissionUtils.READ_WRITE_PERMISSIONS)) {
                performExport(exportOption)
            } else {
                // Explain why gallery access is needed before asking for it
                showMessageOKCancel(
                    null,
                    getString(R.string.permission_to_read_gallery_correctly),
                    DialogInterface.OnClickListener { dialog, _ ->
                        rxPermissions.requestEachCombined(*permissions)
                            .subscribe { permission ->
                                if (permission.granted) {
                                    performExport(exportOption)
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    CustomToast.show(activity, R.string.permission_to_write_to_gallery)
                                } else {
                                    showNeedOpenPermissionsSettings()
                                }
                            }
                        // The rationale dialog closes right after subscribing; the permission
                        // result arrives later through the subscription.
                        dialog.cancel()
                    },
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.cancel()
                    }
                )
            }
        } else {
            performExport(exportOption)
        }
    }

    internal fun performExport(exportOption: ExportOption) {
        when (exportOption) {
            ExportOption.EXPORT_TO_INSTAGRAM -> {
                // The upload navigation waits for the interstitial callback, while gallery and
                // screenshot exports start at once.
                adsViewModel.showInterstitials {
                    exportToInstagram()
                }
            }
            ExportOption.EXPORT_TO_GALLERY -> {
                exportToGallery()
            }
            ExportOption.EXPORT_AS_SCREENSHOT -> {
                exportAsScreenshot()
            }
            else -> {
            }
        }
    }

    private fun exportToInstagram() {
        // The mode becomes UPLOAD and old flags are cleared before the first square is selected,
        // so the upload screen starts from a clean state with that square picked.
        squareViewModel.editMode = InstaSquareEditMode.UPLOAD
        squareViewModel.clearSquaresSelection()
        squareViewModel.clearSquaresUploaded()
        squareViewModel.selectFirstSquareForUpload()
        navController.navigateSafe(R.id.action_exportFragment_to_uploadToInstagramFragment)
    }

    private fun exportToGallery() {
        // The progress overlay stays up until exportSquareImages calls back, which hides it and
        // shows the success dialog.
        showFullscreenProgress(true, getString(R.string.save_the_picture))
        squareViewModel.exportSquareImages {
            showFullscreenProgress(false)
            showExportedMessage(getString(R.string.image_has_been_exported_to_gallery))
        }
    }

    private fun exportAsScreenshot() {
        // The frame gets a white background for the capture so that transparent areas come out
        // white in the bitmap; the background is removed again once the blink has started.
        requireView().findViewById<FrameLayout>(com.cytarel.R.id.flSquaresExport)
            ?.setBackgroundColor(
                requireContext().getColor(R.color.white)
            )
        requireView().findViewById<FrameLayout>(com.cytarel.R.id.flSquaresExport)?.let {
            // The bitmap matches the frame's current size: for example, a 1080 by 1440 frame gives
            // an ARGB_8888 bitmap of 1080*1440*4 = 6,220,800 bytes.
            val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            it.layout(it.left, it.top, it.right, it.bottom)
            it.draw(canvas)
            // The same bitmap is saved through the view model and shown in the blink overlay, so
            // the flash shows what was saved.
            squareViewModel.exportScreenshot(bitmap)
            val ivBlink = requireView().findViewById<ImageView>(com.cytarel.R.id.ivSquaresBlink)
            ivBlink.setImageBitmap(bitmap)
            ivBlink.visibility = View.VISIBLE

            val animation = AnimationUtils.loadAnimation(activity, R.anim.camera_blink)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }
                override fun onAnimationStart(animation: Animation) {
                    // MediaPlayer.create returns null when the sound cannot be prepared, and then
                    // the shutter sound is skipped; otherwise the player releases itself when
                    // playback completes.
                    MediaPlayer.create(activity, R.raw.camera_shutter_click)?.apply {
                        setOnCompletionListener { it.release() }
                        start()
                    }
                }
                override fun onAnimationEnd(animation: Animation) {
                    ivBlink.visibility = View.GONE
                    showExportedMessage(getString(R.string.screenshot_of_your_grid_layout_has_been_saved_to_your_gallery))
                }
            })
            ivBlink.startAnimation(animation)
            requireView().findViewById<FrameLayout>(com.cytarel.R.id.flSquaresExport)?.background = null
        }
    }

    private fun showExportedMessage(message: String) {
        showMessageOKCancel(
            getString(R.string.awesome),
            message,
            DialogInterface.OnClickListener { _, _ ->
                adsViewModel.showInterstitials()
            }
        )
    }

    /**
     * Hiding without a message also overwrites the label with the default argument, so each show
     * must pass its own text.
     */
    private fun showFullscreenProgress(visible: Boolean, progressMsg: String = "") {
        requireView().findViewById<View>(com.cytarel.R.id.fullscreenProgress)?.visibility =
            if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(com.cytarel.R.id.tvProgressBar)?.let {
            it.text = progressMsg
        }
    }
}
