/*
 * Binds popup_help, a FrameLayout root holding a single overlay image view; inflate builds the
 * view tree and bind checks for that one child before returning the holder.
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

public final class PopupHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivOverlayImage;

  private PopupHelpBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivOverlayImage) {
    this.rootView = rootView;
    this.ivOverlayImage = ivOverlayImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params even when not attaching; attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break can only mean ivOverlayImage was missing, and the message
    // names it.
    missingId: {
      id = com.meldalia.R.id.ivOverlayImage;
      ImageView ivOverlayImage = rootView.findViewById(id);
      if (ivOverlayImage == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, matching getRoot's return type; any other root throws
      // ClassCastException.
      return new PopupHelpBinding((FrameLayout) rootView, ivOverlayImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
