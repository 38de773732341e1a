/*
 * Binds the panel_export layout: a LinearLayout root with three rows for save, save grid and
 * upload, each a container with an icon and a label. inflate creates the view tree and hands its
 * root to bind. bind resolves nine child views in declaration order and throws on the first one it
 * cannot find, so a returned holder has every field filled.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class PanelExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up only inside this panel's root, so a view with the same R.id.ivGallery in another
   * panel, such as the image-source panel, is never picked up here.
   */
  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivSaveGrid;

  @NonNull
  public final ImageView ivUploadToInstagram;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llSaveGrid;

  @NonNull
  public final LinearLayout llUploadToInstagram;

  @NonNull
  public final TextView tvSaveExportPanel;

  @NonNull
  public final TextView tvSaveGridExportPanel;

  @NonNull
  public final TextView tvUploadExportPanel;

  private PanelExportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGallery,
      @NonNull ImageView ivSaveGrid, @NonNull ImageView ivUploadToInstagram,
      @NonNull LinearLayout llSave, @NonNull LinearLayout llSaveGrid,
      @NonNull LinearLayout llUploadToInstagram, @NonNull TextView tvSaveExportPanel,
      @NonNull TextView tvSaveGridExportPanel, @NonNull TextView tvUploadExportPanel) {
    this.rootView = rootView;
    this.ivGallery = ivGallery;
    this.ivSaveGrid = ivSaveGrid;
    this.ivUploadToInstagram = ivUploadToInstagram;
    this.llSave = llSave;
    this.llSaveGrid = llSaveGrid;
    this.llUploadToInstagram = llUploadToInstagram;
    this.tvSaveExportPanel = tvSaveExportPanel;
    this.tvSaveGridExportPanel = tvSaveGridExportPanel;
    this.tvUploadExportPanel = tvUploadExportPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created without container layout params and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when not attaching; attaching is a separate addView
    // call, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.panel_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id comes before its lookup, so the break leaves id on the failing view;
    // with the three icons found and llSave absent, the message names llSave.
    missingId: {
      // The icons use R IDs while containers and labels use com.meldalia.R IDs.
      id = R.id.ivGallery;
      ImageView ivGallery = rootView.findViewById(id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivSaveGrid;
      ImageView ivSaveGrid = rootView.findViewById(id);
      if (ivSaveGrid == null) {
        break missingId;
      }

      id = R.id.ivUploadToInstagram;
      ImageView ivUploadToInstagram = rootView.findViewById(id);
      if (ivUploadToInstagram == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llSave;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llSaveGrid;
      LinearLayout llSaveGrid = rootView.findViewById(id);
      if (llSaveGrid == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llUploadToInstagram;
      LinearLayout llUploadToInstagram = rootView.findViewById(id);
      if (llUploadToInstagram == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvSaveExportPanel;
      TextView tvSaveExportPanel = rootView.findViewById(id);
      if (tvSaveExportPanel == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvSaveGridExportPanel;
      TextView tvSaveGridExportPanel = rootView.findViewById(id);
      if (tvSaveGridExportPanel == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvUploadExportPanel;
      TextView tvUploadExportPanel = rootView.findViewById(id);
      if (tvUploadExportPanel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException only
      // after all nine children were found.
      return new PanelExportBinding((LinearLayout) rootView, ivGallery, ivSaveGrid,
          ivUploadToInstagram, llSave, llSaveGrid, llUploadToInstagram, tvSaveExportPanel,
          tvSaveGridExportPanel, tvUploadExportPanel);
    }
    // Only reached through a break; getResourceName turns the numeric ID into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
