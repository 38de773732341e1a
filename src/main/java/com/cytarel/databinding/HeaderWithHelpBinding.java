/*
 * Binds the header_with_help layout, whose root is a RelativeLayout, to a help image and a title
 * text view, and also exposes that root as headerForActivities. inflate passes the inflated root
 * to bind. bind casts the root before any lookup, then resolves both children in order, returning
 * an instance or throwing with the first missing id.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class HeaderWithHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind casts the root into both, so no lookup by id is made for it.
   */
  @NonNull
  public final RelativeLayout headerForActivities;

  @NonNull
  public final ImageView ivHeaderWithHelp;

  @NonNull
  public final TextView tvHeaderTitleHelp;

  /**
   * Private and store-only, so instances exist only after bind has found both children.
   */
  private HeaderWithHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerForActivities, @NonNull ImageView ivHeaderWithHelp,
      @NonNull TextView tvHeaderTitleHelp) {
    this.rootView = rootView;
    this.headerForActivities = headerForActivities;
    this.ivHeaderWithHelp = ivHeaderWithHelp;
    this.tvHeaderTitleHelp = tvHeaderTitleHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only gives layout params. addView below attaches it
    // only when the flag is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.header_with_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithHelpBinding bind(@NonNull View rootView) {
    // Runs before the id checks, so a root of another type throws ClassCastException before any
    // lookup.
    RelativeLayout headerForActivities = (RelativeLayout) rootView;
    int id;
    // A break leaves with id set to the missing child, and only the first in order is reported. If
    // both are missing, ivHeaderWithHelp is named.
    missingId: {
      id = com.meldalia.R.id.ivHeaderWithHelp;
      ImageView ivHeaderWithHelp = rootView.findViewById(id);
      if (ivHeaderWithHelp == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvHeaderTitleHelp;
      TextView tvHeaderTitleHelp = rootView.findViewById(id);
      if (tvHeaderTitleHelp == null) {
        break missingId;
      }

      return new HeaderWithHelpBinding((RelativeLayout) rootView, headerForActivities,
          ivHeaderWithHelp, tvHeaderTitleHelp);
    }
    // Reports the failing id by its full resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
