/*
 * Inflates the collage screen's view binding and sends its back button to onBackPressed.
 */
package com.meldalia.ui.freehandcollage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytarel.databinding.FragmentFreehandCollageBinding
import com.meldalia.ui.BaseFragment

/** Hosts the freehand collage board (FreehandCollageImagesFragment in imagesFragment). */
class FreehandCollageFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so callers use safe calls.
     */
    var binding: FragmentFreehandCollageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFreehandCollageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding before the super call stops the fragment from holding destroyed
        // views while it lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.ivBackPressed?.setOnClickListener { onBackPressed() }
    }
}
