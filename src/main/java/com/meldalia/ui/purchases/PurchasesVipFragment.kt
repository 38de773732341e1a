/*
 * Shows the VIP purchase screen, with a yearly, a weekly and a one-time option, and starts the
 * purchase through the activity-scoped PurchasesViewModel. onResume asks the view model to
 * refresh, and the purchases LiveData then fills the price labels through updatePurchases. Tapping
 * an option posts a Sku to selectedPurchase, whose observer highlights that card and rewrites the
 * continue text from the current price map. Continue starts the billing flow, and a confirmed
 * purchase comes back through onPurchased, which is consumed by resetting it to null. Every view
 * access goes through the nullable binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.meldalia.ui.purchases

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bekawestberg.loopinglayout.library.LoopingLayoutManager
import com.cytarel.databinding.FragmentPurchasesVipBinding
import com.meldalia.R
import com.meldalia.adapter.PurchaseFeaturesAdapter
import com.meldalia.model.purchases.PurchaseResult
import com.meldalia.model.purchases.Sku
import com.meldalia.model.purchases.SkuDetails
import com.meldalia.ui.BaseFragment
import com.meldalia.utils.Constants
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PurchasesViewModel
import kotlin.math.ceil
import kotlin.math.roundToInt

class PurchasesVipFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses ?. so a callback
     * arriving with no view does nothing.
     */
    var binding: FragmentPurchasesVipBinding? = null

    /**
     * activityViewModels returns the instance owned by the host activity, so selection and prices
     * are shared with any other fragment of that activity.
     */
    val purchasesViewModel: PurchasesViewModel by activityViewModels()
    val adsViewModel: AdsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPurchasesVipBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        purchasesViewModel.purchases.observe(viewLifecycleOwner)
        { purchases ->
            updatePurchases(purchases)
        }
        /**
         * Listen for the selected purchase change
         */
        purchasesViewModel.selectedPurchase.observe(viewLifecycleOwner)
        { selectedPurchase ->
            updateSelectedPurchase(selectedPurchase)
        }
        /**
         * Thrown when the Purchase flow has been launched and purchase confirmed.
         */
        purchasesViewModel.onPurchased.observe(viewLifecycleOwner)
        { purchase: Sku? ->
            if (purchase != null) {
                // LiveData hands its last value to each new observer, such as one added after the
                // view is recreated; posting null makes sure the success dialog is shown once per
                // purchase.
                onPurchased(purchase)
                purchasesViewModel.onPurchased.postValue(null)
            }
        }
    }

    /**
     * Init all views and initial layout configuration here
     */
    fun setupViews() {
        // Setup needs a Context for the layout manager and returns without wiring anything if the
        // fragment is detached.
        val context = context ?: return
        binding?.rvFeatures?.let { rvFeatures ->
            rvFeatures.setHasFixedSize(true)
            rvFeatures.adapter = PurchaseFeaturesAdapter()
            // The looping manager scrolls the horizontal feature list endlessly, and the two calls
            // below keep it moving on its own.
            rvFeatures.layoutManager = LoopingLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvFeatures.speed = 150f
            rvFeatures.startScrolling()
        }
        // Each listener passes the binding's own view, because changePurchaseSelection maps views
        // to SKUs by identity.
        binding?.rlSubscriptionYear?.setOnClickListener { view -> changePurchaseSelection(binding?.rlSubscriptionYear) }
        binding?.rlSubscriptionWeek?.setOnClickListener { view -> changePurchaseSelection(binding?.rlSubscriptionWeek) }
        binding?.rlPurchaseOneTime?.setOnClickListener { view -> changePurchaseSelection(binding?.rlPurchaseOneTime) }
        binding?.tvTermsOfUse?.setOnClickListener {
            // Both legal links open the same destination and differ only in the URL passed as its
            // link argument.
            val action = PurchasesVipFragmentDirections.actionPurchasesVipFragmentToPrivacyPolicyFragment()
            action.setLink(Constants.URL_PURCHASES_TERMS_OF_USE)
            navController.navigate(action)
        }
        binding?.tvPrivacyPolicy?.setOnClickListener {
            val action = PurchasesVipFragmentDirections.actionPurchasesVipFragmentToPrivacyPolicyFragment()
            action.setLink(Constants.URL_PURCHASES_PRIVACY_POLICY)
            navController.navigate(action)
        }
        binding?.ivClose?.setOnClickListener { view -> onBackPressed() }
        binding?.llContinue?.setOnClickListener { view -> buySelectedPurchase() }
        binding?.tvAlreadyVip?.setOnClickListener {
            // The callback answers whether a VIP purchase was found; onVipPurchasesRestored either
            // closes the screen or explains that nothing was restored.
            purchasesViewModel.restoreVipPurchasesAsync { hasVip: Boolean -> onVipPurchasesRestored(hasVip) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so prices are fetched again after returning from another screen or
        // app.
        purchasesViewModel.updatePurchasesAsync()
    }

    private fun buySelectedPurchase() {
        val activity = activity ?: return
        // This callback reports only whether the flow started; a completed purchase arrives later
        // through the onPurchased LiveData.
        purchasesViewModel.buySelected(activity) { result: PurchaseResult -> onPurchaseFlowLaunched(result) }
    }

    /**
     * Thrown when the Purchase flow has been launched and purchase confirmed.
     */
    private fun onPurchased(purchase: Sku) {
        // All four VIP SKUs, the special yearly one included, get the same congratulation; any
        // other SKU is ignored here.
        when (purchase) {
            Sku.GET_VIP,
            Sku.GET_VIP_WEEK,
            Sku.GET_VIP_YEAR,
            Sku.GET_VIP_YEAR_SPECIAL -> {
                // The dismiss listener closes the screen once the dialog is dismissed by OK or
                // otherwise, while the ads refresh below runs at once.
                alert(
                    getString(R.string.congratulations),
                    getString(R.string.purchase_vip_successfull)
                ) { onBackPressed() }
                adsViewModel.updateAdsParams()
            }
            else -> {}
        }
    }

    /**
     * Shows an error message if launching the purchase flow did not succeed.
     */
    private fun onPurchaseFlowLaunched(result: PurchaseResult) {
        // Only the three failure results show a dialog; every other result passes silently.
        when (result) {
            PurchaseResult.ERROR_LAUNCH_FLOW -> {
                alert("Error", "Error launching purchase flow. Another async operation in progress.")
            }
            PurchaseResult.CANCELLED -> {
                alert(null, "Purchase canceled")
            }
            PurchaseResult.FAILED -> {
                alert("Error", "In app billing error")
            }
            else -> {}
        }
    }

    /**
     * Show alert dialog with text and title
     * * @param title
     * - title of alert dialog
     * * @param message
     * - message of alert dialog
     */
    private fun alert(title: String?, message: String?, onDismiss: DialogInterface.OnDismissListener? = null) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        // The neutral button has no listener of its own, so OK just dismisses, which still
        // triggers onDismiss.
        builder.setNeutralButton("OK", null)
        builder.setOnDismissListener(onDismiss)
        Log.d(BaseFragment::class.java.simpleName, "Showing alert dialog: $message")
        val alert = builder.create()
        alert.show()
    }

    private fun changePurchaseSelection(view: View?) {
        // Views are compared by reference; an unknown or null view gives null, and nothing is
        // posted.
        val sku = when {
            view === binding?.rlSubscriptionYear -> {
                Sku.GET_VIP_YEAR
            }
            view === binding?.rlSubscriptionWeek -> {
                Sku.GET_VIP_WEEK
            }
            view === binding?.rlPurchaseOneTime -> {
                Sku.GET_VIP
            }
            else -> null
        }
        sku?.let { purchasesViewModel.selectedPurchase.postValue(it) }
    }

    private fun updateSelectedPurchase(selectedPurchase: Sku) {
        val context = context ?: return
        // Until the price map has loaded, the method returns before changing any card or text.
        val purchases = purchasesViewModel.purchases.value ?: return
        val inactiveBackground = ContextCompat.getDrawable(context, R.drawable.shape_purchases_purchase_inactive_background)
        val activeBackground = ContextCompat.getDrawable(context, R.drawable.shape_purchases_purchase_active_background)
        // Every card is reset and the badge hidden first, so that only the chosen option ends up
        // highlighted.
        binding?.rlSubscriptionYear?.background = inactiveBackground
        binding?.rlSubscriptionWeek?.background = inactiveBackground
        binding?.rlPurchaseOneTime?.background = inactiveBackground
        binding?.tvMostPopular?.isVisible = false
        // Set selected plan background
        when (selectedPurchase) {
            // The yearly card and its badge are highlighted even when its details are missing,
            // while the other two cards are highlighted only inside their details check.
            Sku.GET_VIP_YEAR -> {
                binding?.rlSubscriptionYear?.background = activeBackground
                binding?.tvMostPopular?.isVisible = true
                purchases[Sku.GET_VIP_YEAR]?.details?.let { yearPlan ->
                    val price = (yearPlan.priceAmountMicros / 12) / 1_000_000f // Price for month
                    purchases[Sku.GET_VIP_WEEK]?.details?.let { weekPlan ->
                        val monthPriceWeek = weekPlan.priceAmountMicros * 4.286f / 1_000_000f
                        // Example: a yearly 48_000_000 micros gives 4.0 a month, and a weekly
                        // 3_000_000 micros times 4.286 gives 12.858. Then 100 − 4.0 / 0.12858 ≈
                        // 68.89, which ceil makes 69; 69 / 10 = 6.9 rounds to 7, and 7 × 10 shows
                        // 70.
                        val discount = 100f - price / (monthPriceWeek / 100f)
                        val formatedDiscount = (ceil(discount).roundToInt() / 10f).roundToInt() * 10
                        binding?.tvSelectedPurchase?.text = getString(R.string.continue_purchase_subscription_year, formatedDiscount.toString())
                    }
                }
            }
            Sku.GET_VIP_WEEK -> {
                purchases[Sku.GET_VIP_WEEK]?.details?.let { weekPlan ->
                    val price: Float = (weekPlan.priceAmountMicros) / 1_000_000f
                    // Gives the currency code, a space and the amount formatted by
                    // Constants.priceFormat, for example the code followed by 2.99.
                    val formatedPrice = String.format("%s %s", weekPlan.priceCurrencyCode, Constants.priceFormat.format(price))
                    binding?.rlSubscriptionWeek?.background = activeBackground
                    binding?.tvSelectedPurchase?.text = getString(R.string.continue_purchase_subscription_week, formatedPrice)
                }
            }
            Sku.GET_VIP -> {
                purchases[Sku.GET_VIP]?.details?.let { onePaymentPlan ->
                    val price: Float = (onePaymentPlan.priceAmountMicros) / 1_000_000f
                    val formatedPrice = String.format("%s %s", onePaymentPlan.priceCurrencyCode, Constants.priceFormat.format(price))
                    binding?.rlPurchaseOneTime?.background = activeBackground
                    binding?.tvSelectedPurchase?.text = getString(R.string.continue_purchase_one_time, formatedPrice)
                }
            }
            else -> {}
        }
    }

    /**
     * Update price title for all purchases
     */
    private fun updatePurchases(purchases: Map<Sku, SkuDetails?>) {
        // The lets are nested, so the labels are written only when all three SKUs have details; if
        // any is missing, none of the five texts changes.
        purchases[Sku.GET_VIP_YEAR]?.details?.let { yearPlan ->
            val priceYear: Float = yearPlan.priceAmountMicros / 1_000_000f
            val formattedPriceYear = String.format("%s %s", yearPlan.priceCurrencyCode, Constants.priceFormat.format(priceYear))
            // Same monthly figure as in updateSelectedPurchase, here also shown as the yearly
            // per-month price.
            val priceByMonth: Float = yearPlan.priceAmountMicros / 12 / 1_000_000f
            val formattedPriceByMonth = String.format("%s %s", yearPlan.priceCurrencyCode, Constants.priceFormat.format(priceByMonth))
            purchases[Sku.GET_VIP_WEEK]?.details?.let { weekPlan ->
                val priceWeek: Float = weekPlan.priceAmountMicros / 1_000_000f
                val formattedPriceWeek = String.format("%s %s", weekPlan.priceCurrencyCode, Constants.priceFormat.format(priceWeek))
                // The introductory amount is formatted with the weekly plan's regular currency
                // code.
                val priceWeekInTrial: Float = weekPlan.introductoryPriceAmountMicros / 1_000_000f
                val formattedPriceWeekInTrial = String.format("%s %s", weekPlan.priceCurrencyCode, Constants.priceFormat.format(priceWeekInTrial))
                val monthPriceWeek = weekPlan.priceAmountMicros * 4.286f / 1_000_000f
                val discount = 100f - priceByMonth / (monthPriceWeek / 100f)
                // Same rounding to whole tens as in updateSelectedPurchase, so the card and the
                // continue button show the same discount.
                val formatedDiscount = (ceil(discount).roundToInt() / 10f).roundToInt() * 10
                purchases[Sku.GET_VIP]?.details?.let { onePaymentPlan ->
                    val priceOnePayment: Float = onePaymentPlan.priceAmountMicros / 1_000_000f
                    val formattedPriceOnePayment = String.format("%s %s", onePaymentPlan.priceCurrencyCode, Constants.priceFormat.format(priceOnePayment))
                    binding?.tvSubscriptionYearPrice?.text = getString(R.string.purchase_subscription_year_price, formattedPriceYear)
                    binding?.tvSubscriptionYearMonthPrice?.text = getString(R.string.purchase_subscription_year_month_price, formattedPriceByMonth)
                    binding?.tvSubscriptionYearRightNow?.text = getString(R.string.purchase_subscription_year_right_now, formatedDiscount.toString())
                    binding?.tvSubscriptionWeek?.text = getString(R.string.purchase_subscription_week, formattedPriceWeekInTrial, formattedPriceWeek)
                    binding?.tvPurchaseOneTime?.text = getString(R.string.purchase_one_time, formattedPriceOnePayment)
                }
            }
        }
    }

    /**
     * If the user has VIP status close the screen, otherwise show a message
     * @param hasVip
     * - true if you have vip status
     * - false if you haven't vip status
     */
    private fun onVipPurchasesRestored(hasVip: Boolean) {
        // A found VIP purchase closes the screen with no message; otherwise a dialog says nothing
        // was restored.
        if (hasVip) {
            onBackPressed()
        } else {
            alert(getString(R.string.purchases_title_restore_no_title), getString(R.string.purchases_title_restore_no_text))
        }
    }

    override fun onDestroy() {
        // Called in onDestroy, not onDestroyView, so the view model is told only when the fragment
        // itself goes away, not on each view rebuild.
        purchasesViewModel.onPurchasesScreenClosed()
        super.onDestroy()
    }
}
