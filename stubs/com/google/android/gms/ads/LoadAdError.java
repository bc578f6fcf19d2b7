// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads;

/** An error reported when an ad fails to load. */
public class LoadAdError extends AdError
{
}
