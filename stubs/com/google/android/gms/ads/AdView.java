// Stand-in for the AdMob SDK (Google Mobile Ads): only what the app calls or overrides.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain, empty banner view that keeps the last request it was given. */
public class AdView extends View
{
  /** The request passed to the last loadAd call, null before the first one. */
  public AdRequest adRequest;

  public AdView(final Context context)
  {
    super(context);
  }

  public AdView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void loadAd(final AdRequest adRequest)
  {
    // Only stores the request; the real view fetches an ad.
    this.adRequest = adRequest;
  }
}
