/*
 * Pairs an optional Billing Library SkuDetails with a mutable purchased flag, defaulting to
 * unpurchased.
 */
package com.meldalia.model.purchases

data class SkuDetails(
    var purchased: Boolean = false,
    var details: com.android.billingclient.api.SkuDetails? = null
)
