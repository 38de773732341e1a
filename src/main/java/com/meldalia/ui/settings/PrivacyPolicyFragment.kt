/*
 * Builds a WebView screen that loads the link passed as a navigation argument, falling back to the
 * privacy policy address from Constants when the argument is null.
 */
package com.meldalia.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.cytarel.databinding.FragmentPrivacyPolicyBinding
import com.meldalia.ui.BaseFragment
import com.meldalia.utils.Constants

/**
 * Shows the page of [PrivacyPolicyFragmentArgs.link] in a WebView; without a link (from settings)
 * the privacy policy.
 */
class PrivacyPolicyFragment : BaseFragment() {

    /**
     * Read lazily on first access, which is in onCreateView.
     */
    private val args: PrivacyPolicyFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is only a local here, so onDestroyView has nothing to clear.
        val binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        binding.webviewPrivacyPolicy.loadUrl(args.link ?: Constants.URL_PURCHASES_PRIVACY_POLICY)
        return binding.root
    }
}
