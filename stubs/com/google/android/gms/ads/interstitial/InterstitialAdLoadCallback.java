// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Told whether InterstitialAd.load gave an ad; each method does nothing unless overridden. */
public abstract class InterstitialAdLoadCallback
{
  public void onAdLoaded(final InterstitialAd interstitialAd)
  {
  }

  public void onAdFailedToLoad(final LoadAdError loadAdError)
  {
  }
}
