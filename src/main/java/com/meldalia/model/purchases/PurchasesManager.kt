/*
 * Wraps a Google Play BillingClient for the purchases listed in Sku. setup builds a fresh client,
 * dropping any earlier one, and reports the connection result through a callback. After that,
 * getPurchasesInfo and buy can query and launch purchases; each returns a failure value (null or
 * FAILED) when no client is held. Purchase updates from Play pass through one listener object,
 * which first asks the shared Purchases instance to sync and then forwards them to the caller's
 * Listener. release ends the connection and clears the client, so later calls fail until setup
 * runs again.
 */
package com.meldalia.model.purchases

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.revenuecat.purchases.Purchases

/**
 * Google play billing wrapper
 */
class PurchasesManager(var listener: Listener?) {
    companion object {
        private const val LOG_TAG = "PurchasesManager"
    }

    /**
     * Null before setup and after release; each method checks it first, so calls made outside that
     * window return a failure value instead of throwing.
     */
    private var billingClient: BillingClient? = null
    /**
     * One instance is handed to every client that setup builds, and listener is read when each
     * update arrives, so reassigning listener redirects later updates.
     */
    private val purchasesUpdatedListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
            Purchases.sharedInstance.syncPurchases()
            listener?.onPurchasesUpdated(billingResult, purchases)
        }
    }

    /**
     * Set up PurchasesManager and initialize BillingClient
     */
    fun setup(context: Context, onSetupFinished: (PurchaseResult) -> Unit) {
        // Ending any earlier connection first stops repeated setup calls from leaving an old
        // client connected.
        release()
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        billingClient?.startConnection(object: BillingClientStateListener {
            // Only response code OK maps to SUCCESS and every other code to FAILED; the raw
            // BillingResult is attached as result before the callback runs.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                (if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) PurchaseResult.SUCCESS else PurchaseResult.FAILED)
                    .apply { result = billingResult }
                    .let(onSetupFinished)
            }

            override fun onBillingServiceDisconnected() {}

        })
    }

    /**
     * Get purchase state and details from google play service
     */
    suspend fun getPurchasesInfo(purchases: List<Sku>): Map<Sku, SkuDetails>? {
        Log.d(LOG_TAG, "getPricesFor() ${purchases.joinToString()}")

        // Local snapshot, so the in-app query runs on the client that passed the null check.
        val billingClient = billingClient ?: return null

        try {
            val inAppPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            val inAppResult = inAppPurchases?.billingResult
            // A missing or non-OK result aborts with null, the same value returned on any other
            // failure in this method.
            if (inAppResult?.responseCode != BillingClient.BillingResponseCode.OK) {
                return null
            }

            // The client may have been released meanwhile, so it is read again
            val subsPurchases = this.billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
            val subsResult = subsPurchases?.billingResult
            if (subsResult?.responseCode != BillingClient.BillingResponseCode.OK) {
                return null
            }

            val purchasesList = mutableListOf<Purchase>()
            inAppPurchases.purchasesList?.let {
                purchasesList.addAll(it)
            }
            subsPurchases?.purchasesList?.let {
                purchasesList.addAll(it)
            }

            val valueMap = mutableMapOf<Sku, SkuDetails>()
            // mark which SKUs are already purchased
            purchases.forEach { sku ->
                valueMap[sku] = SkuDetails(
                    purchased = purchasesList.firstOrNull { it.sku == sku.tag }?.purchaseState == Purchase.PurchaseState.PURCHASED
                )
            }

            // Each SkuDetailsParams carries one type, so in-app and subscription details need two
            // separate suspending queries.
            var detailsResult = this.billingClient?.querySkuDetails(
                SkuDetailsParams.newBuilder()
                    .setSkusList(purchases.filter { it.type == SkuType.INAPP }.map { it.tag })
                    .setType(SkuType.INAPP)
                    .build()
            )
            val inAppSkuDetailsList = detailsResult?.skuDetailsList
            val inAppResultDetails = detailsResult?.billingResult
            if (detailsResult == null || inAppResultDetails?.responseCode != BillingClient.BillingResponseCode.OK || inAppSkuDetailsList == null) {
                return null
            }

            detailsResult = this.billingClient?.querySkuDetails(
                SkuDetailsParams.newBuilder()
                    .setSkusList(purchases.filter { it.type == SkuType.SUBS }.map { it.tag })
                    .setType(SkuType.SUBS)
                    .build()
            )

            val allSubsDetails = detailsResult?.skuDetailsList
            // The map is returned only when both detail queries succeed; a failed subscription
            // query discards the in-app details already fetched.
            if (detailsResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK && allSubsDetails != null) {
                val allDetails = ArrayList<com.android.billingclient.api.SkuDetails>()
                allDetails.addAll(inAppSkuDetailsList)
                allDetails.addAll(allSubsDetails)

                Log.d(LOG_TAG, "Query inventory finished.")
                purchases.forEach { sku ->
                    val details = try {
                        allDetails.firstOrNull {
                            it.sku == sku.tag
                        }
                    } catch (ex: Exception) { null }
                    // details stays null for a SKU whose tag matched none of the returned details.
                    valueMap[sku]?.details = details
                    Log.d(LOG_TAG, "SKU_${sku.tag} purchased ${valueMap[sku]?.purchased} for price ${details?.price}")
                }

                Purchases.sharedInstance.syncPurchases()

                return valueMap
            } else {
                return null
            }
        } catch (e: Exception) {
            // Exceptions from any query are logged and turned into null, just like a failed
            // response.
            e.printStackTrace()
            return null
        }
    }

    /**
     * Initializes google play purchase flow for a [purchase]
     */
    suspend fun buy(activity: Activity, purchase: Sku): PurchaseResult {
        val billingClient = billingClient ?: return PurchaseResult.FAILED

        // isReady is false while the connection is not established, so buying is refused before
        // setup has finished.
        if (!billingClient.isReady) {
            return PurchaseResult.FAILED
        }

        return try {
            val detailsResult = this.billingClient?.querySkuDetails(SkuDetailsParams.newBuilder()
                .setSkusList(listOf(purchase.tag))
                .setType(purchase.type)
                .build())
            // FAILED is returned when the details query fails or does not return this tag.
            val skuDetails = detailsResult?.skuDetailsList?.firstOrNull { it.sku == purchase.tag } ?: return PurchaseResult.FAILED

            val billingResult = this.billingClient?.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
            )

            Log.d(LOG_TAG, "Purchase finished: $billingResult, purchase: $purchase")
            // OK means Play accepted the launch; the purchase outcome itself arrives later through
            // purchasesUpdatedListener.
            when (billingResult?.responseCode) {
                BillingClient.BillingResponseCode.OK -> PurchaseResult.SUCCESS
                BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseResult.CANCELLED
                else -> PurchaseResult.FAILED
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions map to ERROR_LAUNCH_FLOW, which keeps them apart from the FAILED response
            // codes.
            PurchaseResult.ERROR_LAUNCH_FLOW
        }
    }

    /**
     * Clear resources
     */
    fun release() {
        try {
            // The exception is caught so that billingClient is still cleared below.
            billingClient?.endConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        billingClient = null
    }

    /**
     * Called for each Play purchase update, after the shared Purchases instance has been asked to
     * sync.
     */
    interface Listener {
        fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
    }
}
