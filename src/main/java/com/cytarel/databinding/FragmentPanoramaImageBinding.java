/*
 * Wraps the fragment_panorama_image layout, whose root is a FrameLayout, in a holder of typed view
 * references. Both inflate methods inflate the layout and pass its root to bind, which looks up
 * nine required views by ID, stops at the first one missing and reports it in a
 * NullPointerException. The root itself fills two fields, rootView and constraintLayout, so both
 * point to one object.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;
import com.meldalia.view.PanoramaSubsamplingImageView;

public final class FragmentPanoramaImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectImageContainer;

  /**
   * Same object as rootView, set in bind by casting the root with no lookup; changes made through
   * either reference affect the one root view.
   */
  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final FrameLayout flImageContainter;

  @NonNull
  public final FrameLayout flWatermark;

  @NonNull
  public final ImageView ivSelectImageBottom;

  /**
   * The view under this ID must be a PanoramaSubsamplingImageView or a subclass, or bind fails
   * with ClassCastException when assigning it.
   */
  @NonNull
  public final PanoramaSubsamplingImageView ivSelectImageMain;

  @NonNull
  public final ImageView ivSelectImageSquares;

  @NonNull
  public final ImageView ivSelectImageTop;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final TextView tvSelectImageTapToAdd;

  /**
   * Private, so only bind creates instances, and it passes the same root object as both rootView
   * and constraintLayout.
   */
  private FragmentPanoramaImageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clSelectImageContainer,
      @NonNull FrameLayout constraintLayout, @NonNull FrameLayout flImageContainter,
      @NonNull FrameLayout flWatermark, @NonNull ImageView ivSelectImageBottom,
      @NonNull PanoramaSubsamplingImageView ivSelectImageMain,
      @NonNull ImageView ivSelectImageSquares, @NonNull ImageView ivSelectImageTop,
      @NonNull ImageView ivWatermark, @NonNull TextView tvSelectImageTapToAdd) {
    this.rootView = rootView;
    this.clSelectImageContainer = clSelectImageContainer;
    this.constraintLayout = constraintLayout;
    this.flImageContainter = flImageContainter;
    this.flWatermark = flWatermark;
    this.ivSelectImageBottom = ivSelectImageBottom;
    this.ivSelectImageMain = ivSelectImageMain;
    this.ivSelectImageSquares = ivSelectImageSquares;
    this.ivSelectImageTop = ivSelectImageTop;
    this.ivWatermark = ivWatermark;
    this.tvSelectImageTapToAdd = tvSelectImageTapToAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static FragmentPanoramaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root instead of the parent,
    // which bind needs; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_panorama_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaImageBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that could not be
    // found.
    int id;
    missingId: {
      id = com.meldalia.R.id.clSelectImageContainer;
      ConstraintLayout clSelectImageContainer = rootView.findViewById(id);
      if (clSelectImageContainer == null) {
        break missingId;
      }

      // The root view itself is the "constraintLayout" view.
      FrameLayout constraintLayout = (FrameLayout) rootView;

      // The root cast just above sets no id and needs no null check, so a root that is not a
      // FrameLayout fails there with ClassCastException instead of the missing-ID error.
      id = com.meldalia.R.id.flImageContainter;
      FrameLayout flImageContainter = rootView.findViewById(id);
      if (flImageContainter == null) {
        break missingId;
      }

      id = com.meldalia.R.id.flWatermark;
      FrameLayout flWatermark = rootView.findViewById(id);
      if (flWatermark == null) {
        break missingId;
      }

      id = R.id.ivSelectImageBottom;
      ImageView ivSelectImageBottom = rootView.findViewById(id);
      if (ivSelectImageBottom == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivSelectImageMain;
      PanoramaSubsamplingImageView ivSelectImageMain = rootView.findViewById(id);
      if (ivSelectImageMain == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivSelectImageSquares;
      ImageView ivSelectImageSquares = rootView.findViewById(id);
      if (ivSelectImageSquares == null) {
        break missingId;
      }

      id = R.id.ivSelectImageTop;
      ImageView ivSelectImageTop = rootView.findViewById(id);
      if (ivSelectImageTop == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivWatermark;
      ImageView ivWatermark = rootView.findViewById(id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.tvSelectImageTapToAdd;
      TextView tvSelectImageTapToAdd = rootView.findViewById(id);
      if (tvSelectImageTapToAdd == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as constraintLayout, after the same
      // FrameLayout cast that was already done above.
      return new FragmentPanoramaImageBinding((FrameLayout) rootView, clSelectImageContainer,
          constraintLayout, flImageContainter, flWatermark, ivSelectImageBottom, ivSelectImageMain,
          ivSelectImageSquares, ivSelectImageTop, ivWatermark, tvSelectImageTapToAdd);
    }
    // Reached only through a break; getResourceName turns the int ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
