/*
 * Earns tickets on the rewarded video screen and spends them on timed unlocks. watchAd waits until
 * the status says a video is ready, taps show, and waits for the ticket count to reach the given
 * number. unlock scrolls the purchase's row into view, taps its image, then checks and dismisses
 * the dialog message. The run shows one ticket is too few for more squares, six tickets spent on
 * Remove ads empty the count, the timer runs, and a second unlock is refused.
 */
package com.meldalia.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.R
import com.meldalia.model.TicketsPurchase
import com.meldalia.repository.AdsRepository
import com.meldalia.repository.TicketsRepository
import com.meldalia.repository.resetEntitlements
import com.meldalia.runUntil
import com.meldalia.startAtMainMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TicketsTest {

    @After
    fun tearDown() = resetEntitlements()

    @Test
    fun rewardedAdsGiveTicketsThatBuyTimedUnlocksWithTheirChecks() {
        resetEntitlements()
        val activity = startAtMainMenu()
        activity.tap(R.id.btnSettings, R.id.settingsFragment)
        activity.tap(R.id.btnShowPollfishSettings, R.id.pollfishFragment)
        // Reads a row's text when item is given, otherwise the text of the screen shown now.
        fun text(id: Int, item: View? = null) = (item?.findViewById(id) ?: activity.find<TextView>(id)).text.toString()
        fun watchAd(tickets: Int) {
            runUntil { text(R.id.tvPollfishStatus) == activity.getString(R.string.there_is_video_ad_ready_for_you_to_watch) }
            activity.tap(R.id.btnShowPollfish)
            runUntil { text(R.id.tvCountTickets) == "$tickets" }
            assertEquals("$tickets", text(R.id.tvCountTickets))
        }
        val list = activity.find<RecyclerView>(R.id.rvPollfishActivity)
        fun unlock(purchase: TicketsPurchase, message: String): View {
            // Takes the row's position to be the purchase's index in the repository list.
            val position = TicketsRepository.getPurchases().indexOf(purchase)
            // Scrolling lays the row out, so its view holder exists for the lookup that follows.
            list.scrollToPosition(position)
            runUntil { list.findViewHolderForAdapterPosition(position) != null }
            val item = list.findViewHolderForAdapterPosition(position)!!.itemView
            item.findViewById<View>(R.id.ivMainPollfish)!!.performClick()
            // Idling lets the dialog open before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.dismiss()
            return item
        }
        assertEquals(View.VISIBLE, activity.find<View>(R.id.flBannerContainer).visibility)

        watchAd(1)
        // With one ticket the dialog asks for 3 more, so this unlock costs 4.
        unlock(TicketsPurchase.GET_MORE_SQUARES, "You need 3 tickets more to unlock this.")
        // One video each for tickets 2 through 6.
        for (tickets in 2..6) watchAd(tickets)

        val item = unlock(TicketsPurchase.REMOVE_ADS, "You activated Remove ads for 72 hours.")
        assertEquals("0", text(R.id.tvCountTickets))
        assertTrue(TicketsRepository.isPurchaseUnlocked(TicketsPurchase.REMOVE_ADS))
        assertFalse(AdsRepository.isAdsEnabled())
        // Seventy-two hours less the first tick reads 71:59:, which shows the row's timer is
        // counting down.
        runUntil { text(R.id.tvTimeLeftPollfish, item).startsWith("71:59:") }
        assertTrue(text(R.id.tvTimeLeftPollfish, item).startsWith("71:59:"))
        assertEquals(View.GONE, activity.find<View>(R.id.flBannerContainer).visibility)
        // Unlocking again while active is refused with the already-active text.
        unlock(TicketsPurchase.REMOVE_ADS, activity.getString(R.string.the_service_is_already_active))

        // Leaving as a video closes: the next one loads once the screen is gone
        runUntil { activity.find<View>(R.id.btnShowPollfish).isEnabled }
        activity.find<View>(R.id.btnShowPollfish).performClick()
        activity.back(R.id.settingsFragment)
    }
}
