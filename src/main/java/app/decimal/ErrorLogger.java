package app.decimal;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** Logs form error details to Logcat when the consent information update fails. */
public final class ErrorLogger implements ConsentInformation.OnConsentInfoUpdateFailureListener
{
  /**
   * formError must not be null. Its code is logged before its message.
   */
  @Override
  public void onConsentInfoUpdateFailure(final FormError formError)
  {
    Log.w("ContentValues", formError.getErrorCode() + ": " + formError.getMessage());
  }
}
