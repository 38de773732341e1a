/*
 * Lists the navigation actions that leave the square screen: one to export and two separate
 * actions toward the purchase screen. Each is a NavDirections that carries only an action ID and
 * no arguments.
 */
package com.meldalia.ui.instasquare;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

public class InstaSquareFragmentDirections {
  private InstaSquareFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSquareFragmentToExportFragment() {
    return new ActionOnlyNavDirections(R.id.action_square_fragment_to_export_fragment);
  }

  @NonNull
  public static NavDirections actionSquareFragmentToPurchasesVipFragment() {
    return new ActionOnlyNavDirections(R.id.action_squareFragment_to_purchasesVipFragment);
  }

  /**
   * Returns a different action ID from the method above, although both lead toward the purchase
   * screen by name; the ID chosen decides which graph action the controller follows.
   */
  @NonNull
  public static NavDirections actionSquareFragmentToPurchasesVipFragment2() {
    return new ActionOnlyNavDirections(R.id.action_squareFragment_to_purchasesVipFragment2);
  }
}
