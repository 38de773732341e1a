/*
 * Binds the export screen for the square grid. It holds a header binding, a banner frame, an
 * export frame with an overlay image, an images fragment container, a progress overlay and an
 * export panel binding. bind runs the same first-missing-view walk as the other bindings, but two
 * views, flPanel and rlInstaSquare, are looked up outside that check. They end up null when absent
 * and never cause a throw. Callers get every other field non-null and must null-check those two
 * before use.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * Eight of the ten fields are guaranteed non-null after bind. flPanel and rlInstaSquare are the
 * exceptions.
 */
public final class FragmentInstaSquareExportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final HeaderWithUpdateAndExportBinding activityHeader;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * Null when the inflated layout has no view with this id. bind stores whatever findViewById
   * returned.
   */
  @Nullable
  public final FrameLayout flPanel;

  @NonNull
  public final FrameLayout flSquaresExport;

  @NonNull
  public final LayoutFullscreenProgressBinding fullscreenProgress;

  @NonNull
  public final FragmentContainerView imagesFragment;

  @NonNull
  public final ImageView ivSquaresBlink;

  /**
   * This is a nested binding for the included export panel, not a raw view.
   */
  @NonNull
  public final PanelExportBinding panelExport;

  /**
   * Nullable like flPanel. If present, it must be a RelativeLayout, and the implicit cast in bind
   * throws otherwise.
   */
  @Nullable
  public final RelativeLayout rlInstaSquare;

  private FragmentInstaSquareExportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HeaderWithUpdateAndExportBinding activityHeader,
      @NonNull FrameLayout flBannerContainer, @Nullable FrameLayout flPanel,
      @NonNull FrameLayout flSquaresExport,
      @NonNull LayoutFullscreenProgressBinding fullscreenProgress,
      @NonNull FragmentContainerView imagesFragment, @NonNull ImageView ivSquaresBlink,
      @NonNull PanelExportBinding panelExport, @Nullable RelativeLayout rlInstaSquare) {
    this.rootView = rootView;
    this.activityHeader = activityHeader;
    this.flBannerContainer = flBannerContainer;
    this.flPanel = flPanel;
    this.flSquaresExport = flSquaresExport;
    this.fullscreenProgress = fullscreenProgress;
    this.imagesFragment = imagesFragment;
    this.ivSquaresBlink = ivSquaresBlink;
    this.panelExport = panelExport;
    this.rlInstaSquare = rlInstaSquare;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstaSquareExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstaSquareExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned top view, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_insta_square_export, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstaSquareExportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_header;
      View activityHeader = rootView.findViewById(id);
      if (activityHeader == null) {
        break missingId;
      }
      // Built right after the header view is found, so header failures surface before any later
      // lookup.
      HeaderWithUpdateAndExportBinding binding_activityHeader = HeaderWithUpdateAndExportBinding.bind(activityHeader);

      // flBannerContainer, flSquaresExport, fullscreenProgress and ivSquaresBlink use
      // com.meldalia.R ids; the others use com.cytarel.R.
      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      FrameLayout flPanel = rootView.findViewById(R.id.flPanel);

      // id was not touched by the optional flPanel lookup, so it is set again here before the next
      // required check.
      id = com.meldalia.R.id.flSquaresExport;
      FrameLayout flSquaresExport = rootView.findViewById(id);
      if (flSquaresExport == null) {
        break missingId;
      }

      id = com.meldalia.R.id.fullscreenProgress;
      View fullscreenProgress = rootView.findViewById(id);
      if (fullscreenProgress == null) {
        break missingId;
      }
      LayoutFullscreenProgressBinding binding_fullscreenProgress = LayoutFullscreenProgressBinding.bind(fullscreenProgress);

      id = R.id.imagesFragment;
      FragmentContainerView imagesFragment = rootView.findViewById(id);
      if (imagesFragment == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivSquaresBlink;
      ImageView ivSquaresBlink = rootView.findViewById(id);
      if (ivSquaresBlink == null) {
        break missingId;
      }

      id = R.id.panel_export;
      View panelExport = rootView.findViewById(id);
      if (panelExport == null) {
        break missingId;
      }
      // The export panel binding is created last among the required views. After it, only the
      // optional rlInstaSquare lookup remains, and that lookup cannot fail.
      PanelExportBinding binding_panelExport = PanelExportBinding.bind(panelExport);

      // Optional view: may be absent in some layout variants
      RelativeLayout rlInstaSquare = rootView.findViewById(R.id.rlInstaSquare);

      // flPanel and rlInstaSquare are passed through as found, possibly null. All other arguments
      // were checked above.
      return new FragmentInstaSquareExportBinding((CoordinatorLayout) rootView,
          binding_activityHeader, flBannerContainer, flPanel, flSquaresExport,
          binding_fullscreenProgress, imagesFragment, ivSquaresBlink, binding_panelExport,
          rlInstaSquare);
    }
    // Only required views reach here. A missing optional view never changes id, so it is never
    // named in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
