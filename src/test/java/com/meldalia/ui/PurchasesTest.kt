/*
 * Drives the VIP purchase screen and the special offer dialog, then checks the counters and flags
 * that the repositories keep. Each test starts from the main menu after
 * BillingClient.ownedForTests and the entitlements are cleared. They are cleared again in
 * tearDown, so products owned in one test do not carry into the next. expectAlert is the shared
 * step for every failed purchase or empty restore: it waits for the newest alert, compares its
 * message and closes it. The offer's countdown only moves when the tests idle the main looper for
 * a set time.
 */
package com.meldalia.ui

import android.app.AlertDialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.bekawestberg.loopinglayout.library.LoopingLayoutManager
import com.meldalia.MainActivity
import com.meldalia.R
import com.meldalia.model.purchases.PurchaseFeature
import com.meldalia.model.purchases.Sku
import com.meldalia.repository.AdsRepository
import com.meldalia.repository.IabRepository
import com.meldalia.repository.resetEntitlements
import com.meldalia.runUntil
import com.meldalia.startAtMainMenu
import com.meldalia.ui.purchases.PurchasesSpecialOfferFragment
import com.meldalia.view.ScrollerRecyclerView
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PurchasesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Waits for an alert, checks its message and closes it. */
fun expectAlert(message: String) {
    runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    val alert = ShadowAlertDialog.getLatestAlertDialog()
    assertEquals(message, shadowOf(alert).message)
    // The neutral button closes the alert; the wait that follows keeps the next tap from landing
    // while the alert is still showing.
    alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
    runUntil { !alert.isShowing }
}

/** The offer's clock (System.currentTimeMillis in model.purchases) follows the looper's clock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.meldalia.model.purchases"])
class PurchasesTest {

    private lateinit var activity: MainActivity
    /**
     * Looked up again on every read, so it follows activity when a test reassigns it; the provider
     * returns one view model per activity.
     */
    private val purchases get() = ViewModelProvider(activity)[PurchasesViewModel::class.java]

    @Before
    fun setUp() {
        // Cleared before startAtMainMenu, so the activity is created with no owned products and no
        // entitlements.
        BillingClient.ownedForTests.clear()
        resetEntitlements()
        activity = startAtMainMenu()
    }

    @After
    fun tearDown() {
        BillingClient.ownedForTests.clear()
        resetEntitlements()
    }

    @Test
    fun vipScreenListsFeaturesTakesAChoiceAndReportsThePurchaseFailed() {
        activity.tap(R.id.btnUpgradeMain, R.id.purchasesVipFragment)
        val features = activity.find<ScrollerRecyclerView>(R.id.rvFeatures)
        assertEquals(PurchaseFeature.features.size, features.adapter!!.itemCount)
        assertTrue(features.layoutManager is LoopingLayoutManager && features.childCount > 0)
        // Holds the first child together with its left edge, so a different first view or the same
        // view at another offset both count as movement.
        val first = features.getChildAt(0).let { it to it.left }
        // Five hundred milliseconds of looper time with no touch must change that pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // it scrolls by itself
        assertNotEquals(first, features.getChildAt(0).let { it to it.left })
        var moved = 0
        features.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) { moved += dx }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The pace is the total dx reported over 200 ms of looper time.
        val pace = moved
        repeat(3) { // drags begun on an item: the list only sees their end
            // Three ACTION_UP events with no ACTION_DOWN before them; the next 200 ms must scroll
            // within 3 px of the earlier pace.
            features.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }
        moved = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(pace.toFloat(), moved.toFloat(), 3f) // the same pace after them

        // Each plan row, tapped in turn, must become the selected Sku; the year plan is tapped
        // last, so it is the choice Continue tries to buy.
        for ((plan, sku) in listOf(R.id.rlSubscriptionWeek to Sku.GET_VIP_WEEK,
                R.id.rlPurchaseOneTime to Sku.GET_VIP, R.id.rlSubscriptionYear to Sku.GET_VIP_YEAR)) {
            activity.tap(plan)
            assertEquals(sku, purchases.selectedPurchase.value)
        }
        // The purchase fails, so an error alert shows and isVip stays false.
        activity.tap(R.id.llContinue)
        expectAlert("In app billing error")
        assertFalse(IabRepository.isVip())
        activity.tap(R.id.tvAlreadyVip)
        // Restoring with nothing owned shows the no-purchases text.
        expectAlert(activity.getString(R.string.purchases_title_restore_no_text))

        val closed = IabRepository.getNumberPurchasesScreenClosed()
        activity.tap(R.id.ivClose, R.id.mainFragment)
        // Closing the VIP screen adds exactly one to the close counter.
        assertEquals(closed + 1, IabRepository.getNumberPurchasesScreenClosed())
    }

    @Test
    fun vipOwnedInBillingIsRestoredHidesUpgradeAndTurnsAdsOff() {
        // The one-time VIP product is owned before the restore, so the restore finds it and the
        // screen returns to the main menu.
        BillingClient.ownedForTests += Sku.GET_VIP.tag
        activity.tap(R.id.btnUpgradeMain, R.id.purchasesVipFragment)
        activity.tap(R.id.tvAlreadyVip, R.id.mainFragment)
        assertTrue(IabRepository.isVip())
        assertEquals(View.GONE, activity.find<View>(R.id.btnUpgradeMain).visibility)
        assertFalse(AdsRepository.isAdsEnabled())
        activity.tap(R.id.btnSettings, R.id.settingsFragment)
        assertEquals(View.GONE, activity.find<View>(R.id.btnUpgradeSettings).visibility)

        // A new activity must read the stored VIP state: its ads view model reports ads off and
        // the banner container is gone.
        activity = startAtMainMenu() // the next start shows no ads
        assertFalse(ViewModelProvider(activity)[AdsViewModel::class.java].isAdsEnabled())
        assertEquals(View.GONE, activity.find<View>(R.id.flBannerContainer).visibility)
    }

    @Test
    fun specialOfferComesOnEvery3rdVipCloseCountsDownOffersBuyRestoreSkipAndEnds() {
        // Finds the offer dialog by its fragment tag; null while it is not shown.
        fun offer() = activity.supportFragmentManager
            .findFragmentByTag("PurchasesSpecialOfferFragment") as PurchasesSpecialOfferFragment?
        val shown = IabRepository.getNumberSpecialOfferShown()
        // Precondition checked before the loop: fewer than two offers shown so far.
        assertTrue(shown < 2)
        // Opens and closes the VIP screen until the close count is a multiple of 3 or the offer
        // appears. For example, from 4 closes the loop runs twice and stops at 6. The assert after
        // the loop fails if the offer came at any other count.
        do {
            activity.tap(R.id.btnUpgradeMain, R.id.purchasesVipFragment)
            activity.tap(R.id.ivClose, R.id.mainFragment)
        } while (IabRepository.getNumberPurchasesScreenClosed() % 3 != 0 && offer() == null)
        assertEquals(0, IabRepository.getNumberPurchasesScreenClosed() % 3)
        // Waits for the binding, not just the fragment, because the checks below read the dialog's
        // views.
        runUntil { offer()?.binding != null }
        val dialog = offer()!!
        assertEquals(shown + 1, IabRepository.getNumberSpecialOfferShown())
        // After 60 s of looper time the timer reads 9:00, so the countdown began at ten minutes;
        // the leading space belongs to the formatted value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(activity.getString(R.string.special_offer_time, " 9:00"), dialog.binding!!.tvTimer.text.toString())

        // Buy fails like the VIP purchase, restore finds nothing, and skip removes the dialog.
        dialog.binding!!.btnBuy.performClick()
        expectAlert("In app billing error")
        dialog.binding!!.tvRestore.performClick()
        expectAlert(activity.getString(R.string.purchases_title_restore_no_text))
        dialog.binding!!.tvSkipOffer.performClick()
        runUntil { offer() == null }
        assertNull(offer())

        // Setting the manager's flag shows the offer without any screen closes. Ten minutes of
        // looper time then runs the countdown out, and the dialog removes itself.
        purchases.specialOfferManager.onNeedShowSpecialOffer.value = true
        runUntil { offer()?.binding != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        runUntil { offer() == null }
        assertNull(offer())
    }
}
