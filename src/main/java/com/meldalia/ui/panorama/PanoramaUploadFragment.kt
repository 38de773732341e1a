/*
 * Final step of the panorama flow: it plays a bundled raw video on a loop and lets the user save
 * the exported images or open Instagram. Saving goes through the shared activity-scoped panorama
 * view model, with a fullscreen progress overlay shown until its completion callback runs. The
 * Instagram button launches the app's intent when the app is present and shows an alert dialog
 * otherwise. Banner handling follows the same rule as the preview step, except that the banner is
 * bound to the fragment's lifecycle. Playback starts during setup and on each resume, and stops on
 * pause.
 */
package com.meldalia.ui.panorama

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.activityViewModels
import com.meldalia.R
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.utils.InstagramUploadUtils
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PanoramaViewModel

class PanoramaUploadFragment : BaseFragment() {

    private val adsViewModel: AdsViewModel by activityViewModels()
    private val panoramaViewModel: PanoramaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_panorama_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        adsViewModel.needShowBanners.observe(viewLifecycleOwner) { showBanners ->
            if (showBanners == true) {
                requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility =
                    View.VISIBLE
                // Passes the fragment's own lifecycle, which can outlast the view that holds the
                // container.
                adsViewModel.loadBannerInContainer(
                    activity,
                    requireView().findViewById(com.cytarel.R.id.flBannerContainer),
                    lifecycle
                )
            } else {
                requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility =
                    View.GONE
            }
        }
    }

    private fun setupViews() {
        requireView().findViewById<ImageView>(com.cytarel.R.id.ivPanoramaUploadBack).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(com.cytarel.R.id.ivPanoramaUploadSave).setOnClickListener {
            save()
        }
        requireView().findViewById<Button>(com.cytarel.R.id.btnPanoramaUploadInstagram).setOnClickListener {
            openInstagram()
        }

        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video is read from the app's own resources.
        val uriPath = Uri.parse(
            "android.resource://" + activity?.packageName
                    + "/" + R.raw.gif
        )
        requireView().findViewById<VideoView>(com.cytarel.R.id.vvPanoramaUpload).setVideoURI(uriPath)
        // Looping is set in the prepared callback because the MediaPlayer is only handed out once
        // the video is prepared.
        requireView().findViewById<VideoView>(com.cytarel.R.id.vvPanoramaUpload)
            .setOnPreparedListener { mediaPlayer -> mediaPlayer.isLooping = true }
        // Called before preparation finishes; VideoView holds the request and starts once
        // prepared.
        requireView().findViewById<VideoView>(com.cytarel.R.id.vvPanoramaUpload).start()

    }

    private fun save() {
        // The overlay is shown before the save begins, and only the completion callback hides it
        // again.
        showFullscreenProgress(true, getString(R.string.saving_images))

        panoramaViewModel.saveExportedImages {
            showFullscreenProgress(false)
            CustomToast.show(context, getString(R.string.images_saved))
        }
    }

    override fun onPause() {
        super.onPause()
        // stopPlayback releases the underlying player while the fragment is paused.
        requireView().findViewById<VideoView>(com.cytarel.R.id.vvPanoramaUpload).stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after the first setup, so start is requested twice on first display.
        requireView().findViewById<VideoView>(com.cytarel.R.id.vvPanoramaUpload).start()
    }

    private fun openInstagram() {
        // Does nothing when the fragment has no activity, which the dialog needs as its host.
        activity?.let { currentActivity ->
            if (InstagramUploadUtils.isInstagramAppExists()) {
                startActivity(InstagramUploadUtils.openInstagram())
            } else {
                InstagramUploadUtils.showAppDoesNotExistAlertDialog(currentActivity)
            }
        }
    }

    // Progress indication
    private fun showFullscreenProgress(visible: Boolean, txt: String = "") {
        // Both views are looked up null-safely, so a layout without them is skipped; when hiding,
        // the default empty txt clears the label.
        requireView().findViewById<View>(com.cytarel.R.id.fullscreenProgress)
            ?.apply { visibility = if (visible) View.VISIBLE else View.GONE }
        requireView().findViewById<TextView?>(com.cytarel.R.id.tvProgressBar)?.apply {
            text = txt
        }
    }
}
