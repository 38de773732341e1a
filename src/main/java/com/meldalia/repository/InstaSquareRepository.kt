/*
 * Works out the on-screen size of one square and decides how many squares the Insta square feature
 * shows and allows. The square size is computed once from the activity and cached in
 * squareViewSize. The other values are read fresh on each access from two sources: a persisted
 * "more squares" toggle, and unlock state from in-app billing or ticket purchases.
 */
package com.meldalia.repository

import android.app.Activity
import com.meldalia.R
import com.meldalia.SquareApp
import com.meldalia.model.Help
import com.meldalia.model.TicketsPurchase
import com.meldalia.utils.Constants
import com.meldalia.utils.SharedPrefs
import com.meldalia.utils.SystemUtils

object InstaSquareRepository {
    private val sharedPrefsSquare = SharedPrefs(SquareApp.instance).Square()

    /**
     * Stays 0 until calculateSquareViewSize has been called, so readers must run it first.
     */
    var squareViewSize = 0f
        private set

    /**
     * Takes the display width, subtracts the margin and padding on both sides, and splits the rest
     * by SQUARES_PER_ROW. For example, width 1080, margin 20 and padding 10 leave 1080-40-20=1020
     * before the division.
     */
    fun calculateSquareViewSize(activity: Activity) {
        squareViewSize = (SystemUtils.getDisplaySize(activity).x -
                activity.resources.getDimension(R.dimen.squares_margin) * 2 -
                activity.resources.getDimension(R.dimen.squares_padding) * 2) / Constants.SQUARES_PER_ROW
    }

    val isWatermarkRemoved: Boolean
        get() = IabRepository.isVip() ||
                IabRepository.isWatermarkRemoved() ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.REMOVE_WATERMARK) ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.GET_ALL_THREE)

    /**
     * Depends only on the stored toggle, not on purchases: 15 when it is on, otherwise 9.
     */
    val visibleSquaresCount: Int
        get() = if (sharedPrefsSquare.statusPressMoreSquares)
            UNLOCKED_MAX_SQUARES_COUNT
        else
            LOCKED_MAX_SQUARES_COUNT

    /**
     * Depends only on purchase state: 15 once unlocked, otherwise 9.
     */
    val availableSquaresCount: Int
        get() = if (isMoreSquaresActivated)
            UNLOCKED_MAX_SQUARES_COUNT
        else
            MIN_SQUARES_COUNT

    /**
     * Any one of VIP, the billing product, or an unexpired ticket unlock for the single or the
     * bundle purchase is enough.
     */
    val isMoreSquaresActivated: Boolean
        get() = IabRepository.isVip() ||
                IabRepository.isGetMoreSquares() ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.GET_MORE_SQUARES) ||
                TicketsRepository.isPurchaseUnlocked(TicketsPurchase.GET_ALL_THREE)


    /**
     * Flips the stored flag instead of setting it, so two calls bring back the original value.
     */
    fun setPressedMoreSquares() {
        sharedPrefsSquare.run {
            statusPressMoreSquares = !statusPressMoreSquares
        }
    }

    fun getPressedMoreSquares(): Boolean {
        return sharedPrefsSquare.statusPressMoreSquares
    }

    fun isNeedShowHelp(help: Help): Boolean {
        return !sharedPrefsSquare.getStatusHelp(help)
    }

    fun setHelpShowed(help: Help, showed: Boolean = true) {
        sharedPrefsSquare.setStatusHelp(help, showed)
    }

    /**
     * Always the unlocked maximum, whatever the purchase state.
     */
    val allSquaresCount: Int get() = UNLOCKED_MAX_SQUARES_COUNT

    private const val MIN_SQUARES_COUNT = 9

    private const val LOCKED_MAX_SQUARES_COUNT = 9

    private const val UNLOCKED_MAX_SQUARES_COUNT = 15
}
