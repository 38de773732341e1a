/*
 * Binds the layout for one color swatch: inflate builds the tree, and bind looks up the circle
 * image by ID and keeps it with the FrameLayout root, throwing if the image is missing.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class ItemColorPickerColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivColorCircle;

  private ItemColorPickerColorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivColorCircle) {
    this.rootView = rootView;
    this.ivColorCircle = ivColorCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorPickerColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no LayoutParams until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorPickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color_picker_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorPickerColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivColorCircle;
      ImageView ivColorCircle = rootView.findViewById(id);
      if (ivColorCircle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemColorPickerColorBinding((FrameLayout) rootView, ivColorCircle);
    }
    // Reached only when the lookup returned null; getResourceName turns the numeric ID into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
