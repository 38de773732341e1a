/*
 * Reads and writes the privacy policy screen's single optional argument, a link string, between a
 * Bundle and a typed object. fromBundle copies the value out of an incoming Bundle, and toBundle
 * writes it back. The nested Builder lets callers assemble or copy args before calling build. All
 * of them keep the value in a map keyed by link, and equals also compares whether that key is
 * present.
 */
package com.meldalia.ui.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PrivacyPolicyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PrivacyPolicyFragmentArgs() {
  }

  private PrivacyPolicyFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PrivacyPolicyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PrivacyPolicyFragmentArgs __result = new PrivacyPolicyFragmentArgs();
    // Sets the Bundle's class loader before anything is read, so any values the Bundle unparcels
    // are resolved with this class's loader.
    bundle.setClassLoader(PrivacyPolicyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("link")) {
      String link;
      link = bundle.getString("link");
      __result.arguments.put("link", link);
    } else {
      // A missing key is stored as an explicit null, so args from any Bundle always contain link
      // and compare equal to args from a Bundle that holds null.
      __result.arguments.put("link", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getLink() {
    return (String) arguments.get("link");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PrivacyPolicyFragmentArgs that = (PrivacyPolicyFragmentArgs) object;
    // Args made through the Builder without setLink lack the key, so they are unequal to args
    // whose link was set to null.
    if (arguments.containsKey("link") != that.arguments.containsKey("link")) {
      return false;
    }
    if (getLink() != null ? !getLink().equals(that.getLink()) : that.getLink() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PrivacyPolicyFragmentArgs{"
        + "link=" + getLink()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so later setLink calls on this Builder leave the original args
     * unchanged.
     */
    public Builder(@NonNull PrivacyPolicyFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public PrivacyPolicyFragmentArgs build() {
      return new PrivacyPolicyFragmentArgs(arguments);
    }

    @NonNull
    public Builder setLink(@Nullable String link) {
      this.arguments.put("link", link);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getLink() {
      return (String) arguments.get("link");
    }
  }
}
