/*
 * Tests of DecimalNumber parsing, arithmetic, comparison and division output, of AppSettings
 * language codes and stored values, and of DigitRow's cell placement. They run under Robolectric
 * because AppSettings and DigitRow need an Android context. p and n build numbers from text.
 * fromEnd reads the list that divide returns, counting from its end.
 */
package calculator.division.multiplication.schoolcalc;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.decimal.AppSettings;
import app.decimal.DecimalNumber;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rows.DigitRow;
import session.SessionState;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  static String p(String s) {
    return new DecimalNumber(s).toPlainString();
  }

  static DecimalNumber n(String s) {
    return new DecimalNumber(s);
  }

  /**
   * k counts from the end starting at 1, as ListAccess.fromEnd does; 1 is the last element.
   */
  static String fromEnd(List<?> l, int k) {
    return ((DecimalNumber) l.get(l.size() - k)).toPlainString();
  }

  /**
   * Cells never written keep the single space addCells gave them, so they show as spaces in this
   * string.
   */
  static String cells(DigitRow r) {
    StringBuilder sb = new StringBuilder();
    for (TextView t : r.cells) sb.append(t.getText());
    return sb.toString();
  }

  @Test
  public void parsesSignsCommasAndZeros() {
    // Leading and trailing zeros are dropped and the sign is kept. A comma reads as a decimal
    // point, inner spaces are ignored, and the zeros of 1200 stay.
    assertEquals("-12.5", p("-0012.500"));
    assertEquals("3.25", p("+3,25"));
    assertEquals("12", p(" 1 2 "));
    assertEquals("1200", p("1200"));
    assertEquals("0.5", p("00.50"));
    assertEquals("5", p("5.00"));
    assertTrue(n("00").isZero());
    assertTrue(n("-000").isZero());
    // Negative zero prints as 0.
    assertEquals("0", p("-000"));
    assertEquals("0", n("00").add(n("00")).toPlainString());
  }

  @Test
  public void invalidTextIsZero() {
    // Letters, a second point, empty text, an inner minus or a lone sign all parse to zero instead
    // of throwing.
    for (String bad : new String[] {"12a", "1.2.3", "", "1-2", "-"}) {
      assertTrue(bad, n(bad).isZero());
      assertEquals(bad, "0", p(bad));
    }
  }

  @Test
  public void arithmeticAndCompare() {
    assertEquals("10", n("4.6").add(n("5.4")).toPlainString());
    assertEquals("-4.5", n("-7").add(n("2.5")).toPlainString());
    // 5.4 + -5.3 = 0.1 borrows across the point when the signs differ.
    assertEquals("0.1", n("5.4").add(n("-5.3")).toPlainString());
    assertEquals("-3.2", n("3.2").negate().toPlainString());
    assertEquals("5535", n("123").multiply(n("45")).toPlainString());
    assertEquals("-0.3", n("1.5").multiply(n("-0.2")).toPlainString());
    assertEquals(-1, n("2.5").compare(n("10")));
    assertEquals(1, n("2").compare(n("-3")));
    assertEquals(-1, n("-5").compare(n("-3")));
    // compare ignores trailing zeros, so 1.50 equals 1.5.
    assertEquals(0, n("1.50").compare(n("1.5")));
    // The int constructor gives a number that compares with parsed ones.
    assertEquals(-1, n("5").compare(new DecimalNumber(3)));
  }

  @Test
  public void divideListEndsWithRemainderQuotientAndFlag() {
    // divide returns a list with the dividend and divisor first. Counting from the end, the
    // remainder is third, the quotient second and the last element is a flag. The second argument
    // is the number of decimal places.
    ArrayList<?> l = n("17").divide(n("5"), 0);
    assertEquals("17", ((DecimalNumber) l.get(0)).toPlainString());
    assertEquals("5", ((DecimalNumber) l.get(1)).toPlainString());
    assertEquals("3", fromEnd(l, 2));
    assertEquals("2", fromEnd(l, 3));
    // 1 ÷ 3 to 2 places gives 0.33 with remainder 1; -1 ÷ 4 gives -0.25 with remainder 0.
    l = n("1").divide(n("3"), 2);
    assertEquals("0.33", fromEnd(l, 2));
    assertEquals("1", fromEnd(l, 3));
    l = n("-1").divide(n("4"), 2);
    assertEquals("-0.25", fromEnd(l, 2));
    assertEquals("0", fromEnd(l, 3));
    // Division by zero puts NaN last, and a zero dividend gives a list with a single element.
    assertEquals("NaN", fromEnd(n("5").divide(n("0"), 2), 1));
    assertEquals(1, n("0").divide(n("5"), 2).size());
  }

  @Test
  public void languageCodes() {
    // An unknown name such as Klingon falls back to en.
    String[] names = {"English", "Ελληνικά", "Deutsche", "Français", "Italiano", "Español", "Português", "Klingon"};
    String[] codes = {"en", "el", "de", "fr", "it", "es", "pt", "en"};
    for (int i = 0; i < names.length; i++) assertEquals(codes[i], AppSettings.toLanguageCode(names[i]));
  }

  @Test
  public void settingsDefaultsAndRoundTrip() {
    Context c = RuntimeEnvironment.getApplication();
    AppSettings s = new AppSettings(c);
    // Fresh preferences give Auto for language and method, 2 places, zero counters and
    // showInitialScreen true.
    assertEquals("Auto", s.language);
    assertEquals("Auto", s.divisionMethod);
    assertEquals(2, s.floatingPoints);
    assertEquals(0, s.numberOfClicks);
    assertEquals(0, s.numberOfClicksWhereRateHasShown);
    assertTrue(s.showInitialScreen);

    s.language = "Italiano";
    s.divisionMethod = "Europe";
    s.floatingPoints = 5;
    // One increment from 0 gives a stored count of 1.
    s.incrementClicks();
    s.numberOfClicksWhereRateHasShown = 7;
    // showInitialScreen is saved from SessionState, not from AppSettings. So the session flag is
    // set false for the save and then back to true, which proves the reload reads storage.
    SessionState.getInstance().showInitialScreen = false;
    s.saveSettings();
    SessionState.getInstance().showInitialScreen = true;
    AppSettings r = new AppSettings(c);
    assertEquals("Italiano", r.language);
    assertEquals("Europe", r.divisionMethod);
    assertEquals(5, r.floatingPoints);
    assertEquals(1, r.numberOfClicks);
    assertEquals(7, r.numberOfClicksWhereRateHasShown);
    assertFalse(r.showInitialScreen);
  }

  @Test
  public void digitRowPlacesDigitsAroundThePoint() {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    ConstraintLayout l = a.findViewById(R.id.mainLayout);
    int id = l.getId();
    // Size 7, point 4, hung 20 below the layout top, no skip, padded: "12.5" ends its integer part
    // in column 3 and gets one padding zero.
    DigitRow top = new DigitRow(a, l, n("12.5"), 7, 4, id, 0, 20, id, 0, true);
    assertEquals("  12.50", cells(top));
    assertEquals("  12.00", cells(new DigitRow(a, l, n("12"), 7, 4, id, 0, 20, id, 0, true)));
    // skip 3 hides the '1' that would be in column 2, and without pad the last cell stays blank.
    assertEquals("   2.5 ", cells(new DigitRow(a, l, n("12.5"), 7, 4, id, 0, 20, id, 3, false)));
    // Rows built under top copy its 7 columns. Point 5 puts 345 in columns 2–4. Point 4 moves it
    // one column left, so the '3' falls in column 1 and the fixed skip of 2 hides it.
    assertEquals("  345  ", cells(new DigitRow(a, l, top, n("345"), 5, top.cells.get(0).getId())));
    assertEquals("  45   ", cells(new DigitRow(a, l, top, n("345"), 4, top.cells.get(0).getId())));
  }
}
