/*
 * Binds the fragment_purchases_special_offer layout, whose root is a FrameLayout, to eleven typed
 * child views. inflate builds the tree and passes its root to bind, which checks each id in a
 * fixed order and gives the views to the private constructor. Only bind calls that constructor, so
 * every instance has every field set, and getRoot returns the same FrameLayout the children were
 * found under.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentPurchasesSpecialOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final FrameLayout flTimerContainer;

  /**
   * Typed as FrameLayout, so the view with this id must be a FrameLayout or a subclass; otherwise
   * the generic findViewById result fails with a ClassCastException at its assignment in bind.
   */
  @NonNull
  public final FrameLayout rlTopButtons;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TextView tvGetAllVip;

  @NonNull
  public final TextView tvMakeBetter;

  @NonNull
  public final TextView tvOfferTerms;

  @NonNull
  public final TextView tvPercentOff;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvSkipOffer;

  @NonNull
  public final TextView tvTimer;

  private FragmentPurchasesSpecialOfferBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnBuy, @NonNull FrameLayout flTimerContainer,
      @NonNull FrameLayout rlTopButtons, @NonNull ScrollView svRoot, @NonNull TextView tvGetAllVip,
      @NonNull TextView tvMakeBetter, @NonNull TextView tvOfferTerms, @NonNull TextView tvPercentOff,
      @NonNull TextView tvRestore, @NonNull TextView tvSkipOffer, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.flTimerContainer = flTimerContainer;
    this.rlTopButtons = rlTopButtons;
    this.svRoot = svRoot;
    this.tvGetAllVip = tvGetAllVip;
    this.tvMakeBetter = tvMakeBetter;
    this.tvOfferTerms = tvOfferTerms;
    this.tvPercentOff = tvPercentOff;
    this.tvRestore = tvRestore;
    this.tvSkipOffer = tvSkipOffer;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasesSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasesSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; passing false keeps the returned view as the
    // layout root that bind casts, and attachment is handled just below.
    View root = inflater.inflate(R.layout.fragment_purchases_special_offer, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasesSpecialOfferBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break always leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.btnBuy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.flTimerContainer;
      FrameLayout flTimerContainer = rootView.findViewById(id);
      if (flTimerContainer == null) {
        break missingId;
      }

      id = R.id.rlTopButtons;
      FrameLayout rlTopButtons = rootView.findViewById(id);
      if (rlTopButtons == null) {
        break missingId;
      }

      id = R.id.svRoot;
      ScrollView svRoot = rootView.findViewById(id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.tvGetAllVip;
      TextView tvGetAllVip = rootView.findViewById(id);
      if (tvGetAllVip == null) {
        break missingId;
      }

      id = R.id.tvMakeBetter;
      TextView tvMakeBetter = rootView.findViewById(id);
      if (tvMakeBetter == null) {
        break missingId;
      }

      id = R.id.tvOfferTerms;
      TextView tvOfferTerms = rootView.findViewById(id);
      if (tvOfferTerms == null) {
        break missingId;
      }

      id = R.id.tvPercentOff;
      TextView tvPercentOff = rootView.findViewById(id);
      if (tvPercentOff == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView tvRestore = rootView.findViewById(id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvSkipOffer;
      TextView tvSkipOffer = rootView.findViewById(id);
      if (tvSkipOffer == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root must be a FrameLayout or this
      // cast throws, and the argument order must match the constructor's parameters.
      return new FragmentPurchasesSpecialOfferBinding((FrameLayout) rootView, btnBuy,
          flTimerContainer, rlTopButtons, svRoot, tvGetAllVip, tvMakeBetter, tvOfferTerms,
          tvPercentOff, tvRestore, tvSkipOffer, tvTimer);
    }
    // Runs only after a break; for example, if btnBuy through tvPercentOff are found but tvRestore
    // is not, id is R.id.tvRestore and the message ends with its full resource name.
    // getResourceName throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
