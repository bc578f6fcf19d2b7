package app.decimal;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Sets up the callbacks for the ad in case it will show. Those
 * will be called when the ad is about to appear on the screen,
 * when the full-screen content is dismissed, etc.
 */
public final class AdCallback extends FullScreenContentCallback
{
  /**
   * The AdLoadCallback that attached this callback; its activity holds the interstitial.
   */
  public final AdLoadCallback owner;

  public AdCallback(final AdLoadCallback adLoadCallback)
  {
    this.owner = adLoadCallback;
  }

  /**
   * A failed show clears the activity's interstitial so that ad is not offered again.
   */
  @Override
  public void onAdFailedToShowFullScreenContent(final AdError adError)
  {
    Log.e("Main Activity", "Ad failed to show fullscreen content.");
    owner.activity.interstitialAd = null;
  }

  @Override
  public void onAdImpression()
  {
    // Called when an impression is recorded for an ad.
    Log.d("SchoolCalc", "Ad recorded an impression.");
  }

  @Override
  public void onAdShowedFullScreenContent()
  {
    Log.d("SchoolCalc", "Ad showed fullscreen content.");
  }

  @Override
  public void onAdClicked()
  {
    Log.d("SchoolCalc", "Ad was clicked.");
  }

  /**
   * Dismissal clears the interstitial so the used ad is not reused.
   */
  @Override
  public void onAdDismissedFullScreenContent()
  {
    Log.d("SchoolCalc", "Ad dismissed fullscreen content.");
    owner.activity.interstitialAd = null;
  }

}
