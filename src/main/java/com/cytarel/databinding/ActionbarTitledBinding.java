/*
 * Gives typed access to the views of the actionbar_titled layout, whose root is a Toolbar. Either
 * inflate overload builds the view tree and hands its root to bind. bind finds each required child
 * by ID and builds one holder whose final fields callers then read alongside getRoot. bind can
 * also be called directly on a view inflated elsewhere, and it applies the same checks.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class ActionbarTitledBinding implements ViewBinding {
  private final Toolbar rootView;

  public final ImageView ivButtonBack;

  public final LinearLayout llToolbar;

  public final RelativeLayout rlArrow;

  public final RelativeLayout rlToolbar;

  public final Toolbar toolbar;

  public final TextView tvABTitle;

  private ActionbarTitledBinding(Toolbar rootView, ImageView ivButtonBack, LinearLayout llToolbar,
      RelativeLayout rlArrow, RelativeLayout rlToolbar, Toolbar toolbar, TextView tvABTitle) {
    this.rootView = rootView;
    this.ivButtonBack = ivButtonBack;
    this.llToolbar = llToolbar;
    this.rlArrow = rlArrow;
    this.rlToolbar = rlToolbar;
    this.toolbar = toolbar;
    this.tvABTitle = tvABTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterwards, so parent only supplies layout
    // parameters; passing attachToParent as true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.actionbar_titled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitledBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivButtonBack;
      ImageView ivButtonBack = rootView.findViewById(id);
      if (ivButtonBack == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.rlArrow;
      RelativeLayout rlArrow = rootView.findViewById(id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      // The root itself fills the toolbar field, so toolbar and getRoot return the same object. A
      // root that is not a Toolbar fails here with a ClassCastException rather than the missing-ID
      // error.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvABTitle;
      TextView tvABTitle = rootView.findViewById(id);
      if (tvABTitle == null) {
        break missingId;
      }

      return new ActionbarTitledBinding((Toolbar) rootView, ivButtonBack, llToolbar, rlArrow,
          rlToolbar, toolbar, tvABTitle);
    }
    // id still holds the last ID tried. If llToolbar were absent, the message would end with that
    // view's resource name in the form package:id/llToolbar, and no later child would be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
