/*
 * Holds typed references into the panel_expand_delete_rotate layout: a LinearLayout root with two
 * buttons and, for change, delete and rotate, a container, an icon and a label each. inflate
 * builds the view tree and passes its root to bind. bind finds all eleven children in a fixed
 * order. The private constructor only receives views that bind has already found, so every public
 * field is non-null once a holder exists.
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

public final class PanelExpandDeleteRotateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExpandCancel;

  @NonNull
  public final Button btnExpandDone;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final LinearLayout llPanelChange;

  @NonNull
  public final LinearLayout llPanelDelete;

  @NonNull
  public final LinearLayout llPanelRotate;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRotate;

  private PanelExpandDeleteRotateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExpandCancel, @NonNull Button btnExpandDone, @NonNull ImageView ivChange,
      @NonNull ImageView ivDelete, @NonNull ImageView ivRotate,
      @NonNull LinearLayout llPanelChange, @NonNull LinearLayout llPanelDelete,
      @NonNull LinearLayout llPanelRotate, @NonNull TextView tvChange, @NonNull TextView tvDelete,
      @NonNull TextView tvRotate) {
    this.rootView = rootView;
    this.btnExpandCancel = btnExpandCancel;
    this.btnExpandDone = btnExpandDone;
    this.ivChange = ivChange;
    this.ivDelete = ivDelete;
    this.ivRotate = ivRotate;
    this.llPanelChange = llPanelChange;
    this.llPanelDelete = llPanelDelete;
    this.llPanelRotate = llPanelRotate;
    this.tvChange = tvChange;
    this.tvDelete = tvDelete;
    this.tvRotate = tvRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelExpandDeleteRotateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelExpandDeleteRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root even when attachToParent is false; when it is
    // true, addView runs on parent, so a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.panel_expand_delete_rotate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelExpandDeleteRotateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id is updated before each one, so if several views are absent
    // only the first is reported; for example, with both buttons found and ivChange missing, the
    // message names ivChange.
    missingId: {
      id = com.meldalia.R.id.btnExpandCancel;
      Button btnExpandCancel = rootView.findViewById(id);
      if (btnExpandCancel == null) {
        break missingId;
      }

      id = com.meldalia.R.id.btnExpandDone;
      Button btnExpandDone = rootView.findViewById(id);
      if (btnExpandDone == null) {
        break missingId;
      }

      // The three icon IDs come from R, the other IDs from com.meldalia.R, so each ID must
      // exist in the class it is read from.
      id = R.id.ivChange;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivRotate;
      ImageView ivRotate = rootView.findViewById(id);
      if (ivRotate == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llPanelChange;
      LinearLayout llPanelChange = rootView.findViewById(id);
      if (llPanelChange == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llPanelDelete;
      LinearLayout llPanelDelete = rootView.findViewById(id);
      if (llPanelDelete == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llPanelRotate;
      LinearLayout llPanelRotate = rootView.findViewById(id);
      if (llPanelRotate == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvChange;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvRotate;
      TextView tvRotate = rootView.findViewById(id);
      if (tvRotate == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all eleven children were found.
      return new PanelExpandDeleteRotateBinding((LinearLayout) rootView, btnExpandCancel,
          btnExpandDone, ivChange, ivDelete, ivRotate, llPanelChange, llPanelDelete, llPanelRotate,
          tvChange, tvDelete, tvRotate);
    }
    // Reached only by a break, since the block ends in a return; getResourceName turns the numeric
    // ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
