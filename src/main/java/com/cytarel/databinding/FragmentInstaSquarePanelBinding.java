/*
 * Binds a panel fragment whose FrameLayout root hosts four included panels: clear-squares,
 * delete-rotate, export and main. Each of the four is turned into its own binding type as soon as
 * it is found. The root is exposed twice, through getRoot and through the flPanel field. bind
 * stops at the first panel it cannot find and throws with that panel's resource name, so a
 * returned binding always has all four panel bindings.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * Holds one root reference and four nested bindings, all final and set only via bind.
 */
public final class FragmentInstaSquarePanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind casts the root and stores it in both fields, rather than
   * looking up a child.
   */
  @NonNull
  public final FrameLayout flPanel;

  /**
   * The field names differ from the binding types. For example, panelClearSquares is a
   * PanelCollapseBinding and panelDeleteRotate is a PanelExpandDeleteRotateBinding.
   */
  @NonNull
  public final PanelCollapseBinding panelClearSquares;

  @NonNull
  public final PanelExpandDeleteRotateBinding panelDeleteRotate;

  @NonNull
  public final PanelExportBinding panelExport;

  @NonNull
  public final PanelMainBinding panelMain;

  private FragmentInstaSquarePanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPanel, @NonNull PanelCollapseBinding panelClearSquares,
      @NonNull PanelExpandDeleteRotateBinding panelDeleteRotate,
      @NonNull PanelExportBinding panelExport, @NonNull PanelMainBinding panelMain) {
    this.rootView = rootView;
    this.flPanel = flPanel;
    this.panelClearSquares = panelClearSquares;
    this.panelDeleteRotate = panelDeleteRotate;
    this.panelExport = panelExport;
    this.panelMain = panelMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstaSquarePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstaSquarePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the FrameLayout root itself is what bind receives and casts.
    View root = inflater.inflate(R.layout.fragment_insta_square_panel, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstaSquarePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the panel container
      FrameLayout flPanel = (FrameLayout) rootView;

      // All four panels are included layouts with com.meldalia.R ids, each wrapped by its
      // own binding, whose bind may throw first.
      id = com.meldalia.R.id.panelClearSquares;
      // The first of four lookups, all searched from the same root. Order here sets which missing
      // panel gets reported when several are absent.
      View panelClearSquares = rootView.findViewById(id);
      if (panelClearSquares == null) {
        break missingId;
      }
      PanelCollapseBinding binding_panelClearSquares = PanelCollapseBinding.bind(panelClearSquares);

      id = com.meldalia.R.id.panelDeleteRotate;
      View panelDeleteRotate = rootView.findViewById(id);
      if (panelDeleteRotate == null) {
        break missingId;
      }
      // Like the other three panels, its binding is created before the next lookup. A failure
      // inside it therefore stops the walk, even when later panels are present.
      PanelExpandDeleteRotateBinding binding_panelDeleteRotate = PanelExpandDeleteRotateBinding.bind(panelDeleteRotate);

      id = com.meldalia.R.id.panelExport;
      View panelExport = rootView.findViewById(id);
      if (panelExport == null) {
        break missingId;
      }
      PanelExportBinding binding_panelExport = PanelExportBinding.bind(panelExport);

      id = com.meldalia.R.id.panelMain;
      View panelMain = rootView.findViewById(id);
      if (panelMain == null) {
        break missingId;
      }
      PanelMainBinding binding_panelMain = PanelMainBinding.bind(panelMain);

      // rootView is passed twice, once as the root and once as flPanel, after casts that both
      // require a FrameLayout.
      return new FragmentInstaSquarePanelBinding((FrameLayout) rootView, flPanel,
          binding_panelClearSquares, binding_panelDeleteRotate, binding_panelExport,
          binding_panelMain);
    }
    // For example, if panelMain is absent while the other three bound, id holds the panelMain id
    // and the message ends in id/panelMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
