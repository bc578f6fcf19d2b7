// Stand-in for the UMP SDK (User Messaging Platform): only what the app calls or overrides.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Gives the app's consent state and shows no consent form, since none is required. */
public final class UserMessagingPlatform
{
  private static Context application;
  private static ConsentInformation consentInformation;

  /** One consent state per application; a new application starts with a fresh one. */
  public static ConsentInformation getConsentInformation(final Context context)
  {
    final Context app = context.getApplicationContext();
    if (consentInformation == null || application != app)
    {
      application = app;
      consentInformation = new ConsentInformation();
    }
    return consentInformation;
  }

  /** Shows no form and reports the dismissal with no error. */
  public static void loadAndShowConsentFormIfRequired(final Activity activity,
      final ConsentForm.OnConsentFormDismissedListener listener)
  {
    // Never shows a form; the real call shows one when consent is required.
    listener.onConsentFormDismissed(null);
  }
}
