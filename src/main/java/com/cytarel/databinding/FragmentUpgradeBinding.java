/*
 * Binds the views of the fragment_upgrade layout to typed final fields: one button, five
 * LinearLayout rows, a progress bar and ten text views. Both inflate overloads inflate the layout
 * and pass its root to bind. bind resolves all seventeen children by id in a fixed order and
 * returns a filled instance, or throws naming the first absent id. The layout resource comes from
 * this package's R, while every child id comes from the other package's R class.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentUpgradeBinding implements ViewBinding {
  /**
   * Root of the fragment_upgrade layout, narrowed to LinearLayout by the cast in bind. Unlike the
   * fields below, it is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMaybeLater;

  @NonNull
  public final LinearLayout llGetAll;

  @NonNull
  public final LinearLayout llGetMoreSquares;

  @NonNull
  public final LinearLayout llPollfishUpgrade;

  @NonNull
  public final LinearLayout llRemoveAds;

  @NonNull
  public final LinearLayout llRemoveWatermark;

  /**
   * Required like every other field: bind throws if the layout has no view with this id.
   */
  @NonNull
  public final ProgressBar progressBarDialog;

  @NonNull
  public final TextView tvGetAll;

  @NonNull
  public final TextView tvGetAllPrice;

  @NonNull
  public final TextView tvGetMoreSquares;

  @NonNull
  public final TextView tvGetMoreSquaresPrice;

  @NonNull
  public final TextView tvPollfishUpgrade;

  @NonNull
  public final TextView tvRemoveAds;

  @NonNull
  public final TextView tvRemoveAdsPrice;

  @NonNull
  public final TextView tvRemoveWatermark;

  @NonNull
  public final TextView tvRemoveWatermarkPrice;

  @NonNull
  public final TextView tvTitleUpgrade;

  /**
   * Private, so the only way to get an instance is bind, after all seventeen lookups have
   * succeeded. The constructor only stores references.
   */
  private FragmentUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button btnMaybeLater,
      @NonNull LinearLayout llGetAll, @NonNull LinearLayout llGetMoreSquares,
      @NonNull LinearLayout llPollfishUpgrade, @NonNull LinearLayout llRemoveAds,
      @NonNull LinearLayout llRemoveWatermark, @NonNull ProgressBar progressBarDialog,
      @NonNull TextView tvGetAll, @NonNull TextView tvGetAllPrice, @NonNull TextView tvGetMoreSquares,
      @NonNull TextView tvGetMoreSquaresPrice, @NonNull TextView tvPollfishUpgrade,
      @NonNull TextView tvRemoveAds, @NonNull TextView tvRemoveAdsPrice,
      @NonNull TextView tvRemoveWatermark, @NonNull TextView tvRemoveWatermarkPrice,
      @NonNull TextView tvTitleUpgrade) {
    this.rootView = rootView;
    this.btnMaybeLater = btnMaybeLater;
    this.llGetAll = llGetAll;
    this.llGetMoreSquares = llGetMoreSquares;
    this.llPollfishUpgrade = llPollfishUpgrade;
    this.llRemoveAds = llRemoveAds;
    this.llRemoveWatermark = llRemoveWatermark;
    this.progressBarDialog = progressBarDialog;
    this.tvGetAll = tvGetAll;
    this.tvGetAllPrice = tvGetAllPrice;
    this.tvGetMoreSquares = tvGetMoreSquares;
    this.tvGetMoreSquaresPrice = tvGetMoreSquaresPrice;
    this.tvPollfishUpgrade = tvPollfishUpgrade;
    this.tvRemoveAds = tvRemoveAds;
    this.tvRemoveAdsPrice = tvRemoveAdsPrice;
    this.tvRemoveWatermark = tvRemoveWatermark;
    this.tvRemoveWatermarkPrice = tvRemoveWatermarkPrice;
    this.tvTitleUpgrade = tvTitleUpgrade;
  }

  /**
   * Returns the root already narrowed to LinearLayout; the cast in bind guarantees that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays unattached.
   */
  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout params; attaching is
    // done separately below. This keeps root as the layout's top view, which bind expects.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so on a break it names exactly the view that was missing.
    int id;
    // Ends either by returning a full binding or by a break that leads to the throw. Because
    // lookups stop at the first null, only one id is ever reported. If progressBarDialog and
    // tvGetAll were both absent, the message would name progressBarDialog's id.
    missingId: {
      // Each lookup here, and in the rest of the block, fails unless the inflated layout contains
      // a view with that exact id.
      id = com.meldalia.R.id.btnMaybeLater;
      // findViewById searches the root and all its descendants. A match of another widget type
      // throws ClassCastException at the assignment instead of returning null.
      Button btnMaybeLater = rootView.findViewById(id);
      if (btnMaybeLater == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llGetAll;
      LinearLayout llGetAll = rootView.findViewById(id);
      if (llGetAll == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llGetMoreSquares;
      LinearLayout llGetMoreSquares = rootView.findViewById(id);
      if (llGetMoreSquares == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llPollfishUpgrade;
      LinearLayout llPollfishUpgrade = rootView.findViewById(id);
      if (llPollfishUpgrade == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llRemoveAds;
      LinearLayout llRemoveAds = rootView.findViewById(id);
      if (llRemoveAds == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llRemoveWatermark;
      LinearLayout llRemoveWatermark = rootView.findViewById(id);
      if (llRemoveWatermark == null) {
        break missingId;
      }

      id = com.meldalia.R.id.progressBarDialog;
      ProgressBar progressBarDialog = rootView.findViewById(id);
      if (progressBarDialog == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvGetAll;
      TextView tvGetAll = rootView.findViewById(id);
      if (tvGetAll == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvGetAllPrice;
      TextView tvGetAllPrice = rootView.findViewById(id);
      if (tvGetAllPrice == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvGetMoreSquares;
      TextView tvGetMoreSquares = rootView.findViewById(id);
      if (tvGetMoreSquares == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvGetMoreSquaresPrice;
      TextView tvGetMoreSquaresPrice = rootView.findViewById(id);
      if (tvGetMoreSquaresPrice == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvPollfishUpgrade;
      TextView tvPollfishUpgrade = rootView.findViewById(id);
      if (tvPollfishUpgrade == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvRemoveAds;
      TextView tvRemoveAds = rootView.findViewById(id);
      if (tvRemoveAds == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvRemoveAdsPrice;
      TextView tvRemoveAdsPrice = rootView.findViewById(id);
      if (tvRemoveAdsPrice == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvRemoveWatermark;
      TextView tvRemoveWatermark = rootView.findViewById(id);
      if (tvRemoveWatermark == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvRemoveWatermarkPrice;
      TextView tvRemoveWatermarkPrice = rootView.findViewById(id);
      if (tvRemoveWatermarkPrice == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvTitleUpgrade;
      TextView tvTitleUpgrade = rootView.findViewById(id);
      if (tvTitleUpgrade == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. So a root that is not a LinearLayout
      // shows up as ClassCastException here, after the ids have been checked.
      return new FragmentUpgradeBinding((LinearLayout) rootView, btnMaybeLater, llGetAll,
          llGetMoreSquares, llPollfishUpgrade, llRemoveAds, llRemoveWatermark, progressBarDialog,
          tvGetAll, tvGetAllPrice, tvGetMoreSquares, tvGetMoreSquaresPrice, tvPollfishUpgrade,
          tvRemoveAds, tvRemoveAdsPrice, tvRemoveWatermark, tvRemoveWatermarkPrice, tvTitleUpgrade);
    }
    // Turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, though no null reference was used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
