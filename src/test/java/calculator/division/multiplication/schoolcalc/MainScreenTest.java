/*
 * Robolectric tests drive MainActivity through its operation buttons, the speech result path, the
 * menu and back handling. They then read the result TextView and the visible TextViews added to
 * mainLayout. setUp stores showInitialScreen false and resets the static
 * MainActivity.fullDetailsShown, so each start() opens the calculator in the default layout. calc
 * fills both operand fields, clicks an operation button and idles the main looper, so that work
 * posted by the click has run before any result is read.
 */
package calculator.division.multiplication.schoolcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * This is the default-preferences file name for the package, opened in private mode, so edits
   * made here are what the activity reads.
   */
  private static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication()
        .getSharedPreferences("calculator.division.multiplication.schoolcalc_preferences", 0);
  }

  private static String str(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private static String calc(MainActivity a, String x, String y, int button) {
    ((EditText) a.findViewById(R.id.firstOperandEditText)).setText(x);
    ((EditText) a.findViewById(R.id.secondOperandEditText)).setText(y);
    a.findViewById(button).performClick();
    // Runs everything the click posted to the main looper before the result text is read.
    shadowOf(Looper.getMainLooper()).idle();
    return text(a, R.id.resultTextView);
  }

  /** Texts of the visible cells drawn in mainLayout, in drawing order. */
  private static List<String> drawn(Activity a) {
    ConstraintLayout cl = a.findViewById(R.id.mainLayout);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < cl.getChildCount(); i++) {
      View v = cl.getChildAt(i);
      // DigitRow keeps its cells INVISIBLE until they are shown, so hidden cells are left out and
      // the list holds only what is on screen.
      if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
        out.add(((TextView) v).getText().toString());
      }
    }
    return out;
  }

  /**
   * Returns the first child TextView whose text matches exactly, in child order, or null; with
   * duplicates the earliest added wins.
   */
  private static View cell(Activity a, String text) {
    ConstraintLayout cl = a.findViewById(R.id.mainLayout);
    for (int i = 0; i < cl.getChildCount(); i++) {
      View v = cl.getChildAt(i);
      if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
        return v;
      }
    }
    return null;
  }

  private static void speak(MainActivity a, String phrase) {
    a.findViewById(R.id.speechButton).performClick();
    // The speech button must start a speech-recognizer intent for a result; the test answers it
    // with RESULT_OK and a list holding one phrase.
    Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
    Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
        new ArrayList<>(Arrays.asList(phrase)));
    shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Before
  public void setUp() {
    // commit writes synchronously, so the activity built next already sees the value.
    prefs().edit().putBoolean("showInitialScreen", false).commit();
    // fullDetailsShown is static, so a toggle from an earlier test would otherwise carry over.
    MainActivity.fullDetailsShown = false;
  }

  @Test
  public void additionDrawsColumnsAndCarriesAcrossThePoint() {
    MainActivity a = start();
    // For 4.6 + 5.4, the tenths (6 + 4) carry 1 into the units, and 4 + 5 + 1 carries into the
    // tens, so two "+1" carry labels are drawn and the result is 10.
    assertEquals("10", calc(a, "4.6", "5.4", R.id.addButton));
    List<String> cells = drawn(a);
    assertTrue(cells.containsAll(Arrays.asList("4", ".", "6", "+", "5", "1", "0")));
    assertEquals(2, cells.stream().filter("+1"::equals).count());
  }

  @Test
  public void subtractionWithNegativeResultShowsSwapNote() {
    MainActivity a = start();
    // 3 - 5.5 is negative, so the drawing subtracts the smaller number from the larger (5.5 - 3 =
    // 2.5), adds the swap note, and also shows -2.5.
    assertEquals("-2.5", calc(a, "3", "5.5", R.id.subtButton));
    List<String> cells = drawn(a);
    assertTrue(cells.containsAll(Arrays.asList("5", ".", "3", "2")));
    assertTrue(cells.contains(str(R.string.calc_swap_note_en)));
    assertTrue(cells.contains("-2.5"));
  }

  @Test
  public void multiplicationDrawsOperandsAndProduct() {
    MainActivity a = start();
    // Multiplication results come with a space on each side, unlike addition results.
    assertEquals(" 408 ", calc(a, "12", "34", R.id.multButton));
    assertTrue(drawn(a).containsAll(Arrays.asList("1", "2", "3", "4", "0", "8")));
  }

  @Test
  public void allZeroOperandsAndZeroDivisor() {
    MainActivity a = start();
    // 00 + 00 gives a plain 0. In 5 ÷ 00 the divisor counts as zero, so the result is the
    // undefined string and the only drawn cell is the zero-divisor message.
    assertEquals("0", calc(a, "00", "00", R.id.addButton));
    assertEquals(str(R.string.english_undefined), calc(a, "5", "00", R.id.divButton));
    assertEquals(Arrays.asList(str(R.string.english_zero_divisor_message)), drawn(a));
    assertEquals("0", calc(a, "0", "4", R.id.divButton));
  }

  @Test(timeout = 120000)
  public void longDivisionWithRemainderAndItsMessages() {
    MainActivity a = start();
    // 17 ÷ 5 gives quotient 3 and remainder 2, written as " 3 R2 ".
    assertEquals(" 3 R2 ", calc(a, "17", "5", R.id.longDivButton));
    assertTrue(drawn(a).containsAll(Arrays.asList("3", "5", "1", "7", "2")));
    // A negative divisor makes the quotient negative but leaves the remainder 2 positive.
    assertEquals(" -3 R2 ", calc(a, "17", "-5", R.id.longDivButton));
    // Long division of a non-integer operand is undefined, and only the remainder label is drawn.
    assertEquals(str(R.string.english_undefined), calc(a, "7.5", "2", R.id.longDivButton));
    assertEquals(Arrays.asList(str(R.string.english_remainder_label)), drawn(a));
    assertEquals(str(R.string.english_undefined), calc(a, "17", "0", R.id.longDivButton));
    assertEquals(Arrays.asList(str(R.string.english_zero_divisor_message)), drawn(a));
    // A zero dividend gives 0 with nothing drawn.
    assertEquals("0", calc(a, "0", "5", R.id.longDivButton));
    assertTrue(drawn(a).isEmpty());
  }

  @Test
  public void divisionUsesPlacesAndEachMethodsLayout() {
    prefs().edit().putInt("floatingPoints", 3).commit();
    for (String method : new String[] {"English-Speaking", "Europe", "Germany", "Latin-America"}) {
      prefs().edit().putString("DivisionMethod", method).commit();
      // A new activity is started for each method, so the method just stored is the one in use.
      MainActivity a = start();
      assertEquals(method, " 1.5666 ", calc(a, "4.7", "3", R.id.divButton));
      // cell returns the first match in drawing order, so "1" is taken as the quotient's first
      // digit, "3" as the divisor and "4" as the dividend's first digit.
      View quotient = cell(a, "1");
      View divisor = cell(a, "3");
      int dividendTop = cell(a, "4").getTop();
      // Only Germany and Latin-America write the division on one line with ÷ and = labels.
      boolean oneLine = cell(a, " ÷ ") != null && cell(a, " = ") != null;
      assertEquals(method, method.equals("Germany") || method.equals("Latin-America"), oneLine);
      // English-Speaking puts the quotient above the divisor. Europe puts the divisor beside the
      // dividend with the quotient under it in the same column. The one-line methods give divisor
      // and quotient the same top.
      if (method.equals("English-Speaking")) {
        assertTrue(quotient.getTop() < divisor.getTop());
      } else if (method.equals("Europe")) {
        assertEquals(dividendTop, divisor.getTop());
        assertTrue(quotient.getTop() > divisor.getTop());
        assertEquals(divisor.getLeft(), quotient.getLeft());
      } else {
        assertEquals(dividendTop, divisor.getTop());
        assertEquals(divisor.getTop(), quotient.getTop());
      }
    }
  }

  @Test
  public void speechIsComputedAndClearEmptiesTheScreen() {
    MainActivity a = start();
    // The phrase is split at its operator; "12 + 30" fills both fields and computes 42.
    speak(a, "12 + 30");
    assertEquals("12", text(a, R.id.firstOperandEditText));
    assertEquals("30", text(a, R.id.secondOperandEditText));
    assertEquals("42", text(a, R.id.resultTextView));
    // Speech that can't be parsed leaves only the invalid-input message drawn.
    speak(a, "hello");
    assertEquals(Arrays.asList(str(R.string.english_invalid_input)), drawn(a));
    // This button empties both fields and the result and removes every child of mainLayout.
    a.findViewById(R.id.arrowBackStepsButton).performClick();
    assertEquals("", text(a, R.id.firstOperandEditText));
    assertEquals("", text(a, R.id.secondOperandEditText));
    assertEquals("", text(a, R.id.resultTextView));
    assertEquals(0, ((ConstraintLayout) a.findViewById(R.id.mainLayout)).getChildCount());
  }

  @Test
  public void fullDetailsToggleMovesCalcLayoutAndSwapsIcon() {
    MainActivity a = start();
    View calc = a.findViewById(R.id.calcLayout);
    // The first click hangs calcLayout from the toolbar and shows the unfold-less icon; the second
    // click hangs it from inputLayout again and shows the unfold-more icon.
    shadowOf(a).clickMenuItem(R.id.action_full_details);
    assertEquals(R.id.toolbar, ((ConstraintLayout.LayoutParams) calc.getLayoutParams()).topToBottom);
    assertEquals(R.drawable.baseline_unfold_less_24,
        shadowOf(a.optionsMenu.getItem(1).getIcon()).getCreatedFromResId());
    shadowOf(a).clickMenuItem(R.id.action_full_details);
    assertEquals(R.id.inputLayout,
        ((ConstraintLayout.LayoutParams) calc.getLayoutParams()).topToBottom);
    assertEquals(R.drawable.baseline_unfold_more_24,
        shadowOf(a.optionsMenu.getItem(1).getIcon()).getCreatedFromResId());
  }

  @Test
  public void backAsksForRatingAfterTenCalculationsElseCloses() {
    MainActivity a = start();
    // With the default counters, back just finishes the activity.
    a.onBackPressed();
    assertTrue(a.isFinishing());
    // 12 clicks against 2 at the last prompt means 10 calculations since then. That opens the
    // rating dialog instead of finishing, and 12 is stored as the new mark.
    prefs().edit().putInt("numberOfClicks", 12).putInt("numberOfClicksWhereRateHasShown", 2)
        .commit();
    MainActivity b = start();
    b.onBackPressed();
    assertFalse(b.isFinishing());
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    assertEquals(str(R.string.english_rate_yes_label),
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    assertEquals(12, prefs().getInt("numberOfClicksWhereRateHasShown", 0));
  }

  @Test
  public void recreationKeepsOperandsAndRepeatsOperation() {
    // recreate rebuilds the activity; the new instance must restore both operands and redo the
    // addition along with its drawing.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    calc(c.get(), "12", "30", R.id.addButton);
    MainActivity a = c.recreate().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("12", text(a, R.id.firstOperandEditText));
    assertEquals("30", text(a, R.id.secondOperandEditText));
    assertEquals("42", text(a, R.id.resultTextView));
    assertTrue(drawn(a).containsAll(Arrays.asList("1", "2", "3", "0", "4")));
  }

  @Test
  public void extractNumberAndSpokenMarkerOrder() {
    // extractNumber keeps the digits and a '.' or ',' separator but drops the minus sign and the
    // words; text with no digits gives "".
    assertEquals("3.5", MainActivity.extractNumber("-3.5 apples"));
    assertEquals("1,5", MainActivity.extractNumber("1,5"));
    assertEquals("", MainActivity.extractNumber("none"));
    MainActivity a = start();
    // "+" is matched before "-", and the left side "3 - 2" keeps only its digits, giving 32 + 1 =
    // 33.
    a.parseSpokenInput("3 - 2 + 1");
    assertEquals("32", text(a, R.id.firstOperandEditText));
    assertEquals("33", text(a, R.id.resultTextView));
    // "×" is matched before "*", so the right side "4 * 2" becomes 42 and the result is 3 × 42 =
    // 126.
    a.parseSpokenInput("3 × 4 * 2");
    assertEquals("42", text(a, R.id.secondOperandEditText));
    assertEquals(" 126 ", text(a, R.id.resultTextView));
    // "times" is matched before "x", so "2 x 3" becomes 23 and the result is 23 × 4 = 92.
    a.parseSpokenInput("2 x 3 times 4");
    assertEquals("23", text(a, R.id.firstOperandEditText));
    assertEquals(" 92 ", text(a, R.id.resultTextView));
    // A marker with nothing after it counts as invalid input.
    a.parseSpokenInput("5+");
    assertEquals(Arrays.asList(str(R.string.english_invalid_input)), drawn(a));
  }

  @Test
  public void detectRegionMapsCountryToMethod() {
    String[][] cases = {{"de-rDE", "Germany"}, {"fr-rFR", "Europe"}, {"pt-rBR", "Europe"},
        {"en-rGB", "English-Speaking"}, {"ja-rJP", "English-Speaking"}};
    for (String[] c : cases) {
      // Changing the qualifiers sets the locale before each start; DE maps to Germany, FR and BR
      // to Europe, and GB and JP to English-Speaking.
      RuntimeEnvironment.setQualifiers(c[0]);
      assertEquals(c[0], c[1], start().detectRegion());
    }
  }
}
