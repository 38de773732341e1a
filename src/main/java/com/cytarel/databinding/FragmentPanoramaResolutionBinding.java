/*
 * Ties the fragment_panorama_resolution layout to typed references. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up four child views by id and passes
 * them, with the root, to the private constructor. Every field is final, so after construction
 * each one points at a view inside the same tree that getRoot returns.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentPanoramaResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivResolutionBack;

  @NonNull
  public final TextView tvResolutionDescription;

  @NonNull
  public final TextView tvResolutionTitle;

  private FragmentPanoramaResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivResolutionBack,
      @NonNull TextView tvResolutionDescription, @NonNull TextView tvResolutionTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivResolutionBack = ivResolutionBack;
    this.tvResolutionDescription = tvResolutionDescription;
    this.tvResolutionTitle = tvResolutionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attaching
    // is done separately below, so calling with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_panorama_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaResolutionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // This id comes from com.meldalia.R rather than the imported R, so it must exist in
      // that resource class for the lookup to match the layout.
      id = com.meldalia.R.id.ivResolutionBack;
      ImageView ivResolutionBack = rootView.findViewById(id);
      if (ivResolutionBack == null) {
        break missingId;
      }

      id = R.id.tvResolutionDescription;
      TextView tvResolutionDescription = rootView.findViewById(id);
      if (tvResolutionDescription == null) {
        break missingId;
      }

      id = R.id.tvResolutionTitle;
      TextView tvResolutionTitle = rootView.findViewById(id);
      if (tvResolutionTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new FragmentPanoramaResolutionBinding((ConstraintLayout) rootView, imageView,
          ivResolutionBack, tvResolutionDescription, tvResolutionTitle);
    }
    // Only a break reaches this line, so id still holds the id whose lookup failed; for example,
    // if imageView and ivResolutionBack are found but tvResolutionDescription is not, the message
    // names tvResolutionDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
