package app.decimal;

import android.util.Log;

import calculator.division.multiplication.schoolcalc.MainActivity;

/** Logs the given form error, if any, and calls initAds when the consent check passes. */
public final class ErrorHandler
{
  public final MainActivity activity;

  public ErrorHandler(final MainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * A null formError only skips the log line. Ads still start whenever consentInformation.a()
   * returns true.
   */
  public void handleError(final C1.b_2 formError)
  {
    final MainActivity activity = this.activity;
    if (formError!=null)
    {
      Log.w("ContentValues", formError.b+": "+formError.a);
    }
    if (activity.consentInformation.a())
    {
      activity.initAds();
    }
  }
}
