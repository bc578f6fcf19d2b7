package app.decimal;

import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Ct;
import com.google.android.gms.internal.ads.mb;

import i1.x_2;

/**
 * Sets up the callbacks for the ad in case it will show. Those
 * will be called when the ad is about to appear on the screen,
 * when the full-screen content is dismissed, etc.
 */
public final class AdCallback extends F0.q_2
{
  /**
   * In mode 0 the owner is an AdLoadCallback. In mode 1 the owner is the S0.j_2 passed in, which
   * is cast to Ct when used.
   */
  public final int mode;
  public final Object owner;

  public AdCallback(final AdLoadCallback adLoadCallback)
  {
    mode = 0;
    this.owner = adLoadCallback;
  }

  public AdCallback(final AbstractAdViewAdapter abstractAdViewAdapter, final S0.j_2 j)
  {
    mode = 1;
    this.owner = j;
  }

  /**
   * In mode 0, a failed show clears the activity's interstitial so that ad is not offered again.
   * Mode 1 ignores this event.
   */
  @Override
  public void d()
  {
    switch(mode)
    {
      case 0:
        Log.e("Main Activity", "Ad failed to show fullscreen content.");
        ((AdLoadCallback) owner).activity.interstitialAd = null;
        break;
      default:
    }
  }

  /**
   * Only mode 0 logs impressions. Other modes do nothing.
   */
  @Override
  public void e()
  {
    switch(mode)
    {
      case 0:
        // Called when an impression is recorded for an ad.
        Log.d("SchoolCalc", "Ad recorded an impression.");
        break;
      default:
    }
  }

  /**
   * Mode 1 must run on the main thread. A RemoteException from the remote listener is logged, not
   * rethrown.
   */
  @Override
  public void g()
  {
    switch(mode)
    {
      case 0:
        Log.d("SchoolCalc", "Ad showed fullscreen content.");
        break;
      default:
      {
        final Ct j2 = (Ct) owner;
        x_2.b("#008 Must be called on the main UI thread.");
        Q0.h_2.b("Adapter called onAdOpened.");
        try {
          ((mb) j2.i).q();
        } catch (final RemoteException e) {
          Q0.h_2.i("#007 Could not call remote method.", e);
        }
        break;
      }
    }
  }

  @Override
  public void a()
  {
    switch(mode)
    {
      case 0:
        Log.d("SchoolCalc", "Ad was clicked.");
        break;
      default:
    }
  }

  /**
   * In mode 0, dismissal clears the interstitial so the used ad is not reused. Mode 1 forwards the
   * close to the remote listener, which must happen on the main thread.
   */
  @Override
  public void b()
  {
    switch(mode)
    {
      case 0:
        Log.d("SchoolCalc", "Ad dismissed fullscreen content.");
        ((AdLoadCallback) owner).activity.interstitialAd = null;
        break;
      default:
      {
        final Ct j1 = (Ct) owner;
        x_2.b("#008 Must be called on the main UI thread.");
        Q0.h_2.b("Adapter called onAdClosed.");
        try {
          ((mb) j1.i).c();
        } catch (final RemoteException e) {
          Q0.h_2.i("#007 Could not call remote method.", e);
        }
        break;
      }
    }
  }

}
