/*
 * Wraps the panel_collapse layout, a LinearLayout root holding two buttons, in a holder of typed
 * fields. Both inflate overloads build the view tree and pass its root to bind, which finds each
 * button by ID and either returns a holder with every field set or throws.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class PanelCollapseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCollapseCancel;

  @NonNull
  public final Button btnCollapseDone;

  private PanelCollapseBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCollapseCancel, @NonNull Button btnCollapseDone) {
    this.rootView = rootView;
    this.btnCollapseCancel = btnCollapseCancel;
    this.btnCollapseDone = btnCollapseDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout params from it;
    // attaching happens separately, so attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.panel_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelCollapseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view: with
    // Cancel present but Done absent, the message names btnCollapseDone.
    missingId: {
      id = com.meldalia.R.id.btnCollapseCancel;
      Button btnCollapseCancel = rootView.findViewById(id);
      if (btnCollapseCancel == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnCollapseDone;
      Button btnCollapseDone = rootView.findViewById(id);
      if (btnCollapseDone == null) {
        break missingId;
      }

      return new PanelCollapseBinding((LinearLayout) rootView, btnCollapseCancel, btnCollapseDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
