/*
 * Binds the custom_toast layout, a LinearLayout root with an ImageView and a TextView that must
 * both be present. inflate builds the view and passes its root to bind. bind looks up the two
 * children by ID and builds the holder, or throws naming the first absent ID.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class CustomToastBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView image;

  public final LinearLayout toastLayoutRoot;

  public final TextView tvToastText;

  private CustomToastBinding(LinearLayout rootView, ImageView image, LinearLayout toastLayoutRoot,
      TextView tvToastText) {
    this.rootView = rootView;
    this.image = image;
    this.toastLayoutRoot = toastLayoutRoot;
    this.tvToastText = tvToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // toastLayoutRoot is the root cast, taken between the two lookups. It leaves id untouched,
      // so a missing tvToastText is still reported under its own name.
      LinearLayout toastLayoutRoot = (LinearLayout) rootView;

      id = R.id.tvToastText;
      TextView tvToastText = rootView.findViewById(id);
      if (tvToastText == null) {
        break missingId;
      }

      return new CustomToastBinding((LinearLayout) rootView, image, toastLayoutRoot, tvToastText);
    }
    // If both children were absent, only image would be named, because the search stops at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
