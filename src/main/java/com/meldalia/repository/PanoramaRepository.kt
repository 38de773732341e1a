/*
 * Gives the panorama feature its purchase-dependent settings. It uses the same VIP, billing and
 * ticket checks as the square repository, but with different counts: 3 by default and 10 once
 * unlocked.
 */
package com.meldalia.repository

import com.meldalia.model.TicketsPurchase

object PanoramaRepository {

    val isWatermarkRemoved: Boolean
        get() = IabRepository.isVip() ||
                IabRepository.isWatermarkRemoved() ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.REMOVE_WATERMARK) ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.GET_ALL_THREE)

    /**
     * Returns 10 when isMoreSquaresActivated is true, otherwise 3.
     */
    val availableSquaresCount: Int
        get() = if (isMoreSquaresActivated)
            UNLOCKED_MAX_SQUARES_COUNT
        else
            DEFAULT_SQUARES_COUNT

    /**
     * Any one of VIP, the billing product, or an unexpired GET_MORE_SQUARES or GET_ALL_THREE
     * ticket unlock turns this on.
     */
    val isMoreSquaresActivated: Boolean
        get() = IabRepository.isVip() ||
                IabRepository.isGetMoreSquares() ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.GET_MORE_SQUARES) ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.GET_ALL_THREE)


    val allSquaresCount: Int get() = UNLOCKED_MAX_SQUARES_COUNT

    val defaultSquaresCount: Int get() = DEFAULT_SQUARES_COUNT


    private const val DEFAULT_SQUARES_COUNT = 3

    private const val LOCKED_MAX_SQUARES_COUNT = 3

    private const val UNLOCKED_MAX_SQUARES_COUNT = 10
}
