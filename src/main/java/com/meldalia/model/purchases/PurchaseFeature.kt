/*
 * Pairs a string resource with a drawable resource for each purchasable feature, and keeps a fixed
 * list of features.
 */
package com.meldalia.model.purchases

import com.meldalia.R

class PurchaseFeature(
    val nameResId: Int,
    val imageResId: Int,
) {
    companion object {
        /**
         * Read-only list of five entries in a fixed order, created once when the companion object
         * is first accessed.
         */
        val features: List<PurchaseFeature> = listOf(
            PurchaseFeature(R.string.feature_more_squares, R.drawable.ic_purchases_feature_more_squares),
            PurchaseFeature(R.string.feature_no_watermark, R.drawable.ic_purchases_feature_no_watermark),
            PurchaseFeature(R.string.feature_no_ads, R.drawable.ic_purchases_feature_no_ads2),
            PurchaseFeature(R.string.feature_new_updates, R.drawable.ic_purchases_feature_new_updates),
            PurchaseFeature(R.string.feature_ig_carousel, R.drawable.ic_purchases_feature_ig_carousel),
        )
    }
}
