/*
 * Defines the screen helpers that the UI tests share, then uses them on the settings screen. find
 * reads views from the nav host's primary navigation fragment, so it targets the screen shown now.
 * tap clicks and waits for the graph to reach the given destination, and back does the same
 * through the back dispatcher. The tests check the intents each link starts, the screen each
 * button opens and returns from, the URLs loaded into the policy web view, and the social accounts
 * screen with no network.
 */
package com.meldalia.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdView
import com.meldalia.MainActivity
import com.meldalia.R
import com.meldalia.repository.resetEntitlements
import com.meldalia.runUntil
import com.meldalia.startAtMainMenu
import com.meldalia.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

val MainActivity.nav get() = findNavController(R.id.nav_host_fragment)

/** The view [id] of the screen shown now. */
fun <T : View> MainActivity.find(id: Int): T = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<T>(id)!!

/** Clicks the view [id] of the screen shown now, then waits for the graph to reach [dest]. */
fun MainActivity.tap(id: Int, dest: Int? = null) {
    find<View>(id).performClick()
    // With no dest the condition is true from the start; with dest the assert that follows fails
    // clearly if the wait ended elsewhere.
    runUntil { dest == null || nav.currentDestination?.id == dest }
    dest?.let { assertEquals(it, nav.currentDestination?.id) }
}

fun MainActivity.back(dest: Int) {
    // Goes through the dispatcher, so fragment back callbacks run just as they would for the
    // system back key.
    onBackPressedDispatcher.onBackPressed()
    runUntil { nav.currentDestination?.id == dest }
    assertEquals(dest, nav.currentDestination?.id)
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        resetEntitlements()
        activity = startAtMainMenu()
        activity.tap(R.id.btnSettings, R.id.settingsFragment)
    }

    /**
     * Takes the next intent the activity started from Robolectric's queue, so each call after a
     * tap reads that tap's intent.
     */
    private fun sent(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun linksSendIntentsAndButtonsReachTheirScreens() {
        // The banner container gets its AdView after the screen opens, so the test waits before
        // checking the first child.
        runUntil { activity.find<FrameLayout>(R.id.flBannerContainer).getChildAt(0) is AdView }
        assertTrue(activity.find<FrameLayout>(R.id.flBannerContainer).getChildAt(0) is AdView)

        activity.tap(R.id.llRateAppSettings)
        // The rate row opens the store page for this app's own package name.
        assertEquals("market://details?id=${activity.packageName}", sent().dataString)
        activity.tap(R.id.btnFollowInstagramSettings)
        assertEquals("http://instagram.com/example_app", sent().dataString)
        activity.tap(R.id.btnLikeFacebookSettings)
        assertEquals("https://www.facebook.com/ExampleApp", sent().dataString)
        activity.tap(R.id.btnContactSupportSettings)
        // The mail intent is not started directly: it is carried as the EXTRA_INTENT of the
        // started intent.
        val mail = sent().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto" to "support@helpdesk.example", mail.data!!.scheme to mail.data!!.schemeSpecificPart)

        // Each button must reach its screen, and back must return to settings, so the next button
        // is tapped on the settings screen again.
        for ((button, dest) in listOf(
            R.id.btnManageSocialSettings to R.id.socialAccountsFragment,
            R.id.btnUpgradeSettings to R.id.purchasesVipFragment,
            R.id.btnShowPollfishSettings to R.id.pollfishFragment,
            R.id.btnPrivacyPolicy to R.id.privacyPolicyFragment,
        )) {
            activity.tap(button, dest)
            activity.back(R.id.settingsFragment)
        }
    }

    @Test
    fun privacyPolicyLoadsItsLinkFromSettingsAndFromTheVipTexts() {
        activity.tap(R.id.btnPrivacyPolicy, R.id.privacyPolicyFragment)
        // The settings link loads the privacy policy URL from Constants into the web view.
        assertEquals(Constants.URL_PURCHASES_PRIVACY_POLICY, shadowOf(activity.find<WebView>(R.id.webview_privacy_policy)).lastLoadedUrl)
        activity.back(R.id.settingsFragment)

        activity.tap(R.id.btnUpgradeSettings, R.id.purchasesVipFragment)
        // From the VIP screen, both texts open the same policy destination, each with its own URL,
        // and back returns to the VIP screen.
        for ((text, url) in listOf(R.id.tvTermsOfUse to Constants.URL_PURCHASES_TERMS_OF_USE,
                R.id.tvPrivacyPolicy to Constants.URL_PURCHASES_PRIVACY_POLICY)) {
            activity.tap(text, R.id.privacyPolicyFragment)
            assertEquals(url, shadowOf(activity.find<WebView>(R.id.webview_privacy_policy)).lastLoadedUrl)
            activity.back(R.id.purchasesVipFragment)
        }
    }

    @Test
    fun socialAccountsShowSignedOutRowsWarnOfflineAndLeadToUpgrade() {
        activity.tap(R.id.btnManageSocialSettings, R.id.socialAccountsFragment)
        // Signed out, the user name rows for both accounts are gone.
        assertEquals(View.GONE, activity.find<View>(R.id.text_view_facebook_user).visibility)
        assertEquals(View.GONE, activity.find<View>(R.id.text_view_instagram_user).visibility)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, so tapping the Instagram row shows the offline toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.tap(R.id.linear_layout_instagram)
        assertEquals(activity.getString(R.string.network_is_not_available), ShadowToast.getTextOfLatestToast())

        // find looks in whichever screen is shown, so btnUpgradeMain here is the social accounts
        // screen's own button; it leads to the VIP screen.
        activity.tap(R.id.btnUpgradeMain, R.id.purchasesVipFragment)
    }
}
