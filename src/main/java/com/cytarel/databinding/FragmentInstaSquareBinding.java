/*
 * Binds the square-grid editing screen: a header with update and export actions, a banner frame, a
 * progress overlay, two child-fragment containers, an overlay image and a row layout. bind walks
 * seven required children in a fixed order. The two included layouts are each turned into their
 * own binding as soon as they are found. The first child that cannot be found stops the walk, and
 * its resource name is thrown in a NullPointerException. The inflate methods only produce a root
 * view and then defer to bind.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * All fields are final and are set only through bind, so a binding's views never change after
 * creation.
 */
public final class FragmentInstaSquareBinding implements ViewBinding {
  /**
   * The root is cast to CoordinatorLayout in bind. Any other top element type fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included header; its buttons are reached through this object rather
   * than as fields here.
   */
  @NonNull
  public final HeaderWithUpdateAndExportBinding activityHeader;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final LayoutFullscreenProgressBinding fullscreenProgress;

  /**
   * imagesFragment and panelFragment are both container views. This class does not place fragments
   * in them.
   */
  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivHomeOverlayImage;

  @NonNull
  public final FragmentContainerView panelFragment;

  @NonNull
  public final LinearLayout rlInstaSquare;

  private FragmentInstaSquareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HeaderWithUpdateAndExportBinding activityHeader,
      @NonNull FrameLayout flBannerContainer,
      @NonNull LayoutFullscreenProgressBinding fullscreenProgress,
      @NonNull FragmentContainerView imagesFragment, @NonNull ImageView ivHomeOverlayImage,
      @NonNull FragmentContainerView panelFragment, @NonNull LinearLayout rlInstaSquare) {
    this.rootView = rootView;
    this.activityHeader = activityHeader;
    this.flBannerContainer = flBannerContainer;
    this.fullscreenProgress = fullscreenProgress;
    this.imagesFragment = imagesFragment;
    this.ivHomeOverlayImage = ivHomeOverlayImage;
    this.panelFragment = panelFragment;
    this.rlInstaSquare = rlInstaSquare;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstaSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstaSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for the root's layout params here. Attaching is a separate
    // step so that bind always receives the inflated top view.
    View root = inflater.inflate(R.layout.fragment_insta_square, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstaSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header comes first in the lookup order, so a layout lacking it is reported as missing
      // the header even if other views are also absent.
      id = R.id.activity_header;
      View activityHeader = rootView.findViewById(id);
      if (activityHeader == null) {
        break missingId;
      }
      // The header binding is built immediately. If it fails, the exception comes from its own
      // bind, not from the message below.
      HeaderWithUpdateAndExportBinding binding_activityHeader = HeaderWithUpdateAndExportBinding.bind(activityHeader);

      // Only flBannerContainer and fullscreenProgress use com.meldalia.R ids in this
      // binding.
      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = com.meldalia.R.id.fullscreenProgress;
      View fullscreenProgress = rootView.findViewById(id);
      if (fullscreenProgress == null) {
        break missingId;
      }
      LayoutFullscreenProgressBinding binding_fullscreenProgress = LayoutFullscreenProgressBinding.bind(fullscreenProgress);

      id = R.id.imagesFragment;
      FragmentContainerView imagesFragment = rootView.findViewById(id);
      if (imagesFragment == null) {
        break missingId;
      }

      id = R.id.ivHomeOverlayImage;
      ImageView ivHomeOverlayImage = rootView.findViewById(id);
      if (ivHomeOverlayImage == null) {
        break missingId;
      }

      id = R.id.panelFragment;
      FragmentContainerView panelFragment = rootView.findViewById(id);
      if (panelFragment == null) {
        break missingId;
      }

      id = R.id.rlInstaSquare;
      LinearLayout rlInstaSquare = rootView.findViewById(id);
      if (rlInstaSquare == null) {
        break missingId;
      }

      // Only reached with all seven views found. Positional arguments must line up with the
      // constructor's parameters.
      return new FragmentInstaSquareBinding((CoordinatorLayout) rootView, binding_activityHeader,
          flBannerContainer, binding_fullscreenProgress, imagesFragment, ivHomeOverlayImage,
          panelFragment, rlInstaSquare);
    }
    // If, say, panelFragment is missing, id still holds that id here, so the message ends in
    // id/panelFragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
