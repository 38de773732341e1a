/*
 * Lists ticket-priced unlocks, each with a price, a tickets image, a main image and a description
 * that its tag repeats.
 */
package com.meldalia.model

import com.meldalia.R
import java.util.concurrent.TimeUnit

/**
 * timeLeft, enabled and duration are vars on enum singletons, so any change is shared by every
 * user of that constant for the life of the process; no constant overrides them, so all start at
 * 0, true and 72 hours expressed in seconds (259200).
 */
enum class TicketsPurchase(var timeLeft: Long = 0,
                           var enabled: Boolean = true,
                           var duration: Long = TimeUnit.HOURS.toSeconds(72L),
                           val price: Int,
                           val ticketsImageResId: Int,
                           val mainImageResId: Int,
                           val description: String,
                           val tag: String) {
    GET_MORE_SQUARES(
            price = 4,
            ticketsImageResId = R.drawable.ic_pollfish_4_tickets,
            mainImageResId = R.drawable.ic_pollfish_get_more_squares_active,
            description = "Get more squares",
            tag = "Get more squares"
    ),
    REMOVE_ADS(
            price = 6,
            ticketsImageResId = R.drawable.ic_pollfish_6_tickets,
            mainImageResId = R.drawable.ic_pollfish_remove_ads_active,
            description = "Remove ads",
            tag = "Remove ads"
    ),
    REMOVE_WATERMARK(
            price = 5,
            ticketsImageResId = R.drawable.ic_pollfish_5_tickets,
            mainImageResId = R.drawable.ic_pollfish_remove_watermark_active,
            description = "Remove watermark",
            tag = "Remove watermark"
    ),
    /**
     * Costs 10 tickets, against 4 + 6 + 5 = 15 for the other three bought one by one.
     */
    GET_ALL_THREE(
            price = 10,
            ticketsImageResId = R.drawable.ic_pollfish_10_tickets,
            mainImageResId = R.drawable.ic_pollfish_get_all,
            description = "Unlock all",
            tag = "Unlock all"
    )
}
