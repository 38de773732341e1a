/*
 * Binds a native ad layout whose LinearLayout root also serves as llRootItemNative, and exposes
 * the title, icon, main image, privacy icon, call-to-action button and two nested containers.
 * inflate builds the tree and calls bind, which checks seven IDs in order, casts the root for the
 * eighth reference and throws a NullPointerException naming the first ID it cannot find. Nothing
 * here loads images or text into the views.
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

public final class LayoutMopubNativeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNativeBottom;

  @NonNull
  public final LinearLayout llNativeBottomRight;

  /**
   * Same object as rootView, taken from the root cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout llRootItemNative;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final ImageView nativeAdIconImage;

  @NonNull
  public final ImageView nativeAdMainImage;

  @NonNull
  public final ImageView nativeAdPrivacyInformationIconImage;

  @NonNull
  public final TextView nativeAdTitle;

  private LayoutMopubNativeAdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNativeBottom, @NonNull LinearLayout llNativeBottomRight,
      @NonNull LinearLayout llRootItemNative, @NonNull Button nativeAdCallToAction,
      @NonNull ImageView nativeAdIconImage, @NonNull ImageView nativeAdMainImage,
      @NonNull ImageView nativeAdPrivacyInformationIconImage, @NonNull TextView nativeAdTitle) {
    this.rootView = rootView;
    this.llNativeBottom = llNativeBottom;
    this.llNativeBottomRight = llNativeBottomRight;
    this.llRootItemNative = llRootItemNative;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdMainImage = nativeAdMainImage;
    this.nativeAdPrivacyInformationIconImage = nativeAdPrivacyInformationIconImage;
    this.nativeAdTitle = nativeAdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMopubNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_ attributes on the root stay without LayoutParams until the view
    // joins a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMopubNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return this layout's root, which bind casts to
    // LinearLayout; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_mopub_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMopubNativeAdBinding bind(@NonNull View rootView) {
    // Set right before each findViewById so that, after a break, it names the view that was not
    // found.
    int id;
    missingId: {
      // llNativeBottom is read from com.meldalia.R, and the remaining IDs come from
      // com.cytarel.R.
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

      // Casts without a lookup and leaves id unchanged; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining IDs are checked.
      LinearLayout llRootItemNative = (LinearLayout) rootView;

      id = R.id.native_ad_call_to_action;
      Button nativeAdCallToAction = rootView.findViewById(id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_icon_image;
      ImageView nativeAdIconImage = rootView.findViewById(id);
      if (nativeAdIconImage == null) {
        break missingId;
      }

      id = R.id.native_ad_main_image;
      ImageView nativeAdMainImage = rootView.findViewById(id);
      if (nativeAdMainImage == null) {
        break missingId;
      }

      id = R.id.native_ad_privacy_information_icon_image;
      ImageView nativeAdPrivacyInformationIconImage = rootView.findViewById(id);
      if (nativeAdPrivacyInformationIconImage == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = rootView.findViewById(id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The root is cast a second time here, and this succeeds whenever the earlier cast did, so
      // rootView and llRootItemNative end up as one object.
      return new LayoutMopubNativeAdBinding((LinearLayout) rootView, llNativeBottom,
          llNativeBottomRight, llRootItemNative, nativeAdCallToAction, nativeAdIconImage,
          nativeAdMainImage, nativeAdPrivacyInformationIconImage, nativeAdTitle);
    }
    // Reached only through a break; the message reports the first missing ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
