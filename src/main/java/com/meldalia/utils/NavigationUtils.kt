package com.meldalia.utils

import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * Navigates only when the current destination has the action, so a repeated call after the
 * navigation has happened does nothing.
 */
fun NavController.navigateSafe(@IdRes id: Int) {
    // A null current destination also does nothing.
    if (currentDestination?.getAction(id) != null) navigate(id)
}

/**
 * Both functions compile to navigateSafe(NavController, int); this name keeps them apart.
 */
@JvmName("navigateSafeOrNull")
fun navigateSafe(navController: NavController?, @IdRes id: Int) {
    navController?.navigateSafe(id)
}
