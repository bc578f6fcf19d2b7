// Stand-in for the UMP SDK (User Messaging Platform): only what the app calls or overrides.
package com.google.android.ump;

/** Parameters of a consent update; the stand-in ignores them. */
public final class ConsentRequestParameters
{
  public static final class Builder
  {
    public Builder setTagForUnderAgeOfConsent(final boolean underAgeOfConsent)
    {
      // Ignored here; the real builder keeps it.
      return this;
    }

    public ConsentRequestParameters build()
    {
      return new ConsentRequestParameters();
    }
  }
}
