/*
 * Robolectric tests walk the secondary screens: steps, options, about, instructions and the
 * initial screen. Each test checks the intents a screen starts, the text it shows and the settings
 * it leaves behind. The @Before resets the process-wide SessionState flag, so every test starts
 * with the initial screen due. The helpers read started intents, join visible text with spaces
 * removed, and pick spinner items by their label.
 */
package calculator.division.multiplication.schoolcalc;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import app.decimal.AppSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import session.SessionState;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  @Before
  public void freshSession() {
    SessionState.getInstance().showInitialScreen = true;
  }

  static Intent next(Activity a) {
    return Shadows.shadowOf(a).getNextStartedActivity();
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  static String shown(Activity a, int layoutId) {
    ViewGroup g = a.findViewById(layoutId);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < g.getChildCount(); i++) {
      View v = g.getChildAt(i);
      if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText());
    }
    // Removing spaces lets padded cells and the operator labels compare as bare characters.
    return sb.toString().replace(" ", "");
  }

  static void choose(Activity a, int spinnerId, String item) {
    Spinner s = a.findViewById(spinnerId);
    // If several items match, the last one ends up selected. Idling the looper runs the posted
    // selection listener before the test goes on.
    for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(item)) s.setSelection(i);
    ShadowLooper.idleMainLooper();
  }

  static String calc(MainActivity a, String x, String y, int buttonId) {
    ((EditText) a.findViewById(R.id.firstOperandEditText)).setText(x);
    ((EditText) a.findViewById(R.id.secondOperandEditText)).setText(y);
    a.findViewById(buttonId).performClick();
    // trim removes the spaces around multiplication and division results.
    return text(a, R.id.resultTextView).trim();
  }

  static void assertTarget(Class<?> c, Intent i) {
    assertEquals(c.getName(), i.getComponent().getClassName());
  }

  @Test
  public void stepsScreenWalksThroughAProductWithHints() {
    MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
    // While showInitialScreen is true, MainActivity starts another screen on launch; that intent
    // is taken here so the next one read is the steps screen.
    next(m);
    assertEquals("408", calc(m, "12", "34", R.id.multButton));
    m.findViewById(R.id.normalAlgorithButton).performClick();
    Intent i = next(m);
    // The steps intent carries the operands as text, the operation as a char and an empty method
    // for multiplication.
    assertTarget(DisplayStepsActivity.class, i);
    assertEquals("12", i.getStringExtra("x"));
    assertEquals("34", i.getStringExtra("y"));
    assertEquals('*', i.getCharExtra("operation", ' '));
    assertEquals("", i.getStringExtra("method"));

    DisplayStepsActivity s = Robolectric.buildActivity(DisplayStepsActivity.class, i).setup().get();
    // 12 × 34 takes 10 steps, and step 0 shows only the operands.
    assertEquals("Step 0 of 10", text(s, R.id.txtStepsProgress));
    assertEquals("12×34", shown(s, R.id.constraintLayoutSteps));
    s.findViewById(R.id.buttonNext).performClick();
    s.findViewById(R.id.buttonNext).performClick();
    assertEquals("Step 2 of 10", text(s, R.id.txtStepsProgress));
    // Step 1 adds the hint 4✕2=8, and step 2 adds a second 8 after it; Previous removes each
    // again.
    assertEquals("12×344✕2=88", shown(s, R.id.constraintLayoutSteps));
    s.findViewById(R.id.buttonPrevious).performClick();
    assertEquals("Step 1 of 10", text(s, R.id.txtStepsProgress));
    assertEquals("12×344✕2=8", shown(s, R.id.constraintLayoutSteps));
    s.findViewById(R.id.buttonPrevious).performClick();
    // From step 1, two Previous clicks leave the screen at step 0, so the count never goes below
    // 0.
    s.findViewById(R.id.buttonPrevious).performClick();
    assertEquals("Step 0 of 10", text(s, R.id.txtStepsProgress));
    assertEquals("12×34", shown(s, R.id.constraintLayoutSteps));
  }

  @Test
  public void optionsAreSavedAndAppliedOnReturn() {
    ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity m = mc.get();
    next(m);
    Shadows.shadowOf(m).clickMenuItem(R.id.action_options);
    Intent i = next(m);
    assertTarget(DisplayOptionsActivity.class, i);
    // Pausing main lets the later resume pick up the settings saved by the options screen.
    mc.pause();

    DisplayOptionsActivity o = Robolectric.buildActivity(DisplayOptionsActivity.class, i).setup().get();
    assertEquals(m.getString(R.string.settings_title_en), text(o, R.id.textViewA01));
    // Choosing a language relabels the options screen at once.
    choose(o, R.id.languageSpinner, "Deutsche");
    assertEquals(m.getString(R.string.settings_title_de), text(o, R.id.textViewA01));
    choose(o, R.id.InputMSpinner, "Germany");
    choose(o, R.id.NumberPointsSpinner, "3");
    // Back finishes the options screen. Main's resume then shows the German title and divides 1 by
    // 3 to 3 places in the one-line layout.
    o.onBackPressed();
    assertTrue(o.isFinishing());

    mc.resume();
    assertEquals(m.getString(R.string.german_doing_label), text(m, R.id.title));
    assertEquals("0.333", calc(m, "1", "3", R.id.divButton));
    assertTrue(shown(m, R.id.mainLayout).contains("1÷3=0.333"));
  }

  @Test
  public void aboutShowsItsLanguageAndOpensItsThreeLinks() {
    DisplayAboutActivity a = Robolectric.buildActivity(DisplayAboutActivity.class).setup().get();
    assertEquals("About", text(a, R.id.textView1));
    assertEquals(a.getString(R.string.about_content_en), text(a, R.id.webView01));

    // Support opens this package's store page through the market scheme, version opens the pro
    // app's page over https, and tapping the content opens the instructions.
    a.findViewById(R.id.support).performClick();
    Intent market = next(a);
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), market.getData());
    a.findViewById(R.id.version).performClick();
    assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=calculator.division.multiplication.schoolcalcpro"), next(a).getData());
    a.findViewById(R.id.webView01).performClick();
    assertTarget(DisplayInstructionsActivity.class, next(a));

    // Saving Greek before building a new About screen makes that screen show Greek labels.
    AppSettings s = new AppSettings(a);
    s.language = "Ελληνικά";
    s.saveSettings();
    DisplayAboutActivity greek = Robolectric.buildActivity(DisplayAboutActivity.class).setup().get();
    assertEquals("Σχετικά", text(greek, R.id.textView1));
    assertEquals(a.getString(R.string.about_gplay_gr), text(greek, R.id.support));
  }

  @Test
  public void instructionsStoreTheCheckboxAndATapReturnsToMain() {
    ActivityController<DisplayInstructionsActivity> c = Robolectric.buildActivity(DisplayInstructionsActivity.class).setup();
    DisplayInstructionsActivity a = c.get();
    // The checkbox starts checked while showInitialScreen is true.
    assertTrue(((CheckBox) a.findViewById(R.id.idisplayinitialscreen)).isChecked());
    // Tapping the layout and tapping the OK button each start MainActivity.
    a.findViewById(R.id.theLayout).performClick();
    assertTarget(MainActivity.class, next(a));
    a.findViewById(R.id.InitialScreenOK).performClick();
    assertTarget(MainActivity.class, next(a));

    // After destruction, both the session flag and the stored setting are false, so a new
    // MainActivity starts no other screen.
    c.pause().stop().destroy();
    assertFalse(SessionState.getInstance().showInitialScreen);
    assertFalse(new AppSettings(a).showInitialScreen);
    MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertNull(next(m));
  }

  @Test
  public void initialScreenButtonsAndCheckbox() {
    ActivityController<DisplayInitialScreenActivity> c = Robolectric.buildActivity(DisplayInitialScreenActivity.class).setup();
    DisplayInitialScreenActivity a = c.get();
    // Cancel shows the "next" label and opens the instructions without finishing; OK finishes the
    // screen.
    assertEquals(a.getString(R.string.instructions_next_en), text(a, R.id.InitialScreenCancel));
    a.findViewById(R.id.InitialScreenCancel).performClick();
    assertTarget(DisplayInstructionsActivity.class, next(a));
    assertFalse(a.isFinishing());
    a.findViewById(R.id.InitialScreenOK).performClick();
    assertTrue(a.isFinishing());

    // Destroying the screen leaves showInitialScreen false in storage.
    c.pause().stop().destroy();
    assertFalse(new AppSettings(a).showInitialScreen);
  }
}
