/*
 * Resolves custom fonts from an enum of asset paths. loadTypeface builds a Typeface from an asset
 * or falls back to the system default. getTypeface fetches a typeface through the application
 * instance, and the TextView extension applies that result.
 */
package com.meldalia.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.meldalia.SquareApp
import com.meldalia.utils.TypefaceUtils.TypeFaces

fun TextView.setCustomTypeface(fontType: TypeFaces) {
    typeface = TypefaceUtils.getTypeface(fontType)
}

class TypefaceUtils {

    companion object {
        fun getTypeface(fontType: TypeFaces): Typeface {
            // The lookup is delegated to the application object's getCustomTypeface; any caching
            // is handled there.
            return SquareApp.instance.getCustomTypeface(fontType)
        }

        fun loadTypeface(fontType: TypeFaces, context: Context): Typeface {
            val typeface: Typeface
            // DEFAULT has an empty path, so it maps to Typeface.DEFAULT and skips loading an
            // asset.
            if (fontType.assetPath.isNotEmpty()) {
                typeface = Typeface.createFromAsset(context.assets, fontType.assetPath)
            }
            else {
                typeface = Typeface.DEFAULT
            }

            return typeface
        }
    }
    /**
     * Each entry's assetPath is relative to the app's assets folder.
     */
    enum class TypeFaces constructor(val assetPath: String) {
        PROXIMA_NOVA_EXTRABOLD("fonts/proxima_nova_extrabold.otf"),
        PROXIMA_NOVA_REGULAR("fonts/proxima_nova_regular.otf"),
        PROXIMA_NOVA_SEMIBOLD("fonts/proxima_nova_semibold.otf"),
        PROXIMA_NOVA_BOLD("fonts/proxima_nova_bold.otf"),
        OPEN_SANS_REGULAR("fonts/open_sans_regular.otf"),
        FUTURA_BOLD("fonts/futura_bold.otf"),
        DEFAULT("")
    }
}
