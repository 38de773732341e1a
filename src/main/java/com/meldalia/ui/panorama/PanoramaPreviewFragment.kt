/*
 * Preview step of the panorama flow: it inflates its layout, wires the back and next buttons, then
 * observes two activity-scoped view models. When the ads view model says banners are needed, it
 * shows the banner container and loads a banner into it; otherwise it hides the container. Each
 * non-null exported-image list from the panorama view model becomes a pluralized count label. The
 * listeners are wired in onViewCreated rather than onCreateView because requireView only works
 * once the view has been returned. The edit mode is set on every view creation.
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
import androidx.fragment.app.activityViewModels
import com.meldalia.R
import com.meldalia.model.panorama.PanoramaEditMode
import com.meldalia.ui.BaseFragment
import com.meldalia.utils.navigateSafe
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PanoramaViewModel

class PanoramaPreviewFragment : BaseFragment() {

    /**
     * Activity-scoped, so any other fragment of the same activity that uses activityViewModels
     * gets this same instance and its exported images.
     */
    val panoramaViewModel: PanoramaViewModel by activityViewModels()
    private val adsViewModel: AdsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_panorama_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // A null value is treated like false, so the container is hidden.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner) { showBanners ->
            if (showBanners == true) {
                requireView().findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer)?.visibility =
                    View.VISIBLE
                // viewLifecycleOwner.lifecycle ties the banner to this view's lifecycle rather
                // than to the fragment's.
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

        // Null emissions are skipped, so the label keeps its last text.
        panoramaViewModel.exportedImages.observe(viewLifecycleOwner) { images ->
            if (images != null) {
                updateImages(images)
            }
        }
        // Runs after the observers are registered and again each time the view is recreated.
        panoramaViewModel.editMode = PanoramaEditMode.PREVIEW
    }

    private fun initListeners() {
        requireView().findViewById<ImageView>(com.cytarel.R.id.ivPreviewBack).setOnClickListener {
            onBackPressed()
        }
        requireView().findViewById<Button>(com.cytarel.R.id.btnPreviewNext).setOnClickListener {
            navController.navigateSafe(R.id.actionPanoramaPreviewFragmentToPanoramaUploadFragment)
        }
    }

    private fun updateImages(imageUris: List<Uri>) {
        val imageCount = imageUris.size
        val countText =
            resources.getQuantityString(R.plurals.number_of_images, imageCount, imageCount)
        requireView().findViewById<TextView>(com.cytarel.R.id.tvPreviewImageCount).text = countText
    }
}
