/*
 * Binds the dialog_upgrade layout, a LinearLayout root with one button, five LinearLayouts, a
 * progress bar and ten text views, all required. inflate builds the view tree and passes the root
 * to bind. bind resolves the seventeen children in a fixed order and only then constructs the
 * holder, so a binding either has every field set or is never created. Callers reach the root only
 * through getRoot, since no public field refers to it.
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

public final class DialogUpgradeBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a value bind found, following the
   * parameter order. Adding a view means updating the field, the parameter, the assignment and the
   * final call in bind together.
   */
  public final Button btnMaybeLater;

  public final LinearLayout llGetAll;

  public final LinearLayout llGetMoreSquares;

  public final LinearLayout llPollfishUpgrade;

  public final LinearLayout llRemoveAds;

  public final LinearLayout llRemoveWatermark;

  public final ProgressBar progressBarDialog;

  public final TextView tvGetAll;

  public final TextView tvGetAllPrice;

  public final TextView tvGetMoreSquares;

  public final TextView tvGetMoreSquaresPrice;

  public final TextView tvPollfishUpgrade;

  public final TextView tvRemoveAds;

  public final TextView tvRemoveAdsPrice;

  public final TextView tvRemoveWatermark;

  public final TextView tvRemoveWatermarkPrice;

  public final TextView tvTitleUpgrade;

  /**
   * Parameters are positional and many share a type. Swapping two TextView arguments in the call
   * from bind would still compile, yet it would attach fields to the wrong views.
   */
  private DialogUpgradeBinding(LinearLayout rootView, Button btnMaybeLater, LinearLayout llGetAll,
      LinearLayout llGetMoreSquares, LinearLayout llPollfishUpgrade, LinearLayout llRemoveAds,
      LinearLayout llRemoveWatermark, ProgressBar progressBarDialog, TextView tvGetAll,
      TextView tvGetAllPrice, TextView tvGetMoreSquares, TextView tvGetMoreSquaresPrice,
      TextView tvPollfishUpgrade, TextView tvRemoveAds, TextView tvRemoveAdsPrice,
      TextView tvRemoveWatermark, TextView tvRemoveWatermarkPrice, TextView tvTitleUpgrade) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call attaches nothing itself; with attachToParent true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // IDs here come from com.meldalia.R, not the com.cytarel.R imported above. The
      // layout reference in inflate() uses the imported class, so the two R classes must agree on
      // these IDs, or every lookup would fail.
      id = com.meldalia.R.id.btnMaybeLater;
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

      // findViewById takes its type from the assignment, so a view with this ID but of another
      // class fails with a ClassCastException, not through the missing-ID path.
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

      // This is the last lookup; reaching the constructor call below means all seventeen views
      // were found.
      id = com.meldalia.R.id.tvTitleUpgrade;
      TextView tvTitleUpgrade = rootView.findViewById(id);
      if (tvTitleUpgrade == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a missing child is reported before a root of
      // the wrong type would be.
      return new DialogUpgradeBinding((LinearLayout) rootView, btnMaybeLater, llGetAll,
          llGetMoreSquares, llPollfishUpgrade, llRemoveAds, llRemoveWatermark, progressBarDialog,
          tvGetAll, tvGetAllPrice, tvGetMoreSquares, tvGetMoreSquaresPrice, tvPollfishUpgrade,
          tvRemoveAds, tvRemoveAdsPrice, tvRemoveWatermark, tvRemoveWatermarkPrice, tvTitleUpgrade);
    }
    // id holds the first ID whose lookup returned null. With tvRemoveAds and tvTitleUpgrade both
    // absent, only tvRemoveAds is named, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name, so code that
    // handles missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
