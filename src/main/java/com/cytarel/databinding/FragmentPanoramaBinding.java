/*
 * Holds typed references to the views of the fragment_panorama layout so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated view tree straight to bind. bind
 * looks up each required view by ID under the root, wraps the fullscreenProgress view in its own
 * nested binding, and only then builds the holder. The first view it cannot find stops the lookups
 * and raises a NullPointerException naming that ID. The root must be a CoordinatorLayout, since
 * getRoot hands it back as that type.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;

/**
 * Every field is final and set once in the private constructor, so an instance comes only from
 * bind and its references never change afterwards; each reference stays tied to the view tree it
 * was bound to, so a newly inflated tree needs a new binding.
 */
public final class FragmentPanoramaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was passed to bind,
   * cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSelectImageExportImage;

  /**
   * Fields, constructor parameters and lookups in bind all follow the string order of the names,
   * so choice10 sits between choice1 and choice2 rather than after choice9.
   */
  @NonNull
  public final CircularToggle choice1;

  @NonNull
  public final CircularToggle choice10;

  @NonNull
  public final CircularToggle choice2;

  @NonNull
  public final CircularToggle choice3;

  @NonNull
  public final CircularToggle choice4;

  @NonNull
  public final CircularToggle choice5;

  @NonNull
  public final CircularToggle choice6;

  @NonNull
  public final CircularToggle choice7;

  @NonNull
  public final CircularToggle choice8;

  @NonNull
  public final CircularToggle choice9;

  @NonNull
  public final ConstraintLayout clSelectImageBottom;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * Not a plain view but a nested binding that bind builds from the view carrying the
   * fullscreenProgress ID, so that view's children are reached through this object.
   */
  @NonNull
  public final LayoutFullscreenProgressBinding fullscreenProgress;

  @NonNull
  public final HorizontalScrollView hsvSelectImage;

  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivSelectImageBackPressed;

  /**
   * Typed as ConstraintLayout whatever its name says; the view found under this ID must be of that
   * class or a subclass, or bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final LinearLayout llSelectImageChange;

  @NonNull
  public final SingleSelectToggleGroup tgSquaresCount;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvSelectImageAdjustImage;

  @NonNull
  public final TextView tvSelectImageForBestResults;

  @NonNull
  public final TextView tvSelectImageImageResolution;

  @NonNull
  public final TextView tvSelectImageTitle;

  @NonNull
  public final TextView tvSelectImageUseYourFingers;

  @NonNull
  public final TextView tvVip1;

  @NonNull
  public final TextView tvVip10;

  @NonNull
  public final TextView tvVip2;

  @NonNull
  public final TextView tvVip3;

  @NonNull
  public final TextView tvVip4;

  @NonNull
  public final TextView tvVip5;

  @NonNull
  public final TextView tvVip6;

  @NonNull
  public final TextView tvVip7;

  @NonNull
  public final TextView tvVip8;

  @NonNull
  public final TextView tvVip9;

  /**
   * Private, so only bind can create instances, and bind calls it only after every lookup has
   * returned a non-null view; the NonNull annotations themselves check nothing at runtime.
   */
  private FragmentPanoramaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnSelectImageExportImage, @NonNull CircularToggle choice1,
      @NonNull CircularToggle choice10, @NonNull CircularToggle choice2,
      @NonNull CircularToggle choice3, @NonNull CircularToggle choice4,
      @NonNull CircularToggle choice5, @NonNull CircularToggle choice6,
      @NonNull CircularToggle choice7, @NonNull CircularToggle choice8,
      @NonNull CircularToggle choice9, @NonNull ConstraintLayout clSelectImageBottom,
      @NonNull FrameLayout flBannerContainer, @NonNull LayoutFullscreenProgressBinding fullscreenProgress,
      @NonNull HorizontalScrollView hsvSelectImage, @NonNull FragmentContainerView imagesFragment,
      @NonNull ImageView ivChange, @NonNull ImageView ivSelectImageBackPressed,
      @NonNull ConstraintLayout linearLayout2, @NonNull LinearLayout llSelectImageChange,
      @NonNull SingleSelectToggleGroup tgSquaresCount, @NonNull TextView tvChange,
      @NonNull TextView tvSelectImageAdjustImage, @NonNull TextView tvSelectImageForBestResults,
      @NonNull TextView tvSelectImageImageResolution, @NonNull TextView tvSelectImageTitle,
      @NonNull TextView tvSelectImageUseYourFingers, @NonNull TextView tvVip1,
      @NonNull TextView tvVip10, @NonNull TextView tvVip2, @NonNull TextView tvVip3,
      @NonNull TextView tvVip4, @NonNull TextView tvVip5, @NonNull TextView tvVip6,
      @NonNull TextView tvVip7, @NonNull TextView tvVip8, @NonNull TextView tvVip9) {
    this.rootView = rootView;
    this.btnSelectImageExportImage = btnSelectImageExportImage;
    this.choice1 = choice1;
    this.choice10 = choice10;
    this.choice2 = choice2;
    this.choice3 = choice3;
    this.choice4 = choice4;
    this.choice5 = choice5;
    this.choice6 = choice6;
    this.choice7 = choice7;
    this.choice8 = choice8;
    this.choice9 = choice9;
    this.clSelectImageBottom = clSelectImageBottom;
    this.flBannerContainer = flBannerContainer;
    this.fullscreenProgress = fullscreenProgress;
    this.hsvSelectImage = hsvSelectImage;
    this.imagesFragment = imagesFragment;
    this.ivChange = ivChange;
    this.ivSelectImageBackPressed = ivSelectImageBackPressed;
    this.linearLayout2 = linearLayout2;
    this.llSelectImageChange = llSelectImageChange;
    this.tgSquaresCount = tgSquaresCount;
    this.tvChange = tvChange;
    this.tvSelectImageAdjustImage = tvSelectImageAdjustImage;
    this.tvSelectImageForBestResults = tvSelectImageForBestResults;
    this.tvSelectImageImageResolution = tvSelectImageImageResolution;
    this.tvSelectImageTitle = tvSelectImageTitle;
    this.tvSelectImageUseYourFingers = tvSelectImageUseYourFingers;
    this.tvVip1 = tvVip1;
    this.tvVip10 = tvVip10;
    this.tvVip2 = tvVip2;
    this.tvVip3 = tvVip3;
    this.tvVip4 = tvVip4;
    this.tvVip5 = tvVip5;
    this.tvVip6 = tvVip6;
    this.tvVip7 = tvVip7;
    this.tvVip8 = tvVip8;
    this.tvVip9 = tvVip9;
  }

  /**
   * Fulfils ViewBinding.getRoot with the narrower CoordinatorLayout return type, which Java allows
   * as a covariant override, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root are not turned into layout params,
   * so the caller must supply them when adding the root to a container.
   */
  @NonNull
  public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because with true LayoutInflater
    // returns the parent instead of the inflated root, and bind needs the root; parent is still
    // passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_panorama, parent, false);
    // Attaching by hand after inflation puts the root into parent while keeping a reference to the
    // root itself for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Each failed lookup leaves this labeled block with break, skipping the return inside it and
    // falling through to the error after it; only a complete pass returns.
    missingId: {
      // This ID comes from an R class in another package rather than com.cytarel.R; findViewById
      // only compares the int value, so it has to equal the ID the inflated layout gave that view.
      id = com.meldalia.R.id.btnSelectImageExportImage;
      Button btnSelectImageExportImage = rootView.findViewById(id);
      if (btnSelectImageExportImage == null) {
        break missingId;
      }

      // Lookups run one after another, so with both choice_2 and choice_10 missing the error names
      // choice_10, because it is looked up first.
      id = R.id.choice_1;
      CircularToggle choice1 = rootView.findViewById(id);
      if (choice1 == null) {
        break missingId;
      }

      id = R.id.choice_10;
      CircularToggle choice10 = rootView.findViewById(id);
      if (choice10 == null) {
        break missingId;
      }

      id = R.id.choice_2;
      CircularToggle choice2 = rootView.findViewById(id);
      if (choice2 == null) {
        break missingId;
      }

      id = R.id.choice_3;
      CircularToggle choice3 = rootView.findViewById(id);
      if (choice3 == null) {
        break missingId;
      }

      id = R.id.choice_4;
      CircularToggle choice4 = rootView.findViewById(id);
      if (choice4 == null) {
        break missingId;
      }

      id = R.id.choice_5;
      CircularToggle choice5 = rootView.findViewById(id);
      if (choice5 == null) {
        break missingId;
      }

      id = R.id.choice_6;
      CircularToggle choice6 = rootView.findViewById(id);
      if (choice6 == null) {
        break missingId;
      }

      id = R.id.choice_7;
      CircularToggle choice7 = rootView.findViewById(id);
      if (choice7 == null) {
        break missingId;
      }

      id = R.id.choice_8;
      CircularToggle choice8 = rootView.findViewById(id);
      if (choice8 == null) {
        break missingId;
      }

      id = R.id.choice_9;
      CircularToggle choice9 = rootView.findViewById(id);
      if (choice9 == null) {
        break missingId;
      }

      id = R.id.clSelectImageBottom;
      ConstraintLayout clSelectImageBottom = rootView.findViewById(id);
      if (clSelectImageBottom == null) {
        break missingId;
      }

      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding built from it needs its concrete
      // child types.
      id = com.meldalia.R.id.fullscreenProgress;
      View fullscreenProgress = rootView.findViewById(id);
      if (fullscreenProgress == null) {
        break missingId;
      }
      // Built before the remaining lookups; if a later view is missing, this nested binding is
      // simply dropped with the other locals and nothing is returned.
      LayoutFullscreenProgressBinding binding_fullscreenProgress = LayoutFullscreenProgressBinding.bind(fullscreenProgress);

      id = com.meldalia.R.id.hsvSelectImage;
      HorizontalScrollView hsvSelectImage = rootView.findViewById(id);
      if (hsvSelectImage == null) {
        break missingId;
      }

      id = R.id.imagesFragment;
      FragmentContainerView imagesFragment = rootView.findViewById(id);
      if (imagesFragment == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivSelectImageBackPressed;
      ImageView ivSelectImageBackPressed = rootView.findViewById(id);
      if (ivSelectImageBackPressed == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llSelectImageChange;
      LinearLayout llSelectImageChange = rootView.findViewById(id);
      if (llSelectImageChange == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tgSquaresCount;
      SingleSelectToggleGroup tgSquaresCount = rootView.findViewById(id);
      if (tgSquaresCount == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvChange;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvSelectImageAdjustImage;
      TextView tvSelectImageAdjustImage = rootView.findViewById(id);
      if (tvSelectImageAdjustImage == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvSelectImageForBestResults;
      TextView tvSelectImageForBestResults = rootView.findViewById(id);
      if (tvSelectImageForBestResults == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvSelectImageImageResolution;
      TextView tvSelectImageImageResolution = rootView.findViewById(id);
      if (tvSelectImageImageResolution == null) {
        break missingId;
      }

      id = R.id.tvSelectImageTitle;
      TextView tvSelectImageTitle = rootView.findViewById(id);
      if (tvSelectImageTitle == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvSelectImageUseYourFingers;
      TextView tvSelectImageUseYourFingers = rootView.findViewById(id);
      if (tvSelectImageUseYourFingers == null) {
        break missingId;
      }

      id = R.id.tvVip1;
      TextView tvVip1 = rootView.findViewById(id);
      if (tvVip1 == null) {
        break missingId;
      }

      id = R.id.tvVip10;
      TextView tvVip10 = rootView.findViewById(id);
      if (tvVip10 == null) {
        break missingId;
      }

      id = R.id.tvVip2;
      TextView tvVip2 = rootView.findViewById(id);
      if (tvVip2 == null) {
        break missingId;
      }

      id = R.id.tvVip3;
      TextView tvVip3 = rootView.findViewById(id);
      if (tvVip3 == null) {
        break missingId;
      }

      id = R.id.tvVip4;
      TextView tvVip4 = rootView.findViewById(id);
      if (tvVip4 == null) {
        break missingId;
      }

      id = R.id.tvVip5;
      TextView tvVip5 = rootView.findViewById(id);
      if (tvVip5 == null) {
        break missingId;
      }

      id = R.id.tvVip6;
      TextView tvVip6 = rootView.findViewById(id);
      if (tvVip6 == null) {
        break missingId;
      }

      id = R.id.tvVip7;
      TextView tvVip7 = rootView.findViewById(id);
      if (tvVip7 == null) {
        break missingId;
      }

      id = R.id.tvVip8;
      TextView tvVip8 = rootView.findViewById(id);
      if (tvVip8 == null) {
        break missingId;
      }

      id = R.id.tvVip9;
      TextView tvVip9 = rootView.findViewById(id);
      if (tvVip9 == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // CoordinatorLayout throws ClassCastException here even though all children were found.
      return new FragmentPanoramaBinding((CoordinatorLayout) rootView, btnSelectImageExportImage,
          choice1, choice10, choice2, choice3, choice4, choice5, choice6, choice7, choice8, choice9,
          clSelectImageBottom, flBannerContainer, binding_fullscreenProgress, hsvSelectImage,
          imagesFragment, ivChange, ivSelectImageBackPressed, linearLayout2, llSelectImageChange,
          tgSquaresCount, tvChange, tvSelectImageAdjustImage, tvSelectImageForBestResults,
          tvSelectImageImageResolution, tvSelectImageTitle, tvSelectImageUseYourFingers, tvVip1,
          tvVip10, tvVip2, tvVip3, tvVip4, tvVip5, tvVip6, tvVip7, tvVip8, tvVip9);
    }
    // getResourceName turns the int ID into its package:type/entry form, so the message names the
    // missing view; this code is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
