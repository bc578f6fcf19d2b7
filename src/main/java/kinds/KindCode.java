/*
 * Turns a one-based kind number into a zero-based index by subtracting one.
 */
package kinds;

public final class KindCode
{
  /** DecimalNumber's kinds 1 finite, 2 NaN, 3 +inf, 4 -inf give 0 to 3. */
  public static int ordinal(final int kind)
  {
    return kind - 1;
  }
}
