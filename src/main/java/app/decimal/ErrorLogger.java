package app.decimal;

import android.util.Log;

/** Logs form error details to Logcat. */
public final class ErrorLogger
{
  /**
   * formError must not be null. Its b field is logged before a.
   */
  public static void logError(final C1.b_2 formError)
  {
    Log.w("ContentValues", formError.b + ": " + formError.a);
  }
}
