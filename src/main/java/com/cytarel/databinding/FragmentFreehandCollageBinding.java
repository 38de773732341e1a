/*
 * Binds the freehand collage screen: a header row, a fragment container for images, a bottom strip
 * of controls, a banner frame and a full-screen progress overlay. Callers inflate the layout
 * through either inflate method or pass an existing root to bind, and both routes build the object
 * the same way. bind checks thirteen children in a fixed order against one labeled block. The
 * first absent child ends the walk with a NullPointerException naming it. A returned binding
 * therefore always has every field set, with the progress overlay wrapped in its own binding.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * Immutable holder: fields are final, and the only constructor is private and is reached through
 * bind.
 */
public final class FragmentFreehandCollageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to CoordinatorLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnExportImage;

  @NonNull
  public final LinearLayout clSelectImageBottom;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * A nested binding for the included progress layout, built by passing the found view to that
   * binding's bind.
   */
  @NonNull
  public final LayoutFullscreenProgressBinding fullscreenProgress;

  /**
   * The container for a child fragment; this binding only holds the view and does not add or
   * manage any fragment.
   */
  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBackPressed;

  @NonNull
  public final ImageView ivBackgroundColor;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View fields: bind checks only that the separators exist, so any view type with these ids
   * satisfies it.
   */
  @NonNull
  public final View vSeparatorBottom;

  @NonNull
  public final View vSeparatorTop;

  private FragmentFreehandCollageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnExportImage, @NonNull LinearLayout clSelectImageBottom,
      @NonNull FrameLayout flBannerContainer,
      @NonNull LayoutFullscreenProgressBinding fullscreenProgress,
      @NonNull FragmentContainerView imagesFragment, @NonNull ImageView ivAdd,
      @NonNull ImageView ivBackPressed, @NonNull ImageView ivBackgroundColor,
      @NonNull ImageView ivDelete, @NonNull RelativeLayout rlHeader, @NonNull TextView tvTitle,
      @NonNull View vSeparatorBottom, @NonNull View vSeparatorTop) {
    this.rootView = rootView;
    this.btnExportImage = btnExportImage;
    this.clSelectImageBottom = clSelectImageBottom;
    this.flBannerContainer = flBannerContainer;
    this.fullscreenProgress = fullscreenProgress;
    this.imagesFragment = imagesFragment;
    this.ivAdd = ivAdd;
    this.ivBackPressed = ivBackPressed;
    this.ivBackgroundColor = ivBackgroundColor;
    this.ivDelete = ivDelete;
    this.rlHeader = rlHeader;
    this.tvTitle = tvTitle;
    this.vSeparatorBottom = vSeparatorBottom;
    this.vSeparatorTop = vSeparatorTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreehandCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form neither supplies a parent nor attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreehandCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated top view rather than the
    // parent. Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_freehand_collage, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreehandCollageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every required lookup, so on a break it names exactly the view that
    // was not found.
    missingId: {
      id = R.id.btnExportImage;
      // findViewById searches the root and its descendants. Lookups run in declaration order, and
      // only the first missing view is ever reported.
      Button btnExportImage = rootView.findViewById(id);
      if (btnExportImage == null) {
        break missingId;
      }

      id = R.id.clSelectImageBottom;
      LinearLayout clSelectImageBottom = rootView.findViewById(id);
      if (clSelectImageBottom == null) {
        break missingId;
      }

      // flBannerContainer and fullscreenProgress use com.meldalia.R ids; the rest use
      // com.cytarel.R.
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
      // The overlay's own binding is created as soon as the overlay view is found. Anything it
      // cannot find is raised from its own bind, ahead of the remaining lookups here.
      LayoutFullscreenProgressBinding binding_fullscreenProgress = LayoutFullscreenProgressBinding.bind(fullscreenProgress);

      id = R.id.imagesFragment;
      FragmentContainerView imagesFragment = rootView.findViewById(id);
      if (imagesFragment == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBackPressed;
      ImageView ivBackPressed = rootView.findViewById(id);
      if (ivBackPressed == null) {
        break missingId;
      }

      id = R.id.ivBackgroundColor;
      ImageView ivBackgroundColor = rootView.findViewById(id);
      if (ivBackgroundColor == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSeparatorBottom;
      View vSeparatorBottom = rootView.findViewById(id);
      if (vSeparatorBottom == null) {
        break missingId;
      }

      id = R.id.vSeparatorTop;
      View vSeparatorTop = rootView.findViewById(id);
      if (vSeparatorTop == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The argument order must match the
      // constructor's parameter order, since several parameters share a type.
      return new FragmentFreehandCollageBinding((CoordinatorLayout) rootView, btnExportImage,
          clSelectImageBottom, flBannerContainer, binding_fullscreenProgress, imagesFragment, ivAdd,
          ivBackPressed, ivBackgroundColor, ivDelete, rlHeader, tvTitle, vSeparatorBottom,
          vSeparatorTop);
    }
    // For example, if ivDelete is absent, the walk stops after ivBackgroundColor. id still holds
    // the ivDelete id, and the message ends in id/ivDelete. An id these resources do not know
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
