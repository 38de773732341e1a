/*
 * Builds one InitRewarded per configured type in the constructor, so each starts loading at once,
 * and treats them as a group. showRewarded picks the first loaded one and suspends until it
 * finishes or fails. reload restarts loads, and the setters pass one listener to all of them.
 */
package com.meldalia.model.ads.rewarded

import android.app.Activity
import com.meldalia.model.ads.AdType
import com.meldalia.utils.resumeSafe
import kotlin.coroutines.suspendCoroutine

class RewardedManager(rewarded: List<AdType.Rewarded>, activity: Activity) {

    private val rewardedObjects: List<InitRewarded> = rewarded.mapNotNull {
        InitRewarded.create(activity, it)
    }

    /**
     * Shows the first loaded rewarded ad; true once it has been watched and closed.
     */
    suspend fun showRewarded(): Boolean {
        val rewarded = rewardedObjects.firstOrNull { it.status == InitRewarded.Status.LOADED }
            ?: return false.also { reload() }
        return suspendCoroutine { continuation ->
            rewarded.setFinishListener(object : InitRewarded.FinishListener {
                override fun onFinish() = continuation.resumeSafe(true)
                override fun onNotLoadedAds() = continuation.resumeSafe(false)
            })
            rewarded.show()
        }
    }

    /**
     * Loads again every rewarded ad, or with onlyIfNeed only those that are empty or failed.
     */
    fun reload(onlyIfNeed: Boolean = true) {
        rewardedObjects.filter {
            !onlyIfNeed || it.status == InitRewarded.Status.EMPTY || it.status == InitRewarded.Status.ERROR
        }.forEach { it.reInit() }
    }

    fun setStatusChangedListener(listener: InitRewarded.StatusChangedListener?) {
        rewardedObjects.forEach { it.statusChangedListener = listener }
    }

    fun setRewardedListener(listener: InitRewarded.RewardedListener?) {
        rewardedObjects.forEach { it.rewardedListener = listener }
    }

    /** The most advanced status among the rewarded ads. */
    fun getStatus(): InitRewarded.Status {
        val statuses = rewardedObjects.map { it.status }
        // Order of preference: with one LOADED and one ERROR the result is LOADED; EMPTY comes
        // only when nothing else is present or the list is empty.
        return listOf(InitRewarded.Status.LOADED, InitRewarded.Status.LOADING, InitRewarded.Status.ERROR)
            .firstOrNull { it in statuses } ?: InitRewarded.Status.EMPTY
    }

    fun release() {
        rewardedObjects.forEach { it.release() }
    }
}
