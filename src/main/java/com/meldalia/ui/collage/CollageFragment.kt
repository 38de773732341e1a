/*
 * Displays a screen saying collages are gone, with buttons to tell whether the user misses them.
 * The screen view and each button or image tap are reported as analytics events. A banner
 * container is shown and filled, or hidden, following the ad view model's banner flag. The back
 * icon hands control to the activity's back handling.
 */
package com.meldalia.ui.collage

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.meldalia.R
import com.meldalia.SquareApp
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.setCustomTypeface
import com.meldalia.vm.AdsViewModel

class CollageFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment sees the same banner flag as other screens of that
     * activity.
     */
    private val adsViewModel: AdsViewModel by activityViewModels()
    /**
     * Set only when the app's default tracker is non-null; every click handler sends through a
     * safe call, so no events are sent without it.
     */
    private var mTracker: Tracker? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collage, container, false)
    }

    companion object {
        /**
         * Forms the reported screen name "Screen: CollageActivity".
         */
        private val LOG_TAG = "CollageActivity"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().let {

            // Bound to the view lifecycle, so the observer is dropped when the view is destroyed
            // and receives the current value again when a new view is created.
            adsViewModel.needShowBanners.observe(viewLifecycleOwner, Observer {
                // The flag is nullable; both null and false hide the banner container.
                if (it == true) {
                    requireView().findViewById<FrameLayout>(R.id.flBannerContainer)?.visibility = View.VISIBLE
                    // Visibility is set before the load call, so the container is already shown
                    // when the banner is placed into it.
                    adsViewModel.loadBannerInContainer(activity,requireView().findViewById<FrameLayout>(R.id.flBannerContainer),lifecycle)
                } else {
                    requireView().findViewById<FrameLayout>(R.id.flBannerContainer)?.visibility = View.GONE
                }
            })

            // The shared header view is restyled here with a heavy typeface, this screen's title
            // and a 22 sp size.
            requireView().findViewById<TextView>(R.id.tvHeaderTitleSettings).setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_EXTRABOLD)
            requireView().findViewById<TextView>(R.id.tvHeaderTitleSettings).setText(R.string.missing_our_collages)
            requireView().findViewById<TextView>(R.id.tvHeaderTitleSettings).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)

            //body title
            requireView().findViewById<TextView>(R.id.tvCollageGone).setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_REGULAR)

            //body title
            requireView().findViewById<TextView>(R.id.tvAddCollageBack).setCustomTypeface(TypefaceUtils.TypeFaces.PROXIMA_NOVA_REGULAR)

            // The run block executes only with a non-null tracker; one screen-view hit is sent
            // each time the view is created.
            SquareApp.instance.getDefaultTracker()?.run {
                mTracker = this
                setScreenName("Screen: $LOG_TAG")
                send(HitBuilders.ScreenViewBuilder().build())
            }

            //button miss collage back
            requireView().findViewById<Button>(R.id.btnMissCollage).setOnClickListener({
                // The category and action come from string resources and the label is the button's
                // id name, so reports tell the two answers apart.
                mTracker?.send(
                    HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.category_press_button))
                        .setAction(getString(R.string.action_want_collage_back))
                        .setLabel("btnMissCollage")
                        .build()
                )
            })

            //button don't miss collage back
            requireView().findViewById<Button>(R.id.btnDontMissCollage).setOnClickListener({
                mTracker?.send(
                    HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.category_press_button))
                        .setAction(getString(R.string.action_do_not_miss_collage))
                        .setLabel("btnDontMissCollage")
                        .build()
                )
            })


            //image view with collage image
            requireView().findViewById<ImageView>(R.id.ivTopCollage).setOnClickListener({
                // The tap is only recorded; no image is opened here.
                mTracker?.send(
                    HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.category_press_image))
                        .setAction(getString(R.string.action_open_image))
                        .setLabel("ivTopCollage")
                        .build()
                )
            })

            //btn on back pressed
            requireView().findViewById<ImageView>(R.id.ivOnBackPressed).setOnClickListener({
                    // Acts like the system back key. The activity is null if the fragment is
                    // detached, and the safe call then does nothing.
                    activity?.onBackPressed()
            })
        }
    }
}
