/*
 * Tests how purchases and ticket unlocks become entitlements: which products give VIP or pro, what
 * turns ads off, and how a ticket unlock expires. resetEntitlements runs before each test, and
 * between cases inside tests, because the repositories keep their state between calls.
 */
package com.meldalia.repository

import com.meldalia.model.TicketsPurchase
import com.meldalia.model.purchases.Sku
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Resets what the repositories keep: no product owned, no tickets, no unlock. */
fun resetEntitlements() {
    // Clears every product the billing repository lists, so the reset needs no list of its own.
    IabRepository.getAllSku().forEach { IabRepository.setPurchased(it, false) }
    TicketsRepository.setTicketsCount(0)
    TicketsPurchase.values().forEach { purchase ->
        val duration = purchase.duration
        // A negative duration makes any stored unlock count as expired; the real duration is put
        // back right after.
        purchase.duration = -1L
        TicketsRepository.isPurchaseUnlocked(purchase) // an expired unlock is cleared
        purchase.duration = duration
    }
}

@RunWith(RobolectricTestRunner::class)
class EntitlementsTest {

    @Before
    fun setUp() = resetEntitlements()

    @Test
    fun vipTiersGrantVipButNotPro() {
        assertFalse(IabRepository.isVip())
        // Each VIP tier is granted alone and withdrawn before the next, so every tier is checked
        // separately.
        for (sku in listOf(Sku.GET_VIP, Sku.GET_VIP_WEEK, Sku.GET_VIP_YEAR, Sku.GET_VIP_YEAR_SPECIAL)) {
            IabRepository.setPurchased(sku)
            assertTrue(IabRepository.isVip())
            assertFalse(IabRepository.isPro())
            IabRepository.setPurchased(sku, false)
        }
        assertFalse(IabRepository.isVip())
    }

    @Test
    fun proNeedsGetAllOrAllThreeSingleUnlocks() {
        IabRepository.setPurchased(Sku.GET_MORE_SQUARES)
        IabRepository.setPurchased(Sku.REMOVE_WATERMARK)
        // Two of the three single unlocks are not enough for pro.
        assertFalse(IabRepository.isPro())
        assertTrue(IabRepository.isGetMoreSquares() && IabRepository.isWatermarkRemoved())
        assertFalse(IabRepository.isAdsRemoved())
        IabRepository.setPurchased(Sku.REMOVE_ADS)
        assertTrue(IabRepository.isPro())

        resetEntitlements()
        IabRepository.setPurchased(Sku.GET_ALL)
        assertTrue(IabRepository.isPro())
        assertTrue(IabRepository.isGetMoreSquares() && IabRepository.isWatermarkRemoved() && IabRepository.isAdsRemoved())
    }

    @Test
    fun adsAreOffForVipAdsPurchaseOrTicketUnlock() {
        assertTrue(AdsRepository.isAdsEnabled())
        assertTrue(AdsRepository.getAdsParams().adsEnabled)

        IabRepository.setPurchased(Sku.GET_VIP_WEEK)
        assertFalse(AdsRepository.isAdsEnabled())
        resetEntitlements()

        IabRepository.setPurchased(Sku.REMOVE_ADS)
        assertFalse(AdsRepository.isAdsEnabled())
        // Removing ads leaves rewarded ads enabled.
        assertTrue(AdsRepository.isRewardedEnabled())
        resetEntitlements()

        TicketsRepository.unlockPurchase(TicketsPurchase.REMOVE_ADS)
        assertFalse(AdsRepository.isAdsEnabled())
        resetEntitlements()

        TicketsRepository.unlockPurchase(TicketsPurchase.GET_ALL_THREE)
        assertFalse(AdsRepository.isAdsEnabled())
        resetEntitlements()

        // A watermark unlock alone leaves ads on, unlike the ads and all-three unlocks above.
        TicketsRepository.unlockPurchase(TicketsPurchase.REMOVE_WATERMARK)
        assertTrue(AdsRepository.isAdsEnabled())

        IabRepository.setPurchased(Sku.GET_ALL)
        // Owning everything also turns rewarded ads off in the ads params.
        assertFalse(AdsRepository.getAdsParams().rewardedEnabled)
    }

    @Test
    fun ticketUnlockLastsItsDurationThenExpires() {
        val purchase = TicketsPurchase.REMOVE_WATERMARK
        TicketsRepository.setTicketsCount(5)
        // 5 tickets make this unlock available to buy.
        assertTrue(TicketsRepository.getPurchases().first { it == purchase }.enabled)
        assertFalse(TicketsPurchase.GET_ALL_THREE.enabled) // 10 tickets needed

        TicketsRepository.unlockPurchase(purchase)
        assertTrue(TicketsRepository.isPurchaseUnlocked(purchase))
        assertFalse(TicketsRepository.getPurchases().first { it == purchase }.enabled) // already active
        val timeLeft = purchase.timeLeft
        // The unlock runs 72 hours; the 5-second window covers the time between the unlock and
        // this check.
        assertTrue(timeLeft > TimeUnit.HOURS.toSeconds(72) - 5 && timeLeft <= TimeUnit.HOURS.toSeconds(72))

        val duration = purchase.duration
        try {
            purchase.duration = -1L // the unlock time lies beyond the duration
            assertEquals(0L, TicketsRepository.getPurchaseTimeLeft(purchase))
            assertFalse(TicketsRepository.isPurchaseUnlocked(purchase))
        } finally {
            purchase.duration = duration
        }
        assertFalse(TicketsRepository.isPurchaseUnlocked(purchase)) // the expired unlock was cleared
    }
}
