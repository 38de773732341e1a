/*
 * Lists the purchasable products. Each constant pairs a Play product id (tag) with its SkuType,
 * which PurchasesManager uses to route detail queries and purchases to the in-app or subscription
 * channel, along with a request code and an event name. GET_VIP is a one-time in-app item, unlike
 * the other VIP entries.
 */
package com.meldalia.model.purchases

import com.android.billingclient.api.BillingClient.SkuType

/**
 * Item that we can purchase
 */
enum class Sku(
    val tag: String, // Product id
    val type: String,
    val requestCode: Int,
    val event: String
) {
    GET_ALL(tag = "get_all_3_2018", type = SkuType.INAPP, requestCode = 1001, event = "Get_All"),
    REMOVE_WATERMARK(tag = "sku_giant_square_watermark", type = SkuType.INAPP, requestCode = 1002, event = "Remove_Watermark"),
    REMOVE_ADS(tag = "sku_giant_square_ads", type = SkuType.INAPP, requestCode = 1004, event = "Remove_ADS"),
    GET_MORE_SQUARES(tag = "sku_giant_square_add_6_squares", type = SkuType.INAPP, requestCode = 1003, event = "Get_More_Squares"),

    /**
     * These subscriptions go through the SUBS detail query, which must succeed for
     * getPurchasesInfo to return anything.
     */
    GET_VIP_YEAR(tag = "yearly_subscription_vip", type = SkuType.SUBS, requestCode = 1006, event = "VIP_Subscription_Year"),
    GET_VIP_YEAR_SPECIAL(tag = "special_vip_subscription", type = SkuType.SUBS, requestCode = 1007, event = "VIP_Subscription_Year_Special"),
    GET_VIP_WEEK(tag = "weekly_vip_subscription", type = SkuType.SUBS, requestCode = 1008, event = "VIP_Subscription_Week"),
    GET_VIP(tag = "lifetime_purchase", type = SkuType.INAPP, requestCode = 1005, event = "VIP_One_Time_Purchase")
}
