/*
 * Runs the Instagram upload step of the square editor. It sets up the header, the banner and the
 * help, then waits for the upload button. A tap checks the read-storage permission, asking for it
 * through a dialog and RxPermissions if needed, and then publishes. Publishing takes the next
 * square from the activity-scoped InstaSquareViewModel and launches the Instagram intent through a
 * result launcher. When that returns, the view model marks the square uploaded and moves to the
 * next one. A back-press callback makes leaving the screen take two presses within an interval.
 */
package com.meldalia.ui.instasquare

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.tbruyelle.rxpermissions3.RxPermissions
import com.meldalia.R
import com.meldalia.model.Help
import com.meldalia.model.instasquare.InstaSquareEditMode
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.utils.Constants
import com.meldalia.utils.InstagramUploadUtils
import com.meldalia.utils.PermissionUtils
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.InstaSquareViewModel

class InstaSquareUploadFragment : BaseFragment() {

  /**
   * Scoped to the activity, so this same instance and its state are shared with the activity's
   * other fragments.
   */
  private val squareViewModel: InstaSquareViewModel by activityViewModels()
  private val adsViewModel: AdsViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_insta_square_upload, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupViews()

    // The observer is tied to viewLifecycleOwner, so it stops with the view. True shows the
    // container and loads a banner into it; false or null hides it.
    adsViewModel.needShowBanners.observe(viewLifecycleOwner, {
      if (it == true) {
        requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility = View.VISIBLE
        adsViewModel.loadBannerInContainer(
          activity,
          requireView().findViewById(com.cytarel.R.id.flBannerContainer),
          lifecycle
        )
      } else {
        requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility = View.GONE
      }
    })

    // Help opens by itself only when isNeedShowHelp allows it. The header icon wired in setupViews
    // opens it at any time.
    if (isNeedShowHelp(Help.UPLOAD)) {
      showHelp(Help.UPLOAD)
    }

    squareViewModel.editMode = InstaSquareEditMode.UPLOAD

    // Tied to viewLifecycleOwner, so the callback goes away with the view. The reference is kept
    // so showPressBackAgain can remove it before passing the back press on.
    backPressedCallback =
      activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
        showPressBackAgain()
      }
  }

  /**
   * Uses requireView, so it must run after onCreateView has inflated the layout, which is why it
   * is called from onViewCreated.
   */
  private fun setupViews() {
    requireView().findViewById<TextView>(com.cytarel.R.id.tvHeaderTitleHelp)
      .setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)

    requireView().findViewById<TextView>(com.cytarel.R.id.tvHeaderTitleHelp)
      .setText(R.string.upload_to_instagram)

    requireView().findViewById<TextView>(com.cytarel.R.id.tvHeaderTitleHelp)
      .setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)

    requireView().findViewById<Button>(com.cytarel.R.id.btnUpload)
      .setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)

    requireView().findViewById<Button>(com.cytarel.R.id.btnUpload).setOnClickListener {
      uploadToInstagram()
    }

    requireView().findViewById<ImageView>(com.cytarel.R.id.ivHeaderWithHelp).setOnClickListener {
      showHelp(Help.UPLOAD)
    }
  }

  /**
   * Returns silently when detached. With the permission already held it publishes at once.
   * Otherwise OK in the dialog starts an asynchronous request: granted publishes, denied with
   * rationale shows a toast, and any other denial points to settings. The dialog closes right
   * away, without waiting for the result.
   */
  private fun uploadToInstagram() {
    val activity = activity ?: return
    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    val rxPermission = RxPermissions(this)
    if (!PermissionUtils.isPermissionsGranted(activity, permissions)) {
      showMessageOKCancel(null, getString(R.string.permission_to_read_gallery_correctly),
        okListener = DialogInterface.OnClickListener { dialogInterface, _ ->
          rxPermission.requestEachCombined(*permissions).subscribe { permission ->
            when {
              permission.granted -> {
                publish()
              }
              permission.shouldShowRequestPermissionRationale -> {
                CustomToast.show(activity, R.string.permission_to_read_gallery_correctly)
              }
              else -> {
                showNeedOpenPermissionsSettings()
              }
            }
          }
          dialogInterface.cancel()
        },
        noListener = DialogInterface.OnClickListener { dialogInterface, _ ->
          dialogInterface.cancel()
        })
    } else {
      publish()
    }
  }

  /**
   * Also reached from the permission callback. A missing Instagram app gives an alert, and a null
   * square from getSquareForUpload gives the all-uploaded toast instead of launching.
   */
  internal fun publish() {
    val activity = activity ?: return
    if (InstagramUploadUtils.isInstagramAppExists()) {
      val squareForUpload = squareViewModel.getSquareForUpload()
      if (squareForUpload != null) {
        publishLauncher.launch(
          InstagramUploadUtils.uploadToInstagram(squareForUpload.resultImageTemp)
        )
      } else {
        CustomToast.show(context, getString(R.string.all_photos_uploaded))
      }
    } else {
      InstagramUploadUtils.showAppDoesNotExistAlertDialog(activity)
    }
  }

  /**
   * Registered as a property initializer, at construction time, because result launchers must be
   * registered before the fragment starts. Result codes other than OK and CANCELED leave the
   * current square as it is.
   */
  private val publishLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      Log.d(
        LOG_TAG, "image published! result ${result.resultCode} ${result.data}"
      )
      // Both RESULT_OK and RESULT_CANCELED count as success, so returning
      // from the share screen by cancelling still marks the square uploaded and advances to the
      // next one.
      if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
        // The current square is marked uploaded before the next one is chosen, so the selection
        // can move past it.
        squareViewModel.setSquareUploaded()
        squareViewModel.selectNextSquareForUpload()
      }
    }

  /**
   * Starts at 0, so the first press sees an elapsed time of the whole epoch in ms and always just
   * shows the toast.
   */
  var backPressedLastClickMs = 0L

  var backPressedCallback: OnBackPressedCallback? = null

  // Leaves the screen only when back is pressed twice within 500 ms
  private fun showPressBackAgain() {
    val clickTime = System.currentTimeMillis()
    val elapsedTimeMs = clickTime - backPressedLastClickMs
    backPressedLastClickMs = clickTime
    // Example: presses at 1000 and 1300 give an elapsed time of 300 ms, which leaves the screen
    // only if the interval is at least 300.
    if (elapsedTimeMs <= Constants.DOUBLE_CLICK_INTERVAL_MS) {
      // Removed first so that this callback no longer intercepts the back press that onBackPressed
      // delivers.
      backPressedCallback?.remove()
      CustomToast.hide()
      onBackPressed()
    } else {
      CustomToast.show(context, R.string.press_double_click_to_back)
    }
  }

  companion object {
    private const val LOG_TAG = "ISUploadFragment"
  }
}
