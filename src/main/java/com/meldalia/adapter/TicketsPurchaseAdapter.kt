/*
 * Displays TicketsPurchase entries, each with a countdown, two images and a description, and
 * reports taps on the main image to a PurchaseInteractListener. Assigning mPurchaseList redraws
 * every row through notifyDataSetChanged. The init block copies the constructor's listener into
 * purchaseInteractListener, which can be replaced later.
 */
package com.meldalia.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.R
import com.meldalia.model.TicketsPurchase
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.setCustomTypeface
import java.util.concurrent.TimeUnit

class TicketsPurchaseAdapter(purchaseList: List<TicketsPurchase>, listener: PurchaseInteractListener?) : RecyclerView.Adapter<TicketsPurchaseAdapter.PurchaseViewHolder>() {
    var mPurchaseList: List<TicketsPurchase> = purchaseList
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var purchaseInteractListener: PurchaseInteractListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_pollfish_recyclerview, parent, false)
        return PurchaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        // Reads the holder's current adapter position instead of the position argument. Nothing is
        // bound while RecyclerView reports NO_POSITION, and getOrNull skips indexes past the end
        // of the list.
        val itemPosition = holder.adapterPosition
        if (itemPosition != RecyclerView.NO_POSITION) {
            val purchase = mPurchaseList.getOrNull(itemPosition)
            purchase?.let { holder.bind(it, itemPosition) }
        }
    }

    override fun getItemCount(): Int {
        return mPurchaseList.size
    }

    inner class PurchaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTimeLeft: TextView
        val ivTickets: ImageView
        val ivMain: ImageView
        val tvDescription: TextView
        fun bind(purchase: TicketsPurchase, position: Int) {
            tvTimeLeft.text = convertTime(purchase.timeLeft)
            ivTickets.setImageResource(purchase.ticketsImageResId)
            ivMain.setImageResource(purchase.mainImageResId)
            // The click passes on the purchase and the position it was bound at, and does nothing
            // while no listener is set.
            ivMain.setOnClickListener { view: View? -> purchaseInteractListener?.onMainImageClicked(purchase, position) }
            tvDescription.text = purchase.description
            // Disabled purchases draw the tickets image, main image and description at half
            // opacity, while the time text keeps full opacity.
            val alpha = if (purchase.enabled) 1.0f else 0.5f
            ivTickets.alpha = alpha
            ivMain.alpha = alpha
            tvDescription.alpha = alpha
        }

        private fun convertTime(seconds: Long): String {
            // Zero seconds gives an empty label instead of 00:00:00.
            if (seconds == 0L) {
                return ""
            }
            // Hours wrap at 72, so 3725 s gives 01:02:05, 90000 s gives 25:00:00, and 259200 s (72
            // h) gives 00:00:00.
            val hours = TimeUnit.SECONDS.toHours(seconds) % 72
            val min = TimeUnit.SECONDS.toMinutes(seconds) % 60
            val sec = TimeUnit.SECONDS.toSeconds(seconds) % 60
            val time = String.format("%02d:%02d:%02d", hours, min, sec)
            Log.d(LOG_TAG, "convertTime $seconds to $time")
            return time
        }

        init {
            // Each holder looks up its views and sets the semibold typeface on both text views
            // once here, so bind only has to set content.
            tvTimeLeft = view.findViewById(com.cytarel.R.id.tvTimeLeftPollfish)
            ivTickets = view.findViewById(com.cytarel.R.id.ivTicketsPollfish)
            ivMain = view.findViewById(com.cytarel.R.id.ivMainPollfish)
            tvDescription = view.findViewById(com.cytarel.R.id.tvDescriptionPollfish)
            tvTimeLeft.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
            tvDescription.setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
        }
    }

    interface PurchaseInteractListener {
        fun onMainImageClicked(purchase: TicketsPurchase, position: Int)
    }

    companion object {
        private const val LOG_TAG = "PurchaseAdapter"
    }

    init {
        purchaseInteractListener = listener
    }
}
