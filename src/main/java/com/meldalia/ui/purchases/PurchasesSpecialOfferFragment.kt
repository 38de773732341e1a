/*
 * Shows a full-screen dialog that sells the discounted yearly VIP SKU with a countdown, comparing
 * its introductory price against the regular yearly price. The fragment reports the offer as shown
 * when it is created. Once the view exists, it starts the offer timer and observes time left,
 * expiry, SKU details and completed purchases, all tied to the view lifecycle. Buying, restoring
 * and skipping are wired in setupViews, and their results return through callbacks or the
 * onPurchased live data. Every dismissal path passes through onDismiss, which stops the offer
 * timer.
 */
package com.meldalia.ui.purchases

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.cytarel.databinding.FragmentPurchasesSpecialOfferBinding
import com.meldalia.R
import com.meldalia.model.purchases.PurchaseResult
import com.meldalia.model.purchases.Sku
import com.meldalia.model.purchases.SkuDetails
import com.meldalia.utils.Constants
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.PurchasesViewModel
import org.joda.time.Duration
import kotlin.math.ceil
import kotlin.math.roundToInt

class PurchasesSpecialOfferFragment : DialogFragment() {
    var binding: FragmentPurchasesSpecialOfferBinding? = null
    val purchasesViewModel: PurchasesViewModel by activityViewModels()
    val adsViewModel: AdsViewModel by activityViewModels()
    /**
     * Returns the bound root, which becomes null once onDestroyView clears the binding.
     */
    override fun getView(): View? {
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
        // Runs on every onCreate, so a recreated fragment reports the offer again.
        purchasesViewModel.onSpecialOfferShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPurchasesSpecialOfferBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The timer is started before the observers attach, and LiveData delivers the latest value
        // to each new observer.
        purchasesViewModel.specialOfferManager.startSpecialOffer()
        purchasesViewModel.specialOfferManager.specialOfferTimeLeftMs.observe(viewLifecycleOwner, Observer {
            it?.let { updateTimeLeft(it) }
        })
        purchasesViewModel.specialOfferManager.specialOfferExpired.observe(viewLifecycleOwner, Observer {
            // A true value dismisses the dialog, and onDismiss then stops the timer.
            if (it == true) dismiss()
        })
        purchasesViewModel.purchases.observe(viewLifecycleOwner, Observer {
            it?.let { updatePurchases(it) }
        })
        purchasesViewModel.onPurchased.observe(viewLifecycleOwner, Observer { sku ->
            sku?.let {
                onPurchased()
                // Resets the event so a later observer does not replay the same purchase, and the
                // null that follows is skipped by the let guard.
                purchasesViewModel.onPurchased.postValue(null)
            }
        })
    }

    private fun setupViews() {
        requireDialog().window?.apply {
            setWindowAnimations(R.style.DialogAnimation)
        }
        binding?.tvSkipOffer?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        binding?.tvRestore?.apply {
            setOnClickListener {
                // The restore outcome is handled in onVipPurchasesRestored.
                purchasesViewModel.restoreVipPurchasesAsync(::onVipPurchasesRestored)
            }
        }
        binding?.btnBuy?.apply {
            setOnClickListener {
                buySpecialOffer()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests fresh SKU details on each resume, and the prices arrive through the purchases
        // observer.
        purchasesViewModel.updatePurchasesAsync()
    }

    private fun onPurchased() {
        // Closing the congratulation alert also dismisses this offer dialog.
        alert(getString(R.string.congratulations),
            getString(R.string.purchase_vip_successfull),
            onDismissListener = { dismiss() })
        adsViewModel.updateAdsParams()
    }

    private fun buySpecialOffer() {
        activity?.let { activity ->
            purchasesViewModel.buy(activity, Sku.GET_VIP_YEAR_SPECIAL, ::onPurchaseFlowLaunched)
        }
    }

    private fun updateTimeLeft(timeLeftMs: Long) {
        // Negative values are ignored, so the timer keeps showing its last text.
        if (timeLeftMs >= 0) {
            val duration = Duration.millis(timeLeftMs)
            val minutes = duration.standardMinutes
            // Seconds are the remainder after whole minutes, and minutes are not capped at an
            // hour. For example, 125000 ms gives 2 and 5, formatted as " 2:05" because %2d pads to
            // two characters, while 3725000 ms gives "62:05".
            val seconds = duration.standardSeconds - duration.standardMinutes * 60
            val text = String.format("%2d:%02d", minutes, seconds)
            binding?.tvTimer?.apply {
                setText(getString(R.string.special_offer_time, text))
            }
        }
    }

    private fun updatePurchases(purchases: Map<Sku, SkuDetails>) {
        context?.also {
            // This return leaves updatePurchases itself because also is inline, so if either price
            // is missing the terms text stays unchanged.
            val specialPriceMicros = purchases[Sku.GET_VIP_YEAR_SPECIAL]?.details?.introductoryPriceAmountMicros ?: return
            // Converts micros to currency units, so 4990000 becomes 4.99.
            val specialPrice = specialPriceMicros / 1000000f
            val specialPriceStr =
                String.format("%s %s", purchases[Sku.GET_VIP_YEAR_SPECIAL]?.details?.priceCurrencyCode, Constants.priceFormat.format(specialPrice))
            val normalPriceMicros = purchases[Sku.GET_VIP_YEAR]?.details?.priceAmountMicros ?: return
            val normalPrice = normalPriceMicros / 1000000f
            val normalPriceStr =
                String.format("%s %s", purchases[Sku.GET_VIP_YEAR]?.details?.priceCurrencyCode, Constants.priceFormat.format(normalPrice))
            // Computes the discount relative to the normal price. For example, a normal price of
            // 10.00 and a special price of 4.99 give 100 - 4.99 / 0.1 = 50.1, which ceil raises to
            // 51. The value is only logged.
            val salePercent = 100f - specialPrice / (normalPrice / 100f)
            val saleLabel = ceil(salePercent.toDouble()).toFloat()
            Log.d(LOG_TAG, "updatePurchases() normal price $normalPriceStr special price $specialPriceStr profit percent = ${saleLabel.roundToInt().toString()}")

            val text = getString(R.string.special_offer_terms, normalPriceStr, specialPriceStr)
            val spannableText = SpannableString(text)
            try {
                // Only the first occurrence of the normal price is styled. If indexOf returns -1,
                // setSpan throws, the catch swallows the exception, and the terms are shown
                // unstyled.
                val startChange = text.indexOf(normalPriceStr)
                val endChange = startChange + normalPriceStr.length
                spannableText.setSpan(StrikethroughSpan(), startChange, endChange, 0)
                spannableText.setSpan(StyleSpan(Typeface.BOLD), startChange, endChange, 0)
                spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.dark)), startChange, endChange, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding?.tvOfferTerms?.apply {
                setText(spannableText, TextView.BufferType.SPANNABLE)
            }
        }
    }

    private fun onPurchaseFlowLaunched(result: PurchaseResult) {
        when (result) {
            // Any other result, including success, shows nothing here; success is handled by the
            // onPurchased observer.
            PurchaseResult.ERROR_LAUNCH_FLOW -> alert("Error", "Error launching purchase flow. Another async operation in progress.")
            PurchaseResult.CANCELLED -> alert(null, "Purchase canceled")
            PurchaseResult.FAILED -> alert("Error", "In app billing error")
            else -> {
            }
        }
    }

    private fun onVipPurchasesRestored(hasVip: Boolean) {
        if (hasVip) {
            // A restored VIP makes the offer pointless, so the dialog closes.
            dismiss()
        } else {
            alert(
                getString(R.string.purchases_title_restore_no_title),
                getString(R.string.purchases_title_restore_no_text)
            )
        }
    }

    private fun alert(title: String?, message: String?, onDismissListener: DialogInterface.OnDismissListener? = null) {
        // Builds a separate platform dialog on the host activity, shown on top of this
        // DialogFragment.
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setTitle(title)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setNeutralButton("OK", null)
        alertDialogBuilder.setOnDismissListener(onDismissListener)
        Log.d("BaseFragment", "Showing alert dialog: $message")
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the countdown before delegating, whether the dismissal came from skipping, expiry,
        // a purchase or a restore.
        purchasesViewModel.specialOfferManager.stopSpecialOffer()
        super.onDismiss(dialog)
    }

    companion object {
        const val LOG_TAG = "SpecialOfferFragment"
        const val TAG = "PurchasesSpecialOfferFragment"
    }
}
