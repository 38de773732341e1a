/*
 * Shows a toast with a custom inflated layout and font. It keeps the last toast so hide() can
 * cancel it. The overload that takes a resource id turns the id into text and hands it to the text
 * overload.
 */
package com.meldalia.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.meldalia.R
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.setCustomTypeface

@Suppress("DEPRECATION")
object CustomToast {

    /**
     * Holds only the most recent toast. A new show replaces the reference without cancelling the
     * previous one.
     */
    private var toast: Toast? = null

    private const val LOG_TAG = "CustomToast"

    fun show(context: Context?, text: String?, gravity: Int = Gravity.CENTER_VERTICAL) {

        context?.also {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The layout is inflated and styled even when the text later turns out blank and
            // nothing is shown.
            val layout = inflater.inflate(R.layout.custom_toast,null)

            layout.findViewById<TextView>(R.id.tvToastText).apply {
                this.text = text
                setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_SEMIBOLD)
            }


            // Only text with at least one non-whitespace character is shown. Null, empty and
            // all-space text is ignored.
            if (!text.isNullOrEmpty() && text.isNotBlank()) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)

                toast?.setGravity(gravity, 0, 0)
                toast?.view = layout
                toast?.show()
            }
        }
    }

    fun show(context: Context?, id: Int) {
        context?.also {
            var message: String? = null
            // If the lookup throws, message stays null and the call to show displays nothing.
            try {
                message = context.resources.getString(id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            show(it, message)
        }

    }

    /**
     * Has no effect before the first shown toast.
     */
    fun hide() {
        toast?.cancel()
    }
}
