/*
 * Binds the export screen's layout, R.layout.fragment_square_editor_export, to typed final fields.
 * `inflate` builds the tree and passes its root to `bind`, which checks eleven ids in a fixed
 * order and builds the instance only if all of them are found. The first absent id stops the
 * lookups and raises a NullPointerException carrying its resource name, so no partly filled
 * binding is ever returned.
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

public final class FragmentSquareEditorExportBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same view that was passed to `bind`, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnInstagram;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * A nested binding over the included progress layout, built inside `bind` from the view found
   * under com.meldalia.R.id.fullscreenProgress.
   */
  @NonNull
  public final LayoutFullscreenProgressBinding fullscreenProgress;

  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivBackPressed;

  @NonNull
  public final ImageView ivSaveResult;

  @NonNull
  public final LinearLayout llToolbarBottom;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSeparatorBottom;

  @NonNull
  public final View vSeparatorTop;

  /**
   * Private; the static `bind` below is the only caller, and it passes views already checked to be
   * non-null.
   */
  private FragmentSquareEditorExportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnInstagram, @NonNull FrameLayout flBannerContainer,
      @NonNull LayoutFullscreenProgressBinding fullscreenProgress,
      @NonNull FragmentContainerView imagesFragment, @NonNull ImageView ivBackPressed,
      @NonNull ImageView ivSaveResult, @NonNull LinearLayout llToolbarBottom,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvTitle,
      @NonNull View vSeparatorBottom, @NonNull View vSeparatorTop) {
    this.rootView = rootView;
    this.btnInstagram = btnInstagram;
    this.flBannerContainer = flBannerContainer;
    this.fullscreenProgress = fullscreenProgress;
    this.imagesFragment = imagesFragment;
    this.ivBackPressed = ivBackPressed;
    this.ivSaveResult = ivSaveResult;
    this.llToolbarBottom = llToolbarBottom;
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
  public static FragmentSquareEditorExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout params are not built from any container; add
    // getRoot() to a parent before it is laid out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareEditorExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root rather than the
    // parent; `bind` needs that root for its cast and lookups.
    View root = inflater.inflate(R.layout.fragment_square_editor_export, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before `bind` runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareEditorExportBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: btnInstagram is
      // tried first, so its absence hides every later one. A view with this id that is not a
      // Button throws ClassCastException at this assignment instead.
      id = R.id.btnInstagram;
      Button btnInstagram = rootView.findViewById(id);
      if (btnInstagram == null) {
        break missingId;
      }

      // flBannerContainer and fullscreenProgress use ids from com.meldalia.R; renaming them
      // there breaks this lookup.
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
      // The included layout is bound right after it is found, before the rest of the lookups; its
      // inner views are resolved by that nested `bind`.
      LayoutFullscreenProgressBinding binding_fullscreenProgress = LayoutFullscreenProgressBinding.bind(fullscreenProgress);

      id = R.id.imagesFragment;
      FragmentContainerView imagesFragment = rootView.findViewById(id);
      if (imagesFragment == null) {
        break missingId;
      }

      id = R.id.ivBackPressed;
      ImageView ivBackPressed = rootView.findViewById(id);
      if (ivBackPressed == null) {
        break missingId;
      }

      id = R.id.ivSaveResult;
      ImageView ivSaveResult = rootView.findViewById(id);
      if (ivSaveResult == null) {
        break missingId;
      }

      id = R.id.llToolbarBottom;
      LinearLayout llToolbarBottom = rootView.findViewById(id);
      if (llToolbarBottom == null) {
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

      // Runs only after all eleven lookups have passed; a root that is not a CoordinatorLayout
      // still fails here with ClassCastException.
      return new FragmentSquareEditorExportBinding((CoordinatorLayout) rootView, btnInstagram,
          flBannerContainer, binding_fullscreenProgress, imagesFragment, ivBackPressed, ivSaveResult,
          llToolbarBottom, rlHeader, tvTitle, vSeparatorBottom, vSeparatorTop);
    }
    // `id` still holds the id of the lookup that broke out, so this name is that view's, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
