/*
 * Click handler for the initial screen whose action is fixed by the mode given at construction:
 * mode 0 opens the instructions screen, and every other mode closes the initial screen activity.
 */
package app.decimal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import calculator.division.multiplication.schoolcalc.DisplayInitialScreenActivity;
import calculator.division.multiplication.schoolcalc.DisplayInstructionsActivity;

/** Handles button clicks on the initial screen. */
public final class InitialScreenClickListener implements View.OnClickListener
{
  public final int mode;
  public final DisplayInitialScreenActivity activity;

  public InitialScreenClickListener(final DisplayInitialScreenActivity activity, final int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override public void onClick(final View view)
  {
    switch (mode)
    {
      case 0:
      {
        final Context context = activity;
        final Intent intent = new Intent(context, DisplayInstructionsActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an instructions activity already in the back stack and
        // removes the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d("SchoolCalc: ", "showInitialScreenActivity passed.");
        context.startActivity(intent);
        break;
      }
      default:
        activity.finish();
        break;
    }
  }
}
