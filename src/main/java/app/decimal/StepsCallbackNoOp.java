/*
 * An initialization-complete listener whose body is empty; any InitializationStatus passed to it
 * is ignored and no state changes when it runs.
 */
package app.decimal;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Callback that does nothing when invoked. */
public final class StepsCallbackNoOp implements OnInitializationCompleteListener
{
  @Override
  public void onInitializationComplete(final InitializationStatus initializationStatus)
  {
  }
}
