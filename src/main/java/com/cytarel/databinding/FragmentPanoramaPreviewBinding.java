/*
 * Holds typed references to the views of fragment_panorama_preview, whose root is a
 * ConstraintLayout. Both inflate methods inflate the layout and hand its root to bind, which looks
 * up nine required views by ID in a fixed order. The first missing one stops the lookups and
 * throws a NullPointerException naming it; otherwise bind builds the holder, whose references
 * never change.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentPanoramaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPreviewNext;

  @NonNull
  public final ConstraintLayout clPreviewBottom;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * Holds only the container view; the binding knows nothing of whatever fragment is placed inside
   * it.
   */
  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivPreviewBack;

  @NonNull
  public final TextView tvPreviewBottomText;

  @NonNull
  public final TextView tvPreviewImageCount;

  @NonNull
  public final TextView tvPreviewTitle;

  @NonNull
  public final TextView tvPreviewTopText;

  /**
   * Private, so only bind creates instances, and only after every lookup returned a non-null view.
   */
  private FragmentPanoramaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPreviewNext, @NonNull ConstraintLayout clPreviewBottom,
      @NonNull FrameLayout flBannerContainer, @NonNull FragmentContainerView imagesFragment,
      @NonNull ImageView ivPreviewBack, @NonNull TextView tvPreviewBottomText,
      @NonNull TextView tvPreviewImageCount, @NonNull TextView tvPreviewTitle,
      @NonNull TextView tvPreviewTopText) {
    this.rootView = rootView;
    this.btnPreviewNext = btnPreviewNext;
    this.clPreviewBottom = clPreviewBottom;
    this.flBannerContainer = flBannerContainer;
    this.imagesFragment = imagesFragment;
    this.ivPreviewBack = ivPreviewBack;
    this.tvPreviewBottomText = tvPreviewBottomText;
    this.tvPreviewImageCount = tvPreviewImageCount;
    this.tvPreviewTitle = tvPreviewTitle;
    this.tvPreviewTopText = tvPreviewTopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, so the caller
   * must supply them when adding the root somewhere.
   */
  @NonNull
  public static FragmentPanoramaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static FragmentPanoramaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root instead of the parent;
    // the root is then added by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_panorama_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // IDs here come from two different R classes; findViewById only compares the int value, so
      // each one must equal the ID the inflated layout gave that view.
      id = com.meldalia.R.id.btnPreviewNext;
      Button btnPreviewNext = rootView.findViewById(id);
      if (btnPreviewNext == null) {
        break missingId;
      }

      id = R.id.clPreviewBottom;
      ConstraintLayout clPreviewBottom = rootView.findViewById(id);
      if (clPreviewBottom == null) {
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

      id = com.meldalia.R.id.ivPreviewBack;
      ImageView ivPreviewBack = rootView.findViewById(id);
      if (ivPreviewBack == null) {
        break missingId;
      }

      id = R.id.tvPreviewBottomText;
      TextView tvPreviewBottomText = rootView.findViewById(id);
      if (tvPreviewBottomText == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvPreviewImageCount;
      TextView tvPreviewImageCount = rootView.findViewById(id);
      if (tvPreviewImageCount == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextView tvPreviewTitle = rootView.findViewById(id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      id = R.id.tvPreviewTopText;
      TextView tvPreviewTopText = rootView.findViewById(id);
      if (tvPreviewTopText == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-ID error.
      return new FragmentPanoramaPreviewBinding((ConstraintLayout) rootView, btnPreviewNext,
          clPreviewBottom, flBannerContainer, imagesFragment, ivPreviewBack, tvPreviewBottomText,
          tvPreviewImageCount, tvPreviewTitle, tvPreviewTopText);
    }
    // Reached only through a break; the package:type/entry name from getResourceName tells which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
