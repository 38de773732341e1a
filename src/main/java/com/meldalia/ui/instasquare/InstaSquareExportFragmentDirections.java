/*
 * Supplies the two navigation actions available from the export screen, each an argument-free
 * NavDirections that wraps a resource action ID for a NavController to follow.
 */
package com.meldalia.ui.instasquare;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

public class InstaSquareExportFragmentDirections {
  /**
   * Private, so the class is only a holder for its static factories.
   */
  private InstaSquareExportFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionExportFragmentToUploadToInstagramFragment() {
    return new ActionOnlyNavDirections(R.id.action_exportFragment_to_uploadToInstagramFragment);
  }

  @NonNull
  public static NavDirections actionExportFragmentToPurchasesVipFragment() {
    return new ActionOnlyNavDirections(R.id.action_exportFragment_to_purchasesVipFragment);
  }
}
