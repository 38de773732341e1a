/*
 * Binds the views of the fragment_tickets layout to typed final fields, so callers reach each
 * widget without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each required child by id and binds the nested header through
 * HeaderSettingsBinding.bind. It then either builds the instance or throws, naming the first id it
 * could not find. An instance keeps the same view objects for its whole life and holds no other
 * state.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentTicketsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is the same object as clPollfishMain, because bind casts the
   * root once for each.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowPollfish;

  /**
   * Not found by a child lookup: bind stores the root view itself here, so this equals what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clPollfishMain;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivTopPollfishActivity;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llPollfishTop;

  @NonNull
  public final LinearLayout llTopText;

  /**
   * Holds a nested binding rather than a view. HeaderSettingsBinding.bind resolves its own fields
   * from the included header.
   */
  @NonNull
  public final HeaderSettingsBinding myPollfishHeader;

  @NonNull
  public final RecyclerView rvPollfishActivity;

  @NonNull
  public final TextView tvCountTickets;

  @NonNull
  public final TextView tvPollfishStatus;

  @NonNull
  public final TextView tvTop1PollfishActivity;

  @NonNull
  public final TextView tvTop2PollfishActivity;

  @NonNull
  public final TextView tvUseYourTickets;

  @NonNull
  public final TextView tvXpollfish;

  /**
   * Private, so instances come only from bind, which makes sure every argument was found. The
   * constructor only stores the references.
   */
  private FragmentTicketsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnShowPollfish,
      @NonNull ConstraintLayout clPollfishMain, @NonNull FrameLayout flBannerContainer,
      @NonNull ImageView imageView3, @NonNull ImageView ivTopPollfishActivity,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llPollfishTop,
      @NonNull LinearLayout llTopText, @NonNull HeaderSettingsBinding myPollfishHeader,
      @NonNull RecyclerView rvPollfishActivity, @NonNull TextView tvCountTickets,
      @NonNull TextView tvPollfishStatus, @NonNull TextView tvTop1PollfishActivity,
      @NonNull TextView tvTop2PollfishActivity, @NonNull TextView tvUseYourTickets,
      @NonNull TextView tvXpollfish) {
    this.rootView = rootView;
    this.btnShowPollfish = btnShowPollfish;
    this.clPollfishMain = clPollfishMain;
    this.flBannerContainer = flBannerContainer;
    this.imageView3 = imageView3;
    this.ivTopPollfishActivity = ivTopPollfishActivity;
    this.linearLayout = linearLayout;
    this.llPollfishTop = llPollfishTop;
    this.llTopText = llTopText;
    this.myPollfishHeader = myPollfishHeader;
    this.rvPollfishActivity = rvPollfishActivity;
    this.tvCountTickets = tvCountTickets;
    this.tvPollfishStatus = tvPollfishStatus;
    this.tvTop1PollfishActivity = tvTop1PollfishActivity;
    this.tvTop2PollfishActivity = tvTop2PollfishActivity;
    this.tvUseYourTickets = tvUseYourTickets;
    this.tvXpollfish = tvXpollfish;
  }

  /**
   * Returns the root already narrowed to ConstraintLayout, which the cast in bind enforced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent here only supplies layout
    // params. Attaching is done below through addView, which keeps root as the layout's own top
    // view for bind.
    View root = inflater.inflate(R.layout.fragment_tickets, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break out of this block is the only way to reach the throw below; a full pass returns from
    // inside it. Lookups run in a fixed order, so only the first missing view is reported. For
    // example, if the banner container and the recycler view are both absent, the message names
    // the banner container's id.
    missingId: {
      // Some ids come from com.meldalia.R and others from com.cytarel.R; both must
      // resolve to ids present in fragment_tickets or the lookup fails.
      id = com.meldalia.R.id.btnShowPollfish;
      // findViewById searches this view and all its descendants. A view found with a type other
      // than the declared one fails with ClassCastException here, not with a null.
      Button btnShowPollfish = rootView.findViewById(id);
      if (btnShowPollfish == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-id exception. It needs no lookup because it is the root.
      ConstraintLayout clPollfishMain = (ConstraintLayout) rootView;

      id = com.meldalia.R.id.flBannerContainer;
      FrameLayout flBannerContainer = rootView.findViewById(id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivTopPollfishActivity;
      ImageView ivTopPollfishActivity = rootView.findViewById(id);
      if (ivTopPollfishActivity == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llPollfishTop;
      LinearLayout llPollfishTop = rootView.findViewById(id);
      if (llPollfishTop == null) {
        break missingId;
      }

      id = R.id.llTopText;
      LinearLayout llTopText = rootView.findViewById(id);
      if (llTopText == null) {
        break missingId;
      }

      id = R.id.my_pollfish_header;
      // Looked up as a plain View because the nested bind checks its type by casting it to
      // RelativeLayout.
      View myPollfishHeader = rootView.findViewById(id);
      if (myPollfishHeader == null) {
        break missingId;
      }
      // If the included header lacks one of its own children, this throws from the nested binding
      // with the nested id. That happens before any of the lookups below run.
      HeaderSettingsBinding binding_myPollfishHeader = HeaderSettingsBinding.bind(myPollfishHeader);

      id = com.meldalia.R.id.rvPollfishActivity;
      RecyclerView rvPollfishActivity = rootView.findViewById(id);
      if (rvPollfishActivity == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvCountTickets;
      TextView tvCountTickets = rootView.findViewById(id);
      if (tvCountTickets == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvPollfishStatus;
      TextView tvPollfishStatus = rootView.findViewById(id);
      if (tvPollfishStatus == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvTop_1_PollfishActivity;
      TextView tvTop_1_PollfishActivity = rootView.findViewById(id);
      if (tvTop_1_PollfishActivity == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvTop_2_PollfishActivity;
      TextView tvTop_2_PollfishActivity = rootView.findViewById(id);
      if (tvTop_2_PollfishActivity == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvUseYourTickets;
      TextView tvUseYourTickets = rootView.findViewById(id);
      if (tvUseYourTickets == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvXpollfish;
      TextView tvXpollfish = rootView.findViewById(id);
      if (tvXpollfish == null) {
        break missingId;
      }

      return new FragmentTicketsBinding((ConstraintLayout) rootView, btnShowPollfish,
          clPollfishMain, flBannerContainer, imageView3, ivTopPollfishActivity, linearLayout,
          llPollfishTop, llTopText, binding_myPollfishHeader, rvPollfishActivity, tvCountTickets,
          tvPollfishStatus, tvTop_1_PollfishActivity, tvTop_2_PollfishActivity, tvUseYourTickets,
          tvXpollfish);
    }
    // getResourceName gives the full package, type and entry name of the failing id, and that full
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, the same exception type as a null
    // access, even though nothing null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
