/*
 * Provides the three navigation actions out of the panorama image-selection screen, toward
 * preview, resolution and purchase. Each is an argument-free NavDirections that carries only a
 * resource action ID.
 */
package com.meldalia.ui.panorama;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

public class PanoramaFragmentDirections {
  /**
   * Private, so no instance is created and only the static factories are used.
   */
  private PanoramaFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPanoramaSelectImageFragmentToPanoramaPreviewFragment() {
    return new ActionOnlyNavDirections(R.id.actionPanoramaSelectImageFragmentToPanoramaPreviewFragment);
  }

  @NonNull
  public static NavDirections actionPanoramaSelectImageFragmentToPanoramaResolutionFragment() {
    return new ActionOnlyNavDirections(R.id.actionPanoramaSelectImageFragmentToPanoramaResolutionFragment);
  }

  @NonNull
  public static NavDirections actionPanoramaSelectImageFragmentToPurchasesVipFragment() {
    return new ActionOnlyNavDirections(R.id.action_panoramaSelectImageFragment_to_purchasesVipFragment);
  }
}
