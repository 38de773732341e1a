/*
 * Binds panel_main: a LinearLayout root with a button, two image views, a container and an
 * included image-source panel, which is exposed as its own PanelImageSourceBinding. inflate builds
 * the view tree and calls bind. bind finds the five direct targets in order and then binds the
 * nested panel, so one call yields references into both layouts.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class PanelMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMoreSquares;

  @NonNull
  public final ImageView ivDeleteCollapse;

  @NonNull
  public final ImageView ivSelectImage;

  @NonNull
  public final LinearLayout llChooseDelete;

  /**
   * A complete nested holder rather than a raw view, so its icons are reached as
   * panelImageSource.ivFacebook and so on; its getRoot() is the view found under
   * R.id.panel_image_source.
   */
  @NonNull
  public final PanelImageSourceBinding panelImageSource;

  private PanelMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnMoreSquares,
      @NonNull ImageView ivDeleteCollapse, @NonNull ImageView ivSelectImage,
      @NonNull LinearLayout llChooseDelete,
      @NonNull PanelImageSourceBinding panelImageSource) {
    this.rootView = rootView;
    this.btnMoreSquares = btnMoreSquares;
    this.ivDeleteCollapse = ivDeleteCollapse;
    this.ivSelectImage = ivSelectImage;
    this.llChooseDelete = llChooseDelete;
    this.panelImageSource = panelImageSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when not attaching; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.panel_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first three lookups use com.meldalia.R and the last two use R; because id is set before
    // each lookup, a break names whichever view was missing first.
    missingId: {
      id = com.meldalia.R.id.btnMoreSquares;
      Button btnMoreSquares = rootView.findViewById(id);
      if (btnMoreSquares == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivDeleteCollapse;
      ImageView ivDeleteCollapse = rootView.findViewById(id);
      if (ivDeleteCollapse == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivSelectImage;
      ImageView ivSelectImage = rootView.findViewById(id);
      if (ivSelectImage == null) {
        break missingId;
      }

      id = R.id.llChooseDelete;
      LinearLayout llChooseDelete = rootView.findViewById(id);
      if (llChooseDelete == null) {
        break missingId;
      }

      id = R.id.panel_image_source;
      View panelImageSource = rootView.findViewById(id);
      if (panelImageSource == null) {
        break missingId;
      }
      // This nested bind sits outside the break path: if a view inside the included panel is
      // missing, it throws its own NullPointerException naming that inner ID, and the message code
      // below is never reached.
      PanelImageSourceBinding binding_panelImageSource = PanelImageSourceBinding.bind(panelImageSource);

      return new PanelMainBinding((LinearLayout) rootView, btnMoreSquares, ivDeleteCollapse,
          ivSelectImage, llChooseDelete, binding_panelImageSource);
    }
    // Only reached through a break; the message carries the package:type/name string for the one
    // ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
