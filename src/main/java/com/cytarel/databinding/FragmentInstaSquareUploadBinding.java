/*
 * Wraps the views of the fragment_insta_square_upload layout in typed fields, so callers reach
 * them without repeated lookups. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child by id in a fixed order and fails on the first one it cannot find.
 * The header subtree is wrapped in its own HeaderWithHelpBinding. Instances come only from bind,
 * and every field is set once in the constructor.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * Each public field holds a view that bind found, so none is null once an instance exists.
 */
public final class FragmentInstaSquareUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderWithHelpBinding activityHeader;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivUploadHelpOverlayImage;

  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final LinearLayout llSquares;

  private FragmentInstaSquareUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderWithHelpBinding activityHeader, @NonNull Button btnUpload,
      @NonNull FrameLayout flBannerContainer, @NonNull FragmentContainerView imagesFragment,
      @NonNull ImageView ivUploadHelpOverlayImage, @NonNull LinearLayout llBase,
      @NonNull LinearLayout llSquares) {
    this.rootView = rootView;
    this.activityHeader = activityHeader;
    this.btnUpload = btnUpload;
    this.flBannerContainer = flBannerContainer;
    this.imagesFragment = imagesFragment;
    this.ivUploadHelpOverlayImage = ivUploadHelpOverlayImage;
    this.llBase = llBase;
    this.llSquares = llSquares;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstaSquareUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout_* attributes have nothing to resolve against, so
    // the caller must supply layout params when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstaSquareUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps root as the layout's own root,
    // which bind needs. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_insta_square_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstaSquareUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing id,
    // which the code after the block reports; the block ends normally only through the return.
    missingId: {
      id = R.id.activity_header;
      View activityHeader = rootView.findViewById(id);
      if (activityHeader == null) {
        break missingId;
      }
      // The header's own children are checked by the nested bind, which may throw before the
      // remaining lookups run.
      HeaderWithHelpBinding binding_activityHeader = HeaderWithHelpBinding.bind(activityHeader);

      // This id comes from the com.meldalia R class, not com.cytarel.R like its
      // neighbours. Changing the import affects which resource is looked up.
      id = com.meldalia.R.id.btnUpload;
      Button btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.imagesFragment;
      FragmentContainerView imagesFragment = rootView.findViewById(id);
      if (imagesFragment == null) {
        break missingId;
      }

      id = R.id.ivUploadHelpOverlayImage;
      ImageView ivUploadHelpOverlayImage = rootView.findViewById(id);
      if (ivUploadHelpOverlayImage == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llBase;
      LinearLayout llBase = rootView.findViewById(id);
      if (llBase == null) {
        break missingId;
      }

      id = R.id.llSquares;
      LinearLayout llSquares = rootView.findViewById(id);
      if (llSquares == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentInstaSquareUploadBinding((RelativeLayout) rootView, binding_activityHeader,
          btnUpload, flBannerContainer, imagesFragment, ivUploadHelpOverlayImage, llBase, llSquares);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
