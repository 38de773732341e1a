/*
 * Shows the colors of an integer-array palette resource as a list of circles and keeps track of
 * the chosen one. A tap on a circle stores the row's position in selectedColorIdx. That property's
 * setter looks up the color at the index and passes it to the Listener. Changing the selection
 * never triggers a rebind of the rows.
 */
package com.meldalia.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytarel.databinding.ItemColorPickerColorBinding
import com.meldalia.R
import com.meldalia.utils.getColorList

class ColorPickerAdapter(context: Context) : RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {

    companion object {
        const val DEFAULT_COLOR = Color.WHITE
    }

    val colors: List<Int> = context.getColorList(R.array.color_picker_palette)
    /**
     * Starts at the index of white in the palette, or -1 if white is absent. The setter ignores
     * indexes outside the list, so -1 or NO_POSITION sets the field without calling the listener.
     */
    var selectedColorIdx = colors.indexOfFirst { it == DEFAULT_COLOR }
        set(value) {
            field = value
            colors.getOrNull(value)
                ?.let { listener?.onSelectedColorChanged(it) }
        }
    var listener: Listener? = null

    init {
        selectedColorIdx = colors.indexOfFirst { it == DEFAULT_COLOR }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(
            ItemColorPickerColorBinding.inflate(LayoutInflater.from(parent.context))
        )
    }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        colors.getOrNull(position)?.let(holder::bind)
    }

    inner class ColorViewHolder(
        val binding: ItemColorPickerColorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(@ColorInt color: Int) {
            val context = binding.root.context

            // White uses its own drawable with no tint. Every other color is drawn by tinting the
            // generic circle drawable with ColorStateList.valueOf(color).
            if (color == DEFAULT_COLOR) {
                binding.ivColorCircle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_color_white))
            } else {
                binding.ivColorCircle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_color))
                ImageViewCompat.setImageTintList(binding.ivColorCircle, ColorStateList.valueOf(color))
            }

            binding.ivColorCircle.setOnClickListener {
                selectedColorIdx = adapterPosition
            }
        }

    }

    interface Listener {

        fun onSelectedColorChanged(@ColorInt color: Int)
    }

}
