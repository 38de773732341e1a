/*
 * Binds panel_image_source, a LinearLayout root with three image views. It is used on its own
 * through inflate, or nested inside PanelMainBinding, whose bind passes the included panel's root
 * straight to this class's bind.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class PanelImageSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivInstagram;

  private PanelImageSourceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivGallery, @NonNull ImageView ivInstagram) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivGallery = ivGallery;
    this.ivInstagram = ivInstagram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelImageSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelImageSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params even when not attaching; with attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.panel_image_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelImageSourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; with ivFacebook found and ivGallery absent, id still holds
    // R.id.ivGallery at the break, so the exception names that view.
    missingId: {
      id = R.id.ivFacebook;
      ImageView ivFacebook = rootView.findViewById(id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = rootView.findViewById(id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      ImageView ivInstagram = rootView.findViewById(id);
      if (ivInstagram == null) {
        break missingId;
      }

      // When called from PanelMainBinding, this root is the view found under
      // R.id.panel_image_source, so that view must itself be a LinearLayout or the cast throws
      // ClassCastException.
      return new PanelImageSourceBinding((LinearLayout) rootView, ivFacebook, ivGallery,
          ivInstagram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
