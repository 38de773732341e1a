/*
 * Outcome of a purchase attempt, where only SUCCESS counts as successful.
 */
package com.meldalia.model.purchases

import com.android.billingclient.api.BillingResult

/**
 * result lives on the enum singleton, so the last assigned value is seen by every user.
 */
enum class PurchaseResult(val successful: Boolean, var result: BillingResult? = null) {
    SUCCESS(true), CANCELLED(false), ERROR_LAUNCH_FLOW(false), FAILED(false)
}
