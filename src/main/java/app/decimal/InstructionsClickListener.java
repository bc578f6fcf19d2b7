/*
 * Click handler for the instructions screen: every click, whatever mode it was built with, calls
 * the activity's openMainActivity.
 */
package app.decimal;

import android.view.View;

import calculator.division.multiplication.schoolcalc.DisplayInstructionsActivity;

/** Handles button clicks on the instructions screen. */
public final class InstructionsClickListener implements View.OnClickListener
{
  public final int mode;
  public final DisplayInstructionsActivity activity;

  public InstructionsClickListener(final DisplayInstructionsActivity activity, final int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override public void onClick(final View view)
  {
    activity.openMainActivity();
  }
}
