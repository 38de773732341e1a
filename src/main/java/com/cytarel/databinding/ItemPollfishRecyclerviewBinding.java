/*
 * Binds one list-item layout with two images and two text views under a ConstraintLayout root.
 * inflate builds the tree and calls bind, which looks up the four children in a fixed order and
 * stops at the first missing one, throwing a NullPointerException that names it; otherwise the
 * private constructor stores all five views in final fields.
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

public final class ItemPollfishRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMainPollfish;

  @NonNull
  public final ImageView ivTicketsPollfish;

  @NonNull
  public final TextView tvDescriptionPollfish;

  @NonNull
  public final TextView tvTimeLeftPollfish;

  private ItemPollfishRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMainPollfish, @NonNull ImageView ivTicketsPollfish,
      @NonNull TextView tvDescriptionPollfish, @NonNull TextView tvTimeLeftPollfish) {
    this.rootView = rootView;
    this.ivMainPollfish = ivMainPollfish;
    this.ivTicketsPollfish = ivTicketsPollfish;
    this.tvDescriptionPollfish = tvDescriptionPollfish;
    this.tvTimeLeftPollfish = tvTimeLeftPollfish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollfishRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollfishRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pollfish_recyclerview, parent, false);
    // parent is dereferenced only when attachToParent is true, so null is accepted with false but
    // throws with true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollfishRecyclerviewBinding bind(@NonNull View rootView) {
    // Holds the most recently tried ID; because each assignment comes before its lookup, a break
    // leaves the failing ID here for the error message.
    int id;
    // All four IDs are read from com.meldalia.R, while the layout resource comes from
    // com.cytarel.R.
    missingId: {
      id = com.meldalia.R.id.ivMainPollfish;
      ImageView ivMainPollfish = rootView.findViewById(id);
      if (ivMainPollfish == null) {
        break missingId;
      }

      id = com.meldalia.R.id.ivTicketsPollfish;
      ImageView ivTicketsPollfish = rootView.findViewById(id);
      if (ivTicketsPollfish == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvDescriptionPollfish;
      // findViewById infers TextView from the variable type, so a view with this ID of another
      // class throws ClassCastException rather than breaking out.
      TextView tvDescriptionPollfish = rootView.findViewById(id);
      if (tvDescriptionPollfish == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvTimeLeftPollfish;
      TextView tvTimeLeftPollfish = rootView.findViewById(id);
      if (tvTimeLeftPollfish == null) {
        break missingId;
      }

      // The root itself is never looked up by ID; it is cast to ConstraintLayout here and throws
      // ClassCastException if the layout's root differs.
      return new ItemPollfishRecyclerviewBinding((ConstraintLayout) rootView, ivMainPollfish,
          ivTicketsPollfish, tvDescriptionPollfish, tvTimeLeftPollfish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
