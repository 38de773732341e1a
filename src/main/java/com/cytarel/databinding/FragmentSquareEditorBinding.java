/*
 * Binds the square editor fragment's layout to one object whose typed, final fields hold the
 * views. `inflate` builds the view tree from R.layout.fragment_square_editor and passes its root
 * to `bind`. `bind` looks up each required child by id, wraps the included progress layout in its
 * own binding, and only then calls the private constructor. A missing child ends `bind` with a
 * NullPointerException naming the absent id, so a caller gets either a binding with every field
 * set or no binding at all.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;
import com.meldalia.view.ScaleSelectorView;

public final class FragmentSquareEditorBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot(); `bind` casts the passed view to
   * CoordinatorLayout, so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnExportImage;

  @NonNull
  public final ScaleSelectorView btnSelectScale;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final FrameLayout flColorPicker;

  /**
   * Holds a nested binding rather than a view, so the progress layout's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutFullscreenProgressBinding fullscreenProgress;

  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivBackPressed;

  @NonNull
  public final ImageView ivBackgroundColorPicker;

  @NonNull
  public final ImageView ivChangeImage;

  @NonNull
  public final LinearLayout llToolbarBottom;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvColorPicker;

  @NonNull
  public final TextView tvSquareEditorHelps;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSeparatorBottom;

  @NonNull
  public final View vSeparatorTop;

  /**
   * Private, so `bind` is the only way to build an instance; it just stores views that `bind` has
   * already found and does no lookups of its own.
   */
  private FragmentSquareEditorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnExportImage, @NonNull ScaleSelectorView btnSelectScale,
      @NonNull FrameLayout flBannerContainer, @NonNull FrameLayout flColorPicker,
      @NonNull LayoutFullscreenProgressBinding fullscreenProgress,
      @NonNull FragmentContainerView imagesFragment, @NonNull ImageView ivBackPressed,
      @NonNull ImageView ivBackgroundColorPicker, @NonNull ImageView ivChangeImage,
      @NonNull LinearLayout llToolbarBottom, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvColorPicker, @NonNull TextView tvSquareEditorHelps,
      @NonNull TextView tvTitle, @NonNull View vSeparatorBottom, @NonNull View vSeparatorTop) {
    this.rootView = rootView;
    this.btnExportImage = btnExportImage;
    this.btnSelectScale = btnSelectScale;
    this.flBannerContainer = flBannerContainer;
    this.flColorPicker = flColorPicker;
    this.fullscreenProgress = fullscreenProgress;
    this.imagesFragment = imagesFragment;
    this.ivBackPressed = ivBackPressed;
    this.ivBackgroundColorPicker = ivBackgroundColorPicker;
    this.ivChangeImage = ivChangeImage;
    this.llToolbarBottom = llToolbarBottom;
    this.rlHeader = rlHeader;
    this.rvColorPicker = rvColorPicker;
    this.tvSquareEditorHelps = tvSquareEditorHelps;
    this.tvTitle = tvTitle;
    this.vSeparatorBottom = vSeparatorBottom;
    this.vSeparatorTop = vSeparatorTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for the root; the caller must
   * place getRoot() into a container itself.
   */
  @NonNull
  public static FragmentSquareEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. The parent is given only so the
    // inflater can build layout params for the root, and attaching is done by hand below so that
    // `bind` receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_square_editor, parent, false);
    // parent is nullable in the signature, but when attachToParent is true it must be non-null, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view still throws even though the tree has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSquareEditorBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // Each id is stored in `id` before its lookup, so after a break `id` holds exactly the
      // failing one. For example, if ivBackPressed and tvTitle are both absent, the break at
      // ivBackPressed leaves `id` equal to R.id.ivBackPressed, and tvTitle is never looked up.
      // findViewById is generic: if the view with this id is not a Button, the assignment throws
      // ClassCastException instead of breaking.
      id = R.id.btnExportImage;
      Button btnExportImage = rootView.findViewById(id);
      if (btnExportImage == null) {
        break missingId;
      }

      id = R.id.btnSelectScale;
      ScaleSelectorView btnSelectScale = rootView.findViewById(id);
      if (btnSelectScale == null) {
        break missingId;
      }

      // These ids come from com.meldalia.R rather than com.cytarel.R, so the layout must
      // use ids declared in that package.
      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.flColorPicker;
      FrameLayout flColorPicker = rootView.findViewById(id);
      if (flColorPicker == null) {
        break missingId;
      }

      id = com.meldalia.R.id.fullscreenProgress;
      View fullscreenProgress = rootView.findViewById(id);
      if (fullscreenProgress == null) {
        break missingId;
      }
      // The include is only checked for presence here; its inner views are resolved by the nested
      // binding's `bind`, before the remaining lookups below run.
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

      id = R.id.ivBackgroundColorPicker;
      ImageView ivBackgroundColorPicker = rootView.findViewById(id);
      if (ivBackgroundColorPicker == null) {
        break missingId;
      }

      id = R.id.ivChangeImage;
      ImageView ivChangeImage = rootView.findViewById(id);
      if (ivChangeImage == null) {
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

      id = R.id.rvColorPicker;
      RecyclerView rvColorPicker = rootView.findViewById(id);
      if (rvColorPicker == null) {
        break missingId;
      }

      id = R.id.tvSquareEditorHelps;
      TextView tvSquareEditorHelps = rootView.findViewById(id);
      if (tvSquareEditorHelps == null) {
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

      // Reached only when all sixteen lookups succeeded; the cast still requires the passed root
      // to be a CoordinatorLayout.
      return new FragmentSquareEditorBinding((CoordinatorLayout) rootView, btnExportImage,
          btnSelectScale, flBannerContainer, flColorPicker, binding_fullscreenProgress,
          imagesFragment, ivBackPressed, ivBackgroundColorPicker, ivChangeImage, llToolbarBottom,
          rlHeader, rvColorPicker, tvSquareEditorHelps, tvTitle, vSeparatorBottom, vSeparatorTop);
    }
    // getResourceName returns the full package:type/entry form, so the message also shows whether
    // the missing id came from com.cytarel or com.meldalia.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
