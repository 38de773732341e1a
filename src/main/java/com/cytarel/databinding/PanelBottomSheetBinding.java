/*
 * Binds a bottom panel of four option rows inside a LinearLayout root and exposes that root a
 * second time as bottomSheet. inflate builds the tree and calls bind, which casts the root, then
 * finds llCancel, llFacebook, llImageGallery and llInstagram in that order, throwing a
 * NullPointerException that names the first missing ID.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class PanelBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so changes through either field affect one view.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llFacebook;

  @NonNull
  public final LinearLayout llImageGallery;

  @NonNull
  public final LinearLayout llInstagram;

  private PanelBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llFacebook, @NonNull LinearLayout llImageGallery,
      @NonNull LinearLayout llInstagram) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.llCancel = llCancel;
    this.llFacebook = llFacebook;
    this.llImageGallery = llImageGallery;
    this.llInstagram = llInstagram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, with no ID lookup; a root that is not a LinearLayout throws
      // ClassCastException before any child is searched.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.llCancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.llFacebook;
      LinearLayout llFacebook = rootView.findViewById(id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.llImageGallery;
      LinearLayout llImageGallery = rootView.findViewById(id);
      if (llImageGallery == null) {
        break missingId;
      }

      id = R.id.llInstagram;
      LinearLayout llInstagram = rootView.findViewById(id);
      if (llInstagram == null) {
        break missingId;
      }

      return new PanelBottomSheetBinding((LinearLayout) rootView, bottomSheet, llCancel, llFacebook,
          llImageGallery, llInstagram);
    }
    // id holds the ID whose lookup returned null; getResourceName turns it into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
