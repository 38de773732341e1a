/*
 * Binds a layout that is a FrameLayout holding one FrameLayout child used as the collage
 * container. bind succeeds only if both the root cast and the single child lookup succeed, and
 * otherwise throws with the child's resource name.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * A two-field holder: the root and its one required child.
 */
public final class FragmentFreehandCollageImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required child. It is distinct from rootView unless the root itself carries the searched id,
   * because findViewById also matches the view it is called on.
   */
  @NonNull
  public final FrameLayout flCollageContainer;

  private FragmentFreehandCollageImagesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCollageContainer) {
    this.rootView = rootView;
    this.flCollageContainer = flCollageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreehandCollageImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreehandCollageImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the FrameLayout itself and can be passed straight to bind.
    View root = inflater.inflate(R.layout.fragment_freehand_collage_images, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreehandCollageImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from com.meldalia.R; if it does not match the child in this layout,
      // bind always throws.
      id = com.meldalia.R.id.flCollageContainer;
      // This is the only lookup, so any failure here is reported by the code after the block.
      FrameLayout flCollageContainer = rootView.findViewById(id);
      if (flCollageContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new FragmentFreehandCollageImagesBinding((FrameLayout) rootView, flCollageContainer);
    }
    // The message has the form "Missing required view with ID: package:id/flCollageContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
