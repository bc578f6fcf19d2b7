/*
 * Robolectric tests that create MainActivity through its lifecycle, print what its portrait layout
 * shows, and check the title, a hint and whether the instructions screen opens. start builds the
 * activity and hands the layout to print, which walks the view tree depth first into one text
 * block. The second test stores a preference and sets a German locale before calling start.
 */
package calculator.division.multiplication.schoolcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start. README's start command runs this class: it prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private static MainActivity start() {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final StringBuilder screen = new StringBuilder("Main screen:\n");
    print(activity.findViewById(R.id.portraitLayout), screen);
    System.out.print(screen);
    return activity;
  }

  private static void print(final View view, final StringBuilder screen) {
    // EditText extends TextView, so this check must come first; otherwise fields would be treated
    // as labels instead of showing their hint.
    if (view instanceof EditText) {
      screen.append("  [").append(((EditText) view).getHint()).append("]\n");
    } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      screen.append("  ").append(((TextView) view).getText()).append('\n');
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), screen);
      }
    }
  }

  @Test
  public void opensInTheDeviceLanguageAndShowsTheInstructions() {
    final MainActivity activity = start();
    assertEquals("Step-by-step calculator", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    assertEquals("First number", ((EditText) activity.findViewById(R.id.firstOperandEditText)).getHint().toString());
    assertEquals(DisplayInstructionsActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  @Config(qualifiers = "de")
  public void germanDeviceWithInstructionsOff() {
    // The value is written with commit before start, so it is already stored when the activity is
    // created.
    RuntimeEnvironment.getApplication().getSharedPreferences(
        "calculator.division.multiplication.schoolcalc_preferences", Context.MODE_PRIVATE)
        .edit().putBoolean("showInitialScreen", false).commit();
    final MainActivity activity = start();
    assertEquals(activity.getString(R.string.german_doing_label), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    // getNextStartedActivity gives null when no activity was started.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
