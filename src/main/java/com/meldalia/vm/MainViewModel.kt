/*
 * Passes help-screen checks and updates for a given Help to InstaSquareRepository, and holds no
 * state of its own.
 */
package com.meldalia.vm

import androidx.lifecycle.ViewModel
import com.meldalia.model.Help
import com.meldalia.repository.InstaSquareRepository

class MainViewModel : ViewModel() {

    fun setHelpShowed(help: Help) {
        InstaSquareRepository.setHelpShowed(help = help)
    }

    fun isNeedShowHelp(help: Help): Boolean {
        return InstaSquareRepository.isNeedShowHelp(help = help)
    }

}
