/*
 * Shows each PurchaseFeature as an icon next to its name, both taken from resource ids carried by
 * the item.
 */
package com.meldalia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytarel.databinding.ItemPurchaseFeatureBinding
import com.meldalia.model.purchases.PurchaseFeature

/**
 * Lists PurchaseFeature.features by default; replacing items does not call notify, so the
 * caller must refresh the view.
 */
class PurchaseFeaturesAdapter : RecyclerView.Adapter<PurchaseFeaturesAdapter.FeatureViewHolder>() {

    var items: List<PurchaseFeature> = PurchaseFeature.features

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        return FeatureViewHolder(
            ItemPurchaseFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // getOrNull leaves the holder unbound instead of throwing when items was replaced with a
        // shorter list before the view was refreshed.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    inner class FeatureViewHolder(val binding: ItemPurchaseFeatureBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PurchaseFeature) {
            binding.ivFeature.setImageResource(item.imageResId)
            binding.tvFeature.text = binding.root.context.getString(item.nameResId);
        }
    }

}
