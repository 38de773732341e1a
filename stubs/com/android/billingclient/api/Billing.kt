// Stand-in for the Play Billing 3 client (not rebuilt): connects, owns nothing, has no product details,
// and every purchase flow fails. Only a test may mark a product owned, through BillingClient.ownedForTests.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Pending purchases are not enabled here, whereas the library's call does enable them.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(requireNotNull(listener) { "no PurchasesUpdatedListener set" })
    }

    private val main = Handler(Looper.getMainLooper())
    private var state = 0 // 0 disconnected, 1 connecting, 2 connected

    val isReady get() = state == 2

    fun startConnection(stateListener: BillingClientStateListener) {
        state = 1
        main.post {
            if (state == 1) {
                state = 2
                stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
            }
        }
    }

    fun endConnection() {
        state = 0
    }

    /** In-app query answers the skus a test put in [ownedForTests]; subscriptions answer none. */
    fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        if (!isReady) Purchase.PurchasesResult(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null)
        else Purchase.PurchasesResult(
            BillingResult(BillingResponseCode.OK),
            if (skuType == SkuType.INAPP) ownedForTests.map { Purchase(it, Purchase.PurchaseState.PURCHASED) } else emptyList()
        )

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Unlike the Play Billing library, which opens the purchase screen, this stub never sells.
        // A connected client answers ITEM_UNAVAILABLE, and the listener later gets that result
        // with no purchases.
        val result = BillingResult(if (isReady) BillingResponseCode.ITEM_UNAVAILABLE else BillingResponseCode.SERVICE_DISCONNECTED)
        main.post { listener.onPurchasesUpdated(result, null) }
        return result
    }

    companion object {
        /** Test-only: skus reported as owned. The app never writes it. */
        @JvmField
        val ownedForTests: MutableSet<String> = LinkedHashSet()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

data class BillingResult(val responseCode: Int)

class Purchase(val sku: String, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

class SkuDetails(
    val sku: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val introductoryPriceAmountMicros: Long = 0,
)

/** Nothing is on sale here, so the query's skus and type change no answer. */
class SkuDetailsParams private constructor() {
    class Builder internal constructor() {
        fun setSkusList(skusList: List<String>) = this
        fun setType(type: String) = this
        fun build() = SkuDetailsParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class Builder internal constructor() {
        private var details: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { details = skuDetails }
        fun build() = BillingFlowParams().also { requireNotNull(details) { "SkuDetails must be set" } }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

/** No product is on sale here: a connected client answers OK with an empty list. */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    if (isReady) SkuDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), emptyList())
    else SkuDetailsResult(BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), null)
