/*
 * Exposes the one navigation action from the social accounts screen to the purchase screen, an
 * argument-free NavDirections built from a resource action ID.
 */
package com.meldalia.ui.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

public class SocialAccountsFragmentDirections {
  private SocialAccountsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSocialAccountsFragmentToPurchasesVipFragment() {
    return new ActionOnlyNavDirections(R.id.action_socialAccountsFragment_to_purchasesVipFragment);
  }
}
