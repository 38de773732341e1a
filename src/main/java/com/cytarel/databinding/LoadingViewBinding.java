/*
 * Binds a small loading layout with a progress bar and a label under a LinearLayout root; inflate
 * builds it, and bind finds both children by ID and throws a NullPointerException naming the first
 * one missing.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a ProgressBar, found by the ID video_item_image.
   */
  @NonNull
  public final ProgressBar videoItemImage;

  @NonNull
  public final TextView videoItemLabel;

  private LoadingViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar videoItemImage,
      @NonNull TextView videoItemLabel) {
    this.rootView = rootView;
    this.videoItemImage = videoItemImage;
    this.videoItemLabel = videoItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's root rather than parent; the root must be a
    // LinearLayout or the cast in bind throws ClassCastException.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_item_image;
      // If the view with this ID is not a ProgressBar, the inferred cast throws ClassCastException
      // instead of taking the break.
      ProgressBar videoItemImage = rootView.findViewById(id);
      if (videoItemImage == null) {
        break missingId;
      }

      id = R.id.video_item_label;
      TextView videoItemLabel = rootView.findViewById(id);
      if (videoItemLabel == null) {
        break missingId;
      }

      return new LoadingViewBinding((LinearLayout) rootView, videoItemImage, videoItemLabel);
    }
    // id still holds the last value assigned, which is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
