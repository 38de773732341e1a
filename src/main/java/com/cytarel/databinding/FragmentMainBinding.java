/*
 * Wraps the views of the fragment_main layout in typed fields. The layout appears to show three
 * entries, each made of a container, an icon, a title and a description, plus a header and a
 * banner frame. inflate builds the view tree and passes its root to bind. bind resolves every
 * child by id in a fixed order and builds the instance only when all fourteen are present.
 * Otherwise it throws, naming the first id it could not find. The nested header is bound by
 * HeaderForActivitiesBinding, so its own required children are checked first.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

/**
 * Instances exist only after bind has found every view, so each public field is non-null and stays
 * fixed for the life of the binding.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderForActivitiesBinding activityHeader;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final ImageView ivCytaRel;

  @NonNull
  public final ImageView ivPanoramaSwipe;

  @NonNull
  public final ImageView ivSquareEditor;

  @NonNull
  public final LinearLayout llCytaRel;

  @NonNull
  public final LinearLayout llPanoramaSwipe;

  @NonNull
  public final LinearLayout llSquareEditor;

  @NonNull
  public final TextView tvCytaRel;

  @NonNull
  public final TextView tvCytaRelDescription;

  @NonNull
  public final TextView tvPanoramaSwipe;

  @NonNull
  public final TextView tvPanoramaSwipeDescription;

  @NonNull
  public final TextView tvSquareEditor;

  @NonNull
  public final TextView tvSquareEditorDescription;

  /**
   * Private, so bind is the only way to create a binding; the argument order must match the call
   * in bind exactly, because several parameters share a type and a swap would still compile.
   */
  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderForActivitiesBinding activityHeader, @NonNull FrameLayout flBannerContainer,
      @NonNull ImageView ivCytaRel, @NonNull ImageView ivPanoramaSwipe,
      @NonNull ImageView ivSquareEditor, @NonNull LinearLayout llCytaRel,
      @NonNull LinearLayout llPanoramaSwipe, @NonNull LinearLayout llSquareEditor,
      @NonNull TextView tvCytaRel, @NonNull TextView tvCytaRelDescription,
      @NonNull TextView tvPanoramaSwipe, @NonNull TextView tvPanoramaSwipeDescription,
      @NonNull TextView tvSquareEditor, @NonNull TextView tvSquareEditorDescription) {
    this.rootView = rootView;
    this.activityHeader = activityHeader;
    this.flBannerContainer = flBannerContainer;
    this.ivCytaRel = ivCytaRel;
    this.ivPanoramaSwipe = ivPanoramaSwipe;
    this.ivSquareEditor = ivSquareEditor;
    this.llCytaRel = llCytaRel;
    this.llPanoramaSwipe = llPanoramaSwipe;
    this.llSquareEditor = llSquareEditor;
    this.tvCytaRel = tvCytaRel;
    this.tvCytaRelDescription = tvCytaRelDescription;
    this.tvPanoramaSwipe = tvPanoramaSwipe;
    this.tvPanoramaSwipeDescription = tvPanoramaSwipeDescription;
    this.tvSquareEditor = tvSquareEditor;
    this.tvSquareEditorDescription = tvSquareEditorDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and no attach means the root's layout_* attributes are not applied
    // until the caller adds the view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so root is the layout root
    // rather than the parent, which is what bind expects. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before calling findViewById, so after any break, id names the view that
    // was missing. The block is left normally only through the return below.
    missingId: {
      id = R.id.activity_header;
      View activityHeader = rootView.findViewById(id);
      if (activityHeader == null) {
        break missingId;
      }
      // Binding the header here means a header missing one of its own children throws from the
      // nested bind, before flBannerContainer is checked.
      HeaderForActivitiesBinding binding_activityHeader = HeaderForActivitiesBinding.bind(activityHeader);

      // flBannerContainer is resolved through com.meldalia.R while the other ids use
      // com.cytarel.R. Both R classes must define matching ids for this layout or the lookup
      // returns null.
      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      // These lookups search the whole subtree under rootView, so a view with a matching id nested
      // deeper, or inside the header, would also satisfy them.
      id = R.id.ivCytaRel;
      ImageView ivCytaRel = rootView.findViewById(id);
      if (ivCytaRel == null) {
        break missingId;
      }

      id = R.id.ivPanoramaSwipe;
      ImageView ivPanoramaSwipe = rootView.findViewById(id);
      if (ivPanoramaSwipe == null) {
        break missingId;
      }

      id = R.id.ivSquareEditor;
      ImageView ivSquareEditor = rootView.findViewById(id);
      if (ivSquareEditor == null) {
        break missingId;
      }

      id = R.id.llCytaRel;
      LinearLayout llCytaRel = rootView.findViewById(id);
      if (llCytaRel == null) {
        break missingId;
      }

      id = R.id.llPanoramaSwipe;
      LinearLayout llPanoramaSwipe = rootView.findViewById(id);
      if (llPanoramaSwipe == null) {
        break missingId;
      }

      id = R.id.llSquareEditor;
      LinearLayout llSquareEditor = rootView.findViewById(id);
      if (llSquareEditor == null) {
        break missingId;
      }

      id = R.id.tvCytaRel;
      TextView tvCytaRel = rootView.findViewById(id);
      if (tvCytaRel == null) {
        break missingId;
      }

      id = R.id.tvCytaRelDescription;
      TextView tvCytaRelDescription = rootView.findViewById(id);
      if (tvCytaRelDescription == null) {
        break missingId;
      }

      id = R.id.tvPanoramaSwipe;
      TextView tvPanoramaSwipe = rootView.findViewById(id);
      if (tvPanoramaSwipe == null) {
        break missingId;
      }

      id = R.id.tvPanoramaSwipeDescription;
      TextView tvPanoramaSwipeDescription = rootView.findViewById(id);
      if (tvPanoramaSwipeDescription == null) {
        break missingId;
      }

      id = R.id.tvSquareEditor;
      TextView tvSquareEditor = rootView.findViewById(id);
      if (tvSquareEditor == null) {
        break missingId;
      }

      id = R.id.tvSquareEditorDescription;
      TextView tvSquareEditorDescription = rootView.findViewById(id);
      if (tvSquareEditorDescription == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though every
      // lookup succeeded.
      return new FragmentMainBinding((LinearLayout) rootView, binding_activityHeader,
          flBannerContainer, ivCytaRel, ivPanoramaSwipe, ivSquareEditor, llCytaRel,
          llPanoramaSwipe, llSquareEditor, tvCytaRel, tvCytaRelDescription,
          tvPanoramaSwipe, tvPanoramaSwipeDescription, tvSquareEditor, tvSquareEditorDescription);
    }
    // Reached only through a break, so id is the first missing id in lookup order. For example, if
    // tvCytaRel and tvSquareEditor were both absent, only tvCytaRel would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
