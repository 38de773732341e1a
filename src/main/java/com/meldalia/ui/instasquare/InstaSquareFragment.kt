/*
 * Runs the square-editing screen: it inflates the layout, wires the upgrade, help and export
 * controls, shows or hides a banner on the ads view model's signal, and asks before a back press
 * throws away the work. While a view exists it registers itself as the activity-scoped
 * InstaSquareViewModel's listener, so the view model can call back when a square needs a new or
 * replacement image. Those calls check storage permissions, open the gallery through one of two
 * result launchers, and hand the chosen URI back to the view model. A fullscreen progress overlay
 * stays up until the view model's callback returns. Export runs through the view model and ends by
 * switching it to EXPORT mode and moving to the export screen.
 */
package com.meldalia.ui.instasquare

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import com.tbruyelle.rxpermissions3.RxPermissions
import com.meldalia.R
import com.meldalia.model.Help
import com.meldalia.model.instasquare.InstaSquareEditMode
import com.meldalia.repository.IabRepository
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.utils.ClickGuard
import com.meldalia.utils.ImagePicker
import com.meldalia.utils.PermissionUtils
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.navigateSafe
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.InstaSquareViewModel

/**
 * The listener is installed in onViewCreated and cleared in onDestroyView, so the view model
 * reaches this fragment only while it has a view.
 */
class InstaSquareFragment : BaseFragment(), InstaSquareFragmentListener {

    /**
     * Both view models are scoped to the activity, so squares, edit mode and the listener slot
     * outlive this fragment's view and any recreation of it.
     */
    private val adsViewModel: AdsViewModel by activityViewModels()
    private val squareViewModel: InstaSquareViewModel by activityViewModels()

    /**
     * Kept so the quit-confirmation handler can remove it before calling onBackPressed(); this
     * callback then no longer catches that back press if it goes through the dispatcher.
     */
    var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_insta_square, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity-scoped view model would otherwise keep a reference to a fragment whose
        // view, and the requireView() calls in its handlers, are gone.
        squareViewModel.squareFragmentListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        squareViewModel.squareFragmentListener = this
        // The check `need == true` treats both null and false as hide, so the container starts
        // GONE until a true value arrives.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner) { need ->
            if (need == true) {
                requireView().findViewById<FrameLayout>(R.id.flBannerContainer)?.visibility = View.VISIBLE
                // The view lifecycle is handed over for the banner load, so the banner goes with
                // this view.
                adsViewModel.loadBannerInContainer(
                        activity,
                        requireView().findViewById(R.id.flBannerContainer),
                        viewLifecycleOwner.lifecycle
                )
            } else {
                requireView().findViewById<FrameLayout>(R.id.flBannerContainer)?.visibility =
                        View.GONE
            }

        }
        setupViews()

        squareViewModel.editModeUpdated.observe(viewLifecycleOwner, {
            //do nothing
        })

        // Each new view starts in MAIN, so coming back from the export screen, which set EXPORT,
        // returns the view model to the main mode.
        squareViewModel.editMode = InstaSquareEditMode.MAIN

        if (isNeedShowHelp(Help.MORE_SQUARES)) {
            showHelp(Help.MORE_SQUARES)
        }
        // Tying the callback to viewLifecycleOwner drops it when the view is destroyed, so a
        // recreated view registers exactly one new callback.
        backPressedCallback = activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            showLoseProgressDialog()
        }
    }

    private fun setupViews() {
        // VIP status is read only here, so a purchase made elsewhere hides the button only when
        // the view is next created.
        requireView().findViewById<Button>(R.id.btnUpgrade)?.isVisible = !IabRepository.isVip()
        requireView().findViewById<Button>(R.id.btnUpgrade)
                .setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        requireView().findViewById<Button>(R.id.btnUpgrade).setOnClickListener {
            navigateSafe(
                    navController,
                    R.id.action_squareFragment_to_purchasesVipFragment
            )
        }
        ClickGuard.guard(requireView().findViewById<Button>(R.id.btnUpgrade))
        requireView().findViewById<Button>(R.id.btnExport)
                .setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        requireView().findViewById<ImageView>(R.id.ivHelp).setOnClickListener {
            showHelp(Help.MORE_SQUARES)
        }
        requireView().findViewById<Button>(R.id.btnExport).setOnClickListener {
            exportImages()
        }
    }

    /**
     * With no image in any square, only a toast is shown and the view model is left untouched.
     */
    private fun exportImages() {
        if (squareViewModel.hasAnyImage()) {
            // Unavailable squares are hidden before export starts.
            if (squareViewModel.isShownUnavailableSquares()) {
                squareViewModel.hideUnavailableSquares()
            }
            // The overlay is removed only in the export callback, and only if this view still
            // exists then.
            showFullscreenProgress(true, getString(R.string.preparing_for_uploading))

            squareViewModel.exportImages {
                // After a rotation or leaving, this view is gone and the new one starts over.
                view ?: return@exportImages
                // Selection is cleared and the mode set before navigating, so the export screen
                // sees the final state of the shared view model.
                squareViewModel.clearSquaresSelection()
                squareViewModel.editMode = InstaSquareEditMode.EXPORT
                showFullscreenProgress(false)
                navController.navigate(R.id.action_square_fragment_to_export_fragment)
            }
        } else {
            CustomToast.show(context, R.string.please_fill_at_least_1_image)
        }
    }

    private fun showLoseProgressDialog() {
        // OK wipes the shared view model with reset(), drops the back callback, then goes back;
        // Cancel only closes the dialog and keeps the work.
        showMessageOKCancel(null,
                getString(R.string.are_you_sure_you_want_to_quit_and_lose_all_the_progress),
                DialogInterface.OnClickListener { dialog, _ ->
                    squareViewModel.reset()
                    backPressedCallback?.remove()
                    onBackPressed()
                    dialog.cancel()
                }, DialogInterface.OnClickListener { dialog, _ ->
            dialog.cancel()
        })
    }

    private fun showFullscreenProgress(show: Boolean, message: String = "") {
        // The label text is replaced on every call, including when the overlay is hidden.
        requireView().findViewById<View>(R.id.fullscreenProgress)?.visibility =
                if (show) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tvProgressBar)?.text = message
    }

    /**
     * Registered at construction because the Activity Result API needs launchers registered before
     * the fragment is started. RESULT_OK with a URI starts an import, and RESULT_CANCELED shows a
     * toast. Any other code, or RESULT_OK with no data URI, falls through both branches and does
     * nothing.
     */
    private val importImageFromGalleryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val imageUri = result.data?.data
                if (result.resultCode == Activity.RESULT_OK && imageUri != null) {
                    showFullscreenProgress(true, getString(R.string.loading_image))
                    // The callback may arrive after the view is gone; showFullscreenProgress uses
                    // requireView(), so the callback then returns at once.
                    squareViewModel.importImage(imageUri) { success ->
                        view ?: return@importImage
                        showFullscreenProgress(false)
                        // A failed import shows the same toast as a cancelled pick.
                        if (!success) {
                            CustomToast.show(
                                    requireContext(),
                                    getString(R.string.select_image_canceled)
                            )
                        } else {
                            Log.d(
                                    "SquareFragment",
                                    "Image imported! input image url $imageUri"
                            )
                        }
                    }
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    CustomToast.show(requireContext(), getString(R.string.select_image_canceled))
                }
            }

    /**
     * Same flow as the import launcher, but the URI goes to changeImage and the view-gone check
     * sits on that callback.
     */
    private val changeImageFromGalleryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val imageUri = result.data?.data
                if (result.resultCode == Activity.RESULT_OK && imageUri != null) {
                    showFullscreenProgress(true, getString(R.string.loading_image))
                    squareViewModel.changeImage(imageUri) { success ->
                        view ?: return@changeImage
                        showFullscreenProgress(false)
                        if (!success) {
                            CustomToast.show(
                                    requireContext(),
                                    getString(R.string.select_image_canceled)
                            )
                        } else {
                            Log.d(
                                    "SquareFragment",
                                    "Image imported! input image url $imageUri"
                            )
                        }
                    }
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    CustomToast.show(requireContext(), getString(R.string.select_image_canceled))
                }
            }

    companion object {
        private const val LOG_TAG: String = "InstaSquareFragment"
    }

    override fun onNeedImportImage() {
        // With no activity attached, the request is dropped silently.
        activity?.let { activity ->
            val readWritePermissions = PermissionUtils.READ_WRITE_PERMISSIONS
            // The RxPermissions instance is built here and captured by the dialog's OK handler, so
            // the request is made only if the user agrees.
            val permissions = RxPermissions(this)
            // If permission is already granted, the gallery opens at once; otherwise an
            // explanation dialog comes first.
            if (PermissionUtils.isPermissionsGranted(activity, PermissionUtils.READ_WRITE_PERMISSIONS)) {
                ImagePicker.openGallery(importImageFromGalleryLauncher)
            } else {
                showMessageOKCancel(null,
                        getString(R.string.permission_to_read_gallery_correctly),
                        DialogInterface.OnClickListener { dialog, _ ->
                            permissions.requestEachCombined(*readWritePermissions)
                                    .subscribe {
                                        when {
                                            it.granted -> {
                                                ImagePicker.openGallery(
                                                        importImageFromGalleryLauncher
                                                )
                                            }
                                            // After a plain denial, only the explanation toast is
                                            // shown and the gallery stays closed.
                                            it.shouldShowRequestPermissionRationale -> {
                                                CustomToast.show(
                                                        activity,
                                                        R.string.permission_to_read_gallery_correctly
                                                )
                                            }
                                            else -> {
                                                // In the remaining case the permission cannot be
                                                // requested again from here, so the user is pointed
                                                // to the settings.
                                                showNeedOpenPermissionsSettings()
                                            }
                                        }
                                    }
                            // The dialog closes right after subscribing; the permission result
                            // arrives later through the subscription.
                            dialog.cancel()
                        }, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                })
            }
        }
    }


    /**
     * Matches onNeedImportImage step for step, except that a granted permission opens
     * changeImageFromGalleryLauncher, so the result reaches changeImage.
     */
    override fun onNeedChangeImage() {
        activity?.let { activity ->
            val readWritePermissions = PermissionUtils.READ_WRITE_PERMISSIONS
            val permissions = RxPermissions(this)
            if (PermissionUtils.isPermissionsGranted(activity, PermissionUtils.READ_WRITE_PERMISSIONS)) {
                ImagePicker.openGallery(changeImageFromGalleryLauncher)
            } else {
                showMessageOKCancel(null,
                        getString(R.string.permission_to_read_gallery_correctly),
                        DialogInterface.OnClickListener { dialog, _ ->
                            permissions.requestEachCombined(*readWritePermissions)
                                    .subscribe {
                                        when {
                                            it.granted -> {
                                                ImagePicker.openGallery(
                                                        changeImageFromGalleryLauncher
                                                )
                                            }
                                            it.shouldShowRequestPermissionRationale -> {
                                                CustomToast.show(
                                                        activity,
                                                        R.string.permission_to_read_gallery_correctly
                                                )
                                            }
                                            else -> {
                                                showNeedOpenPermissionsSettings()
                                            }
                                        }
                                    }
                            dialog.cancel()
                        }, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                })
            }
        }
    }
}
