/*
 * Builds the navigation actions that leave the purchase screen. One is a plain argument-free
 * action to the special-offer screen. The other leads to the privacy policy screen and can carry
 * an optional link string. That action keeps its arguments in a map until a NavController asks for
 * them, and getArguments then turns the map into a Bundle keyed by link.
 */
package com.meldalia.ui.purchases;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

import java.util.HashMap;

public class PurchasesVipFragmentDirections {
  private PurchasesVipFragmentDirections() {
  }

  @NonNull
  public static ActionPurchasesVipFragmentToPrivacyPolicyFragment actionPurchasesVipFragmentToPrivacyPolicyFragment(
      ) {
    return new ActionPurchasesVipFragmentToPrivacyPolicyFragment();
  }

  @NonNull
  public static NavDirections actionPurchasesVipFragmentToPurchasesSpecialOfferFragment() {
    return new ActionOnlyNavDirections(R.id.action_purchasesVipFragment_to_purchasesSpecialOfferFragment);
  }

  /**
   * Whether the map holds the key records whether setLink was ever called, and equals compares
   * that separately from the value itself.
   */
  public static class ActionPurchasesVipFragmentToPrivacyPolicyFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionPurchasesVipFragmentToPrivacyPolicyFragment() {
    }

    @NonNull
    public ActionPurchasesVipFragmentToPrivacyPolicyFragment setLink(@Nullable String link) {
      this.arguments.put("link", link);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle always holds a link key: if setLink was never called, the key is written as
      // null, so the receiving screen sees the same shape either way.
      Bundle __result = new Bundle();
      if (arguments.containsKey("link")) {
        String link = (String) arguments.get("link");
        __result.putString("link", link);
      } else {
        __result.putString("link", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_purchasesVipFragment_to_privacyPolicyFragment;
    }

    @Nullable
    public String getLink() {
      return (String) arguments.get("link");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPurchasesVipFragmentToPrivacyPolicyFragment that = (ActionPurchasesVipFragmentToPrivacyPolicyFragment) object;
      // An action whose link was set explicitly to null and one that was never given a link differ
      // here. Both still return null from getLink and produce the same hash.
      if (arguments.containsKey("link") != that.arguments.containsKey("link")) {
        return false;
      }
      if (getLink() != null ? !getLink().equals(that.getLink()) : that.getLink() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPurchasesVipFragmentToPrivacyPolicyFragment(actionId=" + getActionId() + "){"
          + "link=" + getLink()
          + "}";
    }
  }
}
