// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads;

/** An error reported by an ad. */
public class AdError
{
}
