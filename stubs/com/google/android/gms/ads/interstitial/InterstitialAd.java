// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** An interstitial that always loads and, when shown, is at once shown, seen and dismissed. */
public class InterstitialAd
{
  private FullScreenContentCallback fullScreenContentCallback;

  /** Hands a new ad to the callback at once. */
  public static void load(final Context context, final String adUnitId, final AdRequest adRequest,
      final InterstitialAdLoadCallback loadCallback)
  {
    // Always loads at once and ignores its arguments; the real load requests an ad asynchronously
    // and may fail.
    loadCallback.onAdLoaded(new InterstitialAd());
  }

  public void setFullScreenContentCallback(final FullScreenContentCallback callback)
  {
    fullScreenContentCallback = callback;
  }

  /** Runs the full-screen content callback, if one is set, through showed, impression, dismissed. */
  public void show(final Activity activity)
  {
    final FullScreenContentCallback callback = fullScreenContentCallback;
    if (callback != null)
    {
      callback.onAdShowedFullScreenContent();
      callback.onAdImpression();
      callback.onAdDismissedFullScreenContent();
    }
  }
}
