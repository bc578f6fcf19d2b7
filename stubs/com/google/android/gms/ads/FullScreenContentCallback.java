// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads;

/** Events of a full-screen ad; each does nothing unless overridden. */
public abstract class FullScreenContentCallback
{
  public void onAdClicked()
  {
  }

  public void onAdDismissedFullScreenContent()
  {
  }

  public void onAdFailedToShowFullScreenContent(final AdError adError)
  {
  }

  public void onAdImpression()
  {
  }

  public void onAdShowedFullScreenContent()
  {
  }
}
