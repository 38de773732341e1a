/*
 * Binds the activity_base layout, a RelativeLayout root holding one required FrameLayout child.
 * inflate builds the view and defers to bind, which checks for that child and returns a holder
 * whose rlBaseRoot field and getRoot both refer to the root.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class ActivityBaseBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout flRoot;

  public final RelativeLayout rlBaseRoot;

  private ActivityBaseBinding(RelativeLayout rootView, FrameLayout flRoot,
      RelativeLayout rlBaseRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.rlBaseRoot = rlBaseRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent only contributes layout parameters; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.flRoot;
      FrameLayout flRoot = rootView.findViewById(id);
      if (flRoot == null) {
        break missingId;
      }

      RelativeLayout rlBaseRoot = (RelativeLayout) rootView;

      return new ActivityBaseBinding((RelativeLayout) rootView, flRoot, rlBaseRoot);
    }
    // This is reached only when flRoot is absent. The root itself is never looked up, so a root of
    // the wrong type surfaces instead as a ClassCastException at the cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
