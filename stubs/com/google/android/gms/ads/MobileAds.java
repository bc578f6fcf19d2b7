// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initializes nothing and reports completion to the listener at once. */
public final class MobileAds
{
  public static void initialize(final Context context, final OnInitializationCompleteListener listener)
  {
    // Called at once; the real SDK reports completion later.
    listener.onInitializationComplete(new InitializationStatus());
  }
}
