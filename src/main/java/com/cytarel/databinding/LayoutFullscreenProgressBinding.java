/*
 * Binds a full-screen progress overlay made of a FrameLayout root and one text view. bind casts
 * the root, finds the text view by ID and throws a NullPointerException naming the ID if it is
 * absent.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class LayoutFullscreenProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; both come from the one cast in bind.
   */
  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final TextView tvProgressBar;

  private LayoutFullscreenProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flProgressBar, @NonNull TextView tvProgressBar) {
    this.rootView = rootView;
    this.flProgressBar = flProgressBar;
    this.tvProgressBar = tvProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullscreenProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullscreenProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root, which bind needs to
    // cast; when attaching is asked for, it is done afterward with addView.
    View root = inflater.inflate(R.layout.layout_fullscreen_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullscreenProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup and no id assignment here; if the root is not a FrameLayout, this
      // throws ClassCastException before any ID is checked.
      FrameLayout flProgressBar = (FrameLayout) rootView;

      // tvProgressBar is the only lookup, and its ID comes from com.meldalia.R.
      id = com.meldalia.R.id.tvProgressBar;
      TextView tvProgressBar = rootView.findViewById(id);
      if (tvProgressBar == null) {
        break missingId;
      }

      return new LayoutFullscreenProgressBinding((FrameLayout) rootView, flProgressBar,
          tvProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
