package app.decimal;

import android.util.Log;

import androidx.annotation.Nullable;

import calculator.division.multiplication.schoolcalc.MainActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * When the consent form is dismissed, logs the given form error, if any, and calls initAds when
 * the consent check passes.
 */
public final class ErrorHandler implements ConsentForm.OnConsentFormDismissedListener
{
  public final MainActivity activity;

  public ErrorHandler(final MainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * A null formError only skips the log line. Ads still start whenever
   * consentInformation.canRequestAds() returns true.
   */
  @Override
  public void onConsentFormDismissed(@Nullable final FormError formError)
  {
    if (formError!=null)
    {
      Log.w("ContentValues", formError.getErrorCode()+": "+formError.getMessage());
    }
    if (activity.consentInformation.canRequestAds())
    {
      activity.initAds();
    }
  }
}
