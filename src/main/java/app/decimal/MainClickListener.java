/*
 * Sends each main-screen click to one action chosen by the mode fixed at construction. Those
 * actions share state on the MainActivity: the operand strings, operator, regionMode and
 * lastOperation fields, the result views and the steps button. The steps case forwards
 * firstOperand, secondOperand, operator and regionMode as extras, so it shows whatever the most
 * recent operation or clear left in them.
 */
package app.decimal;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import calculator.division.multiplication.schoolcalc.DisplayStepsActivity;
import calculator.division.multiplication.schoolcalc.MainActivity;
import calculator.division.multiplication.schoolcalc.R;

/**
 * Controls the button clicks from the main screen of
 * the application. Allocates the tasks to respond
 * to each of its buttons. In more detail:
 *    - Case 0: Speech recognition.
 *    - Case 1: Open the store page.
 *    - Case 2: Show the steps where the calculation was made.
 *    - Case 3: Clear the screen.
 *    - Case 4: Addition.
 *    - Case 5: Subtraction.
 *    - Case 6: Multiplication.
 *    - Case 7: Division.
 *    - Default: Division with the configured number
 *          of floating points.
 *
 */
public final class MainClickListener implements View.OnClickListener
{
  /**
   * Mode values not matched by a case, such as 8 or a negative number, all reach the default
   * branch.
   */
  public final int mode;
  public final MainActivity activity;

  public MainClickListener(final MainActivity activity, final int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(final View v)
  {
    switch(mode)
    {
      case 0:
      {
        // The free-form language model lets the recognizer accept arbitrary speech rather than a
        // fixed phrase list. The recognized text comes back through the activity's speechLauncher.
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        activity.speechLauncher.launch(speechIntent);
        break;
      }
      case 1:
        activity.launchStore(v);
        break;
      case 2:
      {
        // Nothing happens while activity.result is the empty string.
        if(!activity.result.equals(""))
        {
          final TextView result = activity.findViewById(R.id.resultTextView);
          try
          {
            if(!result.equals(""))
            {
              final Intent i = new Intent(activity, DisplayStepsActivity.class);
              i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              Log.d("SchoolCalc: ","showAboutActivity passed.");
              // The steps screen receives the operands as text, the operator character and the
              // division method under the keys x, y, operation and method. After a clear, these
              // are empty strings and a space.
              final Bundle extras = new Bundle();
              extras.putString("x",activity.firstOperand);
              extras.putString("y",activity.secondOperand);
              extras.putChar("operation",activity.operator);
              extras.putString("method",activity.regionMode);
              i.putExtras(extras);
              activity.startActivity(i);
            }
          } catch (final Exception ex){
            // ignored
          }
        }
        break;
      }
      case 3:
      {
        final EditText x = activity.findViewById(R.id.firstOperandEditText);
        final EditText y = activity.findViewById(R.id.secondOperandEditText);
        final ConstraintLayout resultAnim = activity.findViewById(R.id.mainLayout);
        final TextView resultTV = activity.findViewById(R.id.resultTextView);
        // Clearing removes the drawn layout and resets the operator to a space and regionMode to
        // an empty string. The steps button is disabled so no stale steps can be opened.
        resultAnim.removeAllViews();
        resultTV.setText("");
        x.setText("");
        y.setText("");
        x.requestFocus();
        activity.operator = ' ';
        activity.regionMode = "";
        activity.firstOperand = "";
        activity.secondOperand = "";
        final Button stepsButton = activity.findViewById(R.id.normalAlgorithButton);
        stepsButton.setEnabled(false);
        activity.lastOperation = 0;
        break;
      }
      case 4:
      {
        activity.performAddition();
        activity.lastOperation = 1;
        break;
      }
      case 5:
      {
        activity.performSubtraction();
        activity.lastOperation = 2;
        break;
      }
      case 6:
      {
        activity.maybeShowInterstitialAd();
        final ConstraintLayout resultAnim = activity.findViewById(R.id.mainLayout);
        resultAnim.removeAllViews();
        activity.settings.incrementClicks();
        activity.performMultiplication();
        activity.operator = '*';
        activity.regionMode = "";
        final Button stepsImage = activity.findViewById(R.id.normalAlgorithButton);
        stepsImage.setEnabled(true);
        activity.lastOperation = 3;
        break;
      }
      case 7:
        final Button stepsImage = activity.findViewById(R.id.normalAlgorithButton);
        // The operator is set to 'd' here and again before dividing, so every branch below,
        // including rejected input, leaves it as 'd'.
        activity.operator = 'd';
        activity.settings.incrementClicks();
        activity.maybeShowInterstitialAd();
        final ConstraintLayout resultAnim = activity.findViewById(R.id.mainLayout);
        resultAnim.removeAllViews();
        final TextView resultTV = activity.findViewById(R.id.resultTextView);
        final EditText x = activity.findViewById(R.id.firstOperandEditText);
        final EditText y = activity.findViewById(R.id.secondOperandEditText);
        activity.firstOperand = x.getText().toString();
        activity.secondOperand = y.getText().toString();
        // Operands containing a point or comma are rejected before any parsing. For example, x =
        // "7.5" shows the placeholder result and the remainder message, and the steps button stays
        // disabled.
        if (activity.firstOperand.contains(".")
                || activity.secondOperand.contains(".")
                || activity.firstOperand.contains(",")
                || activity.secondOperand.contains(","))
        {
          resultTV.setText(activity.resultPlaceholder);
          activity.showMessage(resultAnim, activity.remainderLabel);
          stepsImage.setEnabled(false);
        }
        else
        {
          // The divisor is checked before the dividend, so 0 ÷ 0 shows the zero-divisor message
          // rather than a result of 0.
          if(!new DecimalNumber(activity.secondOperand).isZero())
          {
            if (!new DecimalNumber(activity.firstOperand).isZero())
            {
              // An "Auto" setting is replaced by the detected region for this division only; the
              // stored setting itself stays "Auto".
              String divisionMethod = activity.settings.divisionMethod;
              if (divisionMethod.equals("Auto")) {
                divisionMethod = activity.detectRegion();
              }
              activity.operator = 'd';
              if (divisionMethod.equals("Europe")) {
                activity.performEuropeanDivision(0);
                activity.regionMode = "Europe";
              } else if (divisionMethod.equals("English-Speaking")) {
                activity.performEnglishDivision(0);
                activity.regionMode = "English-Speaking";
              } else if (divisionMethod.equals("Germany")) {
                activity.regionMode = "Germany";
                activity.performGermanDivision(0);
              } else if (divisionMethod.equals("Latin-America")) {
                activity.regionMode = "Latin-America";
                activity.performGermanDivision(0);
              } else {
                activity.regionMode = "Europe";
                activity.performEuropeanDivision(0);
              }
              stepsImage.setEnabled(true);
            }
            else
            {
              // A zero dividend with a non-zero divisor, such as 0 ÷ 5, skips the division
              // routines and shows 0 directly. The layout stays empty, so steps are disabled.
              resultTV.setText("0");
              stepsImage.setEnabled(false);
            }
          }
          else
          {
            activity.showMessage(resultAnim, activity.zeroDivisorMessage);
            resultTV.setText(activity.resultPlaceholder);
            stepsImage.setEnabled(false);
          }
        }
        // lastOperation 4 is recorded even when the input was rejected or the divisor was zero.
        activity.lastOperation = 4;
      break;
      default:
        activity.maybeShowInterstitialAd();
        // floatingPoints is 2 unless the user changed it. Unlike case 7, this path neither
        // increments the click count nor touches the steps button.
        activity.performDivision(activity.settings.floatingPoints);
        activity.lastOperation = 5;
      break;
    }
  }
}
