/*
 * Shows a settings screen listing the Facebook and Instagram connections, each row reflecting
 * whether that network is authorized. The layout is inflated in onCreateView, then onViewCreated
 * subscribes to LiveData from two activity-scoped view models, wires the click handlers and builds
 * the progress dialog; onResume re-queries authorization so the rows refresh each time the screen
 * returns. Taps go through onClick: an authorized network gets a confirmation dialog that leads to
 * logout, while an unauthorized one runs the connectivity check in login. Flurry is initialised in
 * onViewCreated, which runs before onStart opens the session that onStop ends.
 */
package com.meldalia.ui.settings

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.cytarel.databinding.FragmentSocialAccountsBinding
import com.flurry.android.FlurryAgent
import com.meldalia.R
import com.meldalia.repository.IabRepository
import com.meldalia.ui.BaseFragment
import com.meldalia.utils.ClickGuard
import com.meldalia.utils.SystemUtils
import com.meldalia.utils.TypefaceUtils.TypeFaces
import com.meldalia.utils.navigateSafe
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.SocialViewModel

class SocialAccountsFragment : BaseFragment(), View.OnClickListener {

    companion object {
        private val LOG_TAG = "SocialAccountsActivity"
        const val REQ_CODE_FACEBOOK: Int = 1
        const val REQ_CODE_INSTAGRAM: Int = 2
        /**
         * These string resource ids serve two roles: they are the network keys matched in logout's
         * when, and getText(method) turns them into the network name shown in the logout dialog.
         */
        private val FACEBOOK: Int = R.string.facebook
        private val INSTAGRAM: Int = R.string.instagram

    }

    /**
     * Assigned by createProgressBar during onViewCreated, so logout can only run after the view
     * exists.
     */
    private lateinit var mProgressDialog: ProgressDialog

    private lateinit var binding: FragmentSocialAccountsBinding

    /**
     * activityViewModels scopes both models to the host activity, so their state is shared with
     * other fragments and outlives this fragment's view.
     */
    private val adsViewModel: AdsViewModel by activityViewModels()

    private val socialModel: SocialViewModel by activityViewModels()

    /**
     * Registration has to happen while the fragment is being created, which is why it is a
     * property initializer and not set up later in onViewCreated.
     */
    private val instagramLoginActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d("INSTA_LOGIN", "result: ${result}")
        // RESULT_OK triggers a recheck that pushes new values to the authorization observers, and
        // RESULT_CANCELED shows a toast; any other result code is ignored.
        when (result.resultCode) {
            Activity.RESULT_OK -> socialModel.checkServicesAuthorization(requireContext())
            Activity.RESULT_CANCELED -> showLoginCanceledToast()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentSocialAccountsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner) {
            if (it) {
                binding.flBannerContainer.visibility = View.VISIBLE
                // The banner load is tied to viewLifecycleOwner, so it goes with the view.
                adsViewModel.loadBannerInContainer(activity, binding.flBannerContainer, viewLifecycleOwner.lifecycle)
            } else {
                binding.flBannerContainer.visibility = View.GONE
            }
        }

        socialModel.isInstagramAuthorized.observe(viewLifecycleOwner) {
            if (it) {
                // When Instagram is authorized, its user label is made visible with no text,
                // whereas the Facebook row shows a profile name.
                binding.textViewInstagramUser.text = null
                binding.textViewInstagramUser.visibility = View.VISIBLE
            } else {
                binding.textViewInstagramUser.visibility = View.GONE
            }
        }

        socialModel.isFacebookAuthorized.observe(viewLifecycleOwner) {
            if (it) {
                binding.textViewFacebookUser.visibility = View.VISIBLE
                // The name is read once, at the moment the authorization flag emits; later changes
                // to facebookProfileName alone do not reach this label.
                binding.textViewFacebookUser.text = socialModel.facebookProfileName.value
            } else {
                binding.textViewFacebookUser.visibility = View.GONE
            }
        }

        // Logging is turned off before init, so the setting is in place for the whole session.
        FlurryAgent.setLogEnabled(false)
        FlurryAgent.init(requireContext(), resources.getString(R.string.flurry_key))
        initializeView()
        createProgressBar()
    }

    override fun onStart() {
        super.onStart()
        FlurryAgent.onStartSession(requireContext())
    }

    override fun onStop() {
        super.onStop()
        FlurryAgent.onEndSession(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Rechecking on every resume picks up logins or logouts that happened while another screen
        // or activity was in front.
        socialModel.checkServicesAuthorization(requireContext())
    }

    private fun showLoginCanceledToast() {
        Toast.makeText(requireContext(), getString(R.string.login_canceled), Toast.LENGTH_SHORT).show()
    }

    /**
     * Create custom Progress Dialog
     */
    private fun createProgressBar() {
        mProgressDialog = ProgressDialog(context)
        mProgressDialog.setMessage(getText(R.string.social_acc_loading_profile))
        mProgressDialog.isIndeterminate = false
        // Not cancelable, so the user cannot dismiss the spinner while a logout is in progress.
        mProgressDialog.setCancelable(false)
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    /**
     * INFO: Initialize view and set fonts custom
     */
    private fun initializeView() {
        binding.activityHeader.tvHeaderTitle.setCustomTypeface(TypeFaces.PROXIMA_NOVA_EXTRABOLD)
        binding.activityHeader.tvHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
        binding.activityHeader.tvHeaderTitle.text = resources.getText(R.string.settings_btn_social_accounts)
        binding.activityHeader.btnSettings.visibility = View.GONE
        binding.linearLayoutFacebook.setOnClickListener(this)
        binding.textViewFacebook.setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        binding.textViewFacebookUser.setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        binding.linearLayoutInstagram.setOnClickListener(this)
        binding.textViewInstagram.setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        binding.textViewInstagramUser.setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        // VIP status is read once per view creation, so a purchase made elsewhere only hides the
        // button after the view is rebuilt.
        binding.activityHeader.btnUpgradeMain.visibility = if (!IabRepository.isVip()) View.VISIBLE else View.GONE
        binding.activityHeader.btnUpgradeMain.setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        binding.activityHeader.btnUpgradeMain.setOnClickListener(this)
        ClickGuard.guard(binding.activityHeader.btnUpgradeMain)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnUpgradeMain -> navigateSafe(navController, R.id.action_socialAccountsFragment_to_purchasesVipFragment)
            R.id.linear_layout_facebook -> {
                // The row's action follows the current flag: for example, true leads to the logout
                // confirmation and false leads to login.
                if (socialModel.isFacebookAuthorized.value!!) {
                    dialogLogout(FACEBOOK)
                } else {
                    login(FACEBOOK)
                }
            }
            R.id.linear_layout_instagram -> {
                if (socialModel.isInstagramAuthorized.value!!) {
                    dialogLogout(INSTAGRAM)
                } else {
                    login(INSTAGRAM)
                }
            }
        }
    }

    /**
     * Dialog to confirm logout from an account
     *
     * @param method auth network
     */
    private fun dialogLogout(method: Int) {
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(getText(R.string.social_accounts_authout))
            .setMessage(getText(R.string.social_accounts_logout).toString()+ " " + getText(method))
            .setCancelable(true)
            .setPositiveButton(getText(R.string.ok)) { _, _ -> logout(method = method) }
            .setNegativeButton(getText(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    /**
     * Shows a connection warning when there is no network
     *
     * @param method auth network
     */
    private fun login(method: Int) {
        // Only the offline case is handled here: a toast is shown when there is no connection, and
        // nothing else happens.
        if (!SystemUtils.isConnected(context)) {
            SystemUtils.checkConnectionToast(context)
        }
    }


    /**
     * INFO: Logout methods
     *
     * @param method auth network
     */
    private fun logout(method: Int) {
        // The dialog is shown, the matching view-model logout runs, authorization is rechecked so
        // the observers can hide the user label, and the dialog is then dismissed once these calls
        // return.
        mProgressDialog.setMessage(getText(R.string.progressbar_downloading_photos))
        mProgressDialog.show()
        when (method) {
            FACEBOOK -> {
                socialModel.logoutFromFacebook()
            }
            INSTAGRAM -> {
                socialModel.logoutFromInstagram(requireContext())
            }
        }
        socialModel.checkServicesAuthorization(requireContext())
        mProgressDialog.dismiss()
    }
}
