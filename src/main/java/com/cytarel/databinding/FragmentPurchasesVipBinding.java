/*
 * Gives typed access to the views of the fragment_purchases_vip layout, so callers never look them
 * up themselves. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each of the 22 child views by id in a fixed order and stops at the first one it cannot find.
 * If all are found, it hands them and the root to the private constructor; if not, it throws a
 * NullPointerException that names the resource. An instance therefore exists only when every field
 * refers to a real view, and getRoot gives the view a caller returns or attaches.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;
import com.meldalia.view.ScrollerRecyclerView;

public final class FragmentPurchasesVipBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts it to ConstraintLayout, so a layout whose root has
   * another type fails that cast with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llContinue;

  @NonNull
  public final LinearLayout llPuchasesContainer;

  @NonNull
  public final RelativeLayout rlPurchaseOneTime;

  @NonNull
  public final RelativeLayout rlSubscriptionWeek;

  @NonNull
  public final RelativeLayout rlSubscriptionYear;

  /**
   * The layout must declare this custom class at this id. The typed findViewById assignment in
   * bind fails with a ClassCastException if the view found there is some other type.
   */
  @NonNull
  public final ScrollerRecyclerView rvFeatures;

  @NonNull
  public final ScrollView svPuchasesContainer;

  @NonNull
  public final TextView tvAlreadyVip;

  @NonNull
  public final TextView tvCytaRel;

  @NonNull
  public final TextView tvJoinVip;

  @NonNull
  public final TextView tvMostPopular;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvPurchaseOneTime;

  @NonNull
  public final TextView tvSelectedPurchase;

  @NonNull
  public final TextView tvSubscriptionWeek;

  @NonNull
  public final TextView tvSubscriptionYear;

  @NonNull
  public final TextView tvSubscriptionYearMonthPrice;

  @NonNull
  public final TextView tvSubscriptionYearPrice;

  @NonNull
  public final TextView tvSubscriptionYearRightNow;

  @NonNull
  public final TextView tvTermsOfUse;

  /**
   * Private, so instances only come from bind after every lookup has succeeded. It only stores the
   * references it is given.
   */
  private FragmentPurchasesVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivVip, @NonNull LinearLayout llContinue,
      @NonNull LinearLayout llPuchasesContainer, @NonNull RelativeLayout rlPurchaseOneTime,
      @NonNull RelativeLayout rlSubscriptionWeek, @NonNull RelativeLayout rlSubscriptionYear,
      @NonNull ScrollerRecyclerView rvFeatures, @NonNull ScrollView svPuchasesContainer,
      @NonNull TextView tvAlreadyVip, @NonNull TextView tvCytaRel, @NonNull TextView tvJoinVip,
      @NonNull TextView tvMostPopular, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvPurchaseOneTime, @NonNull TextView tvSelectedPurchase,
      @NonNull TextView tvSubscriptionWeek, @NonNull TextView tvSubscriptionYear,
      @NonNull TextView tvSubscriptionYearMonthPrice, @NonNull TextView tvSubscriptionYearPrice,
      @NonNull TextView tvSubscriptionYearRightNow, @NonNull TextView tvTermsOfUse) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivVip = ivVip;
    this.llContinue = llContinue;
    this.llPuchasesContainer = llPuchasesContainer;
    this.rlPurchaseOneTime = rlPurchaseOneTime;
    this.rlSubscriptionWeek = rlSubscriptionWeek;
    this.rlSubscriptionYear = rlSubscriptionYear;
    this.rvFeatures = rvFeatures;
    this.svPuchasesContainer = svPuchasesContainer;
    this.tvAlreadyVip = tvAlreadyVip;
    this.tvCytaRel = tvCytaRel;
    this.tvJoinVip = tvJoinVip;
    this.tvMostPopular = tvMostPopular;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPurchaseOneTime = tvPurchaseOneTime;
    this.tvSelectedPurchase = tvSelectedPurchase;
    this.tvSubscriptionWeek = tvSubscriptionWeek;
    this.tvSubscriptionYear = tvSubscriptionYear;
    this.tvSubscriptionYearMonthPrice = tvSubscriptionYearMonthPrice;
    this.tvSubscriptionYearPrice = tvSubscriptionYearPrice;
    this.tvSubscriptionYearRightNow = tvSubscriptionYearRightNow;
    this.tvTermsOfUse = tvTermsOfUse;
  }

  /**
   * Returns the same root that bind received, which inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root in XML get no parent to
   * resolve against. Use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentPurchasesVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasesVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards. This keeps
    // the returned view the layout's own root, because LayoutInflater returns the parent instead
    // when asked to attach.
    View root = inflater.inflate(R.layout.fragment_purchases_vip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs on the detached or just-attached tree alike, since it only searches below root.
    return bind(root);
  }

  /**
   * findViewById checks rootView itself and then its descendants. If two views share an id, the
   * first one met in that search is the one bound.
   */
  @NonNull
  public static FragmentPurchasesVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control falls
    // through to the throw with id still set to the failed lookup. For example, if ivVip is
    // absent, id equals R.id.ivVip at the break, and the ivClose reference already found is
    // discarded.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llContinue;
      LinearLayout llContinue = rootView.findViewById(id);
      if (llContinue == null) {
        break missingId;
      }

      id = R.id.llPuchasesContainer;
      LinearLayout llPuchasesContainer = rootView.findViewById(id);
      if (llPuchasesContainer == null) {
        break missingId;
      }

      id = R.id.rlPurchaseOneTime;
      RelativeLayout rlPurchaseOneTime = rootView.findViewById(id);
      if (rlPurchaseOneTime == null) {
        break missingId;
      }

      id = R.id.rlSubscriptionWeek;
      RelativeLayout rlSubscriptionWeek = rootView.findViewById(id);
      if (rlSubscriptionWeek == null) {
        break missingId;
      }

      id = R.id.rlSubscriptionYear;
      RelativeLayout rlSubscriptionYear = rootView.findViewById(id);
      if (rlSubscriptionYear == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      // The lookups run in the same order as the constructor parameters, so the first absent view
      // in this order is the one reported, even when several are absent.
      ScrollerRecyclerView rvFeatures = rootView.findViewById(id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.svPuchasesContainer;
      ScrollView svPuchasesContainer = rootView.findViewById(id);
      if (svPuchasesContainer == null) {
        break missingId;
      }

      id = R.id.tvAlreadyVip;
      TextView tvAlreadyVip = rootView.findViewById(id);
      if (tvAlreadyVip == null) {
        break missingId;
      }

      id = R.id.tvCytaRel;
      TextView tvCytaRel = rootView.findViewById(id);
      if (tvCytaRel == null) {
        break missingId;
      }

      id = R.id.tvJoinVip;
      TextView tvJoinVip = rootView.findViewById(id);
      if (tvJoinVip == null) {
        break missingId;
      }

      id = R.id.tvMostPopular;
      TextView tvMostPopular = rootView.findViewById(id);
      if (tvMostPopular == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvPurchaseOneTime;
      TextView tvPurchaseOneTime = rootView.findViewById(id);
      if (tvPurchaseOneTime == null) {
        break missingId;
      }

      id = R.id.tvSelectedPurchase;
      TextView tvSelectedPurchase = rootView.findViewById(id);
      if (tvSelectedPurchase == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionWeek;
      TextView tvSubscriptionWeek = rootView.findViewById(id);
      if (tvSubscriptionWeek == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionYear;
      TextView tvSubscriptionYear = rootView.findViewById(id);
      if (tvSubscriptionYear == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionYearMonthPrice;
      TextView tvSubscriptionYearMonthPrice = rootView.findViewById(id);
      if (tvSubscriptionYearMonthPrice == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionYearPrice;
      TextView tvSubscriptionYearPrice = rootView.findViewById(id);
      if (tvSubscriptionYearPrice == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionYearRightNow;
      TextView tvSubscriptionYearRightNow = rootView.findViewById(id);
      if (tvSubscriptionYearRightNow == null) {
        break missingId;
      }

      id = R.id.tvTermsOfUse;
      TextView tvTermsOfUse = rootView.findViewById(id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null. The cast to ConstraintLayout is the
      // only check made on the root's type.
      return new FragmentPurchasesVipBinding((ConstraintLayout) rootView, ivClose, ivVip,
          llContinue, llPuchasesContainer, rlPurchaseOneTime, rlSubscriptionWeek,
          rlSubscriptionYear, rvFeatures, svPuchasesContainer, tvAlreadyVip, tvCytaRel,
          tvJoinVip, tvMostPopular, tvPrivacyPolicy, tvPurchaseOneTime, tvSelectedPurchase,
          tvSubscriptionWeek, tvSubscriptionYear, tvSubscriptionYearMonthPrice,
          tvSubscriptionYearPrice, tvSubscriptionYearRightNow, tvTermsOfUse);
    }
    // getResourceName returns the full name in package:type/entry form, for example
    // com.cytarel:id/tvJoinVip, which makes the message identify the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that full resource name, not as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
