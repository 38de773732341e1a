/*
 * Keeps in-app purchase state for the UI as a map from each SKU to its details, seeded from
 * IabRepository's stored flags and refreshed from PurchasesManager. Call setup first: once it
 * succeeds it starts a refresh, which raises `updating`, fetches details for every SKU, writes
 * each purchased flag back to IabRepository and replaces `purchases`. Billing updates go through
 * handlePurchases, which reports the first newly bought SKU on onPurchased, and then always
 * trigger another refresh. purchasedSomething ties buying to onPurchasesScreenClosed, so the
 * special offer manager hears about a closed screen only when nothing was bought there.
 */
package com.meldalia.vm

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.meldalia.model.purchases.PurchaseResult
import com.meldalia.model.purchases.PurchasesManager
import com.meldalia.model.purchases.Sku
import com.meldalia.model.purchases.SkuDetails
import com.meldalia.model.purchases.SpecialOfferManager
import com.meldalia.repository.IabRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchasesViewModel : ViewModel() {

    companion object {
        const val LOG_TAG = "IabViewModel"
    }

    /**
     * Set by handlePurchases when a new purchase is recorded, and cleared each time
     * onPurchasesScreenClosed runs.
     */
    var purchasedSomething = false
    val specialOfferManager = SpecialOfferManager()

    /**
     * Runs for each update the manager reports, successful or not.
     */
    private val purchasesManager = PurchasesManager(object : PurchasesManager.Listener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            val responseText = purchases?.joinToString { "sku ${it.sku} state ${it.purchaseState};" }
            Log.d(LOG_TAG, "PurchasesUpdatedListener response code ${billingResult.responseCode} $responseText")
            handlePurchases(billingResult, purchases)

            // refresh the stored state of all purchases, whatever the result
            updatePurchasesAsync()
        }
    })

    val updating = MutableLiveData<Boolean>(false)

    /**
     * Starts from the flags stored in IabRepository, so the UI has state before billing answers.
     */
    val purchases = MutableLiveData<Map<Sku, SkuDetails>>(initPurchases())

    /**
     * The SKU that buySelected buys.
     */
    val selectedPurchase = MutableLiveData<Sku>(Sku.GET_VIP_YEAR)

    /**
     * Stays null until handlePurchases posts the SKU that was just bought.
     */
    val onPurchased = MutableLiveData<Sku?>(null)

    fun setup(context: Context, onFinished: ((PurchaseResult) -> Unit)? = null) {
        purchasesManager.setup(context) { result ->
            if (result.successful) {
                updatePurchasesAsync()
            }
            onFinished?.invoke(result)
        }
    }

    fun release() {
        purchasesManager.release()
    }

    private fun initPurchases(): Map<Sku, SkuDetails> {
        val skuList = getAllSku()
        val initialPurchases = skuList.associateWith { sku ->
            SkuDetails(IabRepository.isPurchased(sku))
        }
        return  initialPurchases
    }

    fun getAllSku() : List<Sku> {
        return IabRepository.getAllSku()
    }

    fun updatePurchasesAsync() {
        viewModelScope.launch(Dispatchers.Main) { updatePurchases() }
    }

    /**
     * If getPurchasesInfo returns null, the stored flags and `purchases` stay as they were and
     * only `updating` toggles.
     */
    suspend fun updatePurchases() {
        updating.postValue(true)
        val skuList = getAllSku()
        val receivedPurchases = purchasesManager.getPurchasesInfo(skuList)
        receivedPurchases?.let {
            receivedPurchases.forEach { (sku, skuDetails) ->
                Log.d(LOG_TAG, "updatePurchases() sku ${sku} purchased ${skuDetails.purchased}")
                IabRepository.setPurchased(sku, skuDetails.purchased)
            }

            purchases.postValue(receivedPurchases)
        }
        updating.postValue(false)
    }

    /**
     * `updating` stays true for the whole purchase flow, and onFinished runs after it is cleared.
     */
    fun buy(activity: Activity, purchase: Sku, onFinished: (PurchaseResult) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            updating.postValue(true)
            val result = purchasesManager.buy(activity, purchase)
            updating.postValue(false)
            onFinished(result)
        }
    }

    /**
     * Does nothing when no SKU is selected.
     */
    fun buySelected(activity: Activity, onFinished: (PurchaseResult) -> Unit) {
        selectedPurchase.value?.let { buy(activity, it, onFinished) }
    }

    /**
     * Matches each billing purchase to a known SKU by tag. For example, if GET_VIP_YEAR is stored
     * as not purchased and billing reports its tag as PURCHASED, it is saved, flagged and posted.
     */
    fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                //find the sku with the same tag
                val sku = this.purchases.value?.keys?.firstOrNull{ it.tag == purchase.sku }
                val skuDetails = sku?.let{ this.purchases.value?.get(it)}
                val wasPurchased = skuDetails != null && skuDetails.purchased
                val isNewlyPurchased = purchase.purchaseState == PurchaseState.PURCHASED
                if (!wasPurchased && isNewlyPurchased && sku != null) {
                    IabRepository.setPurchased(sku)
                    purchasedSomething = true
                    onPurchased.postValue(sku)
                    // Only the first newly bought SKU is reported; the refresh that the listener
                    // runs afterwards picks up any others.
                    return
                }
            }
        }
    }

    fun restoreVipPurchasesAsync(onRestored: ((Boolean)-> Unit)? = null) {
        viewModelScope.launch(Dispatchers.Main) { restoreVipPurchases(onRestored) }
    }

    /**
     * The refresh finishes before isVip is read, so the callback sees the updated stored flags.
     */
    suspend fun restoreVipPurchases(onRestored: ((Boolean)-> Unit)? = null) {
        updatePurchases()
        val vip = IabRepository.isVip()
        onRestored?.invoke(vip)
    }

    fun isPro(): Boolean = IabRepository.isPro()

    fun onSpecialOfferShown() {
        IabRepository.setSpecialOfferShown()
    }

    fun onAppLaunched() {
        specialOfferManager.onAppLaunched()
    }

    fun onPurchasesScreenClosed() {
        if (!purchasedSomething) {
            specialOfferManager.onPurchasesScreenClosed()
        }
        // Cleared whether or not the offer manager was told, so each visit to the screen starts
        // fresh.
        purchasedSomething = false
    }

}
