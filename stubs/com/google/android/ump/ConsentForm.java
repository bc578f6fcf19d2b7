// Stand-in for the UMP SDK (User Messaging Platform): only what the app calls or overrides.
package com.google.android.ump;

/** The consent form; the stand-in never shows one. */
public interface ConsentForm
{
  interface OnConsentFormDismissedListener
  {
    /** formError is null when the form was dismissed (or not needed) without error. */
    void onConsentFormDismissed(FormError formError);
  }
}
