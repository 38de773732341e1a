/*
 * Drives the app's home screen: it inflates the view binding, shows or hides a banner container as
 * the ads view model's needShowBanners value changes, and wires the header buttons and feature
 * tiles to navigation actions. Both view models are scoped to the activity, so other fragments of
 * that activity share their state. The binding exists only between onCreateView and onDestroyView,
 * so every access goes through safe calls. Analytics sessions open in onStart and close in onStop,
 * and a process-wide flag makes the launch hook run once.
 */
package com.meldalia.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.flurry.android.FlurryAgent
import com.cytarel.databinding.FragmentMainBinding
import com.meldalia.AppType
import com.meldalia.R
import com.meldalia.SquareApp
import com.meldalia.repository.IabRepository
import com.meldalia.ui.BaseFragment
import com.meldalia.utils.ClickGuard
import com.meldalia.utils.FlurryUtil
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.navigateSafe
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PurchasesViewModel

class MainFragment : BaseFragment() {

    /**
     * Nullable so onDestroyView can drop the view hierarchy; after that every binding?. chain
     * yields null and its call becomes a no-op.
     */
    private var binding: FragmentMainBinding? = null
    private val adsViewModel: AdsViewModel by activityViewModels()
    private val purchasesViewModel: PurchasesViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to views that are being
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val LOG_TAG = "MainFragment"
        private const val LOG_TAG_PACKAGE = "PACKAGE_ID"

        /**
         * Kept in the companion, so it outlives each fragment instance and resets only when the
         * process restarts.
         */
        private var firstOpened = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // handle package name logs
        val packageName = requireActivity().packageName
            Log.d(LOG_TAG_PACKAGE, "packageName: $packageName")
            Log.d(LOG_TAG_PACKAGE, "applicationId: " + "com.meldalia")

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // registers a fresh observer. Checking it == true treats a null value like false and hides
        // the banner.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                binding?.flBannerContainer?.visibility = View.VISIBLE
                adsViewModel.loadBannerInContainer(
                    activity, binding?.flBannerContainer, viewLifecycleOwner.lifecycle
                )
            } else {
                binding?.flBannerContainer?.visibility = View.GONE
            }
        })
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        FlurryAgent.onStartSession(context)
        FlurryUtil.logEvent("Main_Screen")

        // Example: the first onStart in a process calls onAppLaunched, and later starts skip it,
        // even from a new MainFragment instance.
        if (firstOpened) {
            firstOpened = false
            purchasesViewModel.onAppLaunched()
        }
    }

    override fun onStop() {
        super.onStop()
        FlurryAgent.onEndSession(context)
    }

    private fun setupViews() {
        // Read once per view creation, so a change in VIP status shows only after the view is
        // built again.
        binding?.activityHeader?.btnUpgradeMain?.isVisible = !IabRepository.isVip()
        binding?.activityHeader?.btnUpgradeMain?.setOnClickListener {
            navigateSafe(navController, R.id.action_mainFragment_to_purchasesVipFragment)
        }

        binding?.activityHeader?.btnSettings?.setOnClickListener {
            navigateSafe(navController, R.id.actionMainFragmentToSettingsFragment)
        }

        // The guard is applied to the upgrade button alone, not to the settings button or the
        // feature tiles.
        ClickGuard.guard(binding?.activityHeader?.btnUpgradeMain)

        /// Navigation to the feature screens
        binding?.llCytaRel?.setOnClickListener {
            navigateSafe(navController, R.id.actionMainFragmentToSquareFragment)
        }
        binding?.llPanoramaSwipe?.setOnClickListener {
            navigateSafe(navController, R.id.actionMainFragmentToSelectImageFragment)
        }
        binding?.llSquareEditor?.setOnClickListener {
            navigateSafe(navController, R.id.action_mainFragment_to_squareEditorFragment)
        }

        /// Orange flavours use their own header font and tagline
        when (SquareApp.getAppType()) {
            // Other app types keep the layout's default header font and tagline text.
            AppType.ORANGE_FREE, AppType.ORANGE_PRO -> {
                binding?.activityHeader?.tvHeaderTitle?.setCustomTypeface(TypefaceUtils.TypeFaces.FUTURA_BOLD)
                binding?.tvCytaRel?.setText(R.string.turn_your_photo_into_grid_on_Instagram)
            }
            else -> {}
        }
    }
}
