/*
 * Binds the header_settings layout, whose root is a RelativeLayout, to a back image and a title
 * text view, and also exposes that root as headerForActivities. Callers can inflate it directly or
 * bind an existing view; FragmentTicketsBinding uses bind on its included header. bind casts the
 * root first, then looks up the two children, returning an instance or throwing with the first
 * missing id.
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

public final class HeaderSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind casts the root into both.
   */
  @NonNull
  public final RelativeLayout headerForActivities;

  @NonNull
  public final ImageView ivOnBackPressed;

  @NonNull
  public final TextView tvHeaderTitleSettings;

  /**
   * Private, so instances come only from bind once both children are found.
   */
  private HeaderSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerForActivities, @NonNull ImageView ivOnBackPressed,
      @NonNull TextView tvHeaderTitleSettings) {
    this.rootView = rootView;
    this.headerForActivities = headerForActivities;
    this.ivOnBackPressed = ivOnBackPressed;
    this.tvHeaderTitleSettings = tvHeaderTitleSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches through addView only if asked, so the parent only
    // supplies layout params. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.header_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSettingsBinding bind(@NonNull View rootView) {
    // Cast before the id checks, so a root that is not a RelativeLayout throws ClassCastException
    // before any lookup. The header included in fragment_tickets must therefore have a
    // RelativeLayout root.
    RelativeLayout headerForActivities = (RelativeLayout) rootView;
    int id;
    // Only a break reaches the throw, with id holding the first missing child; if both are
    // missing, only ivOnBackPressed is named.
    missingId: {
      id = com.meldalia.R.id.ivOnBackPressed;
      ImageView ivOnBackPressed = rootView.findViewById(id);
      if (ivOnBackPressed == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvHeaderTitleSettings;
      TextView tvHeaderTitleSettings = rootView.findViewById(id);
      if (tvHeaderTitleSettings == null) {
        break missingId;
      }

      return new HeaderSettingsBinding((RelativeLayout) rootView, headerForActivities,
          ivOnBackPressed, tvHeaderTitleSettings);
    }
    // Turns the numeric id into its full resource name and throws NullPointerException, even
    // though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
