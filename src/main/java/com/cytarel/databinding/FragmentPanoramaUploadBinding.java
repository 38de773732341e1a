/*
 * Binds the fragment_panorama_upload layout to sixteen typed fields. inflate builds the tree and
 * passes its root to bind, which resolves each child by id in a fixed order and hands them, with
 * the root, to the private constructor. One field, fullscreenProgress, is not a view but a nested
 * LayoutFullscreenProgressBinding built from an included subtree, so its own lookups also run
 * during bind. A failure at any step stops construction with an exception naming the first id not
 * found.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentPanoramaUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPanoramaUploadInstagram;

  @NonNull
  public final ConstraintLayout clPanoramaUploadBottom;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view that has the
   * fullscreenProgress id.
   */
  @NonNull
  public final LayoutFullscreenProgressBinding fullscreenProgress;

  @NonNull
  public final ImageView ivPanoramaUploadBack;

  @NonNull
  public final ImageView ivPanoramaUploadSave;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llCenterText;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv1Text;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvPanoramaUploadBellow;

  @NonNull
  public final TextView tvPanoramaUploadImage;

  @NonNull
  public final TextView tvPanoramaUploadTitle;

  @NonNull
  public final VideoView vvPanoramaUpload;

  /**
   * Takes its arguments in the same order that bind gathers them; bind calls it only after every
   * lookup has returned a non-null view.
   */
  private FragmentPanoramaUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPanoramaUploadInstagram,
      @NonNull ConstraintLayout clPanoramaUploadBottom, @NonNull FrameLayout flBannerContainer,
      @NonNull LayoutFullscreenProgressBinding fullscreenProgress,
      @NonNull ImageView ivPanoramaUploadBack, @NonNull ImageView ivPanoramaUploadSave,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout llCenterText,
      @NonNull TextView textView2, @NonNull TextView tv1, @NonNull TextView tv1Text,
      @NonNull TextView tv2, @NonNull TextView tvPanoramaUploadBellow,
      @NonNull TextView tvPanoramaUploadImage, @NonNull TextView tvPanoramaUploadTitle,
      @NonNull VideoView vvPanoramaUpload) {
    this.rootView = rootView;
    this.btnPanoramaUploadInstagram = btnPanoramaUploadInstagram;
    this.clPanoramaUploadBottom = clPanoramaUploadBottom;
    this.flBannerContainer = flBannerContainer;
    this.fullscreenProgress = fullscreenProgress;
    this.ivPanoramaUploadBack = ivPanoramaUploadBack;
    this.ivPanoramaUploadSave = ivPanoramaUploadSave;
    this.linearLayout4 = linearLayout4;
    this.llCenterText = llCenterText;
    this.textView2 = textView2;
    this.tv1 = tv1;
    this.tv1Text = tv1Text;
    this.tv2 = tv2;
    this.tvPanoramaUploadBellow = tvPanoramaUploadBellow;
    this.tvPanoramaUploadImage = tvPanoramaUploadImage;
    this.tvPanoramaUploadTitle = tvPanoramaUploadTitle;
    this.vvPanoramaUpload = vvPanoramaUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout's own root and not the parent; the
    // parent only supplies layout params, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_panorama_upload, parent, false);
    if (attachToParent) {
      // Adding the root here rather than letting the inflater attach it keeps root as the layout's
      // own root, which bind later casts to ConstraintLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaUploadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Several ids here come from com.meldalia.R while others use the imported R; each must
      // resolve to the id used in the inflated layout or findViewById returns null and bind
      // throws.
      id = com.meldalia.R.id.btnPanoramaUploadInstagram;
      Button btnPanoramaUploadInstagram = rootView.findViewById(id);
      if (btnPanoramaUploadInstagram == null) {
        break missingId;
      }

      id = R.id.clPanoramaUploadBottom;
      ConstraintLayout clPanoramaUploadBottom = rootView.findViewById(id);
      if (clPanoramaUploadBottom == null) {
        break missingId;
      }

      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = com.meldalia.R.id.fullscreenProgress;
      // Looked up as a plain View because only the nested binding is kept, not this view itself.
      View fullscreenProgress = rootView.findViewById(id);
      if (fullscreenProgress == null) {
        break missingId;
      }
      // Built before the remaining lookups, so anything that LayoutFullscreenProgressBinding.bind
      // throws ends this method before the later ids are checked.
      LayoutFullscreenProgressBinding binding_fullscreenProgress = LayoutFullscreenProgressBinding.bind(fullscreenProgress);

      id = com.meldalia.R.id.ivPanoramaUploadBack;
      ImageView ivPanoramaUploadBack = rootView.findViewById(id);
      if (ivPanoramaUploadBack == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivPanoramaUploadSave;
      ImageView ivPanoramaUploadSave = rootView.findViewById(id);
      if (ivPanoramaUploadSave == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.llCenterText;
      LinearLayout llCenterText = rootView.findViewById(id);
      if (llCenterText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv1Text;
      TextView tv1Text = rootView.findViewById(id);
      if (tv1Text == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvPanoramaUploadBellow;
      TextView tvPanoramaUploadBellow = rootView.findViewById(id);
      if (tvPanoramaUploadBellow == null) {
        break missingId;
      }

      id = R.id.tvPanoramaUploadImage;
      TextView tvPanoramaUploadImage = rootView.findViewById(id);
      if (tvPanoramaUploadImage == null) {
        break missingId;
      }

      id = R.id.tvPanoramaUploadTitle;
      TextView tvPanoramaUploadTitle = rootView.findViewById(id);
      if (tvPanoramaUploadTitle == null) {
        break missingId;
      }

      id = com.meldalia.R.id.vvPanoramaUpload;
      VideoView vvPanoramaUpload = rootView.findViewById(id);
      if (vvPanoramaUpload == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the argument order must match the
      // constructor, and the root must be a ConstraintLayout or the cast throws.
      return new FragmentPanoramaUploadBinding((ConstraintLayout) rootView,
          btnPanoramaUploadInstagram, clPanoramaUploadBottom, flBannerContainer,
          binding_fullscreenProgress, ivPanoramaUploadBack, ivPanoramaUploadSave, linearLayout4,
          llCenterText, textView2, tv1, tv1Text, tv2, tvPanoramaUploadBellow, tvPanoramaUploadImage,
          tvPanoramaUploadTitle, vvPanoramaUpload);
    }
    // A break leaves id at the first failed lookup; for example, if every view through tv1 is
    // found but tv1Text is not, the message names tv1Text. getResourceName throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
