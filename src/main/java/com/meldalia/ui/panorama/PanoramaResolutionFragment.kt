/*
 * Inflates the panorama resolution screen's binding and sends its back arrow to onBackPressed.
 */
package com.meldalia.ui.panorama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytarel.databinding.FragmentPanoramaResolutionBinding
import com.meldalia.ui.BaseFragment

class PanoramaResolutionFragment : BaseFragment() {
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment keeps no
     * destroyed views.
     */
    var binding: FragmentPanoramaResolutionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPanoramaResolutionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.ivResolutionBack?.setOnClickListener { onBackPressed() }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
