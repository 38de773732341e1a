/*
 * Holds app-wide constants: survey ticket amounts, timing values, output image geometry, store
 * product ids with matching analytics event names and request codes, policy links and one shared
 * price formatter.
 */
package com.meldalia.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

object Constants {

    const val TICKETS_PER_SURVEY = 1
    const val TICKETS_PER_SURVEY_DEBUG = 10

    /**
     * Ten minutes, that is 600000 ms.
     */
    val SPECIAL_OFFER_DURATION_MS = TimeUnit.MINUTES.toMillis(10)

    const val OUTPUT_SQUARE_SIZE = 1080
    const val SQUARES_PER_ROW = 3

    // three days
    const val PURCHASE_DEFAULT_DURATION = 3L * 24L * 3600L
    const val DOUBLE_CLICK_INTERVAL_MS = 500L

    /**
     * The product ids, the EVENT_ names and the REQUEST_CODE_ values below use the same suffixes,
     * such as VIP_WEEK or SQUARE.
     */
    const val SKU_VIP = "lifetime_purchase"
    const val SKU_VIP_WEEK = "weekly_vip_subscription"
    const val SKU_VIP_YEAR = "yearly_subscription_vip"
    const val SKU_VIP_YEAR_SPECIAL = "special_vip_subscription"
    const val SKU_SQUARE = "sku_giant_square_add_6_squares"
    const val SKU_ALL = "get_all_3_2018"
    const val SKU_WATERMARK = "sku_giant_square_watermark"
    const val SKU_ADS = "sku_giant_square_ads"

    const val EVENT_SKU_VIP = "VIP_One_Time_Purchase"
    const val EVENT_SKU_VIP_WEEK = "VIP_Subscription_Week"
    const val EVENT_SKU_VIP_YEAR = "VIP_Subscription_Year"
    const val EVENT_SKU_VIP_YEAR_SPECIAL = "VIP_Subscription_Year_Special"
    const val EVENT_SKU_SQUARE = "Get_More_Squares"
    const val EVENT_SKU_ALL = "Get_All"
    const val EVENT_SKU_WATERMARK = "Remove_Watermark"
    const val EVENT_SKU_ADS = "Remove_ADS"
    const val EVENT_LATER = "Later"

    // Package names
    const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
    val URL_PURCHASES_PRIVACY_POLICY: String = "https://policies.example/TOS_PP.html#pp"
    val URL_PURCHASES_TERMS_OF_USE: String = "https://policies.example/TOS_PP.html#tos"

    const val EXTRA_RESULT = "images_path_list"

    /**
     * Distinct request codes let one result handler tell purchase flows apart.
     */
    const val REQUEST_CODE_SKU_ALL = 1001
    const val REQUEST_CODE_SKU_WATERMARK = 1002
    const val REQUEST_CODE_SKU_SQUARE = 1003
    const val REQUEST_CODE_SKU_ADS = 1004
    const val REQUEST_CODE_SKU_VIP = 1005
    const val REQUEST_CODE_SKU_VIP_YEAR = 1006
    const val REQUEST_CODE_SKU_VIP_YEAR_SPECIAL = 1007
    const val REQUEST_CODE_SKU_VIP_WEEK = 1008
    const val UNLOCK_ALL = "Unlock all"
    const val GET_MORE_SQUARES = "Get more squares"
    const val REMOVE_WATERMARK = "Remove watermark"
    const val REMOVE_ADS = "Remove ads"

    /**
     * Format number without grouping
     */
    val priceFormat: DecimalFormat = run {
        // Uses the default locale's symbols, so the decimal separator follows the device locale.
        val format = DecimalFormat()
        // HALF_UP with at most two fraction digits turns 1234.567 into "1234.57".
        format.roundingMode = RoundingMode.HALF_UP
        // With no minimum, whole prices print without a fraction, so 2.0 becomes "2".
        format.minimumFractionDigits = 0
        format.maximumFractionDigits = 2
        // Without grouping, 1234.5 prints as "1234.5" and not "1,234.5".
        format.isGroupingUsed = false
        val decimalFormatSymbols = format.decimalFormatSymbols
        decimalFormatSymbols.groupingSeparator = ' '
        format
    }
}
