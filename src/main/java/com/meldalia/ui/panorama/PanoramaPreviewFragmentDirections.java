/*
 * Offers the single navigation action from the panorama preview to the upload screen, as an
 * argument-free NavDirections built from a resource action ID.
 */
package com.meldalia.ui.panorama;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

public class PanoramaPreviewFragmentDirections {
  private PanoramaPreviewFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPanoramaPreviewFragmentToPanoramaUploadFragment() {
    return new ActionOnlyNavDirections(R.id.actionPanoramaPreviewFragmentToPanoramaUploadFragment);
  }
}
