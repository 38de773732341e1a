/*
 * Mirrors TicketsRepository's purchases and ticket count into LiveData, with the repository as the
 * source of truth. A true in needUpdatePurchases reloads purchases and is then reset to null, so
 * the next true counts as a new change. Unlocking spends tickets, marks the purchase and refreshes
 * both values.
 */
package com.meldalia.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldalia.model.TicketsPurchase
import com.meldalia.repository.TicketsRepository
import com.meldalia.ui.tickets.TicketsPurchaseUnlockResult
import com.meldalia.utils.UpdateTimer

class TicketsViewModel : ViewModel() {
    val needUpdatePurchases = MutableLiveData<Boolean?>(true)

    private val updateTimer = UpdateTimer(needUpdatePurchases)
    val purchases = MutableLiveData(TicketsRepository.getPurchases())
    val ticketsCount = MutableLiveData(TicketsRepository.getTicketsCount())

    init {
        // observeForever delivers the initial true at once, so purchases reload on construction.
        needUpdatePurchases.observeForever{ v ->
            if(v == true) {
                updatePurchases()
                needUpdatePurchases.postValue(null)
            }
        }
    }


    fun startPurchasesUpdater(){
        updateTimer.start(1L)
    }
    fun stopPurchasesUpdater(){
        updateTimer.stop()
    }

    fun updatePurchases(){
        purchases.postValue(TicketsRepository.getPurchases())
    }

    fun updateTicketsCount(){
        ticketsCount.postValue(TicketsRepository.getTicketsCount())
    }


    fun changeTicketsCountBy(change: Int){
        // Reads the repository rather than the LiveData, since postValue applies later and may
        // lag.
        val ticketsCount = TicketsRepository.getTicketsCount()
        setTicketsCount(ticketsCount+change)
    }

    fun setTicketsCount(ticketsCount: Int){
        TicketsRepository.setTicketsCount(ticketsCount)
        updateTicketsCount()
    }

    /**
     * Equal counts pass: 5 tickets unlock a price of 5.
     */
    fun canUnlockPurchase(purchase: TicketsPurchase): Boolean = TicketsRepository.getTicketsCount() >= purchase.price
    fun isPurchaseUnlocked(purchase: TicketsPurchase): Boolean = TicketsRepository.isPurchaseUnlocked(purchase)

    fun unlockPurchase(purchase: TicketsPurchase): TicketsPurchaseUnlockResult{
        var result: TicketsPurchaseUnlockResult
        // Checked before price, so an unlocked purchase never spends tickets again.
        if(isPurchaseUnlocked(purchase)) result = TicketsPurchaseUnlockResult.ALREADY_UNLOCKED
        else {
            if(canUnlockPurchase(purchase)){
                // E.g. 10 tickets and price 4 leave 6.
                changeTicketsCountBy(-purchase.price)
                TicketsRepository.unlockPurchase(purchase)
                result = TicketsPurchaseUnlockResult.SUCCESS
                updatePurchases()
            } else {
                result = TicketsPurchaseUnlockResult.NOT_ENOUGH_TICKETS
            }
        }
        return result
    }
}
