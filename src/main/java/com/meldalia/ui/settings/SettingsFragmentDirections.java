/*
 * Provides the navigation actions out of the settings screen. Three are argument-free actions
 * toward other screens. The fourth leads to the privacy policy screen and can carry a link string.
 * That action stores its link in a map and builds a Bundle only when getArguments is called, so
 * setLink must be called before the action is handed to a NavController.
 */
package com.meldalia.ui.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.meldalia.R;

import java.util.HashMap;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToPollfishFragment() {
    return new ActionOnlyNavDirections(R.id.actionSettingsFragmentToPollfishFragment);
  }

  @NonNull
  public static ActionSettingsFragmentToPrivacyPolicyFragment actionSettingsFragmentToPrivacyPolicyFragment(
      ) {
    return new ActionSettingsFragmentToPrivacyPolicyFragment();
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToSocialAccountsFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_socialAccountsFragment);
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToPurchasesVipFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_purchasesVipFragment);
  }

  /**
   * Equality covers whether a link was set, its value and the action ID. Hashing covers only the
   * value and the ID.
   */
  public static class ActionSettingsFragmentToPrivacyPolicyFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSettingsFragmentToPrivacyPolicyFragment() {
    }

    @NonNull
    public ActionSettingsFragmentToPrivacyPolicyFragment setLink(@Nullable String link) {
      this.arguments.put("link", link);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The link key is always written, holding null when setLink was never called, so the
      // outgoing Bundle always has the same key.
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
      return R.id.action_settingsFragment_to_privacyPolicyFragment;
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
      ActionSettingsFragmentToPrivacyPolicyFragment that = (ActionSettingsFragmentToPrivacyPolicyFragment) object;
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
      // Example: with no link, the result becomes 31 * 1 + 0 = 31, then 31 * 31 + the action ID,
      // that is, 961 plus the ID, wrapping on int overflow.
      result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSettingsFragmentToPrivacyPolicyFragment(actionId=" + getActionId() + "){"
          + "link=" + getLink()
          + "}";
    }
  }
}
