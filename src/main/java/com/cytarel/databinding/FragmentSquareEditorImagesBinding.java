/*
 * Binds the image area of the square editor, R.layout.fragment_square_editor_images, whose root is
 * a FrameLayout. `inflate` creates the tree and passes its root to `bind`. `bind` finds eight
 * required children in a fixed order and builds the instance only if every one is present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;
import com.meldalia.editableimageview.view.EditableImageView;

public final class FragmentSquareEditorImagesBinding implements ViewBinding {
  /**
   * Returned by getRoot(); `bind` casts the view it receives to FrameLayout, so a layout with
   * another root type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clWatermark;

  @NonNull
  public final FrameLayout flSquareContainer;

  @NonNull
  public final ImageView ivAddImage;

  /**
   * Typed as EditableImageView, so `bind` accepts only a view of that class, or a subclass, under
   * this id.
   */
  @NonNull
  public final EditableImageView ivMain;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final RelativeLayout rlAddImage;

  @NonNull
  public final TextView tvAddImage;

  /**
   * Private; it is built only from `bind` after all eight views have been found.
   */
  private FragmentSquareEditorImagesBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clWatermark, @NonNull FrameLayout flSquareContainer,
      @NonNull ImageView ivAddImage, @NonNull EditableImageView ivMain, @NonNull ImageView ivResult,
      @NonNull ImageView ivWatermark, @NonNull RelativeLayout rlAddImage,
      @NonNull TextView tvAddImage) {
    this.rootView = rootView;
    this.clWatermark = clWatermark;
    this.flSquareContainer = flSquareContainer;
    this.ivAddImage = ivAddImage;
    this.ivMain = ivMain;
    this.ivResult = ivResult;
    this.ivWatermark = ivWatermark;
    this.rlAddImage = rlAddImage;
    this.tvAddImage = tvAddImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareEditorImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareEditorImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; when attaching is
    // requested, it is added to parent by hand next.
    View root = inflater.inflate(R.layout.fragment_square_editor_images, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the null case throws from
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareEditorImagesBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // `id` is set before every lookup, so if clWatermark is present but flSquareContainer is
      // not, the break leaves `id` at R.id.flSquareContainer, and the message names that view.
      id = R.id.clWatermark;
      ConstraintLayout clWatermark = rootView.findViewById(id);
      if (clWatermark == null) {
        break missingId;
      }

      id = R.id.flSquareContainer;
      FrameLayout flSquareContainer = rootView.findViewById(id);
      if (flSquareContainer == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageView ivAddImage = rootView.findViewById(id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.ivMain;
      // findViewById infers EditableImageView here, so a plain ImageView with this id throws
      // ClassCastException rather than being reported as missing.
      EditableImageView ivMain = rootView.findViewById(id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      // ivWatermark alone here comes from com.meldalia.R; the rest come from
      // com.cytarel.R.
      id = com.meldalia.R.id.ivWatermark;
      ImageView ivWatermark = rootView.findViewById(id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.rlAddImage;
      RelativeLayout rlAddImage = rootView.findViewById(id);
      if (rlAddImage == null) {
        break missingId;
      }

      id = R.id.tvAddImage;
      TextView tvAddImage = rootView.findViewById(id);
      if (tvAddImage == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new FragmentSquareEditorImagesBinding((FrameLayout) rootView, clWatermark,
          flSquareContainer, ivAddImage, ivMain, ivResult, ivWatermark, rlAddImage, tvAddImage);
    }
    // Resolves the id that caused the break to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
