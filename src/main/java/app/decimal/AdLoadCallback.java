/*
 * Records the outcome of an interstitial ad load on the MainActivity's interstitialAd field: a
 * failed load clears the field, and a successful load stores the ad so it can be shown later.
 */
package app.decimal;

import android.util.Log;

import calculator.division.multiplication.schoolcalc.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback
{
  public final MainActivity activity;

  public AdLoadCallback(final MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(final LoadAdError loadAdError)
  {
    Log.d("SchoolCalc", loadAdError.toString());
    activity.interstitialAd = null;
  }

  @Override
  public void onAdLoaded(final InterstitialAd interstitialAd)
  {
    activity.interstitialAd = interstitialAd;
    Log.i("SchoolCalc", "onAdLoaded");
    // The AdCallback receives this object so its failure and dismiss handlers can reach the same
    // activity field and set it back to null.
    interstitialAd.setFullScreenContentCallback(new AdCallback(this));
  }
}
