// Stand-in for Google Mobile Ads' listener (not rebuilt).
package com.google.android.gms.ads;

/**
 * Only two callbacks; the library also has open, close and click.
 */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
