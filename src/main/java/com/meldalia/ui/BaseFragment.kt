/*
 * Base for the app's fragments. It shares one activity-scoped MainViewModel and a lazily found
 * NavController, and offers helpers for help popups and alert dialogs. Every helper that needs the
 * activity does nothing while the fragment is detached.
 */
package com.meldalia.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.meldalia.R
import com.meldalia.model.Help
import com.meldalia.utils.SystemUtils
import com.meldalia.vm.MainViewModel

abstract class BaseFragment : Fragment(), LifecycleObserver {

    /**
     * Scoped to the host activity, so all fragments in that activity share one instance.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Looked up on first access, so it must not be touched before the fragment is placed in a
     * navigation host.
     */
    protected val navController: NavController by lazy { findNavController() }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    fun onBackPressed() {
        activity?.onBackPressed()
    }


    fun isNeedShowHelp(help: Help) = mainViewModel.isNeedShowHelp(help)

    /**
     * The help is marked as seen only when the popup is closed. A popup that is never closed
     * leaves it due to show again.
     */
    fun showHelp(help: Help) {
        activity?.also {
            HelpPopup(it).apply {
                setHelp(help)
                setOnPopupClosed {
                    mainViewModel.setHelpShowed(help)
                }
            }.show()
        }

    }

    /**
     * Each button is added only when its listener is given. With both listeners null, the dialog
     * has no buttons.
     */
    open fun showMessageOKCancel(
        title: String?,
        message: String?,
        okListener: DialogInterface.OnClickListener? = null,
        noListener: DialogInterface.OnClickListener? = null
    ) {
        AlertDialog.Builder(activity).apply {
            message?.also { setMessage(it) }
            title?.also { setTitle(it) }
            okListener?.also { setPositiveButton("OK", it) }
            noListener?.also { setNegativeButton("Cancel", it) }
        }.create().show()
    }

    /**
     * The dialog is built from context, but it is shown only when the activity is present. The
     * positive button opens the app settings using that activity.
     */
    fun showNeedOpenPermissionsSettings() {
        activity?.also {
            AlertDialog.Builder(context)
                .setMessage(getText(R.string.storage_permission))
                .setCancelable(true)
                .setPositiveButton(getText(R.string.go_to_settings)) { _, _ ->
                    SystemUtils.openAppSettings(it)
                }
                .setNegativeButton(getText(R.string.okay)) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
    }

    companion object {
        const val LOG_TAG = "BaseFragment"
    }
}
