/*
 * Shows a ticket screen where the user earns tickets by watching a rewarded video ad and spends
 * them to unlock items from a list of purchases. Two activity-scoped view models hold the shared
 * state. The tickets model supplies the purchase list and ticket count through LiveData and
 * decides each unlock outcome. The ads model controls banner visibility, rewarded ad status and
 * showing the ad. onViewCreated builds the views and adapter before it starts observing, the
 * rewarded listeners live from onViewCreated until onDestroyView, and the purchases updater runs
 * only between onResume and onPause.
 */
package com.meldalia.ui.tickets

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.meldalia.AppType
import com.meldalia.R
import com.meldalia.SquareApp
import com.meldalia.adapter.TicketsPurchaseAdapter
import com.meldalia.model.TicketsPurchase
import com.meldalia.model.TicketsPurchase.GET_ALL_THREE
import com.meldalia.model.TicketsPurchase.REMOVE_ADS
import com.meldalia.model.ads.rewarded.InitRewarded.RewardedListener
import com.meldalia.model.ads.rewarded.InitRewarded.Status
import com.meldalia.model.ads.rewarded.InitRewarded.StatusChangedListener
import com.meldalia.ui.BaseFragment
import com.meldalia.ui.CustomToast
import com.meldalia.ui.tickets.TicketsPurchaseUnlockResult.ALREADY_UNLOCKED
import com.meldalia.ui.tickets.TicketsPurchaseUnlockResult.NOT_ENOUGH_TICKETS
import com.meldalia.ui.tickets.TicketsPurchaseUnlockResult.SUCCESS
import com.meldalia.utils.SystemUtils
import com.meldalia.utils.TypefaceUtils.TypeFaces
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.TicketsViewModel

/**
 * A simple [Fragment] subclass.
 */
class TicketsFragment : BaseFragment() {

    companion object {
        /**
         * Used only for the debug log of banner visibility changes.
         */
        private var LOG_TAG = "TicketsFragment"
    }

    /**
     * Both models are scoped to the hosting activity, so the ticket count and ad state outlive
     * this fragment's view and are shared with anything else in that activity that asks for the
     * same models.
     */
    private val purchasesViewModel: TicketsViewModel by activityViewModels()
    private val adsViewModel: AdsViewModel by activityViewModels()
    /**
     * Stays null until initPurchaseAdapter runs, and the purchases observer writes into it.
     */
    private var purchaseAdapter: TicketsPurchaseAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tickets, container, false)
    }

    /**
     * The order matters: header, views and adapter must exist before the observers below start,
     * because LiveData can deliver its current value at once and the observers write straight into
     * those views and the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        initViews()
        initPurchaseAdapter()

        // A null list is ignored, and a non-null list replaces the adapter's whole mPurchaseList.
        purchasesViewModel.purchases.observe(viewLifecycleOwner, object : Observer<List<TicketsPurchase>?> {
            override fun onChanged(list: List<TicketsPurchase>?) {
                list?.let { purchaseAdapter?.mPurchaseList = it }
            }
        })

        purchasesViewModel.ticketsCount.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(ticketsCount: Int?) {
                ticketsCount?.let { updateTicketsCount(it) }
            }
        })

        // True shows the banner container and loads a banner into it, tied to the fragment
        // lifecycle. False or null hides the container.
        adsViewModel.needShowBanners.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(needShow: Boolean?) {
                Log.d(LOG_TAG, "needShowBanners $needShow")
                if (needShow == true) {
                    view!!.findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer).visibility = View.VISIBLE
                    //reklama
                    adsViewModel.loadBannerInContainer(activity as Activity, view!!.findViewById<FrameLayout>(com.cytarel.R.id.flBannerContainer), lifecycle)
                } else {
                    // Uses a nullable lookup, so the hide step is skipped rather than failing when
                    // the container is absent.
                    view!!.findViewById<FrameLayout?>(com.cytarel.R.id.flBannerContainer)?.visibility = View.GONE
                }
            }
        })

        // Both listeners are registered on an activity-scoped model that outlives this view, so
        // they are removed again in onDestroyView.
        adsViewModel.setRewardedListener(rewardedListener)
        adsViewModel.setRewardedStatusChangedListener(rewardedStatusChangedListener)

        // Applies the status the ads model already holds, so the button and status text match it
        // before any change callback arrives.
        updateRewardedStatus(adsViewModel.rewardedStatus)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adsViewModel.setRewardedListener(null)
        adsViewModel.setRewardedStatusChangedListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The purchases updater runs only while the screen is resumed and is stopped again in
        // onPause.
        purchasesViewModel.startPurchasesUpdater()
        // Asks for a fresh rewarded ad on every resume, including the return from a finished ad.
        adsViewModel.reloadRewarded(true)
    }

    override fun onPause() {
        super.onPause()
        purchasesViewModel.stopPurchasesUpdater()
    }

    /**
     * Each completed ad adds exactly one ticket, whatever producedVirtualItemsNumber says. The
     * button is then disabled and stays off until updateRewardedStatus receives LOADED again.
     */
    private val rewardedListener = object : RewardedListener {
        override fun onRewarded(producedVirtualItemsNumber: Int) {
            purchasesViewModel.changeTicketsCountBy(1)
            view!!.findViewById<TextView>(com.cytarel.R.id.tvPollfishStatus)?.setText(getString(R.string.video_ad_completed))
            enableRewardedButton(false)
        }
    }

    private val rewardedStatusChangedListener = object : StatusChangedListener {
        override fun onStatusChanged(newStatus: Status) {
            updateRewardedStatus(newStatus)
        }
    }

    /**
     * Only LOADED enables the watch button. EMPTY and ERROR show the same message, and LOADING
     * shows a wait message.
     */
    private fun updateRewardedStatus(newStatus: Status) {
        when (newStatus) {
            Status.EMPTY -> {
                enableRewardedButton(false)
                view!!.findViewById<TextView>(com.cytarel.R.id.tvPollfishStatus)?.setText(R.string.there_is_no_video_ad_available_at_this_time)
            }
            Status.ERROR -> {
                enableRewardedButton(false)
                view!!.findViewById<TextView>(com.cytarel.R.id.tvPollfishStatus)?.setText(R.string.there_is_no_video_ad_available_at_this_time)
            }
            Status.LOADING -> {
                enableRewardedButton(false)
                view!!.findViewById<TextView>(com.cytarel.R.id.tvPollfishStatus)?.setText(R.string.loading_in_video_ad_please_wait)
            }
            Status.LOADED -> {
                enableRewardedButton(true)
                view!!.findViewById<TextView>(com.cytarel.R.id.tvPollfishStatus)?.setText(R.string.there_is_video_ad_ready_for_you_to_watch)
            }
        }
    }

    private fun initHeader() {
        val context = requireContext()
        // Only the ORANGE_FREE and ORANGE_PRO app types get a white header. Every other type keeps
        // the layout's own colour.
        when (SquareApp.getAppType()) {
            AppType.ORANGE_FREE, AppType.ORANGE_PRO -> view!!.findViewById<RelativeLayout>(com.cytarel.R.id.header_for_activities).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            else -> {}
        }

        view!!.findViewById<TextView>(com.cytarel.R.id.tvHeaderTitleSettings).setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        view!!.findViewById<TextView>(com.cytarel.R.id.tvHeaderTitleSettings).setText(R.string.ticket_room)

        view!!.findViewById<ImageView>(com.cytarel.R.id.ivOnBackPressed).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    private fun initViews() {
        view!!.findViewById<TextView>(com.cytarel.R.id.tvTop_1_PollfishActivity).setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        view!!.findViewById<TextView>(com.cytarel.R.id.tvTop_2_PollfishActivity).setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        view!!.findViewById<TextView>(com.cytarel.R.id.tvXpollfish).setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        view!!.findViewById<TextView>(com.cytarel.R.id.tvPollfishStatus).setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        view!!.findViewById<TextView>(com.cytarel.R.id.tvUseYourTickets).setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        view!!.findViewById<Button>(com.cytarel.R.id.btnShowPollfish).setCustomTypeface(TypeFaces.PROXIMA_NOVA_SEMIBOLD)

        // Checks connectivity before asking for the ad. When offline, only a toast is shown and
        // the ads model is not called.
        view!!.findViewById<Button>(com.cytarel.R.id.btnShowPollfish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (SystemUtils.isOnline(requireActivity())) {
                    adsViewModel.showRewarded()
                } else {
                    CustomToast.show(getContext(), getString(R.string.network_is_not_available))
                }
            }
        })
    }

    private fun initPurchaseAdapter() {
        // Starts with an empty list that is filled when the purchases LiveData emits. The click
        // position is ignored, and only the purchase itself drives the unlock.
        purchaseAdapter = TicketsPurchaseAdapter(listOf<TicketsPurchase>(), object : TicketsPurchaseAdapter.PurchaseInteractListener {
            override fun onMainImageClicked(purchase: TicketsPurchase, pos: Int) {
                unlockPurchase(purchase)
            }
        })

        view!!.findViewById<RecyclerView>(com.cytarel.R.id.rvPollfishActivity).setAdapter(purchaseAdapter)
        // Scrolls the list 100 pixels horizontally right after the adapter is attached.
        view!!.findViewById<RecyclerView>(com.cytarel.R.id.rvPollfishActivity).smoothScrollBy(100, 0)
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it swaps the background drawable
     * and the clickable flag together, so the look always matches whether taps are accepted.
     */
    fun enableRewardedButton(enabled: Boolean) {
        getContext()?.let { context ->
            if (enabled) {
                view!!.findViewById<Button>(com.cytarel.R.id.btnShowPollfish)?.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pollfish_earn_a_tickets))
                view!!.findViewById<Button>(com.cytarel.R.id.btnShowPollfish)?.setClickable(true)
            } else {
                view!!.findViewById<Button>(com.cytarel.R.id.btnShowPollfish)?.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pollfish_earn_a_tickets_not_active))
                view!!.findViewById<Button>(com.cytarel.R.id.btnShowPollfish)?.setClickable(false)
            }
        }
    }

    private fun updateTicketsCount(ticketsCount: Int) {
        view!!.findViewById<TextView>(com.cytarel.R.id.tvCountTickets).setText(ticketsCount.toString())
    }

    /**
     * The view model decides the outcome, and this method only reacts to the three results with a
     * dialog and any ads refresh.
     */
    private fun unlockPurchase(purchase: TicketsPurchase) {
        when (purchasesViewModel.unlockPurchase(purchase)) {
            SUCCESS -> {
                when (purchase) {
                    // Only these two purchases cause the ads parameters to be refreshed after a
                    // successful unlock.
                    GET_ALL_THREE, REMOVE_ADS -> adsViewModel.updateAdsParams()
                    else -> {}
                }
                // The purchase description is formatted into the string, and the result is parsed
                // as HTML, so markup in the string resource is rendered.
                showInfoDialog(
                        null,
                        Html.fromHtml(
                                getContext()?.getString(
                                        R.string.you_activated_purchase,
                                        purchase.description
                                )
                        )

                )
            }
            NOT_ENOUGH_TICKETS -> {
                // Computes the shortfall. For example, price 5 with 2 tickets gives 3, which picks
                // both the plural form and the number shown. A null count is treated as 0, so the
                // shortfall is the full price.
                val ticketsNeed = purchase.price - (purchasesViewModel.ticketsCount.value ?: 0)
                showInfoDialog(
                        getString(R.string.oops_not_so_fast),
                        SpannedString.valueOf(
                                getString(
                                        R.string.to_unlock_this_purchase,
                                        resources.getQuantityString(
                                                R.plurals.number_of_tickets,
                                                ticketsNeed,
                                                ticketsNeed
                                        )
                                )
                        )

                )
            }
            ALREADY_UNLOCKED -> {
                showInfoDialog(
                        null,
                        SpannedString.valueOf(getString(R.string.the_service_is_already_active))

                )
            }
        }
    }

    /**
     * Does nothing when the fragment is detached. A null title shows no title. The dialog cannot
     * be cancelled by back or an outside tap, so the empty OK handler closes it through the
     * dialog's default dismiss on button click.
     */
    private fun showInfoDialog(title: String?, message: Spanned?) {
        getContext()?.let {
            AlertDialog.Builder(it).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(false)
                setPositiveButton("OK") { dialog, which ->

                }
            }.create().show()
        }
    }
}
