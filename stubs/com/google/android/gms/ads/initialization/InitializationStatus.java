// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads.initialization;

/** The outcome of MobileAds.initialize; it carries nothing. */
public final class InitializationStatus
{
}
