/*
 * Moves the steps screen through the CalcLayoutBuilder held by the activity. Mode 0 defers to
 * showNextStep. Every other mode steps back: it hides the current step, decrements counter,
 * refreshes the hint panel, starts highlight threads, and then rewrites the progress text.
 */
package app.decimal;

import android.view.View;
import android.widget.TextView;

import calculator.division.multiplication.schoolcalc.DisplayStepsActivity;
import calculator.division.multiplication.schoolcalc.R;

/** Handles navigation button clicks (next/prev) on the steps screen. */
public final class StepsNavigationListener implements View.OnClickListener
{
  public final int mode;
  public final DisplayStepsActivity activity;

  public StepsNavigationListener(final DisplayStepsActivity activity, final int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(final View view)
  {
    switch (mode)
    {
      case 0:
        activity.showNextStep();
        break;
      default:
      {
        // Go back one step.
        final CalcLayoutBuilder stepController = activity.stepController;
        // Going back requires counter to be at least 1 and below steps.size(). At the first step
        // (counter 0) nothing is hidden and only the progress text is rewritten, e.g. "<title> 0
        // <label> 5" for six steps.
        if (stepController.counter >= 1 && stepController.counter < stepController.steps.size())
        {
          stepController.steps.get(stepController.counter).hideAll();
          stepController.counter--;
          if (stepController.hintPanel != null)
          {
            try
            {
              if (stepController.counter < stepController.stepKinds.size())
              {
                // A step kind of 1 fills each hint view with the matching string from that step's
                // hints and shows the panel; any other kind hides the panel.
                if ((int) stepController.stepKinds.get(stepController.counter) == 1)
                {
                  for (int i = 0; i < stepController.hintPanel.views.size(); i++)
                  {
                    ((TextView) stepController.hintPanel.views.get(i)).setText(
                        stepController.stepHints.get(stepController.counter).get(i));
                  }
                  stepController.hintPanel.showAll();
                }
                else
                {
                  stepController.hintPanel.hideAll();
                }
              }
            }
            catch (final Exception e)
            {
              // ignored
            }
          }
          if (stepController.stepViews != null)
          {
            try
            {
              // Index counter+1 is the step just left and counter is the step now shown; they get
              // modes 1 and 0. If counter+1 is past the end of the list, get throws first and
              // neither thread starts.
              final ViewVisibilityGroup step1 = stepController.stepViews
                                                    .get(stepController.counter + 1);
              final ViewVisibilityGroup step2 = stepController.stepViews
                                                    .get(stepController.counter);
              if (step1 != null)
              {
                new AnimationThread(stepController, step1, 1).start();
              }
              if (step2 != null)
              {
                new AnimationThread(stepController, step2, 0).start();
              }
            }
            catch (final Exception e)
            {
              // ignored
            }
          }
        }
        final TextView indicator = (TextView) activity.findViewById(R.id.txtStepsProgress);
        // currentIndex is synced even when no step was taken, and the total shown is steps.size()
        // minus one.
        activity.currentIndex = activity.stepController.counter;
        indicator.setText(activity.stepsTitle + " "+ activity.currentIndex + " "+activity.stepsLabel+ " "
                                  + (activity.stepController.steps.size() - 1));
        break;
      }
    }
  }
}
