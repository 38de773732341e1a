/*
 * Wraps the inflated collage screen in an object whose final fields hold seven of its child views,
 * with the header held as its own nested binding. Both inflate methods end in bind, so every
 * instance comes out of bind. bind looks up each child in a fixed order and stops at the first one
 * it cannot find. It then throws with that view's resource name, so a returned binding never has
 * an empty field.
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
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * Holds references only. Every field is set once in the private constructor, and bind is its only
 * caller.
 */
public final class FragmentCollageBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so a layout whose top element is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDontMissCollage;

  @NonNull
  public final Button btnMissCollage;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * This is a binding object for the included header, not the header view itself; the header's
   * views are reached through it.
   */
  @NonNull
  public final HeaderSettingsBinding headerSettings;

  @NonNull
  public final ImageView ivTopCollage;

  @NonNull
  public final TextView tvAddCollageBack;

  @NonNull
  public final TextView tvCollageGone;

  private FragmentCollageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDontMissCollage, @NonNull Button btnMissCollage,
      @NonNull FrameLayout flBannerContainer, @NonNull HeaderSettingsBinding headerSettings,
      @NonNull ImageView ivTopCollage, @NonNull TextView tvAddCollageBack,
      @NonNull TextView tvCollageGone) {
    this.rootView = rootView;
    this.btnDontMissCollage = btnDontMissCollage;
    this.btnMissCollage = btnMissCollage;
    this.flBannerContainer = flBannerContainer;
    this.headerSettings = headerSettings;
    this.ivTopCollage = ivTopCollage;
    this.tvAddCollageBack = tvAddCollageBack;
    this.tvCollageGone = tvCollageGone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because passing true would make inflate return the parent
    // instead of the layout's own top view, and bind needs the top view.
    View root = inflater.inflate(R.layout.fragment_collage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, and the code after the block reports that id.
    missingId: {
      // Most ids here come from com.meldalia.R while the layout and header id come from
      // com.cytarel.R; both must resolve to the ids inside the inflated layout.
      id = com.meldalia.R.id.btnDontMissCollage;
      Button btnDontMissCollage = rootView.findViewById(id);
      if (btnDontMissCollage == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnMissCollage;
      Button btnMissCollage = rootView.findViewById(id);
      if (btnMissCollage == null) {
        break missingId;
      }

      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.header_settings;
      View headerSettings = rootView.findViewById(id);
      if (headerSettings == null) {
        break missingId;
      }
      // The header view found just above goes to its binding's bind before the lookups continue,
      // so a failure inside the header surfaces before the image and text views are checked.
      HeaderSettingsBinding binding_headerSettings = HeaderSettingsBinding.bind(headerSettings);

      id = com.meldalia.R.id.ivTopCollage;
      ImageView ivTopCollage = rootView.findViewById(id);
      if (ivTopCollage == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvAddCollageBack;
      TextView tvAddCollageBack = rootView.findViewById(id);
      if (tvAddCollageBack == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvCollageGone;
      TextView tvCollageGone = rootView.findViewById(id);
      if (tvCollageGone == null) {
        break missingId;
      }

      return new FragmentCollageBinding((ConstraintLayout) rootView, btnDontMissCollage,
          btnMissCollage, flBannerContainer, binding_headerSettings, ivTopCollage, tvAddCollageBack,
          tvCollageGone);
    }
    // getResourceName gives the package:type/entry form of the id. For example, a missing
    // tvCollageGone yields a message ending in id/tvCollageGone. An id unknown to these resources
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
