/*
 * Binds the start screen's layout, R.layout.fragment_start, whose root is a LinearLayout that also
 * serves as the llMain field. `inflate` creates the tree and passes its root to `bind`. `bind`
 * resolves eleven child ids in a fixed order and takes llMain from the root itself instead of
 * searching for it. The first child that is absent stops the lookups and raises a
 * NullPointerException naming its id; otherwise every field is set.
 */
package com.cytarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytarel.R;

public final class FragmentStartBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object as llMain.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomEnd;

  @NonNull
  public final LinearLayout llBottomStart;

  @NonNull
  public final LinearLayout llCenterEnd;

  @NonNull
  public final LinearLayout llCenterStart;

  /**
   * Not looked up by id: `bind` assigns the root view here, so llMain and getRoot() always refer
   * to one view.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llTopEnd;

  @NonNull
  public final LinearLayout llTopStart;

  /**
   * The table found under com.meldalia.R.id.tlMain; trHorizontalTop and trHorizontalBottom are
   * looked up separately, so this binding does not show which of the table rows they belong to.
   */
  @NonNull
  public final TableLayout tlMain;

  @NonNull
  public final TableRow trHorizontalBottom;

  @NonNull
  public final TableRow trHorizontalTop;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvProjectNameBottom;

  /**
   * Private; `bind` is its only caller, passing the root twice, once as rootView and once as
   * llMain.
   */
  private FragmentStartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottomEnd,
      @NonNull LinearLayout llBottomStart, @NonNull LinearLayout llCenterEnd,
      @NonNull LinearLayout llCenterStart, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llTopEnd, @NonNull LinearLayout llTopStart, @NonNull TableLayout tlMain,
      @NonNull TableRow trHorizontalBottom, @NonNull TableRow trHorizontalTop,
      @NonNull TextView tvProjectName, @NonNull TextView tvProjectNameBottom) {
    this.rootView = rootView;
    this.llBottomEnd = llBottomEnd;
    this.llBottomStart = llBottomStart;
    this.llCenterEnd = llCenterEnd;
    this.llCenterStart = llCenterStart;
    this.llMain = llMain;
    this.llTopEnd = llTopEnd;
    this.llTopStart = llTopStart;
    this.tlMain = tlMain;
    this.trHorizontalBottom = trHorizontalBottom;
    this.trHorizontalTop = trHorizontalTop;
    this.tvProjectName = tvProjectName;
    this.tvProjectNameBottom = tvProjectNameBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; the caller adds getRoot()
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back and goes on to `bind`;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null one throws from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // Every id in this layout comes from com.meldalia.R, none from com.cytarel.R.
      id = com.meldalia.R.id.llBottomEnd;
      // If this id resolves to a view that is not a LinearLayout, the assignment throws
      // ClassCastException rather than breaking to the missing-view message.
      LinearLayout llBottomEnd = rootView.findViewById(id);
      if (llBottomEnd == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llBottomStart;
      LinearLayout llBottomStart = rootView.findViewById(id);
      if (llBottomStart == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llCenterEnd;
      LinearLayout llCenterEnd = rootView.findViewById(id);
      if (llCenterEnd == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llCenterStart;
      LinearLayout llCenterStart = rootView.findViewById(id);
      if (llCenterStart == null) {
        break missingId;
      }

      // The cast runs after the first four lookups, so a root that is not a LinearLayout throws
      // ClassCastException here once those four are found. If llTopEnd were also missing, that
      // later break would never be reached.
      LinearLayout llMain = (LinearLayout) rootView;

      // From here on, `id` again tracks each lookup; a break at llTopEnd, for instance, leaves
      // `id` equal to com.meldalia.R.id.llTopEnd for the message.
      id = com.meldalia.R.id.llTopEnd;
      LinearLayout llTopEnd = rootView.findViewById(id);
      if (llTopEnd == null) {
        break missingId;
      }

      id = com.meldalia.R.id.llTopStart;
      LinearLayout llTopStart = rootView.findViewById(id);
      if (llTopStart == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tlMain;
      TableLayout tlMain = rootView.findViewById(id);
      if (tlMain == null) {
        break missingId;
      }

      id = com.meldalia.R.id.trHorizontalBottom;
      TableRow trHorizontalBottom = rootView.findViewById(id);
      if (trHorizontalBottom == null) {
        break missingId;
      }

      id = com.meldalia.R.id.trHorizontalTop;
      TableRow trHorizontalTop = rootView.findViewById(id);
      if (trHorizontalTop == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvProjectName;
      TextView tvProjectName = rootView.findViewById(id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = com.meldalia.R.id.tvProjectNameBottom;
      TextView tvProjectNameBottom = rootView.findViewById(id);
      if (tvProjectNameBottom == null) {
        break missingId;
      }

      // The root is cast again for rootView; the cast already succeeded at the llMain step, so
      // both arguments are the same object.
      return new FragmentStartBinding((LinearLayout) rootView, llBottomEnd, llBottomStart,
          llCenterEnd, llCenterStart, llMain, llTopEnd, llTopStart, tlMain, trHorizontalBottom,
          trHorizontalTop, tvProjectName, tvProjectNameBottom);
    }
    // Looks up the package:type/entry name of the failing id; here it will name the com.meldalia
    // package, since every looked-up id comes from there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
