package app.decimal;

import M0.J_2;
import M0.s_2;

import android.os.RemoteException;
import android.util.Log;

import calculator.division.multiplication.schoolcalc.MainActivity;

import com.google.android.gms.internal.ads.za;

/**
 * Keeps the activity's interstitial in step with loading: it is set when an ad loads and set to
 * null when loading fails.
 */
public final class AdLoadCallback extends R0.b_2
{
  public final MainActivity activity;

  public AdLoadCallback(final MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void c(final F0.h_2 loadAdError)
  {
    Log.d("SchoolCalc", loadAdError.toString());
    activity.interstitialAd = null;
  }

  @Override
  public void f(final Object loadedAd)
  {
    final R0.a_2 interstitialAd = (R0.a_2) loadedAd;
    activity.interstitialAd = interstitialAd;
    Log.i("SchoolCalc", "onAdLoaded");
    final R0.a_2 currentAd = activity.interstitialAd;
    final AdCallback callback = new AdCallback(this);
    final za ad = (za) currentAd;
    try
    {
      // Show callbacks are attached only when ad.c is non-null. After a RemoteException the ad
      // stays stored but has no callbacks.
      final J_2 listenerHolder = ad.c;
      if (listenerHolder != null)
      {
        listenerHolder.b1(new s_2(callback));
      }
    }
    catch (final RemoteException e)
    {
      Q0.h_2.i("#007 Could not call remote method.", e);
    }
  }
}
