// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads;

/** An ad request; it carries nothing. */
public final class AdRequest
{
  public static final class Builder
  {
    public AdRequest build()
    {
      return new AdRequest();
    }
  }
}
