// Stand-in for the UMP SDK (User Messaging Platform): only what the app calls or overrides.
package com.google.android.ump;

import android.app.Activity;

/** The app's consent state: every update succeeds with no consent required. */
public class ConsentInformation
{
  public interface OnConsentInfoUpdateSuccessListener
  {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener
  {
    void onConsentInfoUpdateFailure(FormError formError);
  }

  private boolean canRequestAds;

  /** Succeeds at once: ads may be requested from then on, and the success listener is told. */
  public void requestConsentInfoUpdate(final Activity activity,
      final ConsentRequestParameters params,
      final OnConsentInfoUpdateSuccessListener successListener,
      final OnConsentInfoUpdateFailureListener failureListener)
  {
    // Always succeeds at once and ignores its arguments; the real update may fail or finish later.
    canRequestAds = true;
    successListener.onConsentInfoUpdateSuccess();
  }

  /** True only after an update has succeeded. */
  public boolean canRequestAds()
  {
    return canRequestAds;
  }
}
