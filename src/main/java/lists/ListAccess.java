/*
 * Reads a list element by its one-based position from the end.
 */
package lists;

import java.util.List;

public final class ListAccess
{
  /** The n-th element counted from the end: 1 is the last. */
  public static <T> T fromEnd(final int n, final List<T> list)
  {
    // n = 0 or n > size() gives an out-of-range index.
    return list.get(list.size() - n);
  }
}
