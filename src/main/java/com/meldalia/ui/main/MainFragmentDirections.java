/*
 * Collects the navigation actions out of the main screen, with one static factory per destination:
 * square, collage, freehand collage, square editor, image selection, settings and two purchase
 * routes. Each call returns a new argument-free NavDirections holding just an action ID, so
 * callers pass the result straight to a NavController without setting anything.
 */
package com.meldalia.ui.main;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

public class MainFragmentDirections {
  /**
   * The private constructor keeps the class as a namespace for the static factories.
   */
  private MainFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToSquareFragment() {
    return new ActionOnlyNavDirections(R.id.actionMainFragmentToSquareFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToCollageFragment() {
    return new ActionOnlyNavDirections(R.id.actionMainFragmentToCollageFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.actionMainFragmentToSettingsFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSelectImageFragment() {
    return new ActionOnlyNavDirections(R.id.actionMainFragmentToSelectImageFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToFreehandCollageFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_freehandCollageFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSquareEditorFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_squareEditorFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToPurchasesVipFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_purchasesVipFragment);
  }

  /**
   * A second purchase action with its own resource ID; callers choose between the two by picking
   * which graph action they mean.
   */
  @NonNull
  public static NavDirections actionMainFragmentToPurchasesVipFragment2() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_purchasesVipFragment2);
  }
}
