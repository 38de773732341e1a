/*
 * Checks when SpecialOfferManager asks for the special offer. It walks 14 launches and 6
 * purchase-screen closes against the stored counters. It then shows that owning the special VIP
 * product, or having shown the offer 3 times, stops the launch trigger.
 */
package com.meldalia.model.purchases

import android.os.Looper
import com.meldalia.repository.AppRepository
import com.meldalia.repository.IabRepository
import com.meldalia.repository.resetEntitlements
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpecialOfferManagerTest {

    /** Runs [event] and tells whether it asked for the special offer. */
    private fun SpecialOfferManager.asksOffer(event: SpecialOfferManager.() -> Unit): Boolean {
        // Reset first so a value left by an earlier event is not read as a new request.
        onNeedShowSpecialOffer.value = false
        event()
        // Runs any main-thread work the event queued before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        return onNeedShowSpecialOffer.value == true
    }

    @Test
    fun offerComesEvery7thLaunchAndEvery3rdCloseAtMost3TimesUntilOwned() {
        resetEntitlements()
        val manager = SpecialOfferManager()
        repeat(14) {
            val triggers = manager.asksOffer { onAppLaunched() }
            assertEquals(AppRepository.getNumberAppLaunched() % 7 == 0, triggers)
        }
        repeat(6) {
            val triggers = manager.asksOffer { onPurchasesScreenClosed() }
            assertEquals(IabRepository.getNumberPurchasesScreenClosed() % 3 == 0, triggers)
        }

        IabRepository.setPurchased(Sku.GET_VIP_YEAR_SPECIAL)
        repeat(7) { assertEquals(false, manager.asksOffer { onAppLaunched() }) }
        IabRepository.setPurchased(Sku.GET_VIP_YEAR_SPECIAL, false)

        while (IabRepository.getNumberSpecialOfferShown() < 3) IabRepository.setSpecialOfferShown()
        repeat(7) { assertEquals(false, manager.asksOffer { onAppLaunched() }) }
    }
}
