/*
 * Tracks in-app purchase state kept in SharedPrefs and derives tiers such as VIP and pro from
 * individual Sku flags. Each check delegates to sharedPrefsIab. The single-feature checks also
 * count GET_ALL as owning that feature.
 */
package com.meldalia.repository

import com.meldalia.SquareApp
import com.meldalia.model.purchases.Sku
import com.meldalia.utils.SharedPrefs

object IabRepository {

    /**
     * Built on first access to this object, so SquareApp.instance must already be available
     * by then.
     */
    private val sharedPrefsIab = SharedPrefs(SquareApp.instance).IAB()

    /**
     * getAllSku returns this fixed list of eight Skus in this order.
     */
    private val skuList = listOf(
        Sku.GET_ALL,
        Sku.GET_MORE_SQUARES,
        Sku.REMOVE_ADS,
        Sku.REMOVE_WATERMARK,
        Sku.GET_VIP,
        Sku.GET_VIP_WEEK,
        Sku.GET_VIP_YEAR,
        Sku.GET_VIP_YEAR_SPECIAL
    )

    fun getAllSku(): List<Sku> {
        return skuList
    }

    /**
     * VIP means owning any of the four GET_VIP variants, so GET_ALL alone does not make a user
     * VIP.
     */
    fun isVip(): Boolean {
        return sharedPrefsIab.isPurchased(Sku.GET_VIP) ||
                sharedPrefsIab.isPurchased(Sku.GET_VIP_YEAR) ||
                sharedPrefsIab.isPurchased(Sku.GET_VIP_YEAR_SPECIAL) ||
                sharedPrefsIab.isPurchased(Sku.GET_VIP_WEEK)
    }

    fun isPro(): Boolean {
        // && binds tighter than ||, so pro means GET_ALL, or all three of GET_MORE_SQUARES,
        // REMOVE_WATERMARK and REMOVE_ADS; owning only two of those three gives false.
        return sharedPrefsIab.isPurchased(Sku.GET_ALL) ||
                sharedPrefsIab.isPurchased(Sku.GET_MORE_SQUARES) &&
                sharedPrefsIab.isPurchased(Sku.REMOVE_WATERMARK) &&
                sharedPrefsIab.isPurchased(Sku.REMOVE_ADS)
    }

    fun setIsPro(value: Boolean) {
        sharedPrefsIab.setPurchased(Sku.GET_ALL)
    }

    fun isWatermarkRemoved(): Boolean {
        return sharedPrefsIab.isPurchased(Sku.REMOVE_WATERMARK) || sharedPrefsIab.isPurchased(Sku.GET_ALL)
    }

    fun isGetMoreSquares(): Boolean {
        return sharedPrefsIab.isPurchased(Sku.GET_MORE_SQUARES) || sharedPrefsIab.isPurchased(Sku.GET_ALL)
    }

    fun isAdsRemoved(): Boolean {
        return sharedPrefsIab.isPurchased(Sku.REMOVE_ADS) || sharedPrefsIab.isPurchased(Sku.GET_ALL)
    }

    /**
     * purchased defaults to true, and passing false hands that value to sharedPrefsIab for the
     * given Sku.
     */
    fun setPurchased(sku: Sku, purchased: Boolean = true) {
        sharedPrefsIab.setPurchased(sku, purchased)
    }

    fun isPurchased(sku: Sku): Boolean {
        return sharedPrefsIab.isPurchased(sku)
    }

    fun setSpecialOfferShown() {
        sharedPrefsIab.setSpecialOfferShown()
    }

    fun getNumberSpecialOfferShown(): Int {
        return sharedPrefsIab.getNumberSpecialOfferShown()
    }

    fun setPurchasesScreenClosed() {
        sharedPrefsIab.setPurchasesScreenClosed()
    }

    fun getNumberPurchasesScreenClosed(): Int {
        return sharedPrefsIab.getNumberPurchasesScreenClosed()
    }
}
