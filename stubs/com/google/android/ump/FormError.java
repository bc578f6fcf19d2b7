// Stand-in for the UMP SDK (User Messaging Platform): only what the app calls or overrides.
package com.google.android.ump;

/** An error from the consent update or the consent form. */
public class FormError
{
  private final int errorCode;
  private final String message;

  public FormError(final int errorCode, final String message)
  {
    this.errorCode = errorCode;
    this.message = message;
  }

  public int getErrorCode()
  {
    return errorCode;
  }

  public String getMessage()
  {
    return message;
  }
}
