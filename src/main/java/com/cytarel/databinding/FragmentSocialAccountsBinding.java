/*
 * Gives typed access to the views of the fragment_social_accounts layout, whose top view is a
 * RelativeLayout. bind first wraps the included header in a HeaderForActivitiesBinding. It then
 * finds the banner container, the two row layouts and the four text views, and throws a
 * NullPointerException naming the first id it cannot find. rootBg needs no lookup: it is the root
 * itself.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentSocialAccountsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderForActivitiesBinding activityHeader;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final LinearLayout linearLayoutFacebook;

  @NonNull
  public final LinearLayout linearLayoutInstagram;

  /**
   * The same object as rootView and as the value getRoot returns. It is not a separate child view.
   */
  @NonNull
  public final RelativeLayout rootBg;

  @NonNull
  public final TextView textViewFacebook;

  @NonNull
  public final TextView textViewFacebookUser;

  @NonNull
  public final TextView textViewInstagram;

  @NonNull
  public final TextView textViewInstagramUser;

  private FragmentSocialAccountsBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderForActivitiesBinding activityHeader,
      @NonNull FrameLayout flBannerContainer, @NonNull LinearLayout linearLayoutFacebook,
      @NonNull LinearLayout linearLayoutInstagram, @NonNull RelativeLayout rootBg,
      @NonNull TextView textViewFacebook, @NonNull TextView textViewFacebookUser,
      @NonNull TextView textViewInstagram, @NonNull TextView textViewInstagramUser) {
    this.rootView = rootView;
    this.activityHeader = activityHeader;
    this.flBannerContainer = flBannerContainer;
    this.linearLayoutFacebook = linearLayoutFacebook;
    this.linearLayoutInstagram = linearLayoutInstagram;
    this.rootBg = rootBg;
    this.textViewFacebook = textViewFacebook;
    this.textViewFacebookUser = textViewFacebookUser;
    this.textViewInstagram = textViewInstagram;
    this.textViewInstagramUser = textViewInstagramUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent afterwards only when asked, so the view passed
    // to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_social_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialAccountsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The header id comes from com.cytarel.R, while the child view ids below come from the other
      // R class. A lookup matches only the exact id value in the inflated layout.
      id = R.id.activity_header;
      View activityHeader = rootView.findViewById(id);
      if (activityHeader == null) {
        break missingId;
      }
      // Wraps the header's root view in its own binding, which the activityHeader field then
      // exposes instead of the plain view.
      HeaderForActivitiesBinding binding_activityHeader = HeaderForActivitiesBinding.bind(activityHeader);

      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = com.meldalia.R.id.linear_layout_facebook;
      LinearLayout linearLayoutFacebook = rootView.findViewById(id);
      if (linearLayoutFacebook == null) {
        break missingId;
      }

      id = com.meldalia.R.id.linear_layout_instagram;
      LinearLayout linearLayoutInstagram = rootView.findViewById(id);
      if (linearLayoutInstagram == null) {
        break missingId;
      }

      // Takes the root itself instead of searching for it, so this step cannot fail and id keeps
      // the previous lookup's value. A root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout rootBg = (RelativeLayout) rootView;

      id = com.meldalia.R.id.text_view_facebook;
      TextView textViewFacebook = rootView.findViewById(id);
      if (textViewFacebook == null) {
        break missingId;
      }

      id = com.meldalia.R.id.text_view_facebook_user;
      TextView textViewFacebookUser = rootView.findViewById(id);
      if (textViewFacebookUser == null) {
        break missingId;
      }

      id = com.meldalia.R.id.text_view_instagram;
      TextView textViewInstagram = rootView.findViewById(id);
      if (textViewInstagram == null) {
        break missingId;
      }

      id = com.meldalia.R.id.text_view_instagram_user;
      TextView textViewInstagramUser = rootView.findViewById(id);
      if (textViewInstagramUser == null) {
        break missingId;
      }

      // rootView and rootBg end up as the same instance, cast twice.
      return new FragmentSocialAccountsBinding((RelativeLayout) rootView, binding_activityHeader,
          flBannerContainer, linearLayoutFacebook, linearLayoutInstagram, rootBg, textViewFacebook,
          textViewFacebookUser, textViewInstagram, textViewInstagramUser);
    }
    // id still holds the lookup that failed, since rootBg never changes it. The message therefore
    // always names a searched view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
