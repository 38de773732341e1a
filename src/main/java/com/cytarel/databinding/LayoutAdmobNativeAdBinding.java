/*
 * Binds the native ad layout whose root is a NativeAdView from the Google Mobile Ads library,
 * exposing its headline, advertiser, icon, media, call-to-action button, privacy icon and three
 * linear containers. inflate builds the tree and calls bind, which looks up the nine children in
 * field order, stops at the first missing one and throws a NullPointerException naming it. Nothing
 * here registers these views with the NativeAdView or fills them with ad content.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutAdmobNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final LinearLayout llNativeBottom;

  @NonNull
  public final LinearLayout llNativeBottomRight;

  /**
   * Found as a child by ID, because the root here is the NativeAdView rather than a LinearLayout.
   */
  @NonNull
  public final LinearLayout llRootItemNative;

  @NonNull
  public final ImageView nativeAdPrivacyInformationIconImage;

  private LayoutAdmobNativeAdBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia, @NonNull LinearLayout llNativeBottom,
      @NonNull LinearLayout llNativeBottomRight, @NonNull LinearLayout llRootItemNative,
      @NonNull ImageView nativeAdPrivacyInformationIconImage) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.llNativeBottom = llNativeBottom;
    this.llNativeBottomRight = llNativeBottomRight;
    this.llRootItemNative = llRootItemNative;
    this.nativeAdPrivacyInformationIconImage = nativeAdPrivacyInformationIconImage;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the NativeAdView itself, which bind then casts;
    // with true it would return parent instead.
    View root = inflater.inflate(R.layout.layout_admob_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdmobNativeAdBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so a break leaves the missing view's ID here for the message
    // below; when several are missing, only the first in this order is reported.
    int id;
    // The IDs are mixed: ad_app_icon, ad_call_to_action and llNativeBottom come from
    // com.meldalia.R, and the rest come from com.cytarel.R.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = rootView.findViewById(id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ad_call_to_action;
      Button adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // MediaView is the library's own view class; if the view with this ID is another type, the
      // inferred cast throws ClassCastException instead of breaking out.
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llNativeBottom;
      LinearLayout llNativeBottom = rootView.findViewById(id);
      if (llNativeBottom == null) {
        break missingId;
      }

      id = R.id.llNativeBottomRight;
      LinearLayout llNativeBottomRight = rootView.findViewById(id);
      if (llNativeBottomRight == null) {
        break missingId;
      }

      id = R.id.llRootItemNative;
      LinearLayout llRootItemNative = rootView.findViewById(id);
      if (llRootItemNative == null) {
        break missingId;
      }

      id = R.id.native_ad_privacy_information_icon_image;
      ImageView nativeAdPrivacyInformationIconImage = rootView.findViewById(id);
      if (nativeAdPrivacyInformationIconImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // NativeAdView.
      return new LayoutAdmobNativeAdBinding((NativeAdView) rootView, adAdvertiser, adAppIcon,
          adCallToAction, adHeadline, adMedia, llNativeBottom, llNativeBottomRight, llRootItemNative,
          nativeAdPrivacyInformationIconImage);
    }
    // Reached only through a break; the message joins the fixed prefix with the resolved resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
