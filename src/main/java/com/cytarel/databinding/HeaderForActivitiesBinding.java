/*
 * Binds the header_for_activities layout, whose root is a FrameLayout, to four typed fields: a
 * settings image button, an upgrade button, an inner RelativeLayout and a title text view. inflate
 * passes the inflated root to bind. bind finds each child by id in order, then builds the instance
 * or throws with the first missing id.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class HeaderForActivitiesBinding implements ViewBinding {
  /**
   * Outer FrameLayout of the layout, checked by the cast in bind only after all lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final Button btnUpgradeMain;

  /**
   * A child found by id inside the FrameLayout. In HeaderSettingsBinding and
   * HeaderWithHelpBinding, the field of this name is the root itself.
   */
  @NonNull
  public final RelativeLayout headerForActivities;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Private and store-only, so every instance comes from a bind that found all four views.
   */
  private HeaderForActivitiesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnSettings, @NonNull Button btnUpgradeMain,
      @NonNull RelativeLayout headerForActivities, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.btnUpgradeMain = btnUpgradeMain;
    this.headerForActivities = headerForActivities;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. addView below attaches
    // it, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_for_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForActivitiesBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the missing view, and only the first failure
    // in this order is reported. If btnSettings and tvHeaderTitle were both missing, only
    // btnSettings is named.
    missingId: {
      id = com.meldalia.R.id.btnSettings;
      ImageButton btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnUpgradeMain;
      Button btnUpgradeMain = rootView.findViewById(id);
      if (btnUpgradeMain == null) {
        break missingId;
      }

      id = com.meldalia.R.id.header_for_activities;
      RelativeLayout headerForActivities = rootView.findViewById(id);
      if (headerForActivities == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvHeaderTitle;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Cast after the lookups, so a root that is not a FrameLayout throws ClassCastException, not
      // the missing-id exception.
      return new HeaderForActivitiesBinding((FrameLayout) rootView, btnSettings, btnUpgradeMain,
          headerForActivities, tvHeaderTitle);
    }
    // Reports the failing id by its full resource name inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
