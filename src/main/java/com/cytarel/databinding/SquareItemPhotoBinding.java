/*
 * Binds square_item_photo, whose root is a SquareFrameLayout holding one image view. Unlike a
 * lookup by ID, one field is the root itself, so bind only searches for the photo view.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;
import com.meldalia.view.SquareFrameLayout;

public final class SquareItemPhotoBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  /**
   * The same object as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final SquareFrameLayout pickerItem;

  @NonNull
  public final ImageView pickerPhoto;

  private SquareItemPhotoBinding(@NonNull SquareFrameLayout rootView,
      @NonNull SquareFrameLayout pickerItem, @NonNull ImageView pickerPhoto) {
    this.rootView = rootView;
    this.pickerItem = pickerItem;
    this.pickerPhoto = pickerPhoto;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when not attaching; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.square_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareItemPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast directly rather than looked up, so a root of another type throws
      // ClassCastException before any ID is checked, and this step can never break.
      SquareFrameLayout pickerItem = (SquareFrameLayout) rootView;

      // The only lookup, so any missing-view exception names picker_photo.
      id = R.id.picker_photo;
      ImageView pickerPhoto = rootView.findViewById(id);
      if (pickerPhoto == null) {
        break missingId;
      }

      return new SquareItemPhotoBinding((SquareFrameLayout) rootView, pickerItem, pickerPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
