/*
 * Adapts the Activity Result API callback to MainActivity's older onActivityResult(requestCode,
 * resultCode, data) entry point. It passes the result code and intent through unchanged.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import calculator.division.multiplication.schoolcalc.MainActivity;

/** Receives the result of an activity MainActivity started. Mode 2 is the speech recognizer. */
public final class ActivityResultForwarder implements ActivityResultCallback<ActivityResult>
{
  public final int mode;
  public final MainActivity activity;

  public ActivityResultForwarder(final MainActivity activity, final int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onActivityResult(final ActivityResult result)
  {
    // Results for any other mode are dropped.
    if (mode == 2)
    {
      // Request code 0 is the one MainActivity.onActivityResult reads as speech.
      activity.onActivityResult(0, result.getResultCode(), result.getData());
    }
  }
}
