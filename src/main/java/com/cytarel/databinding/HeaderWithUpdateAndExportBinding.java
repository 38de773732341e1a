/*
 * Holds direct references to the root and three child views of one header layout so callers skip
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind, which
 * resolves each child ID in order and throws with the name of the first one it cannot find; bind
 * also works on a tree inflated elsewhere.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class HeaderWithUpdateAndExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final RelativeLayout headerForActivities;

  @NonNull
  public final ImageView ivHelp;

  private HeaderWithUpdateAndExportBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnExport, @NonNull Button btnUpgrade,
      @NonNull RelativeLayout headerForActivities, @NonNull ImageView ivHelp) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnUpgrade = btnUpgrade;
    this.headerForActivities = headerForActivities;
    this.ivHelp = ivHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithUpdateAndExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithUpdateAndExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view below lets parent supply LayoutParams
    // either way; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.header_with_update_and_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithUpdateAndExportBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that failed, which the message
    // below reports.
    int id;
    missingId: {
      // The three child IDs here come from com.meldalia.R, while the layout comes from
      // com.cytarel.R. Both R classes must contain these IDs.
      id = com.meldalia.R.id.btnExport;
      Button btnExport = rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnUpgrade;
      Button btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // This is the root object itself, so getRoot() and headerForActivities return one view; a
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout headerForActivities = (RelativeLayout) rootView;

      id = com.meldalia.R.id.ivHelp;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      return new HeaderWithUpdateAndExportBinding((RelativeLayout) rootView, btnExport, btnUpgrade,
          headerForActivities, ivHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
