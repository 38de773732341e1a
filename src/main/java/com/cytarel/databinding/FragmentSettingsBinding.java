/*
 * Gives typed access to the views of the fragment_settings layout. inflate builds the tree; bind
 * finds each view, wraps the included header in a HeaderSettingsBinding and passes everything to
 * the private constructor. Every lookup except scrollView2 is required: the first one that fails
 * becomes a NullPointerException naming its id, while a missing scrollView2 only leaves that field
 * null.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContactSupportSettings;

  @NonNull
  public final Button btnFollowInstagramSettings;

  @NonNull
  public final Button btnLikeFacebookSettings;

  @NonNull
  public final Button btnManageSocialSettings;

  @NonNull
  public final Button btnPrivacyPolicy;

  @NonNull
  public final Button btnShowPollfishSettings;

  @NonNull
  public final Button btnUpgradeSettings;

  @NonNull
  public final FrameLayout flBannerContainer;

  /**
   * Holds a nested binding over the included header's root view, not the view itself. Reach the
   * header's child views through this object.
   */
  @NonNull
  public final HeaderSettingsBinding include2;

  @NonNull
  public final LinearLayout llRateAppSettings;

  /**
   * The only field that can be null. Callers must check it before use, unlike every other field
   * here.
   */
  @Nullable
  public final ScrollView scrollView2;

  @NonNull
  public final TextView tvGiveUsLove;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContactSupportSettings, @NonNull Button btnFollowInstagramSettings,
      @NonNull Button btnLikeFacebookSettings, @NonNull Button btnManageSocialSettings,
      @NonNull Button btnPrivacyPolicy, @NonNull Button btnShowPollfishSettings,
      @NonNull Button btnUpgradeSettings, @NonNull FrameLayout flBannerContainer,
      @NonNull HeaderSettingsBinding include2, @NonNull LinearLayout llRateAppSettings,
      @Nullable ScrollView scrollView2, @NonNull TextView tvGiveUsLove) {
    this.rootView = rootView;
    this.btnContactSupportSettings = btnContactSupportSettings;
    this.btnFollowInstagramSettings = btnFollowInstagramSettings;
    this.btnLikeFacebookSettings = btnLikeFacebookSettings;
    this.btnManageSocialSettings = btnManageSocialSettings;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnShowPollfishSettings = btnShowPollfishSettings;
    this.btnUpgradeSettings = btnUpgradeSettings;
    this.flBannerContainer = flBannerContainer;
    this.include2 = include2;
    this.llRateAppSettings = llRateAppSettings;
    this.scrollView2 = scrollView2;
    this.tvGiveUsLove = tvGiveUsLove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand for the same reason as in the other bindings, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id holding the id that failed, and execution
    // falls through to the throw.
    missingId: {
      // Most ids here come from com.meldalia.R while include2 and scrollView2 come from
      // com.cytarel.R; a lookup only succeeds if the id used matches the one the inflated
      // layout assigned.
      id = com.meldalia.R.id.btnContactSupportSettings;
      Button btnContactSupportSettings = rootView.findViewById(id);
      if (btnContactSupportSettings == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnFollowInstagramSettings;
      Button btnFollowInstagramSettings = rootView.findViewById(id);
      if (btnFollowInstagramSettings == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnLikeFacebookSettings;
      Button btnLikeFacebookSettings = rootView.findViewById(id);
      if (btnLikeFacebookSettings == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnManageSocialSettings;
      Button btnManageSocialSettings = rootView.findViewById(id);
      if (btnManageSocialSettings == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnPrivacyPolicy;
      Button btnPrivacyPolicy = rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnShowPollfishSettings;
      Button btnShowPollfishSettings = rootView.findViewById(id);
      if (btnShowPollfishSettings == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnUpgradeSettings;
      Button btnUpgradeSettings = rootView.findViewById(id);
      if (btnUpgradeSettings == null) {
        break missingId;
      }

      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      // This id and scrollView2's come from com.cytarel.R, unlike the surrounding ids. Each lookup
      // matches only the exact id value the layout assigned.
      id = R.id.include2;
      View include2 = rootView.findViewById(id);
      if (include2 == null) {
        break missingId;
      }
      // The header is bound as soon as its root view is found, before the remaining lookups run. A
      // later failure discards this nested binding together with everything else.
      HeaderSettingsBinding binding_include2 = HeaderSettingsBinding.bind(include2);

      id = com.meldalia.R.id.llRateAppSettings;
      LinearLayout llRateAppSettings = rootView.findViewById(id);
      if (llRateAppSettings == null) {
        break missingId;
      }

      // Optional: not every layout variant contains this view.
      ScrollView scrollView2 = rootView.findViewById(R.id.scrollView2);

      // The scrollView2 lookup passes its id straight to findViewById and never assigns id, so an
      // error message can never name scrollView2.
      id = com.meldalia.R.id.tvGiveUsLove;
      TextView tvGiveUsLove = rootView.findViewById(id);
      if (tvGiveUsLove == null) {
        break missingId;
      }

      // scrollView2 is passed through as found, possibly null. All other arguments have been
      // checked as non-null.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, btnContactSupportSettings,
          btnFollowInstagramSettings, btnLikeFacebookSettings, btnManageSocialSettings,
          btnPrivacyPolicy, btnShowPollfishSettings, btnUpgradeSettings, flBannerContainer,
          binding_include2, llRateAppSettings, scrollView2, tvGiveUsLove);
    }
    // Converts the id recorded at the failed lookup into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
