/*
 * Builds the settings screen. onCreateView inflates the layout, and onViewCreated subscribes to
 * two activity-scoped view models, then sets typefaces and click handlers for every row and
 * button. The needShowBanners flag from the ads view model shows or hides the banner container and
 * starts a banner load into it. A non-null purchase list runs updateUI, which hides the upgrade
 * and btnShowPollfishSettings buttons once isPro is true. Each button either launches an external
 * ACTION_VIEW or ACTION_SENDTO intent or moves to another destination through navigateSafe, and an
 * analytics session opened in onStart is closed in onStop.
 */
package com.meldalia.ui.settings

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.flurry.android.FlurryAgent
import com.meldalia.R
import com.meldalia.repository.IabRepository
import com.meldalia.ui.BaseFragment
import com.meldalia.utils.ClickGuard
import com.meldalia.utils.FlurryUtil
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.navigateSafe
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PurchasesViewModel

class SettingsFragment : BaseFragment() {

    companion object {

        private const val LOG_TAG = "SettingsActivity"
    }

    /**
     * Obtained through activityViewModels, so the view model belongs to the host activity: other
     * fragments of the same activity share this instance and its LiveData values.
     */
    val adsViewModel:AdsViewModel by activityViewModels()
    val purchasesViewModel: PurchasesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // LiveData delivers values only while that owner is at least started, which keeps
        // requireView inside the callback valid.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner, Observer {
            // The value is a nullable Boolean, so it is compared with true: both null and false
            // take the else branch and collapse the container.
            if(it == true) {
                requireView().findViewById<FrameLayout>(R.id.flBannerContainer).visibility =
                    View.VISIBLE

                // The banner is bound to the view lifecycle, so it goes with a view destroyed while
                // the fragment stays in the back stack.
                adsViewModel.loadBannerInContainer(
                    activity,
                    requireView().findViewById(R.id.flBannerContainer),
                    viewLifecycleOwner.lifecycle
                )
            } else {
                requireView().findViewById<FrameLayout>(R.id.flBannerContainer).visibility =
                    View.GONE
            }
        })

        // Only a non-null list triggers updateUI. A null value leaves the buttons as
        // initializeViews set them.
        purchasesViewModel.purchases.observe(viewLifecycleOwner, Observer {
            if(it != null) {
                updateUI()
            }
        })

        // This runs on every view creation, with analytics logging turned off and the key read
        // from string resources.
        FlurryAgent.setLogEnabled(false)
        FlurryAgent.init(context, resources.getString(R.string.flurry_key))
        initializeViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * This method only hides buttons. When isPro is false nothing changes, so the visibility set
     * in initializeViews stays in effect.
     */
    private fun updateUI() {
        if( purchasesViewModel.isPro() ) {
            requireView().findViewById<Button>(R.id.btnUpgradeSettings).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnShowPollfishSettings).visibility = View.GONE
        }
    }

    private fun initializeViews() {
        run {
            val tv = requireView().findViewById<TextView>(R.id.tvHeaderTitleSettings)
            tv.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_EXTRABOLD)
        }
        val llRateApp = requireView().findViewById<LinearLayout>(R.id.llRateAppSettings)
        // The store URI is built from the package name at click time. NO_HISTORY keeps the opened
        // activity off the back stack once the user leaves it. If no app handles the URI,
        // startActivity throws ActivityNotFoundException, and the catch logs it instead of
        // crashing.
        llRateApp.setOnClickListener {
            val appId = "market://details?id=" + context?.packageName
            try {
                val intent = Intent(Intent.ACTION_VIEW, appId.toUri())
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                startActivity(intent)
            } catch (e: Exception) {
                Log.d(LOG_TAG, resources.getString(R.string.cannot_open_actionview), e)
            }
        }
        run {
            val tv = requireView().findViewById<TextView>(R.id.tvGiveUsLove)
            tv.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        run {
            val btn = requireView().findViewById<Button>(R.id.btnFollowInstagramSettings)
            btn.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        // The same pattern as the rate row: a view intent for a fixed web address, with any
        // failure to find a handler caught and logged.
        requireView().findViewById<Button>(R.id.btnFollowInstagramSettings).setOnClickListener {
            var url = "http://instagram.com/example_app"
            try {
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                startActivity(intent)
            } catch (e: Exception) {
                Log.e(LOG_TAG, resources.getString(R.string.cannot_open_actionview), e)
            }
        }
        run {
            val btn = requireView().findViewById<Button>(R.id.btnLikeFacebookSettings)
            btn.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        requireView().findViewById<Button>(R.id.btnLikeFacebookSettings).setOnClickListener {
            var url = "https://www.facebook.com/ExampleApp"
            try {
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                startActivity(intent)
            } catch (e: Exception) {
                Log.e(LOG_TAG, resources.getString(R.string.cannot_open_actionview), e)
            }
        }
        run {
            val btn = requireView().findViewById<Button>(R.id.btnManageSocialSettings)
            btn.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        // This passes the navController property, while openPrivacyPolicy calls findNavController
        // directly. Both routes go through navigateSafe.
        requireView().findViewById<Button>(R.id.btnManageSocialSettings).setOnClickListener{
            navigateSafe(navController, R.id.action_settingsFragment_to_socialAccountsFragment)
        }
        run {
            val btn = requireView().findViewById<Button>(R.id.btnContactSupportSettings)
            btn.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        requireView().findViewById<Button>(R.id.btnContactSupportSettings).setOnClickListener {
            sendEmail()
        }
        run {
            val btn = requireView().findViewById<Button>(R.id.btnPrivacyPolicy)
            btn.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        requireView().findViewById<Button>(R.id.btnPrivacyPolicy).setOnClickListener {
            openPrivacyPolicy()
        }
        requireView().findViewById<ImageView>(R.id.ivOnBackPressed).setOnClickListener {
            activity?.onBackPressed()
        }
        // The initial visibility comes from IabRepository.isVip rather than the purchases view
        // model. updateUI can still hide the button later when isPro becomes true.
        requireView().findViewById<Button>(R.id.btnUpgradeSettings).visibility =
            if(!IabRepository.isVip()) View.VISIBLE else View.GONE
        run {
            val btn = requireView().findViewById<Button>(R.id.btnUpgradeSettings)
            btn.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        // The click is logged as an analytics event before navigating to the purchase screen.
        requireView().findViewById<Button>(R.id.btnUpgradeSettings).setOnClickListener {
            FlurryUtil.logEvent("Settings_Click_Upgrade")
            navigateSafe(navController, R.id.action_settingsFragment_to_purchasesVipFragment)
        }
        ClickGuard.guard(requireView().findViewById<Button>(R.id.btnUpgradeSettings))

        run {
            val btn = requireView().findViewById<Button>(R.id.btnShowPollfishSettings)
            btn.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
        requireView().findViewById<Button>(R.id.btnShowPollfishSettings).setOnClickListener {
            navigateSafe(navController, R.id.actionSettingsFragmentToPollfishFragment)
        }
    }

    private fun openPrivacyPolicy() {
        navigateSafe(findNavController(), R.id.action_settingsFragment_to_privacyPolicyFragment)
    }

    /**
     * ACTION_SENDTO with a mailto URI reaches only apps that handle that scheme, and the address,
     * subject and body are fixed. Wrapping the intent in createChooser makes the system show the
     * picker each time instead of reusing a default app.
     */
    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@helpdesk.example", null))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        intent.putExtra(Intent.EXTRA_TEXT, "Body")
        startActivity(Intent.createChooser(intent, "Send email..."))
    }

    /**
     * Each time the fragment becomes visible, this opens an analytics session and logs LOG_TAG as
     * an event, so returning to the screen counts again.
     */
    override fun onStart() {
        super.onStart()
        FlurryAgent.onStartSession(context)
        FlurryUtil.logEvent(LOG_TAG)
    }

    /**
     * This closes the session opened in onStart, which keeps session starts and ends paired across
     * visibility changes.
     */
    override fun onStop() {
        super.onStop()
        FlurryAgent.onEndSession(activity)
    }

}
